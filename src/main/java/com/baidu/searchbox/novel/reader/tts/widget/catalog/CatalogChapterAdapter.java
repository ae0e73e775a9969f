/*
 * Adapts the TTS chapter list for a ListView. chapters stays in its stored order; when ascending
 * is false, getItem and getView map display position p to size - p - 1, so the list shows reversed
 * without copying it. selectedIndex is compared against that mapped index to mark the current
 * chapter with red text and, while playing, a started animation. Each row's click listener is
 * built with the mapped index. The data and flags are public fields set by callers, and the list
 * must be refreshed for changes to show.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import chapterclick.ChapterClickListener;

import resources.ResourceUtil;

import com.example.novelaarmerge.R$color;
import com.example.novelaarmerge.R$drawable;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.example.novelaarmerge.R$string;

import java.util.List;

import tts.ReaderStatusManager;

import chapterlist.CatalogAdapterListener;

import nightmode.NightMode;

import chapter.ChapterItem;

public class CatalogChapterAdapter extends BaseAdapter {

    public Context context;

    public CatalogAdapterListener readerHelper;

    /**
     * May be null, in which case getCount reports 0 and getView is not asked for rows.
     */
    public List<ChapterItem> chapters;

    /**
     * An index into chapters in stored order, not a display position.
     */
    public int selectedIndex = 0;

    public boolean ascending = true;

    /**
     * When true, the tag below the name is always visible and reads either free or limited free.
     */
    public boolean showFreeLabel = false;

    /**
     * When true, the tag is visible only for chapters whose freeFlag is "1".
     */
    public boolean showFreeBadge = false;

    public LayoutInflater inflater;

    public CatalogChapterAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if(chapters == null) {
            return null;
        }

        if(!ascending) {
            // For example, with 10 chapters in descending mode, display position 0 returns
            // chapters.get(9).
            position = chapters.size() - position - 1;
        }

        return chapters.get(position);
    }

    @Override
    public long getItemId(int index) {
        // Returns the display position, not the mapped index that getItem uses.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and tagged; recycled rows reuse the holder stored in their
        // tag.
        if(convertView == null) {
            convertView = inflater.inflate(R$layout.novel_tts_chapter_list_item,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R$id.chapter_name);
            viewHolder.freeText = (TextView) convertView
                    .findViewById(R$id.chapter_free);
            viewHolder.lottieView = (CatalogItemLottieView) convertView
                    .findViewById(R$id.image_voice_anim);
            convertView.setTag(viewHolder);
        }

        int fixedPosition = position;
        if(!ascending) {
            // Same mapping as getItem, so every later step in this method uses the stored-order
            // index.
            fixedPosition = chapters.size() - position - 1;
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        ChapterItem chapterItem = chapters.get(fixedPosition);

        String title = chapterItem.chapterName;
        if(TextUtils.isEmpty(title)) {
            title = "";
        } else if(title.length() > 19) {
            title = title.substring(0, 19).trim() + "...";
        }

        holder.nameText.setText(title);

        Resources resources = context.getResources();

        int themeGrayColor = ResourceUtil.getColor(R$color.GC5);
        int themeBlackColor = ResourceUtil.getColor(R$color.GC1);
        int themeRedColor = ResourceUtil.getColor(R$color.NC1);
        int statusColor = themeBlackColor;

        // Status 2 or 3 greys the row and shows a fixed label; the free-badge logic is skipped for
        // such rows.
        if (chapterItem.status == 2 || chapterItem.status == 3) {
            statusColor = themeGrayColor;
            holder.nameText.setTextColor(statusColor);
            holder.freeText.setTextColor(statusColor);
            holder.freeText.setText("已下架");
            holder.freeText.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(themeBlackColor);
            holder.freeText.setTextColor(themeRedColor);

            if(showFreeBadge) {
                if("1".equals(chapterItem.freeFlag)) {
                    holder.freeText.setText(context
                            .getString(R$string.novel_chapter_free));
                    holder.freeText.setVisibility(View.VISIBLE);
                } else
                    holder.freeText.setVisibility(View.GONE);
            } else {
                holder.freeText.setVisibility(View.GONE);
            }
            // Checked after the badge, so when both flags are true this branch decides the tag's
            // visibility and text.
            if(showFreeLabel) {
                holder.freeText.setVisibility(View.VISIBLE);
                if("1".equals(chapterItem.freeFlag))
                    holder.freeText.setText(context
                            .getString(R$string.novel_chapter_free));
                else
                    holder.freeText.setText(context
                            .getString(R$string.novel_chapter_limit_free));
            }
        }

        // A new listener on every bind, so a recycled row clicks the chapter it currently shows.
        convertView.setOnClickListener(new ChapterClickListener(this, fixedPosition));
        if(fixedPosition == selectedIndex) {
            // The selected row ends up red even for status 2 or 3, because statusColor is
            // reassigned here and applied below.
            statusColor = themeRedColor;
            holder.lottieView.setVisibility(View.VISIBLE);
            // Night mode is passed as 1 and day mode as 0. If playback is stopped, the selected
            // row hides and resets its animation.
            if (ReaderStatusManager.getInstance().isPlaying()) {
                // show voice
                holder.lottieView.startDelayedAnimation(NightMode.isNightMode() ? 1 : 0);
            } else {
                // hide voice
                holder.lottieView.setVisibility(View.GONE);
                holder.lottieView.resetAnimation(NightMode.isNightMode() ? 1 : 0);
            }
        } else {
            holder.lottieView.setVisibility(View.GONE);
            // Reset on every other row so a recycled row does not keep the animation from its
            // previous chapter.
            holder.lottieView.resetAnimation(NightMode.isNightMode() ? 1 : 0);
            if (chapterItem.status == 2 || chapterItem.status == 3) {
                statusColor = themeGrayColor;
            }
        }
        // The last colour set on the name wins over the setTextColor calls made in the status
        // branch above.
        holder.nameText.setTextColor(statusColor);
        // The selector background is reapplied on every bind, including recycled rows.
        convertView.setBackground(resources.getDrawable(R$drawable.novel_tts_chapter_list_item_selector));
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameText;
        public TextView freeText;
        public CatalogItemLottieView lottieView;
    }
}

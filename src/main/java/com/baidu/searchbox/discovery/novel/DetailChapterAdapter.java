package com.baidu.searchbox.discovery.novel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import bookshelf.ChapterInfo;
import res.ResourceUtil;

/**
 * The chapters of the detail page's catalogue panel: the chapter being read stands out, and, when
 * showPayTag is on, a chapter to be paid for (status other than 0) carries a tag. A row's click
 * goes to the click listener with the chapter's index under the tag key POSITION_KEY; reversed
 * lists the chapters last first.
 */
public class DetailChapterAdapter extends BaseAdapter {

    /** The view tag key under which a row carries its chapter's index. */
    public static final int POSITION_KEY = 788660240;

    public List<ChapterInfo> chapters = new ArrayList<>();
    public int currentIndex;
    public boolean showPayTag;
    public boolean reversed;
    private final View.OnClickListener clickListener;

    public DetailChapterAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return chapters != null ? chapters.size() : 0;
    }

    /** The chapter index a row shows. */
    private int indexAt(int position) {
        return reversed ? getCount() - 1 - position : position;
    }

    @Override
    public ChapterInfo getItem(int position) {
        return chapters.get(indexAt(position));
    }

    @Override
    public long getItemId(int position) {
        return indexAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            int pad = parent.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView tag = new TextView(parent.getContext());
            tag.setText(R.string.novel_detail_pay_tag);
            tag.setTextColor(ResourceUtil.getColor(R.color.GC4));
            row.addView(tag);
            row.setOnClickListener(clickListener);
        }
        int index = indexAt(position);
        ChapterInfo chapter = chapters.get(index);
        TextView title = (TextView) row.getChildAt(0);
        title.setText(chapter.title);
        title.setTextColor(ResourceUtil.getColor(index == currentIndex ? R.color.NC1 : R.color.GC1));
        row.getChildAt(1).setVisibility(showPayTag && chapter.status != 0 ? View.VISIBLE : View.GONE);
        row.setTag(POSITION_KEY, index);
        return row;
    }
}

/*
 * Builds a vertical pair of text views, title over author, and fills them from a BookRecommendItem
 * in bindItem. setNight switches only the title between a night and a day color resource, while
 * the author keeps the same gray in both themes.
 */
package com.baidu.searchbox.novel.operate.litereader.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import recommendmodel.BookRecommendItem;
import res.ResourceUtil;

/** A recommended book inside the lite reader: its title and author. */
public class BookRecommedView extends LinearLayout {

    public final TextView titleView;
    public final TextView authorView;

    public BookRecommedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        authorView = new TextView(context);
        addView(titleView);
        addView(authorView);
        // Applies the day colors at construction, so both texts have a color before any theme
        // call.
        setNight(false);
    }

    /** Every recommended book looks the same here, whatever its type. */
    public void setItemType(String itemType) {
    }

    public void setNight(boolean night) {
        titleView.setTextColor(ResourceUtil.getColor(night ? R.color.novel_color_a6ffffff : R.color.novel_color_000000_day));
        authorView.setTextColor(ResourceUtil.getColor(R.color.novel_color_969696));
    }

    public void bindItem(BookRecommendItem item) {
        titleView.setText(item.title);
        authorView.setText(item.author);
    }
}

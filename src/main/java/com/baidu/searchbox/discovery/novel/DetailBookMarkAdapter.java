/*
 * Feeds a list view from bookMarks, one code-built TextView per bookmark showing its chapter's
 * title. Rows are reused through convertView.
 */
package com.baidu.searchbox.discovery.novel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import bookmodel.BookMarkList;
import res.ResourceUtil;

/** The bookmarks of the detail page's bookmark panel, one row per bookmark with its chapter title. */
public class DetailBookMarkAdapter extends BaseAdapter {

    public BookMarkList bookMarks;

    @Override
    public int getCount() {
        // A null list counts as empty, so an unset adapter shows no rows.
        return bookMarks != null ? bookMarks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bookMarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        // Padding and colour are set only when a row is first made. A recycled row keeps them and
        // only gets new text.
        if (row == null) {
            row = new TextView(parent.getContext());
            int pad = parent.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(ResourceUtil.getColor(R.color.GC1));
        }
        row.setText(bookMarks.get(position).title);
        return row;
    }
}

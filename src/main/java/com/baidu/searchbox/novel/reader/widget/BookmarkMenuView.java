package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import menupopup.BaseMenuPopup;

/** The reader's "more" menu: a list shown as a popup below the button it belongs to. */
public class BookmarkMenuView extends LinearLayout {

    public final BaseMenuPopup menuPopup;

    public BookmarkMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        menuPopup = new BaseMenuPopup(this);
    }

    public void setAttachView(View view) {
        menuPopup.attachView = view;
    }
}

package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;

/** The shelf button of the reader's title bar; it acts as the menu's one. */
public class NovelAddToBookShelfActionBarView extends NovelAddToBookShelfView {

    public NovelAddToBookShelfActionBarView(Context context) {
        super(context);
    }
}

package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The bar above the reader's page while several voices read aloud. */
public class NovelReaderMultyRoleTtsTopView extends FrameLayout {

    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
    }
}

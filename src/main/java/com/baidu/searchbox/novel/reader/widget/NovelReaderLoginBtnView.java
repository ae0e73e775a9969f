/*
 * A plain TextView that takes XML attributes and adds no behavior of its own.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The reader's "log in" button. */
public class NovelReaderLoginBtnView extends TextView {

    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

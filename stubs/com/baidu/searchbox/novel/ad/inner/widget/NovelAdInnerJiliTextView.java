// Stand-in for the chapter-tail reward-ad text: a text view that shows the given text.
package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import jilitext.JiliTextParams;

public class NovelAdInnerJiliTextView extends TextView {

    public JiliTextParams jiliParams;

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJiliText(String text) {
        setText(text);
    }
}

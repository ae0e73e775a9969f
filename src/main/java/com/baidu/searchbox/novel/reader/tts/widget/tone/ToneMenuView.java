package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.widget.LinearLayout;

/** The reading-aloud voice menu; the reader fills in its choices. */
public class ToneMenuView extends LinearLayout {

    public ToneMenuView(Context context) {
        super(context);
    }

    public void init() {
        setOrientation(VERTICAL);
    }
}

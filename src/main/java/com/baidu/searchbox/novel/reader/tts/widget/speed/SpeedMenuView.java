package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.widget.LinearLayout;

/** The reading-aloud speed menu; the reader fills in its choices. */
public class SpeedMenuView extends LinearLayout {

    public SpeedMenuView(Context context) {
        super(context);
    }

    public void init() {
        setOrientation(VERTICAL);
    }
}

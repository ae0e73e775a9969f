// Stand-in for the root of the reader's inline ad layouts.
package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NovelAdRootView extends RelativeLayout {

    public NovelAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Gives an image button press feedback through its alpha rather than through a selector drawable.
 */
package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button that dims while it is pressed. */
public class NovelSelectorImageButton extends ImageButton {

    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on each drawable state change: half opacity while pressed, full otherwise.
        setAlpha(isPressed() ? 0.5f : 1f);
    }
}

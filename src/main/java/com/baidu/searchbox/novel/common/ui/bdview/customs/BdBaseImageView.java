/*
 * An AppCompatImageView with nothing added: each of the three constructors passes its arguments
 * straight to the superclass, so code and inflated layouts both get AppCompat's image handling,
 * such as tinting.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The module's plain image view, as its layouts name it. */
public class BdBaseImageView extends AppCompatImageView {

    public BdBaseImageView(Context context) {
        super(context);
    }

    public BdBaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdBaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

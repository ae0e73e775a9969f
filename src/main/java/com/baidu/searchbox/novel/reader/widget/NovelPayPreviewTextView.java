/*
 * Stacks a TextView above a NovelPayPreviewCommentView in a vertical layout. setText and
 * setTextColor reach only the text view, so callers use the public commentView field to bind
 * comments.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.comment.widget.NovelPayPreviewCommentView;

/** The opening text of a locked chapter, with the chapter's comments below it. */
public class NovelPayPreviewTextView extends LinearLayout {

    public final TextView textView;
    public final NovelPayPreviewCommentView commentView;

    public NovelPayPreviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
        // Given null attributes because it is built in code rather than inflated from a layout.
        commentView = new NovelPayPreviewCommentView(context, null);
        addView(commentView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}

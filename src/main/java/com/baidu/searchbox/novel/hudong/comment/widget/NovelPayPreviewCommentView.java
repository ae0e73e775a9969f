package com.baidu.searchbox.novel.hudong.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import di.NoOpCallback;
import ne.CommentParams;

/** Readers' comments under a locked chapter's preview; hidden when the chapter has none. */
public class NovelPayPreviewCommentView extends LinearLayout {

    public NovelPayPreviewCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindComment(NoOpCallback comments, CommentParams params) {
        setVisibility(comments == null ? GONE : VISIBLE);
    }
}

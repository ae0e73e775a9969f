/*
 * Provides the floating menu button for the voice player. initViews finds the image button in the
 * inflated layout, sets its drawable and attaches a ShelfRecommendClickListener built from this
 * view, and refreshTheme reloads the same drawable. The overridden setOnClickListener only records
 * the listener in a field and never passes it to the view itself.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import res.ResourceUtil;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import listener.ShelfRecommendClickListener;

public class VoiceMenuFloatView extends BaseNovelCustomView {
    public NovelSelectorImageButton menuButton;

    /**
     * Assigned only through setOnClickListener below, so a listener given here is never registered
     * on the view.
     */
    public View.OnClickListener clickListener;

    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_float_menu_layout;
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void onInitData() {

    }

    @Override
    public void initViews() {
        menuButton = (NovelSelectorImageButton)findViewById(R.id.novel_voice_sib_float_menu);
        menuButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_video_player_float_menu));
        // The button's listener is built from this view, not from clickListener, so it is in place
        // even if setOnClickListener is never called.
        menuButton.setOnClickListener(new ShelfRecommendClickListener(this));
    }

    @Override
    public void refreshTheme() {
        // Reloads the same resource through ResourceUtil so the button gets the drawable for the
        // current theme.
        menuButton.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_video_player_float_menu));
    }

    @Override
    public void bindListeners() {

    }

    // Stores the listener instead of registering it on this view
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}

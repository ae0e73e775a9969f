/*
 * Builds, in code, a centred vertical error page: a title line over a row holding a retry button
 * and a network-settings button. The settings button opens the system wireless settings itself,
 * while the caller decides what retry does through setTextButtonClickListener. setErrorType
 * recolours the page for day or night, and the other setters change the title or hide either
 * button.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import l9.NovelUtils;
import res.ResourceUtil;

/**
 * The page shown when content could not be loaded: a title, and below it a retry button and a
 * button to the network settings.
 */
public class NovelNetworkErrorView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout bottomLayout;
    private final TextView textButton;
    private final TextView networkButton;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setText(R.string.novel_common_net_error);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        // bottomLayout has to exist before button() runs, since each button adds itself to it in
        // call order: retry first, then settings.
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER);
        textButton = button(context, R.string.novel_error_retry);
        networkButton = button(context, R.string.novel_error_network_settings);
        networkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // The view's context need not be an activity, so the new-task flag is set. A
                // device without this settings screen throws ActivityNotFoundException, a
                // RuntimeException caught below, so the click then does nothing.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    v.getContext().startActivity(intent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        addView(bottomLayout);
        // Starts in day colours until a caller passes 2.
        setErrorType(0);
    }

    private TextView button(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        // 12 dp of padding on every side, converted to pixels for the screen's density.
        int pad = NovelUtils.dp2px(12);
        button.setPadding(pad, pad, pad, pad);
        bottomLayout.addView(button);
        return button;
    }

    /** 0: day colours; 2: night colours. */
    public void setErrorType(int type) {
        // Any type other than 2 gives day colours; both buttons keep the same blue in either mode.
        boolean night = type == 2;
        setBackgroundColor(night ? 0xFF191919 : ResourceUtil.getColor(R.color.novel_color_ffffff));
        titleView.setTextColor(ResourceUtil.getColor(night ? R.color.novel_color_969696 : R.color.novel_color_666666));
        textButton.setTextColor(ResourceUtil.getColor(R.color.novel_color_3C76FF));
        networkButton.setTextColor(ResourceUtil.getColor(R.color.novel_color_3C76FF));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextButtonClickListener(OnClickListener listener) {
        textButton.setOnClickListener(listener);
    }

    public void setEmptyButtonVisiblity(int visibility) {
        textButton.setVisibility(visibility);
    }

    public void setNetworkButtonShow(boolean show) {
        networkButton.setVisibility(show ? VISIBLE : GONE);
    }

    public View getBottomLayout() {
        return bottomLayout;
    }
}

/*
 * Shows a finished new-user task as a centred card on the guide screen. The constructor builds the
 * whole view tree once. setData then fills it from a NewUserTaskInfo and may run again, replacing
 * the texts, the bonus picture and both click listeners. Each button closes the guide through
 * DismissClickListener. The left button first dispatches the task's command when it has one.
 */
package com.baidu.searchbox.discovery.novel.guide;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ui.feature.command.CommandDispatcher;
import fg.NewUserTaskInfo;
import guideui.DismissClickListener;
import res.ResourceUtil;
import theme.NightMode;

/**
 * A completed new-user task, a card in the middle of the guide screen: its title, bonus (picture by
 * day or night, and text), the next task, and two buttons: the left one runs the task's command,
 * both close the guide.
 */
public class NovelNewUserTaskView extends LinearLayout {

    private final Activity activity;
    private final LinearLayout card;
    private final TextView titleView;
    private final NovelContainerImageView bonusImage;
    private final TextView bonusView;
    private final TextView nextView;
    private final TextView leftButton;
    private final TextView rightButton;

    public NovelNewUserTaskView(Activity activity) {
        super(activity);
        this.activity = activity;
        setGravity(Gravity.CENTER);
        int pad = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        card = new LinearLayout(activity);
        card.setOrientation(VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackground(ResourceUtil.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
        card.setPadding(pad, pad, pad, pad);
        LayoutParams cardParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Side margins of twice the padding keep the card inset from the screen edges. With 15dp
        // padding, that is 30dp on each side.
        cardParams.setMargins(pad * 2, 0, pad * 2, 0);
        addView(card, cardParams);
        // card must already exist here, because text adds each view to it as it is made. These
        // calls therefore fix the order: title, picture, bonus text, next task, then buttons.
        titleView = text(R.color.GC1);
        bonusImage = new NovelContainerImageView(activity);
        card.addView(bonusImage);
        bonusView = text(R.color.NC1);
        nextView = text(R.color.GC4);
        LinearLayout buttons = new LinearLayout(activity);
        leftButton = new TextView(activity);
        rightButton = new TextView(activity);
        for (TextView button : new TextView[]{leftButton, rightButton}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setTextColor(ResourceUtil.getColor(R.color.NC1));
            // A zero width with weight 1 splits the row equally between the two buttons.
            buttons.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        card.addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(int colorRes) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ResourceUtil.getColor(colorRes));
        card.addView(view);
        return view;
    }

    public void setData(final NewUserTaskInfo info) {
        titleView.setText(info.title);
        bonusView.setText(info.bonusDesc);
        nextView.setText(info.nextTaskDesc);
        // Night mode is read only here, so a theme change after setData keeps the old picture
        // until setData runs again.
        String image = NightMode.isNightMode() ? info.bonusImgNight : info.bonusImgDay;
        // A null or empty address hides the picture instead of loading nothing.
        bonusImage.setVisibility(TextUtils.isEmpty(image) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            bonusImage.setImageURI(image);
        }
        leftButton.setText(info.leftBtnDesc);
        // With no label, the left button is hidden, so its command cannot be run.
        leftButton.setVisibility(TextUtils.isEmpty(info.leftBtnDesc) ? GONE : VISIBLE);
        leftButton.setOnClickListener(new DismissClickListener(activity, 0) {
            @Override
            protected void close() {
                if (!TextUtils.isEmpty(info.leftBtnCmd)) {
                    CommandDispatcher.getInstance(activity).dispatch(info.leftBtnCmd);
                }
                super.close();
            }
        });
        // The right button is always shown, falling back to the close label when no text is given.
        rightButton.setText(TextUtils.isEmpty(info.rightBtnDesc) ? activity.getString(R.string.novel_dialog_close)
                : info.rightBtnDesc);
        rightButton.setOnClickListener(new DismissClickListener(activity, 1));
    }
}

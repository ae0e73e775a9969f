// Stand-in for the host platform's title bar: back and edit on the left, a title, two image zones on the right.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BdActionBar extends RelativeLayout {

    private final LinearLayout leftZones;
    private final TextView backView;
    private final TextView leftSecondView;
    private final TextView titleView;
    private final ImageView rightImgZone1;
    private final ImageView rightImgZone2;

    public BdActionBar(Context context) {
        super(context);
        int size = dp(44);
        setMinimumHeight(size);

        leftZones = new LinearLayout(context);
        leftZones.setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setGravity(Gravity.CENTER);
        backView.setMinWidth(size);
        leftSecondView = new TextView(context);
        leftSecondView.setGravity(Gravity.CENTER);
        leftZones.addView(backView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        leftZones.addView(leftSecondView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftZones, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        LinearLayout rightZones = new LinearLayout(context);
        rightZones.setGravity(Gravity.CENTER_VERTICAL);
        rightImgZone2 = new ImageView(context);
        rightImgZone1 = new ImageView(context);
        rightImgZone1.setScaleType(ImageView.ScaleType.CENTER);
        rightImgZone1.setVisibility(GONE);
        rightZones.addView(rightImgZone2, new LinearLayout.LayoutParams(size, size));
        rightZones.addView(rightImgZone1, new LinearLayout.LayoutParams(size, size));
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightZones, rightParams);
    }

    public TextView getBackView() {
        return backView;
    }

    public TextView getLeftSecondView() {
        return leftSecondView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /** The title's text colour (a colour value). */
    public void setTitleResourceColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftZonesVisibility(int visibility) {
        leftZones.setVisibility(visibility);
    }

    public View getRightImgZone1() {
        return rightImgZone1;
    }

    public void setRightImgZone1ImageSrc(Drawable drawable) {
        rightImgZone1.setImageDrawable(drawable);
    }

    public void setRightImgZone1Visibility(int visibility) {
        rightImgZone1.setVisibility(visibility);
    }

    public void setRightImgZone1OnClickListener(View.OnClickListener listener) {
        rightImgZone1.setOnClickListener(listener);
    }

    public void setRightImgZone1ContentDes(String description) {
        rightImgZone1.setContentDescription(description);
    }

    public void setRightZone2ImageVisibility(int visibility) {
        rightImgZone2.setVisibility(visibility);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

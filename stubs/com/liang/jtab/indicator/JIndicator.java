/*
 * Stand-in for JTabLayout's JIndicator (com.liang.jtab), which no registry serves: the bar drawn
 * under the selected tab, with its colour, height and corner radius.
 */
package com.liang.jtab.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class JIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height;
    private int radius;
    private boolean transitionScroll;

    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** When set, the bar slides with the pager's scroll; else it jumps once a page is selected. */
    public void setTransitionScroll(boolean transitionScroll) {
        this.transitionScroll = transitionScroll;
    }

    public boolean isTransitionScroll() {
        return transitionScroll;
    }

    /** Draws the bar from left to right, resting on bottom. */
    public void draw(Canvas canvas, float left, float right, int bottom) {
        canvas.drawRoundRect(new RectF(left, bottom - height, right, bottom), radius, radius, paint);
    }
}

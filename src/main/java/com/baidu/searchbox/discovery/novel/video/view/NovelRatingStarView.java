/*
 * Draws five stars in a row, 2dp apart, sized from the colour drawable's intrinsic height. Each
 * star gets a fill fraction from the rate. The grey drawable goes under any star that is not fully
 * filled, and the colour drawable is clipped to the filled fraction on top of it.
 */
package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import l9.NovelUtils;

/** Five stars in a row, coloured up to the rate (0..5, halves and tenths drawn in part), grey beyond. */
public class NovelRatingStarView extends View {

    private static final int STARS = 5;

    private Drawable colorStar;
    private Drawable grayStar;
    private float rate;
    private final int gap;

    public NovelRatingStarView(Context context) {
        this(context, null);
    }

    public NovelRatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = NovelUtils.dp2px(2);
    }

    public void setStarColorDrawable(Drawable drawable) {
        colorStar = drawable;
        // Only the colour drawable sets the star size, so only this setter asks for a new layout.
        requestLayout();
        invalidate();
    }

    public void setStarGrayDrawable(Drawable drawable) {
        grayStar = drawable;
        invalidate();
    }

    public void setRate(float rate) {
        // Clamped to 0..5: 7 becomes 5 and -1 becomes 0.
        this.rate = Math.max(0f, Math.min(STARS, rate));
        invalidate();
    }

    private int starSize() {
        return colorStar != null ? Math.max(colorStar.getIntrinsicHeight(), 0) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize();
        // Width is five stars plus four gaps: 20px stars with 4px gaps give 116px.
        setMeasuredDimension(resolveSize(STARS * size + (STARS - 1) * gap, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Capped by the view's height, so stars never draw taller than the view.
        int size = Math.min(starSize(), getHeight());
        for (int i = 0; i < STARS; i++) {
            int left = i * (size + gap);
            // Fill for star i: a rate of 3.4 gives 1 for stars 0 to 2, 0.4 for star 3, and 0 for
            // star 4.
            float filled = Math.max(0f, Math.min(1f, rate - i));
            if (grayStar != null && filled < 1f) {
                grayStar.setBounds(left, 0, left + size, size);
                grayStar.draw(canvas);
            }
            if (colorStar != null && filled > 0f) {
                canvas.save();
                // Clipping to the filled width shows only the left 40% of the colour star over the
                // grey one when the fill is 0.4.
                canvas.clipRect(left, 0, left + size * filled, size);
                colorStar.setBounds(left, 0, left + size, size);
                colorStar.draw(canvas);
                canvas.restore();
            }
        }
    }
}

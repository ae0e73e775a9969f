/*
 * Checks MTabLayout built from attributes giving red selected and green unselected text, text
 * sizes of 30 and 20 px, and padding of 1, 2, 3 and 4 px. The first test lays out three tabs at
 * 600 by 100 and taps the second. It then checks the callback, the colours, and the shrink
 * animation of the tab left behind. The second test checks that one mTabPadding value overrides
 * every side. Native graphics mode lets real typefaces and matrices be read.
 */
package com.ixdatra.qingguo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;
import org.wenyang.rd.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MTabLayoutTest {

    /**
     * A bare activity supplies the context and theme the view is built with.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Colours are hex so they match Color.RED and Color.GREEN exactly, and px units keep sizes
     * free of density scaling.
     */
    private static AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mTabSelectedColor, "#ff0000")
                .addAttribute(R.attr.mTabUnselectedColor, "#00ff00")
                .addAttribute(R.attr.mTabSelectedTextSize, "30px")
                .addAttribute(R.attr.mTabUnselectedTextSize, "20px")
                .addAttribute(R.attr.mTabPaddingLeft, "1px")
                .addAttribute(R.attr.mTabPaddingTop, "2px")
                .addAttribute(R.attr.mTabPaddingRight, "3px")
                .addAttribute(R.attr.mTabPaddingBottom, "4px");
    }

    @Test
    public void tappingATabSelectsItInTheStyleTheLayoutGives() {
        MTabLayout tabs = new MTabLayout(activity, attrs().build());
        List<Integer> selected = new ArrayList<>();
        tabs.setCallback(selected::add);
        tabs.setList(Arrays.asList("唐", "宋", "元"));
        tabs.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 600, 100);

        TextView second = (TextView) tabs.getChildAt(1);
        assertEquals(Color.GREEN, second.getCurrentTextColor());
        assertEquals(20f, second.getTextSize(), 0f);
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(second.getPaddingLeft(),
                second.getPaddingTop(), second.getPaddingRight(), second.getPaddingBottom()));
        // A selected size of 30 px over an unselected size of 20 px gives the scale factor 1.5.
        assertEquals(1.5f, tabs.getScaleFactor(), 0f);

        second.performClick();
        // Measured and laid out again so the child views reflect the new selection before they are
        // read.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 600, 100);
        // The callback receives the tapped index exactly once.
        assertEquals(Arrays.asList(1), selected);
        assertEquals(1, tabs.getSelectTabPos());
        assertEquals(Color.RED, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        TextView first = (TextView) tabs.getChildAt(0);
        assertEquals(Color.GREEN, first.getCurrentTextColor());
        // The tab no longer selected is set back to normal weight and shrinks back to its size.
        assertFalse(first.getTypeface() != null && first.getTypeface().isBold());
        assertEquals(1f, scaleAtEnd(first), 0f);
    }

    /**
     * Reads the horizontal scale that the tab's current animation applies 1000 ms after it starts,
     * taken from the transformation matrix.
     */
    private static float scaleAtEnd(View tab) {
        Animation animation = tab.getAnimation();
        // initialize must come before getTransformation; the sizes only affect pivots, not the
        // scale read here.
        animation.initialize(10, 10, 10, 10);
        Transformation transformation = new Transformation();
        // The first call at time 0 fixes the animation's start time, so the next call is measured
        // 1000 ms in.
        animation.getTransformation(0, transformation);
        animation.getTransformation(1000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void aUniformPaddingOverridesTheSides() {
        MTabLayout tabs = new MTabLayout(activity, attrs().addAttribute(R.attr.mTabPadding, "7px").build());

        assertEquals(Arrays.asList(7, 7, 7, 7), Arrays.asList(tabs.getTabPaddingLeft(),
                tabs.getTabPaddingTop(), tabs.getTabPaddingRight(), tabs.getTabPaddingBottom()));
    }
}

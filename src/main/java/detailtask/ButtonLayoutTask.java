/*
 * Deferred step for a bottom button: hands the detail data to whichever of the two button views it
 * was built with, then shrinks the text in 1sp steps until it fits. Each constructor fills exactly
 * one view field, and run picks the view by that.
 */
package detailtask;

import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import detailmodel.DetailData;

/**
 * Run once a bottom button is laid out: the button takes the page's data, and its text shrinks
 * (down to 10sp) until it fits the button's width on one line.
 */
public class ButtonLayoutTask implements Runnable {

    private static final float MIN_TEXT_SP = 10f;

    private final TextView textView;
    private final DetailData data;
    private final NovelBookDetailRemoveAdViewSmall removeAdView;
    private final NovelBookDetailStartReadViewLargeExitTop startReadView;

    public ButtonLayoutTask(NovelBookDetailRemoveAdViewSmall view, DetailData data) {
        this.removeAdView = view;
        this.startReadView = null;
        this.textView = view.textView;
        this.data = data;
    }

    public ButtonLayoutTask(NovelBookDetailStartReadViewLargeExitTop view, DetailData data) {
        this.removeAdView = null;
        this.startReadView = view;
        this.textView = view.textView;
        this.data = data;
    }

    @Override
    public void run() {
        if (removeAdView != null) {
            removeAdView.data = data;
        } else {
            startReadView.data = data;
        }
        // Usable width is the view's width minus its padding; zero or less means the view has no
        // size yet, so only the data is set.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0 || textView.getText() == null) {
            return;
        }
        float density = textView.getResources().getDisplayMetrics().scaledDensity;
        // The text size comes back in pixels; dividing by scaledDensity gives sp, e.g. 48px at 3.0
        // is 16sp.
        float sp = textView.getTextSize() / density;
        String text = textView.getText().toString();
        // Each pass measures again with the paint the last setTextSize changed, stopping once the
        // text fits or sp is no longer above 10.
        while (sp > MIN_TEXT_SP && textView.getPaint().measureText(text) > width) {
            sp -= 1f;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }
}

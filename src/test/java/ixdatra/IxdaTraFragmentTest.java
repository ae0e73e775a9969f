/*
 * Exercises the fifth bottom tab of MainActivity, where card views load over their own threads.
 * These are IndexSecondView for watch history and IndexThirdView for a paged RecyclerView of
 * dramas. tab() builds a fresh MainActivity, selects menu_5, waits for the third card and returns
 * the window root that list() and adapter() search. settle() polls a condition while idling the
 * main looper, so answers posted back from those threads run. The main field is shared: watch()
 * reads started intents from whichever activity tab() built last.
 */
package ixdatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatra.qingguo.activity.DramaApiDetailActivity;
import com.ixdatra.qingguo.activity.HistoryActivity;
import com.ixdatra.qingguo.activity.MainActivity;
import com.ixdatra.qingguo.widget.IndexSecondView;
import com.ixdatra.qingguo.widget.IndexThirdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wenyang.rd.R;

import java.util.function.BooleanSupplier;

import adapter.DramaSearchAdapter;

@RunWith(RobolectricTestRunner.class)
public class IxdaTraFragmentTest {

    /** Runs the main looper until done holds; the cards ask from their own threads. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 10 ms, about 2 seconds, idling the looper between checks.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted by the final answer before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails the test if the condition never held within those rounds.
        assertTrue(done.getAsBoolean());
    }

    private MainActivity main;

    private View tab() throws InterruptedException {
        // Each call builds a new activity and replaces main, so watch() reads the latest screen's
        // started intents.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getBinding().getBottomNavigationView().setSelectedItemId(R.id.menu_5);
        settle(() -> main.findViewById(R.id.index_third_view) != null);
        // getRootView of any card gives the window root that holds both cards.
        return main.findViewById(R.id.index_second_view).getRootView();
    }

    private static RecyclerView list(View root) {
        // The list is the third card's second child, so this depends on the card's child order.
        return (RecyclerView) ((ViewGroup) root.findViewById(R.id.index_third_view)).getChildAt(1);
    }

    private static DramaSearchAdapter adapter(View root) {
        return (DramaSearchAdapter) list(root).getAdapter();
    }

    /** Opens a drama the way the app does, then shows its detail screen. */
    private Intent watch(View item) {
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaApiDetailActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(DramaApiDetailActivity.class, intent).setup();
        return intent;
    }

    @Test
    public void recommendedListLoadsTheNextPageAtItsEndUntilNoneIsLeft() throws Exception {
        View root = tab();
        settle(() -> adapter(root).getContentCount() == 10);
        // The list sits two parents below a NestedScrollView, which must scroll to its bottom
        // along with the list.
        NestedScrollView scroll = (NestedScrollView) root.findViewById(R.id.index_third_view).getParent().getParent();
        // Pages of 10: 10, then 20, then a last page of 4 gives 24.
        int[] expected = {20, 24};
        for (int count : expected) {
            // Scrolling both the outer view and the list reaches the list's end, which asks for
            // the next page.
            scroll.scrollTo(0, Integer.MAX_VALUE);
            list(root).scrollBy(0, 100000);
            settle(() -> adapter(root).getContentCount() == count);
        }
        // One more scroll past 24 finds nothing, so the footer text changes instead of the count.
        list(root).scrollBy(0, 100000);
        TextView footer = IndexThirdView.requireLoadMoreView(root.findViewById(R.id.index_third_view)).getBinding().getTvText();
        settle(() -> "没有更多了".contentEquals(footer.getText()));
        assertEquals(24, adapter(root).getContentCount());
    }

    @Test
    public void aSecondTapOnTheFooterWhileAPageLoadsAsksForNoSecondCopy() throws Exception {
        View root = tab();
        settle(() -> adapter(root).getContentCount() == 10);
        View footer = IndexThirdView.requireLoadMoreView(root.findViewById(R.id.index_third_view));
        // The second click comes while the first page is still loading, and the count must end at
        // 20, not 30.
        footer.performClick();
        footer.performClick();
        // Waiting for at least 20 lets a duplicate page show up as 30 before the exact check.
        settle(() -> adapter(root).getContentCount() >= 20);
        assertEquals(20, adapter(root).getContentCount());
    }

    @Test
    public void watchedDramasHeadTheHistoryCardTwoPerRow() throws Exception {
        View root = tab();
        settle(() -> adapter(root).getContentCount() == 10);
        IndexSecondView card = root.findViewById(R.id.index_second_view);
        assertEquals(2, card.getChildCount()); // no history yet: the title and "check more"
        for (int i = 0; i < 3; i++) {
            // Each of the first three rows is clicked and its detail screen started.
            watch(list(root).getChildAt(i));
        }

        View again = tab();
        IndexSecondView history = again.findViewById(R.id.index_second_view);
        // Four children: the title, a row of two, a row of one, and check more.
        settle(() -> history.getChildCount() == 4);
        ViewGroup firstRow = (ViewGroup) history.getChildAt(1);
        assertEquals(2, firstRow.getChildCount());
        assertEquals(1, ((ViewGroup) history.getChildAt(2)).getChildCount());
        TextView newest = firstRow.getChildAt(0).findViewById(R.id.tv_name);
        // The newest entry is the drama opened last, as DramaApiDetailActivity.getOuterDrama()
        // holds it.
        assertEquals(DramaApiDetailActivity.getOuterDrama().title, newest.getText().toString());

        TextView checkMore = (TextView) history.getChildAt(3);
        assertEquals("查看更多", checkMore.getText().toString());
        checkMore.performClick();
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

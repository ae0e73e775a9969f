/*
 * Exercises the drama screens with Robolectric, idling the main looper after each action so posted
 * callbacks and SDK answers land before the checks. The search, type and history screens each show
 * a DramaSearchAdapter list with a load-more footer, whose text says whether rows ended or none
 * exist. The history test first fills the watch history by opening a detail screen for every drama
 * the SDK recommends, one after another. The empty-history test relies on a fresh test having
 * opened none.
 */
package com.ixdatra.qingguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.wenyang.rd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.DramaSearchAdapter;

@RunWith(RobolectricTestRunner.class)
public class DramaScreensTest {

    /**
     * Runs every task queued on the main looper; without it, results posted to the main thread
     * would not be applied yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads one TextView of the row at an adapter position; the row must already be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsTheDramasWhoseTitleHoldsTheWordAndNoneForAnUnknownWord() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.getBinding().getRecyclerView();

        // Submits the query as if search were pressed; with the data these tests run on, three
        // titles hold the word.
        activity.getBinding().getSearchView().setQuery("归来", true);
        idle();
        assertEquals(3, activity.getDramaAdapter().getContentCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(text(list, i, R.id.tv_name).contains("归来"));
        }
        // With results that all fit in one load the footer reads "no more"; the unknown word below
        // empties the list and the footer says there is no data.
        assertEquals("没有更多了", activity.getLoadMoreView().getBinding().getTvText().getText().toString());

        activity.getBinding().getSearchView().setQuery("无此剧名", true);
        idle();
        assertTrue(activity.getDramaAdapter().isEmpty());
        assertEquals("暂无数据", activity.getLoadMoreView().getBinding().getTvText().getText().toString());
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" +
     * position, and each page's root view is the list itself.
     */
    private static RecyclerView page(TypeActivity activity, int position) {
        idle();
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    @Test
    public void typeScreenHasOneTabPerCategoryWithThatCategorysDramasAlsoWhenTurned() {
        ActivityController<TypeActivity> controller = Robolectric.buildActivity(TypeActivity.class).setup();
        TypeActivity activity = controller.get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());

        // Selecting the fourth tab moves the pager there, so its page fragment gets created and
        // attached.
        tabs.getTabAt(3).select();
        RecyclerView list = page(activity, 3);
        assertEquals(6, ((DramaSearchAdapter) list.getAdapter()).getContentCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(text(list, i, R.id.tv_type).startsWith(tabs.getTabAt(3).getText() + " ·"));
        }
        // Turning the phone makes the pages anew, each with its category.
        assertEquals(6, ((DramaSearchAdapter) page(controller.recreate().get(), 3).getAdapter()).getContentCount());
    }

    @Test
    public void apiScreenButtonToastsSuccess() {
        DramaApiActivity activity = Robolectric.buildActivity(DramaApiActivity.class).setup().get();
        activity.findViewById(R.id.btn_request_category_feed).performClick();
        idle();
        assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyPagesTheWatchedDramasNewestFirst() {
        List<DPDrama> all = new ArrayList<>();
        // Asks for up to 100 recommended dramas from page 1; the callback only fills the list once
        // the looper is idled below.
        DPSdk.factory().requestAllDramaByRecommend(1, 100, new IDPWidgetFactory.DramaCallback() {
            @Override
            public void onSuccess(List<DPDrama> list, Map<String, Object> extra) {
                all.addAll(list);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        idle();
        // Each detail screen opened records its drama as watched in this order, so the last drama
        // in the list is the newest.
        for (DPDrama drama : all) {
            DramaApiDetailActivity.setOuterDrama(drama);
            Robolectric.buildActivity(DramaApiDetailActivity.class).setup();
        }

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        RecyclerView list = activity.getBinding().getRecyclerView();
        // The first load shows 20 rows, with the most recently watched drama on top.
        assertEquals(20, activity.getAdapter().getContentCount());
        assertEquals(all.get(all.size() - 1).title, text(list, 0, R.id.tv_name));

        // Scrolling far past the end makes the list load its remaining pages, after which it holds
        // every watched drama and the footer says there is no more.
        list.scrollBy(0, 100000);
        idle();
        assertEquals(all.size(), activity.getAdapter().getContentCount());
        assertEquals("没有更多了", activity.getLoadMoreView().getBinding().getTvText().getText().toString());
    }

    @Test
    public void emptyHistorySaysSo() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        assertTrue(activity.getAdapter().isEmpty());
        assertEquals("暂无数据", activity.getLoadMoreView().getBinding().getTvText().getText().toString());
    }
}

/*
 * Tests for the float guide activity, which shows a popup or a dialog chosen by its guide_type
 * extra. show builds the activity and settles the screen, then returns the decor view of the
 * latest dialog if one is showing, or else the activity's own. find looks up exactly one view with
 * the exact text, and pressToEnd clicks it and checks that the guide finished and stamped
 * NovelBookShelfTab.lastGuideFinishTime. The guide field always holds the most recently shown
 * activity, so pressToEnd must follow the show it checks.
 */
package com.baidu.searchbox.discovery.novel.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.valratix.wenyang.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import fg.NewUserTaskInfo;
import hudongmodel.TtsJiliInfo;
import readerstatus.ReaderStatusManager;
import rewardad.RewardAdInfo;

@RunWith(RobolectricTestRunner.class)
public class NovelFloatGuideActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced on every show call; pressToEnd and the final assertions read whichever guide was
     * started last.
     */
    private NovelFloatGuideActivity guide;

    /** Starts the guide with the extras its caller gives; the popup or dialog it shows. */
    private View show(String type, Intent extras) throws Exception {
        // The caller's intent is changed in place and reused as the start intent, so each helper
        // has to build a new one.
        Intent intent = extras.setClass(app, NovelFloatGuideActivity.class).putExtra("guide_type", type);
        guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        Screens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog can be one left from an earlier show in the same test; the isShowing
        // check keeps a dismissed dialog from being returned.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : guide.getWindow().getDecorView();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that merely contains the string, ignoring case, so only
        // exact matches are kept; each match is cast to TextView.
        found.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
        // The text doubles as the failure message, so a missing or duplicated label is named in
        // the failure.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    /** Presses the button and checks that the guide has ended, as the shelf learns. */
    private void pressToEnd(View root, String button) throws Exception {
        // Taken before the click, so it gives a lower bound for the finish time that the shelf
        // reads.
        long before = System.currentTimeMillis();
        find(root, button).performClick();
        Screens.settle();
        assertTrue(guide.isFinishing());
        assertTrue(NovelBookShelfTab.lastGuideFinishTime >= before);
    }

    private static Intent fullscreen() {
        return new Intent().putExtra("is_fullscreen", true);
    }

    private static Intent ttsOffer() {
        TtsJiliInfo offer = new TtsJiliInfo();
        // The offer is given a count of 1 before it travels under ttsJiliData together with the
        // fullscreen flag.
        offer.rewardAdNums = 1;
        return fullscreen().putExtra("ttsJiliData", offer);
    }

    @Test
    public void eachGuideTheAppStartsShowsAndClosingItEndsTheScreen() throws Exception {
        // The shelf's completed new-user task: a popup.
        NewUserTaskInfo task = new NewUserTaskInfo();
        task.title = "新手任务完成";
        task.bonusDesc = "获得100书豆";
        task.leftBtnDesc = "去看看";
        task.leftBtnCmd = "{}";
        task.rightBtnDesc = "知道了";
        // Unlike the other guides, this popup is started with is_fullscreen set to false.
        View popup = show("complete_new_user_task", new Intent().putExtra("is_fullscreen", false).putExtra("extra", task));
        find(popup, "获得100书豆");
        pressToEnd(popup, "知道了");

        // The pay preview's sale bonus: nothing can be bought.
        View bonus = show("buy_book_sale_bouns_dlg", fullscreen().putExtra("extra", "{\"act_name\":\"限时\"}"));
        find(bonus, "暂不支持购买");
        pressToEnd(bonus, "关闭");

        // The reader's offers while reading aloud.
        pressToEnd(show("show_tts_jili_dialog", ttsOffer()), "取消");
        pressToEnd(show("stop_tts_for_goto_book_shelf_dlg", fullscreen()), "继续朗读");

        // A reward's dialog: its close X, above 知道了, ends the guide as 知道了 does.
        RewardAdInfo reward = new RewardAdInfo();
        reward.rewardType = "chapter";
        View rewardDialog = show("reward_ad_success_dialog", fullscreen().putExtra("reward_ad_data_info", reward));
        ((ViewGroup) find(rewardDialog, "知道了").getParent().getParent()).getChildAt(0).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void noRewardVideoIsToBeHadAndLeavingReadingAloudClosesTheReaderForTheShelf() throws Exception {
        pressToEnd(show("show_tts_jili_dialog", ttsOffer()), "看视频");
        // The video branch still ends the guide, and it reports through a toast that no video
        // loaded.
        assertEquals("视频加载失败", ShadowToast.getTextOfLatestToast());

        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is registered as the open reader, so the shelf choice has something to
        // finish.
        ReaderStatusManager.getInstance().activityRef = new WeakReference<>(reader);
        View dialog = show("stop_tts_for_goto_book_shelf_dlg", fullscreen());
        pressToEnd(dialog, "前往书架");
        assertTrue(reader.isFinishing());
        // After the reader is finished, the home is started in its place.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(NovelHomeActivity.class.getName(), home.getComponent().getClassName());
    }
}

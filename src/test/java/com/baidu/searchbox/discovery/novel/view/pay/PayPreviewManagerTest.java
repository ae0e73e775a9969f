/*
 * Tests for the pay preview of chapter 1001_4, which the stand servers serve as locked. @Before
 * starts the servers and takes the application. lockedChapter fetches the chapter through the
 * download receiver test's chapter helper, checks that it is locked, and builds the DetailInfo
 * with buildChapterContent. Each test creates its own PayPreviewManager, binds the chapter and
 * checks the views it set. Results that arrive through posted work, such as toasts, are only read
 * after the main looper has idled.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiverTest;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fp.BalanceInfo;
import run.StandServers;
import ym.DetailInfo;
import ym.LoginStatus;

/** A locked chapter's pay preview: nobody is logged in and nothing can be bought. */
@RunWith(RobolectricTestRunner.class)
public class PayPreviewManagerTest {

    private Application app;

    @Before
    public void servers() throws Exception {
        // The servers must be up before lockedChapter fetches from them.
        StandServers.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The locked chapter 1001_4 as the reader hands it to the pay preview. */
    private static DetailInfo lockedChapter() throws Exception {
        BalanceInfo locked = NovelCoreDownloadStoryReceiverTest.chapter(1001L, "1001_4");
        // The tests below rely on the server still marking this chapter as locked, so that is
        // checked before anything is built.
        assertEquals(BalanceInfo.STATUS_LOCKED, locked.statusCode);
        return DataServiceCallbackImpl.buildChapterContent("1001_4", locked, 1001L, "1001_4");
    }

    @Test
    public void aLockedChapterShowsItsPreviewWithTheLoginPromptWhichOpensTheLogin() throws Exception {
        PayPreviewManager preview = new PayPreviewManager(app);
        // bindChapterInfo reports success as true; every later check depends on the views it
        // fills.
        assertTrue(preview.bindChapterInfo(lockedChapter()));
        assertEquals("第四章 大雪封山", preview.titleView.getText().toString());
        // The preview text begins with two U+3000 ideographic spaces that indent the paragraph.
        assertEquals("\u3000\u3000那年冬天的雪来得很早。", preview.contentView.textView.getText().toString());
        // With no login, the login prompt is shown and the pay area is hidden.
        assertEquals(View.VISIBLE, preview.loginRoot.getVisibility());
        assertEquals(View.GONE, preview.payRootLayout.getVisibility());

        preview.rootView.findViewById(R.id.btn_novel_pay_login).performClick();
        assertEquals(ReaderLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A reward video could unlock it: there is none.
        preview.onAdBuyClick(4);
        // The toast comes from posted work, so the main looper must idle before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.novel_ad_unavailable), ShadowToast.getTextOfLatestToast());
    }

    /** A text size saved by the reader leaves the preview at its own sizes. */
    @Test
    public void aSavedTextSizeOpensThePreview() throws Exception {
        // Size 2 is saved under the reader's preference key before the preview is created, so the
        // constructor can already see it.
        app.getSharedPreferences("sp_novel", Context.MODE_PRIVATE).edit().putInt("now_text_size_sp", 2).commit();
        PayPreviewManager preview = new PayPreviewManager(app);
        assertTrue(preview.bindChapterInfo(lockedChapter()));
        assertEquals(63, preview.titleTextSize);
    }

    @Test
    public void anOfferBoughtWhileLoggedInFailsAndTheBuyButtonWorksAgain() throws Exception {
        DetailInfo chapter = lockedChapter();
        // Only this test logs in and gives the chapter a price that the balance covers.
        chapter.status = LoginStatus.STATUS_LOGIN;
        // The buy_info sets a chapter purchase with a total price of 30 and balance_enough set to
        // 1, which selects the chapter-pay label on the submit button.
        chapter.extraInfo = "{\"buy_info\":{\"buy_type\":\"chapter\",\"total_price\":\"30\",\"balance_enough\":1}}";
        PayPreviewManager preview = new PayPreviewManager(app);
        assertTrue(preview.bindChapterInfo(chapter));
        assertEquals(View.GONE, preview.loginRoot.getVisibility());
        assertEquals(View.VISIBLE, preview.payRootLayout.getVisibility());
        assertEquals(app.getString(R.string.novel_pay_preview_chapter_pay), preview.paySubmitButton.getText().toString());

        preview.paySubmitButton.performClick();
        // After the failed purchase, the loading view is hidden again and the button can be
        // clicked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preview.loadingView.getVisibility());
        assertTrue(preview.paySubmitButton.isClickable());
        assertEquals(app.getString(R.string.novel_pay_unavailable), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests for the reward video screen when no ad can be had. start builds the activity with the
 * book, chapter and source extras and returns its video view. The first test checks the error view
 * and sends an upward swipe; the second binds a download ad's rating while the default locale uses
 * a comma as decimal separator, and restores the locale in finally.
 */
package com.baidu.searchbox.novel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import advideo.AdData;

@RunWith(RobolectricTestRunner.class)
public class NovelAdJiliVideoActivityTest {

    /** The video screen as the pay preview's "watch a video" entry starts it. */
    private static NovelAdJiliVideoView start() {
        // The reward is 0, and the invoke source is 1000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovelAdJiliVideoActivity.class).putExtra("bookid", "1001")
                .putExtra("chapterID", "1001_4").putExtra("reward", 0).putExtra("source_invoke_encourage_video", 1000);
        return Robolectric.buildActivity(NovelAdJiliVideoActivity.class, intent).setup().get().videoView;
    }

    @Test
    public void withNoAdTheVideoScreenShowsItsErrorAndASwipeOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        NovelAdJiliVideoView video = start();

        assertEquals(View.VISIBLE, video.errorView.getVisibility());
        // The error view's first child holds the failure text.
        assertEquals("视频加载失败", ((TextView) video.errorView.getChildAt(0)).getText().toString());

        // An upward swipe is the ad's click: with no ad it leads nowhere.
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 900 and comes up 100 ms later at y 300, an upward move of 600
        // pixels.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 900, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        // Null means that the swipe started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadAdsRatingBindsOnADeviceWithACommaDecimalSeparator() {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma, so a locale-dependent format would show
        // 4,5. The default locale is JVM-wide and must be restored for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            NovelAdJiliVideoView video = start();
            AdData ad = new AdData();
            ad.actionType = "download";
            // At one decimal place, 4.46 rounds to 4.5, and the label must show it with a dot.
            ad.rating = 4.46f;
            video.setNovelAdDataInfo(ad);
            assertEquals("4.5", ((TextView) video.findViewById(R.id.ad_rating)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }
}

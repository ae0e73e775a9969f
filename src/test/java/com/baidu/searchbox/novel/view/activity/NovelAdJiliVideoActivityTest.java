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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelAdJiliVideoActivityTest {

    @Test
    public void withNoAdTheVideoScreenShowsItsErrorAndASwipeOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // As the pay preview's "watch a video" entry starts it.
        Intent intent = new Intent(app, NovelAdJiliVideoActivity.class).putExtra("bookid", "1001")
                .putExtra("chapterID", "1001_4").putExtra("reward", 0).putExtra("source_invoke_encourage_video", 1000);
        NovelAdJiliVideoView video = Robolectric.buildActivity(NovelAdJiliVideoActivity.class, intent).setup().get().videoView;

        assertEquals(View.VISIBLE, video.errorView.getVisibility());
        assertEquals("视频加载失败", ((TextView) video.errorView.getChildAt(0)).getText().toString());

        // An upward swipe is the ad's click: with no ad it leads nowhere.
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 900, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

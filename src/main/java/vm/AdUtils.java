package vm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;

import advideo.AdModel;
import adtype.AdClickType;
import adtype.AdSource;
import theme.NightMode;
import wf.ClickDebounceUtils;

/**
 * Helpers the module's parts share: background tasks, click debounce, percent text, the night
 * mask colour. Ads and their statistics are not served here: the ad helpers only log.
 */
public final class AdUtils {

    private static final String TAG = "NovelAdUtils";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The region a download was started from, set by the download receiver. */
    public static String region;

    private AdUtils() {
    }

    /**
     * Runs a task on a background thread after delayMillis. The name and priority are kept for
     * the log only.
     */
    public static void postTask(final Runnable task, final String name, int priority, long delayMillis) {
        final Runnable logged = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.w(TAG, "task " + name + " failed", e);
                }
            }
        };
        if (delayMillis <= 0) {
            EXECUTOR.execute(logged);
        } else {
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EXECUTOR.execute(logged);
                }
            }, delayMillis);
        }
    }

    public static void runOnThread(Runnable task, String name, int priority, long delayMillis) {
        postTask(task, name, priority, delayMillis);
    }

    /** True when the previous click was less than intervalMillis ago; the click is recorded. */
    public static boolean isFastClick(long intervalMillis) {
        return ClickDebounceUtils.isFastClick(intervalMillis);
    }

    /** A ratio as whole percent text: 0.25 gives "25". */
    public static String formatPercent(double ratio) {
        return String.valueOf((int) (ratio * 100));
    }

    /** The colour laid over art in night mode; none by day. */
    public static int getMaskColor() {
        return NightMode.isNightMode() ? 0x66000000 : Color.TRANSPARENT;
    }

    /** Opens a group of the shelf; this shelf's store keeps no groups, so none can be opened. */
    public static void openBookGroup(Context context, long groupId, String groupName, boolean edit, int from, int position) {
        Log.d(TAG, "no shelf group " + groupId);
    }

    /** Starts a new group of the shelf; this shelf's store keeps no groups. */
    public static void openCreateGroup(Context context, int from) {
        Log.d(TAG, "shelf groups are not kept");
    }

    /** Whether an appended chapter-tail ad may be shown; no ad is shown here. */
    public static void setAppendAdLegal(boolean legal) {
    }

    /** The statistics value of a hijacked book: its extra info and where it came from. */
    public static String buildHijackValue(String extInfo, String from) {
        JSONObject value = new JSONObject();
        try {
            value.put("from", from);
            value.put("ext", extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value.toString();
    }

    public static String getAdSource(boolean video) {
        return video ? "video" : "normal";
    }

    public static String buildCommonParams(boolean video) {
        return new JSONObject().toString();
    }

    public static String encodeValue(String value) {
        return value;
    }

    public static void reportUbc(String page, String type, String source, String value, String ext1, String ext2, String ext3) {
        Log.d(TAG, "ubc " + page + " " + type + " " + source + " " + value);
    }

    public static void reportEvent(String page, String type, String source, String value) {
        Log.d(TAG, "event " + page + " " + type + " " + source + " " + value);
    }

    public static void onToolbarMenuClick(String page, String value) {
        Log.d(TAG, "toolbar click " + page + " " + value);
    }

    public static void onToolbarShow(String page, String value) {
        Log.d(TAG, "toolbar show " + page + " " + value);
    }

    /** Loads an animation asset into the view and starts it (the images folder and repeat count go with the art). */
    public static void playLottie(LottieAnimationView view, String animation, String imagesFolder, int repeatCount) {
        if (view != null) {
            view.setAnimation(animation);
            view.playAnimation();
        }
    }

    public static void reportClick(Context context, AdSource source, AdClickType clickType) {
        Log.d(TAG, "ad click " + source + " " + clickType);
    }

    /** The address of the ad's video, or null when it has none. */
    public static String resolveVideo(AdModel.VideoSpec spec) {
        return spec != null && spec.videoUrl != null && !spec.videoUrl.isEmpty() ? spec.videoUrl : null;
    }
}

package l9;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextHolder;
import device.DeviceInfo;
import theme.NightMode;

/** The reader's purchase settings (auto-buy choice, reward video state) and the status bar height. */
public final class NovelPayHelper {

    private NovelPayHelper() {
    }

    public static int getStatusBarHeight() {
        return DeviceInfo.getStatusBarHeight();
    }

    /** Whether auto-buy starts checked: only when the user left it checked. */
    public static boolean isAutoBuyDefaultChecked() {
        return prefs().getBoolean("auto_buy_selected", false);
    }

    public static void saveAutoBuySelected(boolean selected) {
        prefs().edit().putBoolean("auto_buy_selected", selected).apply();
    }

    /** How the last reward video ended ("not_complete", ...). */
    public static void setVideoState(String state) {
        prefs().edit().putString("reward_video_state", state).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(NightMode.PREFS, Context.MODE_PRIVATE);
    }
}

package appcontext;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import account.AccountContext;
import app.AppContext;
import browserhost.BrowserHost;
import vp.TransparentStyleHelper;

/**
 * The novel module's way to the application context and the activity in front. The top activity
 * is followed through the application's lifecycle callbacks, registered on first use.
 */
public final class AppContextHolder {

    /** Log levels of the module: 0 logs nothing extra. */
    public static int debugLevel = 0;
    public static int sDebugLevel = 0;
    public static int DEBUG = 0;

    private static final AccountContext ACCOUNT_CONTEXT = new AccountContext();
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static final BrowserHost BROWSER_HOST = new BrowserHost();
    /** The application followed (a process has one; each Robolectric test brings its own). */
    private static Application tracking;

    private AppContextHolder() {
    }

    public static Context getContext() {
        Context context = AppContext.getContext();
        track(context);
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** The host's account context (nobody logs in here, so it holds no listener). */
    public static AccountContext getAccountContext() {
        return ACCOUNT_CONTEXT;
    }

    /** The host app's side of the module's pages. */
    public static BrowserHost getBrowserHost() {
        return BROWSER_HOST;
    }

    /** The activity last resumed, or null when none is alive. */
    public static Activity getTopActivity() {
        getContext();
        return topActivity.get();
    }

    /** Opens a web or app link with whatever handles it; a link nothing handles is dropped. */
    public static void openUrl(Context context, String url) {
        openDeeplink(context, url);
    }

    public static void openDeeplink(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        TransparentStyleHelper.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private static synchronized void track(Context context) {
        if (tracking == context || !(context instanceof Application)) {
            return;
        }
        tracking = (Application) context;
        topActivity = new WeakReference<>(null);
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }
}

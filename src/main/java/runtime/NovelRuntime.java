package runtime;

import android.content.Context;

import appcontext.AppContextHolder;
import sdkinit.NovelSdkInit;

/** The module at run time: started or not, and the account it runs for (none: nobody logs in). */
public class NovelRuntime {

    public static final int STATE_NEW = 0;
    public static final int STATE_READY = 1;

    public static int state = STATE_NEW;
    public static int debugLevel = 0;
    private static final NovelRuntime INSTANCE = new NovelRuntime();

    /** The logged-in account; null here. */
    public Object account;

    public static NovelRuntime getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public void init() {
        NovelSdkInit.init(AppContextHolder.getContext());
    }
}

package baseui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import actionbar.TransitionHelper;
import runtime.NovelRuntime;
import sdkinit.NovelSdkInit;
import statusbar.SearchBarBase;
import titlebar.SearchTopBar;

/**
 * A screen of the module: it starts the module, and, while immersion is on, styles its system bars
 * with its search bar (a plain one until the screen installs its own).
 */
public class NovelBaseActivity extends FragmentActivity {

    public boolean immersionEnabled = true;
    public SearchBarBase searchBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NovelRuntime.getInstance().init();
        super.onCreate(savedInstanceState);
        if (immersionEnabled) {
            searchBar = new SearchTopBar(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (immersionEnabled && searchBar != null) {
            searchBar.apply();
        }
    }

    /** The module is started. */
    public boolean isAvailable() {
        return NovelSdkInit.isInited(this);
    }

    public void setImmersionEnabled(boolean enabled) {
        immersionEnabled = enabled;
    }

    /** Transitions for the screen in front: the enter pair now, the exit pair when it closes. */
    public static void setPendingTransition(int enterIn, int enterOut, int exitIn, int exitOut) {
        TransitionHelper.overrideTransition(enterIn, enterOut, exitIn, exitOut);
    }
}

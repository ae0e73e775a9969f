package host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import appcontext.AppContextHolder;

/**
 * The context the module starts its screens from: the screen in front, else the application,
 * which (as Android asks of a start from outside any screen) starts them in a new task.
 */
public final class HostContext {

    private HostContext() {
    }

    public static Context getContext() {
        Activity top = AppContextHolder.getTopActivity();
        return top != null && !top.isFinishing() ? top : new NewTaskContext(AppContextHolder.getContext());
    }

    private static final class NewTaskContext extends ContextWrapper {

        NewTaskContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

package readerhost;

import appcontext.AppContextHolder;
import sdkinit.NovelSdkInit;

/** Starts the module on the main thread. */
public class SdkInitRunnable implements Runnable {

    @Override
    public void run() {
        NovelSdkInit.init(AppContextHolder.getContext());
    }
}

package webevent;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * A page's "add to shelf" button, as the browser host hands it to native code: the page calls
 * addToShelf(bookJson) and the screen's onShelfAdd hears it on the main thread.
 */
public abstract class ShelfAddClickListener {

    private final Handler main = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public final void addToShelf(final String bookJson) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onShelfAdd(bookJson);
            }
        });
    }

    protected abstract void onShelfAdd(String bookJson);
}

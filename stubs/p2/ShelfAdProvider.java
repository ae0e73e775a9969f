// Stand-in for the shelf's ad provider: nothing here provides one (io.UrlUtil.adProvider stays null).
package p2;

import android.view.ViewGroup;

public interface ShelfAdProvider {

    /** Puts a shelf ad into the container. */
    void onRequestShelfAdView(ViewGroup container);
}

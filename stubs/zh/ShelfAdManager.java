// Stand-in for the shelf ad manager: there is no shelf ad, so dismissing one does nothing.
package zh;

public final class ShelfAdManager {

    public static final ShelfAdManager INSTANCE = new ShelfAdManager();

    public AdState adState = AdState.AD_SHOW;

    private ShelfAdManager() {
    }

    public void dismissAd() {
    }
}

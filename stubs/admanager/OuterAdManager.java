// Stand-in for the out-of-reader ad manager: holds its listener, loads no ad.
package admanager;

public class OuterAdManager {

    private static final OuterAdManager INSTANCE = new OuterAdManager();

    public AdEventListener listener;

    public static OuterAdManager getInstance() {
        return INSTANCE;
    }
}

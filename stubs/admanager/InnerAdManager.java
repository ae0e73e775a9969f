// Stand-in for the in-reader ad manager: holds its listener, loads no ad.
package admanager;

public class InnerAdManager {

    private static final InnerAdManager INSTANCE = new InnerAdManager();

    public AdEventListener listener;

    public static InnerAdManager getInstance() {
        return INSTANCE;
    }
}

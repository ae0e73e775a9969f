// Stand-in for an ad's shown/requested flag.
package adfreeze;

import adstate.AdStateListener;

public class AdStateFlag {

    public static AdStateListener listener;

    public final boolean requested;

    public AdStateFlag(boolean requested) {
        this.requested = requested;
    }
}

// Stand-in for the ads' freeze switch: never frozen, nobody listens.
package adfreeze;

import java.util.concurrent.atomic.AtomicBoolean;

import adstate.AdStateListener;

public class AdFreezeState {

    public static final AtomicBoolean frozen = new AtomicBoolean(false);
    public static AdStateListener listener;
}

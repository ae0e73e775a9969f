package run;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run as on a device. Robolectric's own TabHost shadow keeps the tabs in a list of its
 * own and puts their indicators over the host instead of in its TabWidget; this shadow replaces it
 * and implements nothing, so every TabHost method is the platform's. Both are named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** The same for its tab specs. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

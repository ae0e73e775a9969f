package device;

import android.content.res.Resources;

/** What kind of device this is. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** A tablet: its smallest screen side is at least 600 dp. */
    public static boolean isPad() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

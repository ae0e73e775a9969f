package res;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import appcontext.AppContextHolder;

/**
 * Colours and drawables of the module's resources. Drawables are handed out mutable, since
 * callers recolour the shapes they get.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getColor(int id) {
        return AppContextHolder.getContext().getResources().getColor(id, null);
    }

    /** The drawable of a drawable or colour resource, or null for id 0. */
    public static Drawable getDrawable(int id) {
        if (id == 0) {
            return null;
        }
        Drawable drawable = AppContextHolder.getContext().getResources().getDrawable(id, null);
        return drawable != null ? drawable.mutate() : null;
    }

    public static Drawable loadDrawable(int id) {
        return getDrawable(id);
    }

    /** The data uri an intent was started with, as text, or null. */
    public static String getIntentData(Intent intent) {
        return intent != null ? intent.getDataString() : null;
    }

    public static boolean isPortrait() {
        return AppContextHolder.getContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }
}

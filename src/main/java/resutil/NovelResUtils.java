package resutil;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

import appcontext.AppContextHolder;
import novel.common.ui.widget.toast.impl.NovelToast;
import resconfig.ResConfig;
import spwrapper.NovelSpWrapper;

/** Resources the reader engine asks the host for, the reading-aloud voice settings, and system facts. */
public final class NovelResUtils {

    /** The phone maker's system, found once (see the reader callback's notch check). */
    public static String romName;

    private NovelResUtils() {
    }

    /** A colour by resource id; 0 for an id that names none. */
    public static Object getColor(int resId) {
        try {
            return AppContextHolder.getContext().getResources().getColor(resId, null);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** A drawable by name, or null when there is none. */
    public static Object getDrawable(String name) {
        Context context = AppContextHolder.getContext();
        int id = context.getResources().getIdentifier(ResConfig.resPrefix + name, "drawable", context.getPackageName());
        return id != 0 ? context.getDrawable(id) : null;
    }

    /** The voices for reading aloud a legal book: a json array from the reader settings, empty when none. */
    public static String getLegalTtsConfig() {
        return readerSetting("key_legal_tts_config");
    }

    /** The voices for reading aloud an encoded book, as getLegalTtsConfig. */
    public static String getEncodeTtsConfig() {
        return readerSetting("key_encode_tts_config");
    }

    private static String readerSetting(String key) {
        NovelSpWrapper wrapper = NovelSpWrapper.get("NOVEL_SP_READER");
        return wrapper.prefs != null ? wrapper.prefs.getString(key, "") : "";
    }

    /** A system property, or "" when it cannot be read. */
    public static String getSystemProperty(String name) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void showMidToast(String text) {
        NovelToast.makeText(AppContextHolder.getContext(), text).show();
    }
}

package io;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import download.DouYinVideoHandler;
import p2.ShelfAdProvider;

/**
 * Who listens to the module (its pages register here: for the login state, and the shelf pages
 * for the shelf menu's items), and the login state. Nobody logs in here, so the state reported
 * is not kept.
 */
public final class UrlUtil {

    private static final Map<Object, Object> LISTENERS = new HashMap<>();
    /** Who puts ads into the shelf; none here. */
    public static ShelfAdProvider adProvider;

    private UrlUtil() {
    }

    public static synchronized void register(Object owner, Object listener) {
        LISTENERS.put(owner, listener);
    }

    public static synchronized void unregister(Object owner) {
        LISTENERS.remove(owner);
    }

    /** The listeners registered now (the shelf menu hands its items to the shelf pages among them). */
    public static synchronized List<Object> getListeners() {
        return new ArrayList<>(LISTENERS.values());
    }

    public static void updateLoginState(boolean login, boolean notify) {
    }

    /** The queue that downloads voice-book chapters. */
    public static DouYinVideoHandler getVideoHandler(Context context) {
        return DouYinVideoHandler.getInstance();
    }

    /** The url with the module's common parameters; this host adds none. */
    public static String appendParams(String url) {
        return url;
    }
}

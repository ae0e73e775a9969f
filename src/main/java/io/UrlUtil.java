package io;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import download.DouYinVideoHandler;

/**
 * Who listens for the module's login state, and that state. Nobody logs in here, so the state
 * stays logged out unless a screen reports otherwise.
 */
public final class UrlUtil {

    private static final Map<Object, Object> LISTENERS = new HashMap<>();
    public static boolean loggedIn;

    private UrlUtil() {
    }

    public static synchronized void register(Object owner, Object listener) {
        LISTENERS.put(owner, listener);
    }

    public static synchronized void unregister(Object owner) {
        LISTENERS.remove(owner);
    }

    public static void updateLoginState(boolean login, boolean notify) {
        loggedIn = login;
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

package jschannel;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import datachannelimpl.JsDataChannel;

/**
 * The page's message channel to native code, added to a light browser's web view as
 * "Bdbox_android_channel": postMessage(name, data) reaches the channel registered under name.
 */
public class JsChannel {

    public static final String NAME = "Bdbox_android_channel";

    private final Map<String, JsDataChannel> channels = new HashMap<>();

    public synchronized void register(String name, JsDataChannel channel) {
        channels.put(name, channel);
    }

    @JavascriptInterface
    public void postMessage(String name, String data) {
        JsDataChannel channel;
        synchronized (this) {
            channel = channels.get(name);
        }
        if (channel != null) {
            channel.receive(data);
        }
    }
}

package datachannelimpl;

import android.os.Handler;
import android.webkit.ValueCallback;

/** A named channel of the page's messages: each one reaches its handler on the handler's thread. */
public class JsDataChannel {

    public final ValueCallback<String> handler;
    public final Handler thread;

    public JsDataChannel(ValueCallback<String> handler, Handler thread) {
        this.handler = handler;
        this.thread = thread;
    }

    public void receive(final String data) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                handler.onReceiveValue(data);
            }
        });
    }
}

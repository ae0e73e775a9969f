package eventdispatch;

import android.util.Log;

/** Takes the reader events the callback has no case for; none of them has an answer. */
public class ReaderEventDispatcher {

    public static volatile ReaderEventDispatcher sInstance;

    public final int type;

    public ReaderEventDispatcher(int type) {
        this.type = type;
    }

    public String dispatch(String event, String data) {
        Log.d("NovelReader", "unhandled reader event " + event);
        return null;
    }
}

// Stand-in for the statistics sender: flows are inert and events are only logged.
package statistic;

import android.util.Log;

import com.baidu.ubc.Flow;

import hn.PrivilegeListener;

public class StatSender {

    /** Where events go: the log. */
    public static final class UbcManager {
        public void onEvent(String id, String content) {
            Log.d("NovelStats", "ubc " + id + " " + content);
        }
    }

    private final UbcManager ubcManager = new UbcManager();

    public StatSender(Object flag) {
    }

    public UbcManager getUbcManager() {
        return ubcManager;
    }

    public String wrapContent(String content) {
        return content;
    }

    public PrivilegeListener beginFlow(String id) {
        return new PrivilegeListener(new Flow(id));
    }

    public PrivilegeListener beginFlow(String id, int option) {
        return beginFlow(id);
    }

    public Flow beginRawFlow(String id) {
        return new Flow(id);
    }
}

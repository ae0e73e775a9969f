// Stand-in for the reading-aloud statistics flow: kept in memory, uploaded nowhere.
package readflowstat;

import android.util.Log;

import org.json.JSONObject;

public class ReadFlowStat {

    private static final ReadFlowStat INSTANCE = new ReadFlowStat();

    public JSONObject flowData;
    public Object flowId;
    /** No flow was started yet. */
    public boolean firstStart = true;

    public static ReadFlowStat getInstance() {
        return INSTANCE;
    }

    public void startFlow() {
        firstStart = flowData == null;
        if (flowData == null) {
            flowData = new JSONObject();
        }
    }

    public void endFlow() {
        flowData = null;
        flowId = null;
    }

    public void logError(String message) {
        Log.d("NovelStats", message);
    }
}

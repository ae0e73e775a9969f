// Stand-in for the reading statistics flow: an inert flow, uploaded nowhere.
package core;

import com.baidu.ubc.Flow;

public class ReadingStatsState {

    public static boolean enabled;
    public static boolean recording;
    public static Flow flow;

    public static void closeFlow() {
        if (flow != null) {
            flow.end();
            flow = null;
        }
    }

    public static void flushFlow() {
        closeFlow();
    }

    public static void reset() {
        recording = false;
    }
}

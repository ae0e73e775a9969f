// Stand-in for a reader performance report: logged, not uploaded.
package shared;

import android.util.Log;

public class PerfEvent implements Runnable {

    public final String type;
    public final String[] values;

    public PerfEvent(String type, String cost, String value1, String value2, String value3, String value4) {
        this.type = type;
        this.values = new String[]{cost, value1, value2, value3, value4};
    }

    @Override
    public void run() {
        Log.d("NovelStats", "perf " + type + " " + String.join(",", String.valueOf(values[0]), String.valueOf(values[1]),
                String.valueOf(values[2]), String.valueOf(values[3]), String.valueOf(values[4])));
    }
}

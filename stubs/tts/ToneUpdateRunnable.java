// Stand-in for updating the reading-aloud voice in the statistics flow: only logs.
package tts;

import android.util.Log;

import readflowstat.ReadFlowStat;

public class ToneUpdateRunnable implements Runnable {

    public final ReadFlowStat flowStat;
    public final boolean firstStart;

    public ToneUpdateRunnable(ReadFlowStat flowStat, boolean firstStart) {
        this.flowStat = flowStat;
        this.firstStart = firstStart;
    }

    @Override
    public void run() {
        Log.d("NovelStats", "tts tone flow, first start " + firstStart);
    }
}

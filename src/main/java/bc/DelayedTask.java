package bc;

import gk.AdStatsReporter;

/** A statistic sent a moment after the shelf was selected (kind 1: the shelf was stayed on). */
public class DelayedTask implements Runnable {

    private final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        AdStatsReporter.ubcEvent("novel", "show", "shelf", kind == 1 ? "shelf_stay" : "shelf_delay", null, null, null);
    }
}

// Stand-in for the statistics (UBC) proxy: events go to the log, nothing is uploaded.
package cn;

import statistic.StatSender;

public class UbcProxy {

    private final StatSender.UbcManager ubc = new StatSender.UbcManager();

    public String wrap(String content) {
        return content;
    }

    public StatSender.UbcManager getUbc() {
        return ubc;
    }
}

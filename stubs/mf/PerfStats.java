// Stand-in for the performance statistics' log levels: all 0, nothing extra is logged.
package mf;

public final class PerfStats {

    public static int DEBUG = 0;
    public static int sLogLevel = 0;
    public static int level = 0;

    private PerfStats() {
    }
}

// Stand-in for the reading-aloud statistics upload: nothing is sent.
package ttsstats;

public class TtsStatsManager {

    private static final TtsStatsManager INSTANCE = new TtsStatsManager();

    public static TtsStatsManager getInstance() {
        return INSTANCE;
    }
}

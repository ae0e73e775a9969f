// Stand-in for the reading-aloud reward offer (a reward ad): none is configured here.
package hudongmodel;

import java.io.Serializable;

public class TtsJiliInfo implements Serializable {

    /** How many reward ads may be watched; 0: no offer. */
    public long rewardAdNums;
    public String ttsScheme;
    public boolean isTtsPlaying;
}

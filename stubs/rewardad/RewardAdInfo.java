// Stand-in for a reward ad's result: no reward ad is ever played here, so none is made.
package rewardad;

import java.io.Serializable;

public class RewardAdInfo implements Serializable {

    /** "time" (seconds of free reading) or "chapter" (free chapters). */
    public String rewardType;
    public String rewardValue;
}

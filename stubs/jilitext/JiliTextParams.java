// Stand-in for a reward-ad text's parameters.
package jilitext;

import novelmodel.JiliTextData;

public class JiliTextParams {

    public final boolean onlyText;
    public final JiliTextData data;
    public final String positionId;

    public JiliTextParams(boolean onlyText, JiliTextData data, String positionId) {
        this.onlyText = onlyText;
        this.data = data;
        this.positionId = positionId;
    }
}

// Stand-in for the cached reward-ad text (read from the reader's settings).
package novelmodel;

import org.json.JSONObject;

public class JiliTextData {

    public final String text;

    public JiliTextData(JSONObject json) {
        this.text = json.optString("text");
    }
}

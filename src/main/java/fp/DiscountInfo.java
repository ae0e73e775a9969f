package fp;

import org.json.JSONException;
import org.json.JSONObject;

/** A time-limited discount on buying more chapters, as the pay preview's offer describes it. */
public class DiscountInfo {

    public String tip;
    /** When the offer ends, in seconds since the epoch. */
    public long endTime;
    /** The offer's details, handed to the offer dialog as they came. */
    public String extra;

    public DiscountInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            tip = object.optString("tip");
            endTime = object.optLong("end_time");
            extra = object.optString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

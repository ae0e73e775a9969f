package fp;

import org.json.JSONException;
import org.json.JSONObject;

/** The entry at the foot of a locked chapter's pay preview (a link with text and icons). */
public class BottomBannerInfo {

    public String url;
    public String text;
    /** "monthly", "checkin", "bonus", "membershipplus_discount", "membershipplus_free". */
    public String type;
    public String dayIcon;
    public String nightIcon;

    public BottomBannerInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            url = object.optString("url");
            text = object.optString("text");
            type = object.optString("type");
            dayIcon = object.optString("day_icon");
            nightIcon = object.optString("night_icon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for a reward-video ad's data: no ad server answers here, so no AdData is ever made.
package advideo;

import java.util.List;

public class AdData {

    public String adId;
    public String appId;
    public String pkgName;
    public String packageName;
    /** "check" (open a page) or "download" (install an app). */
    public String actionType;
    public String title;
    public String content;
    public String buttonText;
    public String iconUrl;
    public String bgImageUrl;
    public String linkUrl;
    public String deeplink;
    public float rating;
    public int commentCount;
    public AdModel.VideoSpec videoSpec;
    public List<String> impressionUrls;
    public List<String> clickTrackUrls;
}

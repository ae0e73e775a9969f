package fp;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chapter as the novel server sends it (/novel/content): its text and, for a locked
 * chapter, what buying it would take. Nothing is sold here: the server sends no buy or bonus
 * offer, so a locked chapter only shows its first paragraph.
 */
public class BalanceInfo {

    /** Status of a chapter that must be bought first. */
    public static final int STATUS_LOCKED = 2;

    public String cid;
    public String title;
    /** The text as html paragraphs, when it came with the answer (online is false). */
    public String content;
    /** The text is at contentUrl rather than in content. */
    public boolean online;
    public String contentUrl;
    public String token;
    /** Key the fetched text is cached under. */
    public String cacheKey;
    public int statusCode;
    public int showAutoBuySetting;
    public JSONObject buyInfo;
    public JSONObject bonusInfo;

    /** What buying a locked chapter would cost (the payment panel's values). */
    public static class BalanceCallback {
        /** "chapter" or "all". */
        public String buyType;
        public String totalPrice;
        /** 1 when the balance covers the price. */
        public int balanceEnough;
        public String couponText;
        public String autoBuyTip;
        public String bottomBannerJson;
        public String discountJson;
        public String reward;
        public double chapterPrice;
        public int chapterCount;
    }

    /** A bonus offer shown instead of the price. */
    public static class BonusInfo {
        public boolean show;
        public String title;
        public String iconUrl;
        public String desc;
        public String buttonText;
    }

    /** The chapter of a content answer's data. */
    public static BalanceInfo fromJson(JSONObject data) {
        BalanceInfo info = new BalanceInfo();
        info.cid = data.optString("cid");
        info.title = data.optString("title");
        info.content = data.optString("content");
        info.statusCode = data.optInt("status_code");
        info.cacheKey = info.cid;
        info.contentUrl = data.optString("content_url", null);
        info.online = !TextUtils.isEmpty(info.contentUrl);
        info.showAutoBuySetting = data.optInt("show_autobuy_setting");
        info.buyInfo = data.optJSONObject("buy_info");
        info.bonusInfo = data.optJSONObject("bonus_info");
        return info;
    }

    /** The offer to buy a chapter; null when there is none. */
    public static BalanceCallback parseBuyInfo(String json) {
        JSONObject object = parse(json);
        if (object == null) {
            return null;
        }
        BalanceCallback buy = new BalanceCallback();
        buy.buyType = object.optString("buy_type");
        buy.totalPrice = object.optString("total_price");
        buy.balanceEnough = object.optInt("balance_enough");
        buy.couponText = object.optString("coupon_text");
        buy.autoBuyTip = object.optString("auto_buy_tip");
        buy.bottomBannerJson = object.optString("bottom_banner");
        buy.discountJson = object.optString("discount");
        buy.reward = object.optString("reward", "0");
        buy.chapterPrice = object.optDouble("chapter_price", 0);
        buy.chapterCount = object.optInt("chapter_count");
        return buy;
    }

    /** The bonus offer of a locked chapter; null when there is none. */
    public static BonusInfo parseBonusInfo(String json) {
        JSONObject object = parse(json);
        if (object == null) {
            return null;
        }
        BonusInfo bonus = new BonusInfo();
        bonus.show = object.optBoolean("show");
        bonus.title = object.optString("title");
        bonus.iconUrl = object.optString("icon");
        bonus.desc = object.optString("desc");
        bonus.buttonText = object.optString("button");
        return bonus;
    }

    private static JSONObject parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}

// Stand-in for the chapter purchase flow: it keeps what is being bought, and every purchase fails.
package cg;

import android.content.Context;
import android.util.Log;

import k4.AdCallback;
import shelfstats.ShelfStatsFlag;
import ym.DetailInfo;

public class CloudJumpCallback {

    /** Hears how a purchase ended. */
    public interface ResultListener {
        void onPayResult(boolean success);
    }

    private static final CloudJumpCallback INSTANCE = new CloudJumpCallback();

    public DetailInfo detailInfo;
    public String buyType;
    public long bookId;
    public int selectCount;
    /** 0: one chapter, 1: several chapters. */
    public int buyState;
    public ResultListener listener;

    public static CloudJumpCallback getInstance() {
        return INSTANCE;
    }

    public void setBuyInfo(DetailInfo detailInfo, String buyType, long bookId) {
        this.detailInfo = detailInfo;
        this.buyType = buyType;
        this.bookId = bookId;
    }

    public void pay(Context context, String buyType, long bookId, DetailInfo detailInfo, int autoBuy) {
        setBuyInfo(detailInfo, buyType, bookId);
        fail("pay " + buyType);
    }

    public void discountBuy(Context context, long bookId, String cid, DetailInfo detailInfo, int endIndex, int autoBuy) {
        setBuyInfo(detailInfo, buyType, bookId);
        fail("discount " + cid);
    }

    /** Unlocking chapters by watching an ad: no ad is ever shown. */
    public void adBuy(long bookId, String cid, int autoBuy, int endIndex, AdCallback callback) {
        callback.onAdResult(false);
    }

    public void loadMultiChapterInfo(long bookId, String cid, int autoBuy, ShelfStatsFlag flag) {
        fail("multi chapter info " + cid);
    }

    private void fail(String what) {
        Log.d("NovelPay", what + ": nothing is sold here");
        if (listener != null) {
            listener.onPayResult(false);
        }
    }
}

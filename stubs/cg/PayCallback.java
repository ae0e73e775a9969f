// Stand-in for the payment panel: nothing is sold here, so showing it only says buying is not available.
package cg;

import android.content.Context;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import fp.BalanceInfo;
import novel.common.ui.widget.toast.impl.NovelToast;

public class PayCallback {

    public final Context context;
    public final ViewGroup parent;
    public final ChapterSelector selector;
    /** Opened to buy several chapters. */
    public boolean multiBuy;
    /** Where the panel was opened from, for statistics. */
    public String source;
    public BuyType type;
    public int selectCount;

    public PayCallback(Context context, ViewGroup parent, ChapterSelector selector) {
        this.context = context;
        this.parent = parent;
        this.selector = selector;
    }

    public void show(BuyType type, BalanceInfo.BalanceCallback buyInfo) {
        this.type = type;
        NovelToast.fromResource(context, R.string.novel_pay_unavailable).show(false);
    }

    /** Opens the panel's details: there are none. */
    public void expand() {
    }

    public int getSelectCount() {
        return selectCount;
    }
}

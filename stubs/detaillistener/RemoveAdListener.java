// Stand-in for buying ad-free reading from the detail page: no payment is ever made here.
package detaillistener;

import android.content.Context;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;
import com.example.novelaarmerge.R;

import detaildata.ButtonData;
import novel.common.ui.widget.toast.impl.NovelToast;

public class RemoveAdListener implements NovelBookDetailRemoveAdViewSmall.OnRemoveAdListener {

    @Override
    public void onRemoveAd(Context context, ButtonData data) {
        NovelToast.ofResource(context, R.string.novel_pay_unavailable).show();
    }
}

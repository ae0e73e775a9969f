// Stand-in for the locked chapter's bonus offer: no bonus is served, so its area holds no views.
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import fp.BalanceInfo;
import ym.DetailInfo;

public class BonusPreviewManager {

    public final Context context;
    public final RelativeLayout rootView;
    public TextView titleView;
    public NovelContainerImageView iconView;
    public TextView descView;
    public TextView bonusButton;
    public View contentLayout;
    public BalanceInfo.BonusInfo bonusInfo;
    public DetailInfo detailInfo;

    public BonusPreviewManager(Context context, RelativeLayout rootView) {
        this.context = context;
        this.rootView = rootView;
    }
}

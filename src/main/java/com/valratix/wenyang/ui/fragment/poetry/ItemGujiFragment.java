/*
 * Lists classics from Net.getGuwen in pages of SCROLL_PAGE_SIZE; tapping one opens
 * MingjuListActivity with that classic's famous lines.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import android.os.Bundle;

import com.valratix.wenyang.base.BaseListFragment;
import com.valratix.wenyang.bean.Guwen;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.ui.activity.MingjuListActivity;
import com.valratix.wenyang.utils.IntentUtil;
import com.valratix.wenyang.viewholder.GuJiViewHolder;

/** Classics; a classic opens the list of its famous lines. */
public class ItemGujiFragment extends BaseListFragment<Guwen> {

    @Override
    protected void initView() {
        initList(GuJiViewHolder::new);
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // id selects the lines; if it is absent, MingjuListActivity falls back to 0, which
            // lists every line.
            bundle.putInt("id", adapter.getItem(position).id);
            // name becomes the list's title and is sent with the id in the request.
            bundle.putString("name", adapter.getItem(position).nameStr);
            IntentUtil.qStartActivity(getActivity(), MingjuListActivity.class, bundle);
        });
    }

    @Override
    protected void requestPage(int page) {
        Net.getGuwen(page, SCROLL_PAGE_SIZE, pageCallback());
    }
}

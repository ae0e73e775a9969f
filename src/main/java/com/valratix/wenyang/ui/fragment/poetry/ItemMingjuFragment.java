/*
 * Lists famous lines in pages of SCROLL_PAGE_SIZE, either one classic's through Net.getGujiMingju
 * or all of them through Net.getMingju with an empty first argument; tapping a line opens its poem
 * in PoetryActivity.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import android.os.Bundle;

import com.valratix.wenyang.base.BaseListFragment;
import com.valratix.wenyang.bean.MingJu;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.ui.activity.PoetryActivity;
import com.valratix.wenyang.utils.IntentUtil;
import com.valratix.wenyang.viewholder.MingjuViewHolder;

/** Famous lines, all of them or one classic's; a line opens its poem. */
public class ItemMingjuFragment extends BaseListFragment<MingJu> {

    /** The classic whose lines are listed (MingjuListActivity); 0 lists every line. */
    private int gujiId;
    private String gujiName;

    /**
     * Must run before the first page is requested; MingjuListActivity calls it before it adds the
     * fragment.
     */
    public void setGuji(int id, String name) {
        gujiId = id;
        gujiName = name;
    }

    @Override
    protected void initView() {
        initList(MingjuViewHolder::new);
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("idnew", adapter.getItem(position).shiIDnew);
            // The extra "name" carries the line itself, not shiName.
            bundle.putString("name", adapter.getItem(position).nameStr);
            IntentUtil.qStartActivity(getActivity(), PoetryActivity.class, bundle);
        });
    }

    @Override
    protected void requestPage(int page) {
        // Example: setGuji(5, name) leads to getGujiMingju(5, name, ...); if setGuji is never
        // called, gujiId stays 0 and the full list is loaded.
        if (gujiId != 0) {
            Net.getGujiMingju(gujiId, gujiName, page, SCROLL_PAGE_SIZE, pageCallback());
        } else {
            Net.getMingju("", page, SCROLL_PAGE_SIZE, pageCallback());
        }
    }
}

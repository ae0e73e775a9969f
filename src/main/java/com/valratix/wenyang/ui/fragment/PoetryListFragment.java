/*
 * Lists one author's poems, twenty to a page, by calling Net.getShiwenByName with the name and
 * dynasty fixed at construction. BaseListFragment drives the paging: requestPage answers through
 * its pageCallback, and onPageShown writes the shown number into txtPage. The page picker gets
 * this fragment as its RefreshLoad, so a typed number comes back through onLoadPage.
 */
package com.valratix.wenyang.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseListFragment;
import com.valratix.wenyang.bean.Poetry;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.viewholder.PoetryViewHolder;
import com.valratix.wenyang.widget.PrintDialog;

/** The poems of one author (name and dynasty), a page at a time. */
public class PoetryListFragment extends BaseListFragment<Poetry> {

    private static final int PAGE_SIZE = 20;

    /** Shows the current page number; tapping it opens the page picker. */
    TextView txtPage;

    private final String name;
    private final String chaodai;

    public PoetryListFragment(String name, String chaodai) {
        this.name = name;
        this.chaodai = chaodai;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fm_item_poetry;
    }

    @Override
    protected void initView() {
        // A null listener hides each row's translation, notes and appreciation buttons.
        initList(parent -> new PoetryViewHolder(parent, null));
    }

    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_page:
                PrintDialog dialog = new PrintDialog(getActivity());
                dialog.show();
                // Runs after show(); the dialog's hint quotes listPage.
                dialog.setRefreshLoad(this, listPage);
                break;
            case R.id.top:
                onLoadPrevious();
                break;
            case R.id.next:
                onNextPage();
                break;
        }
    }

    @Override
    protected void requestPage(int page) {
        Net.getShiwenByName(name, chaodai, page, PAGE_SIZE, pageCallback());
    }

    @Override
    protected void onPageShown(int page) {
        txtPage.setText(page + "");
    }
}

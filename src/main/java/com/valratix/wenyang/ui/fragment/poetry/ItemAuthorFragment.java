/*
 * Lists authors from Net.getAuthor in pages of SCROLL_PAGE_SIZE; tapping a row copies that
 * author's fields into extras for AuthorActivity.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import android.os.Bundle;

import com.valratix.wenyang.base.BaseListFragment;
import com.valratix.wenyang.bean.Author;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.ui.activity.AuthorActivity;
import com.valratix.wenyang.utils.IntentUtil;
import com.valratix.wenyang.viewholder.AuthorViewHolder;

/** Authors; an author opens AuthorActivity. */
public class ItemAuthorFragment extends BaseListFragment<Author> {

    @Override
    protected void initView() {
        initList(AuthorViewHolder::new);
        adapter.setOnItemClickListener(position -> {
            Author author = adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("name", author.nameStr);
            bundle.putString("chaodai", author.chaodai);
            bundle.putString("cont", author.cont);
            // pic is only the file name; AuthorActivity puts Net.baseHeadUrl in front of it.
            bundle.putString("pic", author.pic);
            // These keys must match what AuthorActivity reads: name, chaodai, cont, pic and
            // shiCount, which defaults to 0 there.
            bundle.putInt("shiCount", author.shiCount);
            IntentUtil.qStartActivity(getActivity(), AuthorActivity.class, bundle);
        });
    }

    @Override
    protected void requestPage(int page) {
        Net.getAuthor(page, SCROLL_PAGE_SIZE, pageCallback());
    }
}

/*
 * Shows a paged list of poems and fetches extra text for single poems on demand. Each navigation
 * method sets page and isClear, then request() fetches that page through Net.getShiwen. A good
 * response replaces or appends the adapter rows and records shownPage; a failed one puts page back
 * to shownPage. Row taps reach itemClick through the PoetryViewHolder callback, and getYi loads
 * the chosen text, stores it on that Poetry item and redraws the row. page, isClear and shownPage
 * are shared between the navigation methods and the asynchronous callbacks.
 */
package com.valratix.wenyang.ui.fragment.poetry;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseListFragment;
import com.valratix.wenyang.base.BaseResponse;
import com.valratix.wenyang.bean.Poetry;
import com.valratix.wenyang.bean.Yi;
import com.valratix.wenyang.listener.OnItemListener;
import com.valratix.wenyang.listener.RefreshLoad;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.utils.DialogUtils;
import com.valratix.wenyang.utils.ToastUtils;
import com.valratix.wenyang.viewholder.PoetryViewHolder;
import com.valratix.wenyang.widget.PrintDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 古诗词列表
 */
public class ItemPoetryFragment extends BaseListFragment<Poetry> implements RefreshLoad, OnItemListener {

    /**
     * Set by ItemPoetryFragment_ViewBinding; after each list response it shows the page number.
     */
    TextView txtPage;

    /**
     * Passed unchanged as the first argument of every list request.
     */
    private String tag = "";
    public int page = 1;
    // 最后显示成功的页，请求失败时回到此页
    private int shownPage = 1;
    private int pageSize = 20;
    /**
     * When true, the next successful response replaces the rows instead of appending to them.
     */
    private boolean isClear = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fm_item_poetry;
    }

    @Override
    protected void initView() {
        setRefreshLoad(this);
        // Each holder gets itemClick as its callback, so taps on a row's buttons lead to getYi
        // with that row's position.
        adapter = new RecyclerArrayAdapter<Poetry>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PoetryViewHolder(parent, ItemPoetryFragment.this::itemClick);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        setAdapter();
    }


    /**
     * text_page opens a PrintDialog that gets this fragment and the current page, so it can call
     * back into onLoadPage.
     */
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_page:
                PrintDialog dialog = new PrintDialog(getActivity());
                dialog.show();
                dialog.setRefreshLoad(this, page);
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
    public void onReLoad() {
        // Pull-to-refresh starts over at page 1 and drops the old rows.
        page = 1;
        isClear = true;
        request();
    }

    @Override
    public void onLoadNext() {
        // Scroll loading appends: page 2 rows are added below page 1 rather than replacing them.
        page++;
        isClear = false;
        request();
    }

    /**
     * 下一页
     */
    public void onNextPage() {
        // Unlike onLoadNext, the next-page button replaces the list with the new page only.
        page++;
        isClear = true;
        request();
    }

    /**
     * 上一页
     */
    public void onLoadPrevious() {
        // Keeps page at 1 or above; on page 1 the button sends no request.
        if (page > 1) {
            page--;
            isClear = true;
            request();
        }
    }

    @Override
    public void onLoadPage(int num) {
        // num is used as given; if the request fails, page falls back to shownPage.
        page = num;
        isClear = true;
        request();
    }

    private void request() {
        Net.getShiwen(tag, page, pageSize, new Callback<BaseResponse<List<Poetry>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Poetry>>> call, Response<BaseResponse<List<Poetry>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    // Clearing on page 1 means a first page is never added below rows from another
                    // page.
                    if (page == 1 || isClear) {
                        adapter.clear();
                    }
                    adapter.addAll(response.body().data);
                    // Updated only after the rows are shown, so it is the rollback point for later
                    // failures.
                    shownPage = page;
                } else {
                    // A failed request returns to the page last shown. For example, page 9 typed
                    // while page 3 is shown leaves it at 3.
                    page = shownPage;
                    ToastUtils.toastShow(getActivity(), "请求失败");
                }
                // Shows page after any rollback, so the label matches the rows on screen.
                txtPage.setText(page + "");

            }

            @Override
            public void onFailure(Call<BaseResponse<List<Poetry>>> call, Throwable t) {
                ToastUtils.toastShow(getActivity(), "请求失败");
                // Same rollback as an unsuccessful response in onResponse.
                page = shownPage;
            }
        });
    }

    @Override
    public void itemClick(String type, int position) {
        getYi(type, position);
    }

    /**
     * 获取译文、注释、赏析
     */
    private void getYi(String type, int position) {
        Dialog dialog = DialogUtils.showLoading(getActivity(), "加载中...");
        // The poem is identified by the cid of the item at the tapped position.
        Net.getYi(type, adapter.getItem(position).cid, new Callback<BaseResponse<Yi>>() {
            @Override
            public void onResponse(Call<BaseResponse<Yi>> call, Response<BaseResponse<Yi>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    if (response.body().data != null) {
                        // "yi" stores into yi with showCont 1, "yizhu" into zhu with 2, "shang"
                        // into shang with 3, and any other type sets showCont 0. Each text has its
                        // own field, so text fetched earlier stays on the item.
                        if (type.equals("yi")) {
                            adapter.getItem(position).showCont = 1;
                            adapter.getItem(position).yi = response.body().data.cont;
                        } else if (type.equals("yizhu")) {
                            adapter.getItem(position).showCont = 2;
                            adapter.getItem(position).zhu = response.body().data.cont;
                        } else if (type.equals("shang")) {
                            adapter.getItem(position).showCont = 3;
                            adapter.getItem(position).shang = response.body().data.cont;
                        } else {
                            adapter.getItem(position).showCont = 0;
                        }
                        // Redraws only this row, so its holder can show the content that showCont
                        // selects.
                        adapter.notifyItemChanged(position);
                    } else {
                        ToastUtils.toastShow(getActivity(), "请求失败");
                    }
                }
                // The loading dialog closes whatever the result, including when result is not 1.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Yi>> call, Throwable t) {
                ToastUtils.toastShow(getActivity(), "请求失败");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }
}

package com.valratix.wenyang.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valratix.wenyang.R;
import com.valratix.wenyang.listener.RefreshLoad;
import com.valratix.wenyang.utils.ToastUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list in the layout's recyclerView. The subclass makes the adapter in initView and names its
 * RefreshLoad, which gets onReLoad for the first page and onLoadNext when the list is scrolled to
 * its end.
 * <p>
 * A subclass may also leave the paging to this class (its RefreshLoad methods), fetching each page
 * in requestPage with pageCallback.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements RefreshLoad {

    /** Makes one row of the list. */
    protected interface RowFactory {
        BaseViewHolder create(ViewGroup parent);
    }

    /** Rows per page of the lists that page by scrolling alone. */
    protected static final int SCROLL_PAGE_SIZE = 10;

    protected EasyRecyclerView recyclerView;
    protected RecyclerArrayAdapter<T> adapter;
    private RefreshLoad refreshLoad;

    /** The page last asked for through this class, and whether it replaces the rows shown. */
    protected int listPage = 1;
    private boolean isClear;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        super.onViewCreated(view, savedInstanceState);
        refreshLoad.onReLoad();
    }

    /** A list alone; a list with more around it names its own layout. */
    @Override
    protected int setLayoutId() {
        return R.layout.fm_list;
    }

    protected void setRefreshLoad(RefreshLoad refreshLoad) {
        this.refreshLoad = refreshLoad;
    }

    /** Scrolling to the end of the rows asks for the next page; an empty page ends the list. */
    protected void setAdapter() {
        adapter.setMore(R.layout.view_more, refreshLoad::onLoadNext);
        adapter.setNoMore(R.layout.view_nomore);
    }

    /** An adapter of rows, shown with a spinner until the first page comes, paged by this class. */
    protected void initList(final RowFactory rows) {
        setRefreshLoad(this);
        adapter = new RecyclerArrayAdapter<T>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return rows.create(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        setAdapter();
    }

    @Override
    public void onReLoad() {
        load(1, true);
    }

    @Override
    public void onLoadNext() {
        load(listPage + 1, false);
    }

    @Override
    public void onLoadPage(int page) {
        load(page, true);
    }

    /** Shows the next page in place of the rows. */
    protected void onNextPage() {
        load(listPage + 1, true);
    }

    /** Shows the page before in place of the rows; on page 1 nothing happens. */
    protected void onLoadPrevious() {
        if (listPage > 1) {
            load(listPage - 1, true);
        }
    }

    private void load(int page, boolean clear) {
        listPage = page;
        isClear = clear;
        requestPage(page);
    }

    /** Fetches the page and hands the answer to pageCallback(); for lists paged by this class. */
    protected void requestPage(int page) {
    }

    /** Called with the page shown once an answer is handled. */
    protected void onPageShown(int page) {
    }

    /**
     * Page 1 and a page asked for in place of the rows replace them; a next page goes below them.
     * A page with nothing on it leaves the page before shown: scrolled to, it ends the list.
     */
    protected Callback<BaseResponse<List<T>>> pageCallback() {
        return new Callback<BaseResponse<List<T>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<T>>> call, Response<BaseResponse<List<T>>> response) {
                if (response.body() != null && response.body().result == 1) {
                    if (listPage == 1 || isClear) {
                        adapter.clear();
                    }
                    adapter.addAll(response.body().data);
                } else if (!isClear) {
                    listPage--;
                    adapter.stopMore();
                } else {
                    if (listPage > 1) {
                        listPage--;
                    }
                    ToastUtils.toastShow(getActivity(), "请求失败");
                }
                onPageShown(listPage);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<T>>> call, Throwable t) {
                ToastUtils.toastShow(getActivity(), "请求失败");
                if (listPage > 1) {
                    listPage--;
                }
            }
        };
    }
}

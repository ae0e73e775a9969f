/*
 * Shows one category of history items as a paged list, with the category set beforehand through
 * setType. Every page change sets page and isClear and then calls request, which fetches pageSize
 * items for type and page. A successful response replaces or extends the adapter's data and
 * records the page in shownPage. A failed request returns the counter to shownPage. The page label
 * opens a PrintDialog that gets this fragment as its RefreshLoad along with the current page.
 */
package com.valratix.wenyang.ui.fragment.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseListFragment;
import com.valratix.wenyang.base.BaseResponse;
import com.valratix.wenyang.bean.Yeshi;
import com.valratix.wenyang.listener.RefreshLoad;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.ui.activity.HtmlActivity;
import com.valratix.wenyang.utils.IntentUtil;
import com.valratix.wenyang.utils.ToastUtils;
import com.valratix.wenyang.viewholder.HistoryViewHolder;
import com.valratix.wenyang.widget.PrintDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemHistoryFragment extends BaseListFragment<Yeshi> implements RefreshLoad
{
    TextView txtPage;

    /**
     * page is 1-based and pageSize is fixed at 20; shownPage is the page last shown. type must be
     * set through setType before the first request.
     */
    private int page = 1, pageSize = 20, type, shownPage = 1;
    /**
     * When true, the next successful response replaces the list; when false, it is appended,
     * unless page is 1.
     */
    private boolean isClear = false;

    @Override
    protected int setLayoutId()
    {
        return R.layout.fm_item_poetry;
    }

    @Override
    protected void initView()
    {
        setRefreshLoad(this);
        adapter = new RecyclerArrayAdapter<Yeshi>(getActivity())
        {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new HistoryViewHolder(parent);
            }
        };
        recyclerView.setAdapterWithProgress(adapter);
        setAdapter();
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                Bundle bundle = new Bundle();
                // position indexes getAllData, which holds every item loaded so far, including
                // pages that were appended.
                bundle.putString("title", adapter.getAllData().get(position).title);
                bundle.putString("url", adapter.getAllData().get(position).contentUrl);
                IntentUtil.qStartActivity(getActivity(), HtmlActivity.class, bundle);
            }
        });
    }

    protected void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.text_page:
                PrintDialog printDialog = new PrintDialog(getActivity());
                printDialog.show();
                printDialog.setRefreshLoad(this, page);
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
    public void onReLoad()
    {
        page = 1;
        isClear = true;
        request();
    }

    /**
     * Example: with page 3 shown, onLoadNext asks for page 4 with isClear false, so its 20 items
     * follow the 20 already listed. onNextPage asks for the same page but clears first, so only
     * page 4's items remain.
     */
    @Override
    public void onLoadNext()
    {
        page = page + 1;
        isClear = false;
        request();
    }

    public void onNextPage()
    {
        page = page + 1;
        isClear = true;
        request();
    }

    public void onLoadPrevious()
    {
        // On page 1 nothing is requested, so the counter never drops below 1 here.
        if (page > 1)
        {
            page = page - 1;
            isClear = true;
            request();
        }
    }

    @Override
    public void onLoadPage(int currentPage)
    {
        // The dialog's page is used as given; if the server rejects it, the callback returns the
        // counter to shownPage.
        this.page = currentPage;
        isClear = true;
        request();
    }

    public void setType(int type)
    {
        this.type = type;
    }

    private void request()
    {
        // The callback reads page and isClear when the response arrives, not when the call is
        // made.
        Net.getYeShi(type, page, pageSize, new Callback<BaseResponse<List<Yeshi>>>()
        {
            @Override
            public void onResponse(Call<BaseResponse<List<Yeshi>>> call, Response<BaseResponse<List<Yeshi>>> response)
            {
                // On a missing body or a result other than 1, the counter returns to the page last
                // shown. Page 9 typed while page 3 is shown leaves it at 3.
                if (response == null || response.body() == null || response.body().result != 1)
                {
                    page = shownPage;
                    ToastUtils.toastShow(getActivity(), "请求失败");
                } else
                {
                    // Page 1 always starts a fresh list, even when isClear is false.
                    if (page == 1 || isClear)
                    {
                        adapter.clear();
                    }
                    adapter.addAll(response.body().data);
                    // shownPage moves only on success, which makes it the rollback target for any
                    // later failure.
                    shownPage = page;
                }
                // The label shows the counter after any return above.
                txtPage.setText(page + "");
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Yeshi>>> call, Throwable t)
            {
                ToastUtils.toastShow(getActivity(), "请求失败");
                // Same return as for an unsuccessful response.
                page = shownPage;
            }
        });
    }
}

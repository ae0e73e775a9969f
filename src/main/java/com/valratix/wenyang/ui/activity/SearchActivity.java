package com.valratix.wenyang.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseActivity;
import com.valratix.wenyang.base.BaseResponse;
import com.valratix.wenyang.bean.Author;
import com.valratix.wenyang.bean.Game;
import com.valratix.wenyang.bean.Guwen;
import com.valratix.wenyang.bean.MingJu;
import com.valratix.wenyang.bean.Poetry;
import com.valratix.wenyang.bean.Yi;
import com.valratix.wenyang.listener.OnItemListener;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.utils.DialogUtils;
import com.valratix.wenyang.utils.IntentUtil;
import com.valratix.wenyang.utils.ToastUtils;
import com.valratix.wenyang.utils.Utils;
import com.valratix.wenyang.viewholder.AuthorViewHolder;
import com.valratix.wenyang.viewholder.GameViewHolder;
import com.valratix.wenyang.viewholder.GuJiViewHolder;
import com.valratix.wenyang.viewholder.MingjuViewHolder;
import com.valratix.wenyang.viewholder.PoetryViewHolder;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The spinner picks a category and the sure button runs the search. Results show in one list whose
 * adapter is rebuilt for each search. Poem rows call back through OnItemListener.
 */
public class SearchActivity extends BaseActivity implements OnItemListener {

    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.spinner)
    Spinner spinner;

    /**
     * type must equal one of the spinner item strings handled in setViewHodler. content starts
     * empty and only changes when sure is pressed.
     */
    private String type = "诗文";
    private String content = "";

    /**
     * Only one adapter is attached at a time. The others keep whatever instance they last held.
     */
    protected RecyclerArrayAdapter<Guwen> adapter3;
    protected RecyclerArrayAdapter<Author> adapter4;
    protected RecyclerArrayAdapter<Game> adapter5;
    protected RecyclerArrayAdapter<MingJu> adapter2;
    protected RecyclerArrayAdapter<Poetry> adapter1;

    @Override
    protected void initView() {
        super.initView();
        setBack();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Utils.dip2px(this, 1), Utils.dip2px(this, 10), Utils.dip2px(this, 10));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        // A Spinner also reports its initial selection after layout, so a search with empty
        // content can run before anything is typed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = spinner.getItemAtPosition(position).toString();
                setViewHodler();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Each call builds a fresh adapter, attaches it with the progress view and sends a new
     * request, so earlier results are replaced rather than appended. A type outside the five
     * labels leaves the current adapter and sends nothing.
     */
    private void setViewHodler() {
        nodata.setVisibility(View.GONE);
        switch (type) {
            case "诗文":
                // Poem rows get this activity as their listener, which routes their taps to getYi.
                adapter1 = new RecyclerArrayAdapter<Poetry>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new PoetryViewHolder(parent, SearchActivity.this);
                    }
                };
                // Each request adds into the adapter made for it, not into whatever the field holds
                // when the answer comes.
                recyclerView.setAdapterWithProgress(adapter1);
                setAdapter1();
                request1(adapter1);
                break;
            case "名句":
                adapter2 = new RecyclerArrayAdapter<MingJu>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new MingjuViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(adapter2);
                setAdapter2();
                request2(adapter2);
                break;
            case "古籍":
                adapter3 = new RecyclerArrayAdapter<Guwen>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new GuJiViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(adapter3);
                setAdapter3();
                request3(adapter3);
                break;
            case "作者":
                adapter4 = new RecyclerArrayAdapter<Author>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new AuthorViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(adapter4);
                setAdapter4();
                request4(adapter4);
                break;
            case "游戏":
                adapter5 = new RecyclerArrayAdapter<Game>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new GameViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(adapter5);
                setAdapter5();
                request5(adapter5);
                break;
        }
    }

    /**
     * Same setup for every adapter: a no-more footer, and an error view that resumes loading both
     * when shown and when tapped.
     */
    protected void setAdapter1() {
        adapter1.setNoMore(R.layout.view_nomore);
        adapter1.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter1.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter1.resumeMore();
            }
        });
    }

    protected void setAdapter2() {
        // Passes the two keys PoetryActivity reads, "idnew" and "name".
        adapter2.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("idnew", adapter2.getAllData().get(position).shiIDnew);
                bundle.putString("name", adapter2.getAllData().get(position).nameStr);
                IntentUtil.qStartActivity(SearchActivity.this, PoetryActivity.class, bundle);
            }
        });
        adapter2.setNoMore(R.layout.view_nomore);
        adapter2.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter2.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter2.resumeMore();
            }
        });
    }

    protected void setAdapter3() {
        adapter3.setNoMore(R.layout.view_nomore);
        adapter3.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter3.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter3.resumeMore();
            }
        });
    }

    protected void setAdapter4() {
        // shiCount goes in as an int and the other values as strings. The receiving side must read
        // them with matching types.
        adapter4.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("idnew", adapter4.getAllData().get(position).idnew);
                bundle.putString("name", adapter4.getAllData().get(position).nameStr);
                bundle.putString("cont", adapter4.getAllData().get(position).cont);
                bundle.putString("pic", adapter4.getAllData().get(position).pic);
                bundle.putInt("shiCount", adapter4.getAllData().get(position).shiCount);
                bundle.putString("chaodai", adapter4.getAllData().get(position).chaodai);
                IntentUtil.qStartActivity(SearchActivity.this, AuthorActivity.class, bundle);
            }
        });
        adapter4.setNoMore(R.layout.view_nomore);
        adapter4.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter4.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter4.resumeMore();
            }
        });
    }

    protected void setAdapter5() {
        adapter5.setNoMore(R.layout.view_nomore);
        adapter5.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter5.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter5.resumeMore();
            }
        });
        // Game rows pass only "title" and "url".
        adapter5.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", adapter5.getAllData().get(position).name);
                bundle.putString("url", adapter5.getAllData().get(position).url);
                IntentUtil.qStartActivity(SearchActivity.this, HtmlActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.sure)
    protected void onClick(View view) {
        // The id check limits this handler to the sure button, even though it accepts any view.
        if (view.getId() == R.id.sure) {
            content = edittext.getText().toString();
            // Empty input shows a toast and sends nothing. Otherwise the keyboard is hidden and
            // the search reruns for the current type.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.toastShow(this, "请输入搜索内容");
                return;
            }
            hideSoftKeyBoard();
            setViewHodler();
        }
    }

    private void request1(final RecyclerArrayAdapter<Poetry> adapter) {
        // The category label is sent along with the text. Result 1 appends the data. A missing
        // body or any other result shows nodata. Either, or a failed request, ends the progress.
        Net.getSearchShiwen(type,content, new Callback<BaseResponse<List<Poetry>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Poetry>>> call, Response<BaseResponse<List<Poetry>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    adapter.addAll(response.body().data);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    adapter.clear();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Poetry>>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                adapter.clear();

            }
        });
    }

    private void request2(final RecyclerArrayAdapter<MingJu> adapter) {
        Net.getSearchMingju(type,content, new Callback<BaseResponse<List<MingJu>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<MingJu>>> call, Response<BaseResponse<List<MingJu>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    adapter.addAll(response.body().data);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    adapter.clear();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<MingJu>>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                adapter.clear();
            }
        });
    }

    private void request3(final RecyclerArrayAdapter<Guwen> adapter) {
        Net.getSearchGuji(type,content, new Callback<BaseResponse<List<Guwen>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Guwen>>> call, Response<BaseResponse<List<Guwen>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    adapter.addAll(response.body().data);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    adapter.clear();

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Guwen>>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                adapter.clear();
            }
        });
    }

    private void request4(final RecyclerArrayAdapter<Author> adapter) {
        Net.getSearchAuthor(type,content, new Callback<BaseResponse<List<Author>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Author>>> call, Response<BaseResponse<List<Author>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    adapter.addAll(response.body().data);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    adapter.clear();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Author>>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                adapter.clear();
            }
        });
    }

    private void request5(final RecyclerArrayAdapter<Game> adapter) {
        Net.getSearchGame(type,content, new Callback<BaseResponse<List<Game>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Game>>> call, Response<BaseResponse<List<Game>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    adapter.addAll(response.body().data);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    adapter.clear();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Game>>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                adapter.clear();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void itemClick(String url, int position) {
        getYi(url, position);
    }

    /**
     * Fetches text for the poem at position and stores it on that item. showCont records which
     * text it is: 1 for "yi", 2 for "yizhu", 3 for "shang", 0 for anything else. Only adapter1 is
     * used, so position must index the poem list.
     */
    private void getYi(final String type, final int position) {
        // The dialog is dismissed on both the response and failure paths. A result other than 1
        // dismisses it without a toast.
        final Dialog dialog = DialogUtils.showLoading(this, "加载中...");
        // The parameter type hides the field of the same name. Inside this method it is the
        // request kind, not the search category.
        Net.getYi(type, adapter1.getItem(position).cid, new Callback<BaseResponse<Yi>>() {
            @Override
            public void onResponse(Call<BaseResponse<Yi>> call, Response<BaseResponse<Yi>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    if (response.body().data != null) {
                        if (type.equals("yi")) {
                            adapter1.getItem(position).showCont = 1;
                            adapter1.getItem(position).yi = response.body().data.cont;

                        } else if (type.equals("yizhu")) {
                            adapter1.getItem(position).showCont = 2;
                            adapter1.getItem(position).zhu = response.body().data.cont;

                        } else if (type.equals("shang")) {
                            adapter1.getItem(position).showCont = 3;
                            adapter1.getItem(position).shang = response.body().data.cont;
                        } else {
                            adapter1.getItem(position).showCont = 0;
                        }
                        // Rebinds just this row so it shows the newly stored text.
                        adapter1.notifyItemChanged(position);
                    } else {
                        ToastUtils.toastShow(SearchActivity.this, "请求失败");
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Yi>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}

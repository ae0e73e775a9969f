/*
 * Runs a search screen with five categories picked in a spinner: 诗文, 名句, 古籍, 作者 and 游戏. Both a
 * spinner choice and the sure button lead to setViewHolder. It builds a fresh adapter for the
 * current type, attaches its listeners and sends type and content to the matching Net search call.
 * Each callback fills or clears the adapter it was handed, and shows nodata when the server
 * answers without result 1. Row clicks open PoetryActivity, AuthorActivity or HtmlActivity with a
 * Bundle, and poem rows call back through itemClick to load extra text into the poem list.
 */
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
 * Implements OnItemListener so that PoetryViewHolder, which is given this activity, can send its
 * row actions to getYi.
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
     * type must equal one of the spinner item strings handled in setViewHolder. content starts
     * empty and only changes when sure is pressed.
     */
    private String type = "诗文";
    private String content = "";

    /**
     * There is one adapter field per category, and only the field for the current type is rebuilt
     * on each search. The click and error listeners read the field at the moment they fire, not
     * the adapter they were attached to.
     */
    protected RecyclerArrayAdapter<Guwen> gujiAdapter;
    protected RecyclerArrayAdapter<Author> authorAdapter;
    protected RecyclerArrayAdapter<Game> gameAdapter;
    protected RecyclerArrayAdapter<MingJu> mingjuAdapter;
    protected RecyclerArrayAdapter<Poetry> poetryAdapter;

    @Override
    protected void initView() {
        super.initView();
        setBack();

        // Rows stack vertically. The decoration draws a 1dp gray line inset by 10dp on each side,
        // with sizes converted through Utils.dip2px, and setDrawLastItem(false) leaves no line
        // under the last row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.GRAY, Utils.dip2px(this, 1), Utils.dip2px(this, 10), Utils.dip2px(this, 10));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        // Choosing a category reruns the search at once, using the content stored by the last
        // press of sure, not what the edit box holds now.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's label string becomes type, so the spinner's entries decide which case
                // of setViewHolder runs.
                type = spinner.getItemAtPosition(position).toString();
                setViewHolder();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Starts one search for the current type and content. nodata is hidden first, and only the
     * request callbacks show it again. A type that matches none of the five labels leaves the list
     * as it was, with nodata hidden.
     */
    private void setViewHolder() {
        nodata.setVisibility(View.GONE);
        switch (type) {
            case "诗文":
                // The field must be assigned before setPoetryAdapter runs, because that method
                // reads the field and takes no parameter. The same holds for every case below.
                poetryAdapter = new RecyclerArrayAdapter<Poetry>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        // Only poem rows receive this activity as listener, so itemClick positions
                        // refer to poetryAdapter.
                        return new PoetryViewHolder(parent, SearchActivity.this);
                    }
                };
                // Each request adds into the adapter made for it, not into whatever the field holds
                // when the answer comes.
                recyclerView.setAdapterWithProgress(poetryAdapter);
                setPoetryAdapter();
                requestPoetry(poetryAdapter);
                break;
            case "名句":
                // Named-line rows get no row listener of their own; clicks go through the adapter
                // listener set in setMingjuAdapter.
                mingjuAdapter = new RecyclerArrayAdapter<MingJu>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new MingjuViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(mingjuAdapter);
                setMingjuAdapter();
                requestMingju(mingjuAdapter);
                break;
            case "古籍":
                gujiAdapter = new RecyclerArrayAdapter<Guwen>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new GuJiViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(gujiAdapter);
                // 古籍 rows get only the no-more and error views; no click listener is set for them.
                setGujiAdapter();
                requestGuji(gujiAdapter);
                break;
            case "作者":
                authorAdapter = new RecyclerArrayAdapter<Author>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new AuthorViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(authorAdapter);
                // Author rows open AuthorActivity through the listener that setAuthorAdapter
                // attaches.
                setAuthorAdapter();
                requestAuthor(authorAdapter);
                break;
            case "游戏":
                gameAdapter = new RecyclerArrayAdapter<Game>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                        return new GameViewHolder(parent);
                    }
                };
                recyclerView.setAdapterWithProgress(gameAdapter);
                // Game rows open HtmlActivity through the listener that setGameAdapter attaches.
                setGameAdapter();
                requestGame(gameAdapter);
                break;
        }
    }

    /**
     * Sets the layout shown when there are no more items and the error layout. Both error
     * callbacks call resumeMore, so showing or tapping the error view resumes loading.
     */
    protected void setPoetryAdapter() {
        poetryAdapter.setNoMore(R.layout.view_nomore);
        poetryAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                poetryAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                poetryAdapter.resumeMore();
            }
        });
    }

    /**
     * Clicking a row opens PoetryActivity with the row's shiIDnew under "idnew" and its nameStr
     * under "name", the two extras PoetryActivity reads in initView. position indexes getAllData()
     * of the current mingjuAdapter.
     */
    protected void setMingjuAdapter() {
        mingjuAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("idnew", mingjuAdapter.getAllData().get(position).shiIDnew);
                bundle.putString("name", mingjuAdapter.getAllData().get(position).nameStr);
                IntentUtil.qStartActivity(SearchActivity.this, PoetryActivity.class, bundle);
            }
        });
        mingjuAdapter.setNoMore(R.layout.view_nomore);
        mingjuAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mingjuAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mingjuAdapter.resumeMore();
            }
        });
    }

    /**
     * Same no-more and error setup as the poem list, with no row click.
     */
    protected void setGujiAdapter() {
        gujiAdapter.setNoMore(R.layout.view_nomore);
        gujiAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                gujiAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                gujiAdapter.resumeMore();
            }
        });
    }

    /**
     * Clicking a row opens AuthorActivity with six extras. "idnew", "name", "cont", "pic" and
     * "chaodai" are sent as strings and "shiCount" as an int, each read again from getAllData() at
     * the clicked position.
     */
    protected void setAuthorAdapter() {
        authorAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("idnew", authorAdapter.getAllData().get(position).idnew);
                bundle.putString("name", authorAdapter.getAllData().get(position).nameStr);
                bundle.putString("cont", authorAdapter.getAllData().get(position).cont);
                bundle.putString("pic", authorAdapter.getAllData().get(position).pic);
                bundle.putInt("shiCount", authorAdapter.getAllData().get(position).shiCount);
                bundle.putString("chaodai", authorAdapter.getAllData().get(position).chaodai);
                IntentUtil.qStartActivity(SearchActivity.this, AuthorActivity.class, bundle);
            }
        });
        authorAdapter.setNoMore(R.layout.view_nomore);
        authorAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                authorAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                authorAdapter.resumeMore();
            }
        });
    }

    /**
     * Sets the same no-more and error views as the other lists. A row click opens HtmlActivity
     * with the game's name under "title" and its url under "url".
     */
    protected void setGameAdapter() {
        gameAdapter.setNoMore(R.layout.view_nomore);
        gameAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                gameAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                gameAdapter.resumeMore();
            }
        });
        gameAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", gameAdapter.getAllData().get(position).name);
                bundle.putString("url", gameAdapter.getAllData().get(position).url);
                IntentUtil.qStartActivity(SearchActivity.this, HtmlActivity.class, bundle);
            }
        });
    }

    /**
     * Called by the binder's listener on the sure view. This is the only place the edit box text
     * is copied into content.
     */
    @OnClick(R.id.sure)
    protected void onClick(View view) {
        if (view.getId() == R.id.sure) {
            content = edittext.getText().toString();
            // When the text is empty, content still keeps that empty string, but no search runs
            // and the current list stays.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.toastShow(this, "请输入搜索内容");
                return;
            }
            // The keyboard is hidden before the list is replaced by the new adapter's progress
            // view.
            hideSoftKeyBoard();
            // Runs the search for whichever category is selected now.
            setViewHolder();
        }
    }

    private void requestPoetry(final RecyclerArrayAdapter<Poetry> adapter) {
        // The category label is sent along with the text. Result 1 appends the data. A missing
        // body or any other result shows nodata. Either, or a failed request, ends the progress.
        Net.getSearchShiwen(type,content, new Callback<BaseResponse<List<Poetry>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Poetry>>> call, Response<BaseResponse<List<Poetry>>> response) {
                if (response != null && response.body() != null && response.body().result == 1) {
                    // addAll appends, but each search gets a new adapter, so the list holds only
                    // this answer.
                    adapter.addAll(response.body().data);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    adapter.clear();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Poetry>>> call, Throwable t) {
                ToastUtils.toastShow(SearchActivity.this, "请求失败");
                // A failed request shows only the toast; nodata stays hidden.
                adapter.clear();

            }
        });
    }

    /**
     * Handles results in the same way as requestPoetry, for named lines. The adapter argument, not
     * the mingjuAdapter field, receives the data.
     */
    private void requestMingju(final RecyclerArrayAdapter<MingJu> adapter) {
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

    /**
     * Handles results in the same way as requestPoetry, for 古籍 entries, writing into the adapter
     * it was handed.
     */
    private void requestGuji(final RecyclerArrayAdapter<Guwen> adapter) {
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

    /**
     * Handles results in the same way as requestPoetry, for authors, writing into the adapter it
     * was handed.
     */
    private void requestAuthor(final RecyclerArrayAdapter<Author> adapter) {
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

    /**
     * Handles results in the same way as requestPoetry, for games, writing into the adapter it was
     * handed.
     */
    private void requestGame(final RecyclerArrayAdapter<Game> adapter) {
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

    /**
     * The layout must contain every id the binder looks up, or binding throws.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Receives a text kind such as "yi" and a row position from a poem row; all the work happens
     * in getYi.
     */
    @Override
    public void itemClick(String type, int position) {
        getYi(type, position);
    }

    /**
     * Fetches text for the poem at position and stores it on that item. showCont records which
     * text it is: 1 for "yi", 2 for "yizhu", 3 for "shang", 0 for anything else. Only poetryAdapter is
     * used, so position must index the poem list.
     */
    private void getYi(final String type, final int position) {
        // The loading dialog is closed in both callbacks, including when the result is not 1.
        final Dialog dialog = DialogUtils.showLoading(this, "加载中...");
        // The item's cid is read when the request starts. The writes in the callback look up
        // position again in poetryAdapter as it stands when the answer arrives.
        Net.getYi(type, poetryAdapter.getItem(position).cid, new Callback<BaseResponse<Yi>>() {
            @Override
            public void onResponse(Call<BaseResponse<Yi>> call, Response<BaseResponse<Yi>> response) {
                // A result other than 1 changes nothing and shows no toast. Result 1 with no data
                // shows the failure toast.
                if (response != null && response.body() != null && response.body().result == 1) {
                    if (response.body().data != null) {
                        // Example: type "shang" sets showCont to 3 and stores the text in the
                        // item's shang field. "yi" fills yi, "yizhu" fills zhu, and an unknown
                        // type stores no text and resets showCont to 0.
                        if (type.equals("yi")) {
                            poetryAdapter.getItem(position).showCont = 1;
                            poetryAdapter.getItem(position).yi = response.body().data.cont;

                        } else if (type.equals("yizhu")) {
                            poetryAdapter.getItem(position).showCont = 2;
                            poetryAdapter.getItem(position).zhu = response.body().data.cont;

                        } else if (type.equals("shang")) {
                            poetryAdapter.getItem(position).showCont = 3;
                            poetryAdapter.getItem(position).shang = response.body().data.cont;
                        } else {
                            poetryAdapter.getItem(position).showCont = 0;
                        }
                        // Only this row is redrawn, from the item as just updated.
                        poetryAdapter.notifyItemChanged(position);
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

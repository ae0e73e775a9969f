/*
 * Shows one poem and its notes, fetched by id when the screen opens. initView reads the "idnew"
 * and "name" extras, shows the name as the title and calls request. The request callback then
 * fills the source line, the body and the joined notes from the server answer. The author view is
 * bound, but nothing here writes to it.
 */
package com.valratix.wenyang.ui.activity;

import android.text.Html;
import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseActivity;
import com.valratix.wenyang.base.BaseResponse;
import com.valratix.wenyang.bean.Details;
import com.valratix.wenyang.bean.ShiWen;
import com.valratix.wenyang.bean.ShiWenDetails;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.utils.ToastUtils;

import java.util.List;

import butterknife.BindView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoetryActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mingju)
    TextView mingju;
    @BindView(R.id.chu)
    TextView chu;
    @BindView(R.id.cont)
    TextView cont;
    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.author)
    TextView author;

    private String idnew;
    private String nameStr;
    private ShiWen shiWen;
    private List<Details> detailsList;

    @Override
    protected void initView() {
        super.initView();
        // getExtras() is read for both values, so the activity expects a Bundle, as SearchActivity
        // sends when a 名句 row is clicked.
        idnew = getIntent().getExtras().getString("idnew");
        nameStr = getIntent().getExtras().getString("name");
        title.setText(nameStr);
        setBack();
        request();
    }

    private void request() {
        Net.getShiwenByid(idnew, new Callback<BaseResponse<ShiWenDetails>>() {
            @Override
            public void onResponse(Call<BaseResponse<ShiWenDetails>> call, Response<BaseResponse<ShiWenDetails>> response) {
                // A result other than 1 leaves the views as they are and shows no toast; only
                // result 1 with no data shows the failure toast.
                if (response != null && response.body() != null && response.body().result == 1) {
                    if (response.body().data != null) {
                        shiWen = response.body().data.shiWen;
                        detailsList = response.body().data.detailsList;
                        mingju.setText(nameStr);

                        // Example: chaodai "A", author "B" and nameStr "C" give "出自AB的《C》".
                        chu.setText("出自" + shiWen.chaodai + shiWen.author + "的《" + shiWen.nameStr + "》");
                        // The body is HTML and is turned into styled text before it is shown.
                        cont.setText(Html.fromHtml(shiWen.cont));

                        if (detailsList != null) {
                            // Sections are joined in list order with no separator and parsed once,
                            // so "<p>a</p>" and "<p>b</p>" become "<p>a</p><p>b</p>". A null list
                            // leaves details as the layout set it.
                            String detail = "";
                            for (Details section : detailsList) {
                                detail = detail + section.cont;
                            }
                            details.setText(Html.fromHtml(detail));
                        }
                    } else {
                        ToastUtils.toastShow(PoetryActivity.this, "请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ShiWenDetails>> call, Throwable t) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_poetry;
    }
}

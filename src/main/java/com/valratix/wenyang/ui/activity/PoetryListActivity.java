/*
 * Shows the poems of one author by hosting a PoetryListFragment built from the "name" and
 * "chaodai" extras. The title is the name followed by 的诗文, so "A" gives "A的诗文".
 */
package com.valratix.wenyang.ui.activity;

import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseActivity;
import com.valratix.wenyang.ui.fragment.PoetryListFragment;

import butterknife.BindView;

public class PoetryListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    private String chaodai;
    private String name;

    @Override
    protected void initView() {
        super.initView();
        name = getIntent().getStringExtra("name");
        chaodai = getIntent().getStringExtra("chaodai");
        title.setText(name + "的诗文");
        setBack();

        // The fragment is added into fragment_container rather than replacing what is there.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new PoetryListFragment(name, chaodai))
                .commit();
    }

    @Override
    protected int setLayoutId() {

        return R.layout.activity_poetrylist;
    }


}

package com.valratix.wenyang.ui.activity;

import android.widget.TextView;

import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseActivity;
import com.valratix.wenyang.ui.fragment.poetry.ItemMingjuFragment;

import butterknife.BindView;

/** The famous lines of one classic: extras "id" (the classic's) and "name". */
public class MingjuListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected void initView() {
        super.initView();
        String name = getIntent().getStringExtra("name");
        title.setText(name);
        setBack();
        ItemMingjuFragment fragment = new ItemMingjuFragment();
        fragment.setGuji(getIntent().getIntExtra("id", 0), name);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }

    /** The same frame as PoetryListActivity's: a title bar over the list. */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_poetrylist;
    }
}

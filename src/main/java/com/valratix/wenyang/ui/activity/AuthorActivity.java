package com.valratix.wenyang.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valratix.wenyang.R;
import com.valratix.wenyang.base.BaseActivity;
import com.valratix.wenyang.net.Net;
import com.valratix.wenyang.utils.IntentUtil;

/**
 * An author from the extras "name", "chaodai", "cont", "pic" and "shiCount": the head picture,
 * the life, and the count of poems, which opens PoetryListActivity with the author's poems.
 */
public class AuthorActivity extends BaseActivity {

    @Override
    protected void initView() {
        super.initView();
        setBack();
        final String name = getIntent().getStringExtra("name");
        final String chaodai = getIntent().getStringExtra("chaodai");
        ((TextView) findViewById(R.id.title)).setText(name);
        ((TextView) findViewById(R.id.author_name)).setText(name + "〔" + chaodai + "〕");
        ((TextView) findViewById(R.id.author_cont)).setText(getIntent().getStringExtra("cont"));
        TextView poems = findViewById(R.id.author_poems);
        poems.setText(getString(R.string.poetry_author_poems, getIntent().getIntExtra("shiCount", 0)));
        poems.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("chaodai", chaodai);
            IntentUtil.qStartActivity(this, PoetryListActivity.class, bundle);
        });
        loadHead(Net.baseHeadUrl + getIntent().getStringExtra("pic"));
    }

    /** Fetches the head picture; without it the placeholder stays. */
    private void loadHead(String url) {
        Picasso.get().load(url).noPlaceholder().into((ImageView) findViewById(R.id.author_head));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_author;
    }
}

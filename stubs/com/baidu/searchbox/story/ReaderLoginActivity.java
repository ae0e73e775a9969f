// Stand-in for the account login screen: logging in is not offered here; it says so and closes.
package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class ReaderLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.novel_login_unavailable);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}

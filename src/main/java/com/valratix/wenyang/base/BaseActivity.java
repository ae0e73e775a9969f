/*
 * Gives each screen a fixed start-up order and two helpers, one for a back button and one for the
 * soft keyboard.
 */
package com.valratix.wenyang.base;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.valratix.wenyang.R;

import butterknife.ButterKnife;

/** Shows setLayoutId's layout, binds the subclass's views (its *_ViewBinding) and calls initView. */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or ButterKnife finds no views; initView then runs
        // with the bound fields filled.
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    protected abstract int setLayoutId();

    protected void initView() {
    }

    /** The title bar's back button closes the screen. */
    protected void setBack() {
        // Works only for layouts with a view of id back; without one, findViewById returns null
        // and this throws.
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    protected void hideSoftKeyBoard() {
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

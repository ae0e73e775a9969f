package com.valratix.wenyang.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.valratix.wenyang.R;
import com.valratix.wenyang.listener.RefreshLoad;

/** Asks for a page number and has the list load that page. */
public class PrintDialog extends Dialog {

    private final EditText input;
    private RefreshLoad refreshLoad;

    public PrintDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_print);
        input = findViewById(R.id.page_input);
        findViewById(R.id.page_go).setOnClickListener(v -> {
            String page = input.getText().toString();
            if (!TextUtils.isEmpty(page)) {
                refreshLoad.onLoadPage(Integer.parseInt(page));
                dismiss();
            }
        });
    }

    /** The list to page, and the page it shows now. */
    public void setRefreshLoad(RefreshLoad refreshLoad, int page) {
        this.refreshLoad = refreshLoad;
        input.setHint(getContext().getString(R.string.poetry_page_now, page));
    }
}

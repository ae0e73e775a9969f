package com.valratix.wenyang.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valratix.wenyang.R;

public class DialogUtils {

    /** Shows a spinner with the message until the caller dismisses the returned dialog. */
    public static Dialog showLoading(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

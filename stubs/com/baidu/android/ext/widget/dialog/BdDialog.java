// Stand-in for the host platform's simple dialog: a title, a message and coloured buttons.
package com.baidu.android.ext.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class BdDialog {

    /** A button: its text, its text colour resource and what a press does. */
    public static class Button {
        public final String text;
        public final int colorRes;
        public final DialogInterface.OnClickListener listener;

        public Button(String text, int colorRes, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.colorRes = colorRes;
            this.listener = listener;
        }
    }

    public static class Builder {
        public String title;
        public String message;
        public final List<Button> buttons = new ArrayList<>();
        public DialogInterface.OnDismissListener dismissListener;

        /** Shows the dialog: the first button on the left (negative), the second on the right. */
        public AlertDialog show(Context context) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setOnDismissListener(dismissListener);
            for (int i = 0; i < buttons.size() && i < 2; i++) {
                Button button = buttons.get(i);
                SpannableString text = new SpannableString(button.text);
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(button.colorRes, null)), 0,
                        text.length(), 0);
                if (i == 0) {
                    builder.setNegativeButton(text, button.listener);
                } else {
                    builder.setPositiveButton(text, button.listener);
                }
            }
            return builder.show();
        }
    }
}

/*
 * Builds an alert from a Builder in two stages. The constructor reads the title, message and
 * custom view once and lays them out in a vertical column. Each time the dialog starts, onStart
 * reads the cancel flag, the dismiss listener and both buttons' text, listeners and colours again.
 * So button or cancel changes made after create() appear the next time the dialog shows, but a
 * title or message set after create() never does. A button click runs its listener, if there is
 * one, and then dismisses.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import dialogparams.DialogParams;
import res.ResourceUtil;

/**
 * An alert: a title, a message or a view of its own, and up to two buttons (negative on the left,
 * positive on the right). Its views exist once created; the buttons and dismiss listener are
 * taken from the builder when it shows, so they may be set after create().
 */
public class BoxAlertDialog extends BaseDialog {

    /**
     * Kept so onStart can read the button and cancel settings again each time the dialog shows.
     */
    private final Builder builder;
    private final TextView negativeView;
    private final TextView positiveView;

    /**
     * Package-private, so dialogs are made through Builder.create(). A null title or message keeps
     * its TextView in the column but sets it GONE, so it takes no space.
     */
    BoxAlertDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        int pad = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(ResourceUtil.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ResourceUtil.getColor(R.color.GC1));
        title.setPadding(pad, pad, pad, 0);
        title.setVisibility(builder.title != null ? View.VISIBLE : View.GONE);
        root.addView(title);
        TextView message = new TextView(context);
        // The id lets code holding the dialog find the message view with findViewById.
        message.setId(R.id.dialog_message);
        message.setText(builder.message);
        message.setTextColor(ResourceUtil.getColor(R.color.GC3));
        message.setPadding(pad, pad, pad, pad);
        message.setVisibility(builder.message != null ? View.VISIBLE : View.GONE);
        root.addView(message);
        // The custom view is wrapped in its own FrameLayout below the message. It must not have a
        // parent yet, because addView throws if it does.
        if (builder.view != null) {
            FrameLayout custom = new FrameLayout(context);
            custom.addView(builder.view);
            root.addView(custom);
        }
        LinearLayout buttons = new LinearLayout(context);
        // The negative button is added first, so it sits on the left of the row.
        negativeView = button(context, buttons);
        positiveView = button(context, buttons);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Width 0 with weight 1 splits the row equally among visible buttons: two buttons get half
     * each, and if one is GONE the other takes the full width.
     */
    private static TextView button(Context context, LinearLayout row) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        int pad = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_12dp);
        button.setPadding(pad, pad, pad, pad);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read here rather than in the constructor, so a later builder.setCancelable call takes
        // effect on the next show.
        setCancelable(builder.cancelable);
        // The builder's listener is set only when it is non-null, so a listener attached directly
        // to the dialog stays in place when the builder has none.
        if (builder.params.dismissListener != null) {
            setOnDismissListener(builder.params.dismissListener);
        }
        bind(negativeView, builder.negativeText, builder.negativeListener, DialogInterface.BUTTON_NEGATIVE,
                ResourceUtil.getColor(R.color.GC1));
        // setPositiveTextColor takes a colour resource, which is resolved here; a value of 0 means
        // none was given, and NC1 is used.
        bind(positiveView, builder.positiveText, builder.positiveListener, DialogInterface.BUTTON_POSITIVE,
                ResourceUtil.getColor(builder.positiveColorRes != 0 ? builder.positiveColorRes : R.color.NC1));
    }

    private void bind(TextView view, CharSequence text, final DialogInterface.OnClickListener listener,
                      final int which, int color) {
        // A null text hides the button, so its click handler, though still attached, cannot be
        // reached.
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
        view.setText(text);
        view.setTextColor(color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BoxAlertDialog.this, which);
                }
                // Dismiss runs after the listener whether or not a listener was given, so every
                // button click closes the dialog.
                dismiss();
            }
        });
    }

    public static class Builder {

        public final DialogParams params = new DialogParams();
        private final Context context;
        CharSequence title;
        CharSequence message;
        View view;
        boolean cancelable = true;
        CharSequence positiveText;
        CharSequence negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        /**
         * A colour resource id; the default 0 makes onStart use NC1.
         */
        int positiveColorRes;

        public Builder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The resource is turned into text at once through the builder's context, not when the
         * dialog shows.
         */
        public void setTitle(int titleRes) {
            this.title = context.getString(titleRes);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        public void setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            setPositiveButton(context.getString(textRes), listener);
        }

        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
        }

        public void setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            setNegativeButton(context.getString(textRes), listener);
        }

        public void setPositiveTextColor(int colorRes) {
            positiveColorRes = colorRes;
        }

        public BoxAlertDialog create() {
            return new BoxAlertDialog(context, this);
        }
    }
}

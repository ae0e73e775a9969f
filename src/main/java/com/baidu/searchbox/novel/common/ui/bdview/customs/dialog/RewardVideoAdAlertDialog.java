/*
 * Builds a reward-video notice dialog entirely in the Builder constructor and hands out its parts
 * through params: the root, close button, message container, message view and action button.
 * Nothing here sets text, clicks or visibility; the caller fills in those params and then shows
 * the dialog. The close button sits at the top end, and the body column is laid out below it.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import dialogparams.DialogParams;
import res.ResourceUtil;

/** The dialog that tells what a reward video earned: a close button, a message and an action button. */
public class RewardVideoAdAlertDialog {

    /** Builds the dialog's views at once (message and action hidden); the caller fills and shows them. */
    public static class Builder {

        /**
         * Holds references to the built views, plus the cancel setting, for the caller to read and
         * fill in.
         */
        public final DialogParams params = new DialogParams();
        public final BaseDialog dialog;

        public Builder(Context context) {
            dialog = new BaseDialog(context);
            int pad = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
            RelativeLayout root = new RelativeLayout(context);
            root.setPadding(pad, pad, pad, pad);
            ImageView close = new ImageView(context);
            // RelativeLayout.BELOW needs the anchor's id, and a view made in code has none until
            // one is generated.
            close.setId(View.generateViewId());
            close.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_dialog_close));
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            root.addView(close, closeParams);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout messageContainer = new LinearLayout(context);
            // The message sits inside a container that starts GONE, so showing the message means
            // making the container visible, not just the text view.
            messageContainer.setVisibility(View.GONE);
            TextView message = new TextView(context);
            message.setGravity(Gravity.CENTER);
            message.setPadding(pad, pad, pad, pad);
            messageContainer.addView(message);
            body.addView(messageContainer);
            TextView action = new TextView(context);
            action.setGravity(Gravity.CENTER);
            action.setTextColor(ResourceUtil.getColor(R.color.NC1));
            action.setPadding(pad, pad, pad, pad);
            // Hidden until the caller gives it text.
            action.setVisibility(View.GONE);
            body.addView(action);
            RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bodyParams.addRule(RelativeLayout.BELOW, close.getId());
            root.addView(body, bodyParams);
            dialog.setContentView(root);
            params.rootView = root;
            params.closeButton = close;
            params.messageContainer = messageContainer;
            params.messageView = message;
            params.actionButton = action;
            // only its buttons close it: a guide screen behind it closes with it
            params.cancelable = Boolean.FALSE;
        }
    }
}

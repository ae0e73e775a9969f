/*
 * Lays out a share offer as a centred rounded card (picture, title, text and button) inside a
 * frame, with a close icon pinned to the frame's top end corner. The constructor builds the empty
 * views once. setData fills them from a SevenDaysInfo and wires the button, so the button does
 * nothing until setData has run. A button tap opens the system share chooser with plain text, then
 * finishes the activity. Here the close icon gets only an id and an image, no listener.
 */
package guideui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import res.ResourceUtil;
import share.SevenDaysInfo;

/**
 * The "seven free days for sharing" offer: picture, title, text, and a button that shares the
 * offer's address; its close icon (id novel_share_close) is the screen's to handle.
 */
public class SevenDaysSharedView extends FrameLayout {

    /**
     * Kept for the button's listener, which starts the chooser from this activity and then
     * finishes the same activity.
     */
    private final Activity activity;
    private final NovelContainerImageView image;
    private final TextView title;
    private final TextView content;
    private final TextView button;

    public SevenDaysSharedView(Activity activity) {
        super(activity);
        this.activity = activity;
        int pad = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setBackground(ResourceUtil.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
        body.setPadding(pad, pad, pad, pad);
        image = new NovelContainerImageView(activity);
        body.addView(image);
        title = new TextView(activity);
        title.setTextColor(ResourceUtil.getColor(R.color.GC1));
        body.addView(title);
        content = new TextView(activity);
        content.setTextColor(ResourceUtil.getColor(R.color.GC4));
        body.addView(content);
        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setTextColor(ResourceUtil.getColor(R.color.NC1));
        body.addView(button);
        // The card fills the width and is centred vertically. It is added before the icon, so the
        // icon draws on top of it.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        BdBaseImageView close = new BdBaseImageView(activity);
        close.setId(R.id.novel_share_close);
        close.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_dialog_close));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setData(final SevenDaysInfo info) {
        image.setImageURI(info.imageUrl);
        title.setText(info.title);
        content.setText(info.content);
        button.setText(info.buttonText);
        // Each call replaces the previous listener, so calling setData again binds the button to
        // the newest info.
        button.setOnClickListener(new DismissClickListener(activity, 0) {
            @Override
            protected void close() {
                // The shared text is the title, a space and then shareUrl. The title also heads
                // the chooser.
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, info.title + " " + info.shareUrl);
                activity.startActivity(Intent.createChooser(share, info.title));
                super.close();
            }
        });
    }
}

package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;

import imageloader.ImageLoader;

/** An image view that shows a picture by its address, loaded by the module's ImageLoader. */
public class NovelContainerImageView extends BdBaseImageView {

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURI(String uri) {
        setImageURI(uri != null ? Uri.parse(uri) : null);
    }

    @Override
    public void setImageURI(Uri uri) {
        ImageLoader.getInstance().display(this, uri);
    }

    /** Shows a local picture (file, content or resource uri) directly. */
    public void showLocal(Uri uri) {
        super.setImageURI(uri);
    }
}

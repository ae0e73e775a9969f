package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/** The book cover at the top of the reader's catalogue. */
public class NovelReaderCatalogueCoverImageView extends NovelContainerImageView {

    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageURI(url);
    }
}

// Stand-in for the lite reader's operations banner: keeps its data and shows no banner art.
package com.baidu.searchbox.story.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class ReaderOperateBannerView extends FrameLayout {

    public String image;
    public String scheme;
    public boolean hasCloseBtn;

    public ReaderOperateBannerView(Context context) {
        super(context);
    }

    public void setData(String image, String scheme, boolean hasCloseBtn) {
        this.image = image;
        this.scheme = scheme;
        this.hasCloseBtn = hasCloseBtn;
    }
}

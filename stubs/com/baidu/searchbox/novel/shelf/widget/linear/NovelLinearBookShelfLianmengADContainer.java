// Stand-in for the shelf's ad container: no ad is ever put in it, so it stays empty.
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.widget.FrameLayout;

public class NovelLinearBookShelfLianmengADContainer extends FrameLayout {

    public NovelLinearBookShelfLianmengADContainer(Context context) {
        super(context);
    }
}

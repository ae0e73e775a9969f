package detaillistener;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

/** The "start reading" button of the two-button bar: opens the book like StartReadListener. */
public class StartReadExitTopListener extends StartReadListener
        implements NovelBookDetailStartReadViewLargeExitTop.OnStartReadListener {
}

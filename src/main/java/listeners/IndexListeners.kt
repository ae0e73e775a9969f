package listeners

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import adapter.DramaSearchAdapter
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.ixdatra.qingguo.activity.DramaApiDetailActivity
import com.ixdatra.qingguo.activity.HistoryActivity
import com.ixdatra.qingguo.widget.EndScrollListener
import com.ixdatra.qingguo.widget.IndexSecondView
import com.ixdatra.qingguo.widget.IndexThirdView

// The listeners of the short-play tab's two cards, IndexSecondView and IndexThirdView.

/** A drama of the history card: opens its detail screen. */
class FirstDramaClickListener(private val view: IndexSecondView, private val drama: DPDrama) : View.OnClickListener {
    override fun onClick(v: View) = DramaApiDetailActivity.open(view.context, drama)
}

/** The right-hand drama of a history row does the same as the left-hand one. */
typealias SecondDramaClickListener = FirstDramaClickListener

/** "Check more" under the history card: the whole history. */
class ShowMoreClickListener(private val view: IndexSecondView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.context.startActivity(Intent(view.context, HistoryActivity::class.java))
    }
}

/** Hands the first page of recommended dramas to the list. */
class DramaListObserver(private val view: IndexThirdView) : Observer<List<DPDrama>> {
    override fun onChanged(value: List<DPDrama>) = IndexThirdView.onDramaListLoaded(view, value)
}

/** Hands each further page to the list. A failed page leaves the footer to be tapped again. */
class LoadNextPageCallback(private val view: IndexThirdView) : IDPWidgetFactory.DramaCallback {
    override fun onSuccess(list: List<DPDrama>?, extra: MutableMap<String, Any>?) =
        IndexThirdView.onDramaListLoaded(view, list ?: emptyList())

    override fun onError(code: Int, msg: String?) {
        view.isLoading = false
    }
}

/** Tapping the footer asks for the next page, for a list too short to scroll. */
class LoadMoreClickListener(private val view: IndexThirdView) : View.OnClickListener {
    override fun onClick(v: View) = IndexThirdView.loadNextPage(view)
}

class LoadMoreScrollListener(private val view: IndexThirdView) : EndScrollListener() {
    override fun onEnd() = IndexThirdView.loadNextPage(view)
}

/** The footer of the recommended list is the view's LoadMoreView. */
class LoadMoreFooter(private val view: IndexThirdView) : DramaSearchAdapter.Footer {
    override fun onCreateView(parent: ViewGroup): View = IndexThirdView.requireLoadMoreView(view)
}

/*
 * Each class wraps a SearchActivity and drives one part of its paged drama search. Submitting
 * restarts the search, and focus changes show or hide the keyboard. The observer and scroll
 * classes hand the activity's load-more view, adapter and loading state to shared paging helpers.
 */
package u7

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import com.ixdatra.qingguo.activity.SearchActivity
import com.ixdatra.qingguo.widget.LastPageObserver
import com.ixdatra.qingguo.widget.NextPageScrollListener
import com.ixdatra.qingguo.widget.PageObserver

// The listeners of SearchActivity, which asks for pages of 20.

class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}

/** A submitted word starts a new search from its first page. */
class SearchQueryListener(private val activity: SearchActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        // Page and adapter are reset before searchDramas so the results for the new word replace
        // the old list instead of following it.
        activity.page = 1
        activity.dramaAdapter.clear()
        activity.loadMoreView.showLoading()
        activity.binding?.searchView?.clearFocus()
        activity.searchDramas()
        // Returning true marks the submit as handled, so SearchView runs no default action of its
        // own.
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean = false
}

/** The keyboard follows the search field's focus. */
class SearchFocusListener(private val activity: SearchActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val input = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            // findFocus can return null; the listened view then gets the keyboard.
            input.showSoftInput(v.findFocus() ?: v, 0)
        } else {
            input.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}

class DramaListObserver(activity: SearchActivity) : PageObserver(activity.loadMoreView, activity.dramaAdapter)

class SearchAdapterObserver(activity: SearchActivity) :
    LastPageObserver(activity.dramaAdapter, activity.loadMoreView, 20)

class SearchScrollListener(activity: SearchActivity) :
    NextPageScrollListener(activity.loadMoreView, activity.loading, activity::searchDramas)

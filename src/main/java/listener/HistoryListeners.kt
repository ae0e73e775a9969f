/*
 * Three listeners tie HistoryActivity's load-more view, adapter and loading state to shared paging
 * widgets. Further pages are loaded through the activity's loadHistory.
 */
package listener

import com.ixdatra.qingguo.activity.HistoryActivity
import com.ixdatra.qingguo.widget.LastPageObserver
import com.ixdatra.qingguo.widget.NextPageScrollListener
import com.ixdatra.qingguo.widget.PageObserver

// The listeners of HistoryActivity, which asks for pages of 20.

class HistoryListObserver(activity: HistoryActivity) : PageObserver(activity.loadMoreView, activity.adapter)

class HistoryAdapterObserver(activity: HistoryActivity) :
    LastPageObserver(activity.adapter, activity.loadMoreView, 20)

/**
 * activity::loadHistory is a bound reference, so each call loads history on this same activity.
 */
class LoadMoreScrollListener(activity: HistoryActivity) :
    NextPageScrollListener(activity.loadMoreView, activity.loadingLiveData, activity::loadHistory)

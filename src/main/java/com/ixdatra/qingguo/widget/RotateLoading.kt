package com.ixdatra.qingguo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The spinner of LoadMoreView. Callers post showRunnable or hideRunnable, first removing any
 * pending one, so that the last request wins.
 */
class RotateLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    val showRunnable = Runnable { visibility = View.VISIBLE }
    val hideRunnable = Runnable { visibility = View.GONE }

    fun hide() {
        removeCallbacks(showRunnable)
        removeCallbacks(hideRunnable)
        post(hideRunnable)
    }
}

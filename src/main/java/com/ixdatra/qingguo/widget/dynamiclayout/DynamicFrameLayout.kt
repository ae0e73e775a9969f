package com.ixdatra.qingguo.widget.dynamiclayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame that holds the search results in activity_search.
 */
class DynamicFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)

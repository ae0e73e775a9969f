package com.ixdatra.qingguo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import org.wenyang.rd.R
import utils.ActivityUtils

/**
 * A horizontal bar that starts with a back button, followed by the children set in the layout
 * (in activity_type, the tab_layout).
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val back = ImageView(context)
        val padding = resources.getDimensionPixelSize(R.dimen.dp_10)
        val size = resources.getDimensionPixelSize(R.dimen.dp_24) + 2 * padding
        back.setPadding(padding, padding, padding, padding)
        back.setImageResource(R.drawable.ic_back)
        back.contentDescription = context.getString(R.string.back)
        back.setOnClickListener { ActivityUtils.getActivity(this)?.finish() }
        addView(back, LayoutParams(size, size))
    }
}

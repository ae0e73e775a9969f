/*
 * Shows a rounded white card of the user's watch history: a title, the returned dramas in rows of
 * two, and a button below them. Construction starts a background thread that polls until the drama
 * SDK reports a successful start, then asks it for the history. The callback appends the result to
 * dramaList and builds every child view in one pass. Clicks on the left item, the right item and
 * the button each go to a separate listener class, and each listener is given this view.
 */
package com.ixdatra.qingguo.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.squareup.picasso.Picasso

import org.wenyang.rd.R

import listeners.FirstDramaClickListener
import listeners.SecondDramaClickListener
import listeners.ShowMoreClickListener

class IndexSecondView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the history returned by the SDK. It is declared above the init block, so it already
     * exists when getHistoryInfo runs from there; the callback only appends to it.
     */
    private val dramaList = ArrayList<DPDrama>()

    init {
        getHistoryInfo()
    }

    /**
     * A null or empty cover is passed to Picasso as null, so no URL is requested for that item.
     */
    fun loadCover(drama: DPDrama, view: ImageView) {
        val url = if (!drama.coverImage.isNullOrEmpty()) drama.coverImage else null
        Picasso.get().load(url).into(view, null)
    }

    /**
     * Polls every 10 ms on a new thread. Once isStartSuccess is true, the request is sent with
     * arguments 1 and 4 and the loop ends. An interrupt is only printed and does not end the loop,
     * so polling continues until the SDK reports a start.
     */
    fun getHistoryInfo() {
        // Wait until the SDK has started, then request the watch history
        Thread(Runnable {
            var waiting = true
            while (waiting) {
                try {
                    if (DPSdk.isStartSuccess()) {
                        if (dramaList != null) {
                            DPSdk.factory().getDramaHistory(1, 4, HistoryDramaCallback(this))
                        }
                        waiting = false
                    }
                    Thread.sleep(10)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**
     * Keeps a reference to the view and builds its whole layout inside onSuccess, so the card has
     * no title, rows or button until the first successful reply.
     */
    private class HistoryDramaCallback(private val v: IndexSecondView) : IDPWidgetFactory.DramaCallback {
        override fun onSuccess(result: List<DPDrama>?, params: MutableMap<String, Any>?) {
            // A null or empty result still builds the title and the button, but adds no rows when
            // the list was empty before.
            if (!result.isNullOrEmpty()) {
                v.dramaList.addAll(result)
            }

            v.orientation = VERTICAL
            val round = v.resources.getDimensionPixelSize(R.dimen.dp_12)
            val itemWhiteColor = v.resources.getColor(R.color.page_bg_white)
            val itemPressColor = v.resources.getColor(R.color.page_bg_white)
            // Both states share the radius and stroke. The pressed entry is added first because a
            // state list picks the first matching entry, and the empty state set matches every
            // state.
            val bgDrawable = android.graphics.drawable.StateListDrawable()
            // Pressed state
            val pressedDrawable = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                setStroke(0, Color.TRANSPARENT)
                cornerRadius = round.toFloat()
                setColor(itemPressColor)
            }
            bgDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            // Normal state
            val normalDrawable = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                setStroke(0, Color.TRANSPARENT)
                cornerRadius = round.toFloat()
                setColor(itemWhiteColor)
            }
            bgDrawable.addState(intArrayOf(), normalDrawable)
            v.background = bgDrawable
            val paddingHorizontal = v.resources.getDimensionPixelSize(R.dimen.dp_16)
            v.setPadding(
                paddingHorizontal,
                v.resources.getDimensionPixelSize(R.dimen.dp_18),
                paddingHorizontal,
                v.resources.getDimensionPixelSize(R.dimen.dp_24)
            )
            // The title is added before any rows, so it is the first child of the card.
            val titleTextView = TextView(v.context)
            titleTextView.text = v.resources.getString(R.string.history_record)
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                v.resources.getDimensionPixelSize(R.dimen.sp_20).toFloat()
            )
            titleTextView.setTypeface(null, Typeface.BOLD)
            titleTextView.setTextColor(v.resources.getColor(R.color.primary_text_new))
            titleTextView.maxLines = 1
            titleTextView.ellipsize = TextUtils.TruncateAt.END
            v.addView(titleTextView)
            // Walks the list two at a time. With 5 dramas, rows start at 0, 2 and 4, and the last
            // row gets only a left item because index 5 is out of range.
            for (i in 0 until v.dramaList.size step 2) {
                val rowFirstItem = v.dramaList.get(i)
                val rowSecondItem: DPDrama? = if (i + 1 < v.dramaList.size) v.dramaList.get(i + 1) else null
                // The first row sits dp_24 below the title; later rows sit dp_20 below the row
                // above.
                val rowMarginTop = v.resources.getDimensionPixelSize(
                    if (i == 0) R.dimen.dp_24 else R.dimen.dp_20
                )
                val rowHeight = v.resources.getDimensionPixelSize(R.dimen.dp_84)
                val rowLayout = LinearLayout(v.context)
                rowLayout.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    rowHeight
                ).apply {
                    topMargin = rowMarginTop
                }
                rowLayout.orientation = HORIZONTAL
                // Left column
                val layout = LayoutInflater.from(v.context).inflate(R.layout.index_item_drama2, null)
                // Width 0 with weight 1 splits the row evenly between two items, and a lone left
                // item fills the whole row.
                val firstParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                }
                layout.layoutParams = firstParams
                rowLayout.addView(layout)
                layout.findViewById<TextView>(R.id.tv_name).setText(rowFirstItem.title)
                layout.findViewById<TextView>(R.id.tv_author).setText(rowFirstItem.type)
                v.loadCover(rowFirstItem, layout.findViewById<ImageView>(R.id.iv_cover))
                // Left and right items use different listener classes, each given this view and
                // its own drama.
                layout.setOnClickListener(FirstDramaClickListener(v, rowFirstItem))
                // Right column
                if (rowSecondItem != null) {
                    val layout1 = LayoutInflater.from(v.context).inflate(R.layout.index_item_drama2, null)
                    val secondParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                        weight = 1f
                        // Putting the left margin only on the right item leaves a dp_16 gap
                        // between the two columns.
                        leftMargin = v.resources.getDimensionPixelSize(R.dimen.dp_16)
                    }
                    layout1.layoutParams = secondParams
                    rowLayout.addView(layout1)
                    layout1.findViewById<TextView>(R.id.tv_name).setText(rowSecondItem.title)
                    layout1.findViewById<TextView>(R.id.tv_author).setText(rowSecondItem.type)
                    v.loadCover(rowSecondItem, layout1.findViewById<ImageView>(R.id.iv_cover))
                    layout1.setOnClickListener(SecondDramaClickListener(v, rowSecondItem))
                }
                v.addView(rowLayout)
            }
            // Check more
            val showMore = TextView(v.context)
            showMore.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = v.resources.getDimensionPixelSize(R.dimen.dp_24)
            }
            val padding = v.resources.getDimensionPixelSize(R.dimen.dp_10)
            showMore.setPadding(padding, padding, padding, padding)
            showMore.gravity = Gravity.CENTER
            showMore.setTextColor(v.resources.getColor(R.color.primary_text_new))
            showMore.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                v.resources.getDimensionPixelSize(R.dimen.sp_14).toFloat()
            )
            showMore.text = v.context.getString(R.string.check_more)
            val cornerRadius = v.resources.getDimensionPixelSize(R.dimen.dp_12)
            val baseColor = v.resources.getColor(R.color.page_bg)
            // Darkens page_bg by scaling its HSV value by 0.9 while keeping its alpha. For
            // example, a value of 1.0 becomes 0.9, so the button looks slightly darker while
            // pressed.
            val pressColor = v.resources.getColor(R.color.page_bg).let {
                val alpha = (Color.alpha(it) and 0xFF)
                val hsv = FloatArray(3)
                Color.colorToHSV(it, hsv)
                hsv[2] *= 0.9f // Reduce brightness for the pressed state
                Color.HSVToColor(alpha, hsv)
            }
            val showMoreBg = android.graphics.drawable.StateListDrawable().apply {
                // Pressed state
                val pressDrawable = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    setStroke(0, Color.TRANSPARENT)
                    setCornerRadius(cornerRadius.toFloat())
                    setColor(pressColor)
                }
                addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
                // Normal state
                val normalDrawable = android.graphics.drawable.GradientDrawable().apply {
                    shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    setStroke(0, Color.TRANSPARENT)
                    setCornerRadius(cornerRadius.toFloat())
                    setColor(baseColor)
                }
                addState(intArrayOf(), normalDrawable)
            }
            showMore.background = showMoreBg
            showMore.setOnClickListener(ShowMoreClickListener(v))
            v.addView(showMore)
        }

        /**
         * On failure nothing is added, so the view stays empty, with no title or button.
         */
        override fun onError(code: Int, msg: String?) {

        }
    }

}

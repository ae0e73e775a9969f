/*
 * Extends the AppCompat search view so that its query field shows a search icon in front of the
 * hint text. On the first layout it looks up the inner query TextView and loads the icon, and on
 * every layout it sets 14 sp text centered vertically. Each override that can change the hint
 * calls updateQueryHint, which rebuilds the hint as a spannable with the icon sized to the text.
 * Until the first layout finds the TextView, that call does nothing.
 */
package com.ixdatra.qingguo.widget

import android.annotation.SuppressLint
import android.app.SearchableInfo
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import org.wenyang.rd.R

class SearchView : androidx.appcompat.widget.SearchView {

    private var iconDrawable: Drawable? = null
    private var queryTextView: TextView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        try {
            // 获取 search_src_text TextView
            if (queryTextView == null) {
                // The view is cached so the lookup and icon load happen once; the hint is rebuilt
                // here because earlier setQueryHint calls ran before the view was found.
                queryTextView = findViewById(R.id.search_src_text)
                iconDrawable = context.getDrawable(R.drawable.ic_search_hint)
                updateQueryHint()
            }
            queryTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            queryTextView!!.gravity = Gravity.CENTER_VERTICAL
        } catch (e: Exception) {}
    }

    override fun setIconifiedByDefault(iconified: Boolean) {
        super.setIconifiedByDefault(iconified)
        updateQueryHint()
    }

    override fun setQueryHint(hint: CharSequence?) {
        super.setQueryHint(hint)
        updateQueryHint()
    }

    override fun setSearchableInfo(searchable: SearchableInfo?) {
        super.setSearchableInfo(searchable)
        // A null searchable leaves the current hint unchanged.
        if (searchable != null) {
            updateQueryHint()
        }
    }

    fun updateQueryHint() {
        queryTextView?.let {
            val hint = queryHint ?: ""
            iconDrawable?.let { drawable ->
                val textSize = it.textSize
                // The icon is a square at 80% of the text size in pixels, e.g. 42 px text gives
                // 33.6, truncated to 33 px.
                val scaledSize = (textSize * 0.8).toInt()
                drawable.setBounds(0, 0, scaledSize, scaledSize)
                // The span covers only the middle of three spaces, so the icon has one space of
                // margin on each side before the hint text.
                val ssb = SpannableStringBuilder("   ")
                ssb.setSpan(IconImageSpan(drawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(hint)
                it.hint = ssb
            } ?: run {
                it.hint = hint
            }
        }
    }

    private class IconImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val drawable = drawable
            val fm = paint.fontMetricsInt
            // Centers the icon on the text line: the text middle is the baseline plus half of
            // ascent plus descent. For example, baseline 100, ascent -40 and descent 10 give 85,
            // and subtracting half of a 33 px icon (16) draws it from 69.
            val transY = (y + y + fm.ascent + fm.descent) / 2 -
                    drawable.bounds.bottom / 2
            // Saving and restoring keeps the translation from shifting whatever the canvas draws
            // afterwards.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }
}

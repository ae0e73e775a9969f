/*
 * Shows a horizontal row of text tabs in a RecyclerView and keeps one of them highlighted. The
 * constructor reads text sizes, colors, background and padding from XML attributes, derives a
 * scale factor, and installs a horizontal LinearLayoutManager with the inner TabAdapter. setList
 * replaces the titles and rebinds every tab. A click on a tab stores its position in the adapter,
 * rebinds all tabs, moves the attached ViewPager2 and then notifies the listener. Binding colors
 * the selected tab, makes it bold and plays a short scale-up animation, while a tab that is still
 * bold but no longer selected is scaled back down.
 */
package com.ixdatra.qingguo.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixdatra.qingguo.R

class MTabLayout : RecyclerView {

    var viewPager: ViewPager2? = null
    var callback: OnTabSelectedListener? = null
    private val tabList = ArrayList<String>()

    /**
     * Ratio by which the selected tab is drawn enlarged; the constructor always overwrites this
     * default from the two text sizes.
     */
    var scaleFactor: Float = 1.2f
    var selectedTextSize: Float = 0f
    var selectedColor: Int = 0
    var unselectedTextSize: Float = 0f
    var unselectedColor: Int = 0
    var textBackground: Drawable? = null

    var tabPaddingLeft: Int = 0
    var tabPaddingTop: Int = 0
    var tabPaddingBottom: Int = 0
    var tabPaddingRight: Int = 0

    /**
     * Reads through to the adapter, so it gives the last clicked tab and starts at 0.
     */
    val selectTabPos: Int
        get() = tabAdapter.selectedPosition

    val tabAdapter = TabAdapter()

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Attributes are read by their index in R.styleable.MTabLayout
        context.obtainStyledAttributes(attrs, R.styleable.MTabLayout).apply {
            // Sizes are resolved to whole pixels and later applied with COMPLEX_UNIT_PX, so the 40
            // and 32 defaults are pixel values too.
            selectedTextSize = getDimensionPixelSize(
                R.styleable.MTabLayout_mTabSelectedTextSize, 40
            ).toFloat()

            selectedColor = getColor(
                R.styleable.MTabLayout_mTabSelectedColor, Color.BLACK
            )

            unselectedTextSize = getDimensionPixelSize(
                R.styleable.MTabLayout_mTabUnselectedTextSize, 32
            ).toFloat()

            unselectedColor = getColor(
                R.styleable.MTabLayout_mTabUnselectedColor, Color.DKGRAY
            )

            textBackground = getDrawable(R.styleable.MTabLayout_mTabTextBackground)

            // A value of -1 marks the attribute as absent; any value from 0 up sets all four
            // sides, and the per-side attributes are then not read.
            val padding = getDimensionPixelSize(
                R.styleable.MTabLayout_mTabPadding, -1
            )
            if (padding >= 0) {
                tabPaddingLeft = padding
                tabPaddingRight = padding
                tabPaddingTop = padding
                tabPaddingBottom = padding
            } else {
                tabPaddingLeft = getDimensionPixelSize(
                    R.styleable.MTabLayout_mTabPaddingLeft, 0
                )

                tabPaddingRight = getDimensionPixelSize(
                    R.styleable.MTabLayout_mTabPaddingRight, 0
                )

                tabPaddingTop = getDimensionPixelSize(
                    R.styleable.MTabLayout_mTabPaddingTop, 0
                )

                tabPaddingBottom = getDimensionPixelSize(
                    R.styleable.MTabLayout_mTabPaddingBottom, 0
                )
            }

            recycle()
        }

        // Example: 40 px selected over 32 px unselected gives 1.25. If the selected size is not
        // larger, say 30 over 32 giving 0.9375, the fallback 1.2 is used so the selected tab still
        // grows.
        scaleFactor = selectedTextSize / unselectedTextSize
        scaleFactor = if (scaleFactor <= 1) 1.2f else scaleFactor

        setLayoutManager(LinearLayoutManager(context, HORIZONTAL, false))
        adapter = tabAdapter
    }

    /**
     * The titles are copied, so later changes to the passed list do not reach the tabs; every tab
     * is then rebound, and the selected position is kept as it is.
     */
    fun setList(list: List<String>) {
        tabList.clear()
        tabList.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only stores the drawable; existing tabs pick it up when they are next bound, where a
     * differing background is replaced.
     */
    fun setTextBg(bg: Drawable?) {
        textBackground = bg
    }

    inner class TabAdapter : RecyclerView.Adapter<ViewHolder>() {
        internal var selectedPosition: Int = 0

        inner class TabViewHolder(itemView: View) : ViewHolder(itemView) {

            init {
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Clicking the tab that is already selected does nothing, so no animation
                        // restarts and the pager and listener are not called again.
                        if (selectedPosition == layoutPosition) {
                            return
                        }

                        val p = layoutPosition

                        selectedPosition = p
                        // Rebinding all tabs lets the old selection run its shrink branch and the
                        // new one its grow branch in the same pass.
                        notifyDataSetChanged()
                        viewPager?.setCurrentItem(p, true)
                        callback?.onTabSelected(p)
                    }
                })
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            // Every tab is a plain TextView created at the unselected size; binding never changes
            // that size and only scales the view.
            return TabViewHolder(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize)
                setTextColor(unselectedColor)
                setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom)
                textBackground?.let { background = it }
            })
        }

        override fun onBindViewHolder(
            viewHolder: ViewHolder, position: Int
        ) {
            val tabViewHolder = viewHolder as TabViewHolder

            val itemView = tabViewHolder.itemView as TextView
            itemView.text = tabList[position]

            // The padding fields are public vars, so a recycled view is brought in line with their
            // current values before reuse.
            if (itemView.paddingLeft != tabPaddingLeft || itemView.paddingTop != tabPaddingTop
                || itemView.paddingRight != tabPaddingRight || itemView.paddingBottom != tabPaddingBottom) {
                itemView.setPadding(tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom)
            }

            if (itemView.background != textBackground) {
                itemView.background = textBackground
            }

            if (selectedPosition == position) {
                itemView.setTextColor(selectedColor)
                itemView.setTypeface(null, Typeface.BOLD)

                // The text size is never changed after creation. The enlarged look comes from the
                // scale animation held by fillAfter; the bold face marks a tab shown enlarged.
                if (itemView.textSize != selectedTextSize) {
                    // Scales around the view's center over 100 ms; fillAfter on both the animation
                    // and the set keeps the enlarged look after it ends, e.g. 32 px text shown as
                    // 40 px at factor 1.25.
                    val animation = ScaleAnimation(1f, scaleFactor, 1f, scaleFactor,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
                    animation.fillAfter = true
                    animation.isFillEnabled = true
                    val animationSet = AnimationSet(true)
                    animationSet.setDuration(100)
                    animationSet.isFillEnabled = true
                    animationSet.fillAfter = true
                    animationSet.addAnimation(animation)
                    itemView.startAnimation(animationSet)
                }
            } else {
                itemView.setTextColor(unselectedColor)

                // Bold marks a view currently shown enlarged, so only such a view, whether the old
                // selection or a recycled view, is scaled back from scaleFactor to 1.
                if (itemView.typeface?.isBold == true) {
                    itemView.setTypeface(null, Typeface.NORMAL)
                    val animation = ScaleAnimation(scaleFactor, 1f, scaleFactor, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
                    animation.fillAfter = true
                    animation.isFillEnabled = true
                    val animationSet = AnimationSet(true)
                    animationSet.setDuration(100)
                    animationSet.isFillEnabled = true
                    animationSet.fillAfter = true
                    animationSet.addAnimation(animation)
                    itemView.startAnimation(animationSet)
                }
            }
        }

        override fun getItemCount(): Int {
            return tabList.size
        }
    }

    /**
     * Receives the position of a newly clicked tab, after the pager has been asked to move.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
    }
}

package colors

import android.content.Context
import org.wenyang.rd.R

/**
 * The app's theme colours.
 */
object ThemeColors {

    /**
     * The colour of a pager's overscroll edge.
     */
    @JvmStatic
    fun edgeColor(context: Context): Int = context.resources.getColor(R.color.edge_color)

    @JvmStatic
    fun getThemeColor(context: Context): Int = context.resources.getColor(R.color.theme_color)
}

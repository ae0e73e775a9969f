package utils

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Finds the activity that a view lives in.
 */
object ActivityUtils {

    /**
     * Unwraps the view's context (a theme wrapper, say) down to its activity; null when the view
     * belongs to no activity.
     */
    @JvmStatic
    fun getActivity(view: View): FragmentActivity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
}

/*
 * Inflates activity_history and holds its root, back button and list, and fails at once when a
 * required child is missing.
 */
package databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import org.wenyang.rd.R

/**
 * The views of activity_history.
 */
class ActivityHistoryBinding(
    val root: LinearLayout,
    val back: ImageView,
    val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityHistoryBinding {
            // With no parent given, the root's own layout attributes are not applied here.
            val view = inflater.inflate(R.layout.activity_history, null, false)
            // Builds the exception with the id's resource name; each lookup below throws it.
            fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val back = ViewBindings.findChildViewById<ImageView>(view, R.id.back) ?: throw missingView(R.id.back)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                ?: throw missingView(R.id.recycler_view)
            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return ActivityHistoryBinding(view as LinearLayout, back, recyclerView)
        }
    }
}

/*
 * Inflates the tools layout and makes its poetry, history and ruler entries open
 * ToolsShellActivity with the extra "type" set to 1, 2 or 3.
 */
package tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixdatra.qingguo.activity.ToolsShellActivity
import org.wenyang.rd.R

/**
 * The tools tab: one entry per ToolsShellActivity type that has content; each opens it with
 * that type.
 */
class ToolsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tools, container, false)
        // Each pair links a view id to the type that is sent; a new tool needs a new pair and a
        // matching view in fragment_tools.
        for ((id, type) in arrayOf(R.id.tool_poetry to 1, R.id.tool_history to 2, R.id.tool_ruler to 3)) {
            view.findViewById<View>(id)!!.setOnClickListener {
                startActivity(Intent(requireContext(), ToolsShellActivity::class.java).putExtra("type", type))
            }
        }
        return view
    }
}

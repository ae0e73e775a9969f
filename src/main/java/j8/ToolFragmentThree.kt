package j8

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixdatra.qingguo.fragment.tools.rules.RulerView

/**
 * The ruler tool: one RulerView over the whole page (ToolsShellActivity adds it in landscape).
 */
class ToolFragmentThree : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RulerView(requireContext())
    }
}

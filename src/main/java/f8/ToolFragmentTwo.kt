package f8

import com.valratix.wenyang.ui.fragment.history.HistoryFragment

/** Tools type 2, the history stories: HistoryFragment (its views bind through HistoryFragment_ViewBinding). */
class ToolFragmentTwo : HistoryFragment()

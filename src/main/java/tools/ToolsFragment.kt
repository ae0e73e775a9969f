package tools

import androidx.fragment.app.Fragment

class ToolsFragment : Fragment()

package f8

import androidx.fragment.app.Fragment

class ToolFragmentTwo : Fragment()

package novel

import androidx.fragment.app.Fragment

class NovelFragment : Fragment()

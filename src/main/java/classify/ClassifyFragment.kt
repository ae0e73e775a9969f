package classify

import androidx.fragment.app.Fragment

class ClassifyFragment : Fragment()

package classify

import com.valratix.wenyang.ui.fragment.poetry.PoetryFragment

/** The poetry library tab: PoetryFragment (its views bind through PoetryFragment_ViewBinding). */
class ClassifyFragment : PoetryFragment()

package databinding

import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ixdatra.qingguo.theme.ThemeBottomNavigationVIew

/**
 * The views of activity_main, found by MainActivity.
 */
class ActivityMainBinding(
    val rootView: LinearLayout,
    val bottomNavigationView: ThemeBottomNavigationVIew,
    val viewPagerMain: ViewPager
)

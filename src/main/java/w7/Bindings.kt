package w7

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixdatra.qingguo.widget.TitleBar
import com.ixdatra.qingguo.widget.dynamiclayout.DynamicFrameLayout

/**
 * The views of activity_search, found by SearchActivity.
 */
class SearchBinding(
    val root: ConstraintLayout,
    val back: ImageView,
    val contentView: DynamicFrameLayout,
    val layout1: LinearLayout,
    val recyclerView: RecyclerView,
    val searchView: SearchView
)

/**
 * The views of activity_type, found by TypeActivity.
 */
class TypeBinding(
    val root: LinearLayout,
    val titleBar: TitleBar,
    val viewPager: ViewPager
)

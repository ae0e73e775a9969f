package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

/**
 * The views of activity_appinfo, found by AppInfoActivity.
 */
class AppInfoBinding(
    val root: NestedScrollView,
    val md5: TextView,
    val publicKey: TextView,
    val publicKey10: TextView,
    val sha1: TextView,
    val sha256: TextView,
    val appName: TextView,
    val back: ImageView,
    val background: View,
    val copyMD5: TextView,
    val copyPublicKey: TextView,
    val copyPublicKey10: TextView,
    val copySHA1: TextView,
    val copySHA256: TextView,
    val icon: ImageView,
    val isSystem: TextView,
    val layout1: LinearLayout,
    val packageName: TextView,
    val path: TextView,
    val size: TextView,
    val tablayout: ConstraintLayout,
    val textView: TextView,
    val textView10: TextView,
    val textView11: TextView,
    val textView12: TextView,
    val textView13: TextView,
    val textView2: TextView,
    val textView3: TextView,
    val textView4: TextView,
    val textView5: TextView,
    val textView6: TextView,
    val textView7: TextView,
    val textView8: TextView,
    val textView9: TextView,
    val tvTitle: TextView,
    val versionCode: TextView,
    val versionName: TextView
)

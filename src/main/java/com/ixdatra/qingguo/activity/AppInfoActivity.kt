/*
 * Shows details of one installed app passed in the launching intent, with buttons that copy
 * several of the values to the clipboard. onCreate inflates the layout, checks that every required
 * child view exists, builds AppInfoBinding from them, then fills the fields from the AppInfo extra
 * and the package manager. The binding and the AppInfo are stored in fields, and the click
 * listeners read the binding when they run. copyToClipboard is the shared path for every copy
 * button.
 */
package com.ixdatra.qingguo.activity

import android.content.ClipData
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import bean.AppInfo
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.b_2
import databinding.AppInfoBinding
import org.wenyang.rd.R
import utils.ByteUtils
import java.io.File
import java.math.BigInteger

class AppInfoActivity : AppCompatActivity() {
    /**
     * Null until onCreate has found every required view, so all later uses go through safe calls.
     */
    var binding: AppInfoBinding? = null
    /**
     * Read from the "bean" extra; the code dereferences it with !!, so starting this screen
     * without that extra throws NullPointerException.
     */
    var appInfo: AppInfo? = null
    // 复制内容到剪贴板
    fun copyToClipboard(data: String) {
        // 获取系统剪贴板的实例
        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        // 将数据放入剪贴板中
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, data))
        // 从剪贴板中读取数据
        if (clipboardManager.hasPrimaryClip()) {
            // The text of the first clip item is read here, but the value is not used.
            val clipData = clipboardManager.primaryClip
            if (clipData != null) {
                val item = clipData.getItemAt(0)
                if (item != null) {
                    item.text
                }
            }
        }
        // 提示已复制，在主线程中显示
        val toast = b_2("已复制到剪切板", Toast.LENGTH_SHORT)
        // The runnable from b_2 is run at once when the current thread's looper is the main
        // looper; on any other thread it is passed to Utils.b.post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run()
        } else {
            Utils.b.post(toast)
        }
    }


    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and Context.getColor(int) both need API 23, so older
        // devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(R.color.transparent)
        }
        val rootView = LayoutInflater.from(this).inflate(R.layout.activity_appinfo, null, false)
        // 查找布局中的各个控件，缺少任何一个时记录其ID并抛出异常
        var missingId = R.id.MD5
        do {
            val md5View = ViewBindings.findChildViewById<TextView>(rootView, R.id.MD5) ?: break
            missingId = R.id.PublicKey
            val publicKeyView = ViewBindings.findChildViewById<TextView>(rootView, R.id.PublicKey) ?: break
            missingId = R.id.PublicKey10
            val publicKey10View = ViewBindings.findChildViewById<TextView>(rootView, R.id.PublicKey10) ?: break
            missingId = R.id.SHA1
            val sha1View = ViewBindings.findChildViewById<TextView>(rootView, R.id.SHA1) ?: break
            missingId = R.id.SHA256
            val sha256View = ViewBindings.findChildViewById<TextView>(rootView, R.id.SHA256) ?: break
            missingId = R.id.appName
            val appNameView = ViewBindings.findChildViewById<TextView>(rootView, R.id.appName) ?: break
            missingId = R.id.back
            val backView = ViewBindings.findChildViewById<ImageView>(rootView, R.id.back) ?: break
            missingId = R.id.background
            val backgroundView = ViewBindings.findChildViewById<View>(rootView, R.id.background) ?: break
            missingId = R.id.copyMD5
            val copyMD5View = ViewBindings.findChildViewById<TextView>(rootView, R.id.copyMD5) ?: break
            missingId = R.id.copyPublicKey
            val copyPublicKeyView = ViewBindings.findChildViewById<TextView>(rootView, R.id.copyPublicKey) ?: break
            missingId = R.id.copyPublicKey10
            val copyPublicKey10View = ViewBindings.findChildViewById<TextView>(rootView, R.id.copyPublicKey10) ?: break
            missingId = R.id.copySHA1
            val copySHA1View = ViewBindings.findChildViewById<TextView>(rootView, R.id.copySHA1) ?: break
            missingId = R.id.copySHA256
            val copySHA256View = ViewBindings.findChildViewById<TextView>(rootView, R.id.copySHA256) ?: break
            // This lookup uses the icon ID from androidx.media.R, not the app's own R, and that
            // same ID is reported if the view is missing.
            missingId = androidx.media.R.id.icon
            val iconView = ViewBindings.findChildViewById<ImageView>(rootView, androidx.media.R.id.icon) ?: break
            missingId = R.id.isSystem
            val isSystemView = ViewBindings.findChildViewById<TextView>(rootView, R.id.isSystem) ?: break
            missingId = R.id.layout1
            val layout1View = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.layout1) ?: break
            missingId = R.id.packageName
            val packageNameView = ViewBindings.findChildViewById<TextView>(rootView, R.id.packageName) ?: break
            missingId = R.id.path
            val pathView = ViewBindings.findChildViewById<TextView>(rootView, R.id.path) ?: break
            missingId = R.id.size
            val sizeView = ViewBindings.findChildViewById<TextView>(rootView, R.id.size) ?: break
            missingId = R.id.tablayout
            val tablayoutView = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.tablayout) ?: break
            missingId = R.id.textView
            val textViewView = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView) ?: break
            missingId = R.id.textView10
            val textView10View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView10) ?: break
            missingId = R.id.textView11
            val textView11View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView11) ?: break
            missingId = R.id.textView12
            val textView12View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView12) ?: break
            missingId = R.id.textView13
            val textView13View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView13) ?: break
            missingId = R.id.textView2
            val textView2View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView2) ?: break
            missingId = R.id.textView3
            val textView3View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView3) ?: break
            missingId = R.id.textView4
            val textView4View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView4) ?: break
            missingId = R.id.textView5
            val textView5View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView5) ?: break
            missingId = R.id.textView6
            val textView6View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView6) ?: break
            missingId = R.id.textView7
            val textView7View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView7) ?: break
            missingId = R.id.textView8
            val textView8View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView8) ?: break
            missingId = R.id.textView9
            val textView9View = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView9) ?: break
            missingId = R.id.tvTitle
            val tvTitleView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvTitle) ?: break
            missingId = R.id.versionCode
            val versionCodeView = ViewBindings.findChildViewById<TextView>(rootView, R.id.versionCode) ?: break
            missingId = R.id.versionName
            val versionNameView = ViewBindings.findChildViewById<TextView>(rootView, R.id.versionName) ?: break
            // The constructor arguments are positional, so their order must match AppInfoBinding's
            // parameter list.
            binding = AppInfoBinding(
                rootView as NestedScrollView, md5View, publicKeyView, publicKey10View,
                sha1View, sha256View, appNameView, backView, backgroundView,
                copyMD5View, copyPublicKeyView, copyPublicKey10View, copySHA1View, copySHA256View,
                iconView, isSystemView, layout1View, packageNameView, pathView,
                sizeView, tablayoutView, textViewView, textView10View, textView11View,
                textView12View, textView13View, textView2View, textView3View, textView4View,
                textView5View, textView6View, textView7View, textView8View, textView9View,
                tvTitleView, versionCodeView, versionNameView
            )

            setContentView(binding?.root)

            // Reached only when all views were found, so the binding is non-null from here on.
            appInfo = intent.getParcelableExtra("bean")

            binding?.appName?.text = appInfo!!.appName
            binding?.packageName?.text = appInfo!!.packageName
            binding?.path?.text = appInfo!!.path
            binding?.versionName?.text = appInfo!!.versionName
            binding?.versionCode?.text = appInfo!!.versionCode.toString()
            binding?.icon?.setImageBitmap(appInfo!!.icon)
            // "是" means yes and "否" means no.
            val isSystemText = if (appInfo!!.isSystem) "是" else "否"
            // a_2.a is called with the package name and an algorithm label; only the MD5 result is
            // changed afterwards.
            binding?.isSystem?.text = isSystemText
            //获取SHA1
            binding?.sha1?.text =a_2.a(appInfo!!.packageName, "SHA1")
            //获取SHA256
            binding?.sha256?.text =a_2.a(appInfo!!.packageName, "SHA256")
            //获取MD5
            binding?.md5?.text = a_2.a(appInfo!!.packageName,"MD5").lowercase().replace(":", "")
            //获取文件大小
            binding?.size?.text = Formatter.formatFileSize(this,File(appInfo!!.path).length())

            // Takes the first signature of the package and turns its encoded bytes into a
            // lowercase hex string. If the package is not found, publicKey stays empty.
            val pm = packageManager
            val packageName = appInfo!!.packageName
            var publicKey = ""
            try {
                val info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                val signatures: Array<Signature> = info.signatures
                val cert = signatures[0].toByteArray()
                publicKey = ByteUtils.toHexString(cert)
                publicKey = publicKey.lowercase()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            binding?.publicKey?.text = publicKey
            // The hex string is parsed as a positive base-16 number and shown in decimal, for
            // example "ff" becomes "255". The empty case is checked first because BigInteger("",
            // 16) throws NumberFormatException.
            binding?.publicKey10?.text = if (publicKey.isEmpty()) "" else BigInteger(publicKey, 16).toString()

            // 当第一个按钮被点击时，复制第一个TextView的内容
            binding?.copySHA1?.setOnClickListener {
                // Each copy button reads its TextView's text when it is clicked, not when the
                // listener is set, so it copies whatever is shown at that moment.
                copyToClipboard( binding?.sha1?.text.toString())
            }

            // 当第二个按钮被点击时，复制第二个TextView的内容
            binding?.copySHA256?.setOnClickListener {
                copyToClipboard(binding?.sha256?.text.toString())
            }
            // 当第三个按钮被点击时，复制第三个TextView的内容
            binding?.copyMD5?.setOnClickListener {
                copyToClipboard(binding?.md5?.text.toString())
            }
            // Copies the lowercase hex signature text, or an empty string when the package lookup
            // failed.
            binding?.copyPublicKey?.setOnClickListener {
                copyToClipboard(binding?.publicKey?.text.toString())
            }
            binding?.copyPublicKey10?.setOnClickListener {
                copyToClipboard(binding?.publicKey10?.text.toString())
            }
            // Closes this screen and returns to the previous one.
            binding?.back?.setOnClickListener { finish() }
            return
        } while (false)
        // Reached only through a break, with missingId holding the ID of the first view that was
        // not found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

}

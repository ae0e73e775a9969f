package com.ixdatra.qingguo.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams

/**
 * A drama's detail screen. The drama and where it was opened from come in outerDrama and
 * enterFrom, set by the opener; the SDK shows it (and records it in the watch history).
 */
class DramaApiDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = DPWidgetDramaDetailParams()
        params.drama = outerDrama
        params.from = enterFrom
        params.freeSet = intent.getIntExtra("key_drama_free_set", 0)
        params.lockSet = intent.getIntExtra("key_drama_lock_set", 0)
        params.hideLeftTopTips = intent.getBooleanExtra("key_drama_hide_left_top_tips", false)
        setContentView(DPSdk.factory().createDramaDetail(this, params))
    }

    companion object {
        @JvmStatic
        var outerDrama: DPDrama? = null

        @JvmStatic
        var enterFrom: DPWidgetDramaDetailParams.DPDramaEnterFrom? = null

        /**
         * Opens the detail of a drama with the settings the app's lists use: three free episodes,
         * then one per unlock (the extras that onCreate reads).
         */
        @JvmStatic
        fun open(context: Context, drama: DPDrama) {
            outerDrama = drama
            enterFrom = DPWidgetDramaDetailParams.DPDramaEnterFrom.DEFAULT
            val intent = Intent(context, DramaApiDetailActivity::class.java)
            intent.putExtra("key_drama_free_set", 3)
            intent.putExtra("key_drama_lock_set", 1)
            context.startActivity(intent)
        }
    }
}

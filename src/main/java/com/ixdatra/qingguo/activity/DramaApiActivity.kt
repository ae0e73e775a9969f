/*
 * Shows a screen with one button, and each tap asks the DPSdk factory for recommended dramas. The
 * response goes to a DramaRequestCallback bound to this activity, which reports the outcome.
 */
package com.ixdatra.qingguo.activity

import android.content.Context
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.dp.DPSdk
import org.wenyang.rd.R
import app.AppContext

class DramaApiActivity : AppCompatActivity() {

    private val prefs =
        AppContext.getContext().getSharedPreferences("pangrowth_demo", Context.MODE_PRIVATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drama_activity_api)

        findViewById<Button>(R.id.btn_request_category_feed).setOnClickListener {
            // A new callback is created on each tap, so every response reports against this
            // activity instance.
            DPSdk.factory().requestAllDramaByRecommend(1, 20, DramaRequestCallback(this))

        }
    }



}

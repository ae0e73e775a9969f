/*
 * Handles the response to the drama request started from DramaApiActivity. On success it shows a
 * toast and logs the list size and each drama; on error it shows a toast and logs the code and
 * message.
 */
package com.ixdatra.qingguo.activity

import android.util.Log
import android.widget.Toast
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.IDPWidgetFactory

class DramaRequestCallback(private val activity: DramaApiActivity) :
    IDPWidgetFactory.DramaCallback {

    override fun onSuccess(dramaList: List<DPDrama>?, extra: MutableMap<String, Any>?) {
        Toast.makeText(activity, "请求成功", Toast.LENGTH_SHORT).show()
        // When dramaList is null, this logs "size = null" and the loop below is skipped.
        Log.d(
            "DramaApiActivity", "request success" + ", drama size = " +
                    dramaList?.size
        )
        dramaList?.forEach { drama ->
            Log.d("DramaApiActivity", "drama:$drama")
        }
    }

    override fun onError(code: Int, msg: String) {
        Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show()
        Log.d("DramaApiActivity", "request failed, code = $code, msg = $msg")
    }

}

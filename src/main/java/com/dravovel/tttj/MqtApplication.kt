/*
 * Starts the trade SDK asynchronously when the application is created. Once init succeeds, it
 * switches on taoke syncing and installs the shared taoke parameters. A failed init shows a short
 * toast with the code and message. The companion holds taoke and display parameters that are built
 * lazily on first access.
 */
package com.dravovel.tttj

import android.app.Application
import android.widget.Toast
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import me.velraren.base.ContextExtKt.validateMessage

class MqtApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        AlibcTradeSDK.asyncInit(this, object : AlibcTradeInitCallback {
            override fun onSuccess() {
                validateMessage(this@MqtApplication, "初始化成功")

                // These calls run only inside onSuccess, so taoke settings are applied after init
                // has completed.
                AlibcTradeSDK.setSyncForTaoke(true)
                AlibcTradeSDK.setTaokeParams(taokeParams)
            }

            override fun onFailure(code: Int, msg: String) {
                // Failure is always toasted, while success goes through validateMessage.
                Toast.makeText(
                    this@MqtApplication,
                    "初始化失败,错误码=$code / 错误消息=$msg",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    companion object {
        val taokeParams by lazy {
            val taokeParams = AlibcTaokeParams()
            taokeParams.pid = "YOUR_TAOKE_PID"
            taokeParams.subPid =
                "YOUR_TAOKE_PID"

            taokeParams.adzoneid = "YOUR_ADZONE_ID"
            // extraParams is given a new map here so that the appkey entry on the next line has a
            // map to go into.
            taokeParams.extraParams = HashMap()
            taokeParams.extraParams["taokeAppkey"] = "YOUR_TAOKE_APPKEY"
            taokeParams
        }

        val showParams by lazy {
            AlibcShowParams(OpenType.Auto, false)
        }
    }
}

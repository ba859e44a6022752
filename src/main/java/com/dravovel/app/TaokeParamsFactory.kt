/*
 * Builds the Alibaba taoke parameters: pid and subPid share one value and adzoneid is its fourth
 * underscore-separated segment, so a pid with fewer than four segments throws
 * IndexOutOfBoundsException.
 */
package com.dravovel.app

import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams

object TaokeParamsFactory {
    fun createTaokeParams(): AlibcTaokeParams {
        val taokeParams = AlibcTaokeParams()
        taokeParams.pid = "mm_MEMBER_SITE_ADZONE"
        taokeParams.subPid = "mm_MEMBER_SITE_ADZONE"
        taokeParams.adzoneid = taokeParams.pid.split("_")[3]
        taokeParams.extraParams = hashMapOf<String, String>().apply {
            this["taokeAppkey"] = "YOUR_TAOKE_APP_KEY"
        }
        return taokeParams
    }
}

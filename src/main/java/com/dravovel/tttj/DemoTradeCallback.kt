/*
 * Implements the trade callback with empty handlers, so trade success and failure results are
 * dropped.
 */
package com.dravovel.tttj

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult

class DemoTradeCallback : AlibcTradeCallback {
    override fun onFailure(errCode: Int, errMsg: String) {

    }

    override fun onTradeSuccess(tradeResult: AlibcTradeResult) {

    }
}

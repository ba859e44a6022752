/*
 * Builds a trade page for a product and hands it to AlibcTrade.show with the show and taoke
 * parameters held by MqtApplication, so every product opened from the app uses the same ones.
 */
package com.dravovel.app

import android.app.Activity
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.alibaba.baichuan.android.trade.page.AlibcPage
import com.dravovel.tttj.DemoTradeCallback
import com.dravovel.tttj.entity.Product

/**
 * Opens the product's coupon link when it has one, else its detail page.
 */
fun openProduct(activity: Activity, product: Product) {
    val page = if (product.couponUrl.isEmpty()) AlibcDetailPage(product.itemId) else AlibcPage(product.couponUrl)
    // The empty HashMap passes no extra trade parameters.
    AlibcTrade.show(activity, page, MqtApplication.showParams, MqtApplication.taokeParams, HashMap(), DemoTradeCallback())
}

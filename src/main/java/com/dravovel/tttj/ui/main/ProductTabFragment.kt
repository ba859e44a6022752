/*
 * Feeds TabFragment's first-page and next-page hooks from one request method.
 */
package com.dravovel.tttj.ui.main

import com.dravovel.app.applySchedulers
import com.dravovel.tttj.entity.Product
import com.dravovel.tttj.webservice.lanlanlife.LanLanLife
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle

/**
 * Every category (cid 0) in the default order, a page at a time.
 */
class ProductTabFragment : TabFragment() {
    /**
     * Last page that loaded. It is set only on success, so a failed loadMore asks again for the
     * same page: with page at 2, a failure on page 3 leaves 2, and the retry asks for 3 again.
     */
    private var page = 1

    override fun loadData() = load(1) { showProductList(it) }

    override fun loadMore() = load(page + 1) { showMore(it) }

    private fun load(page: Int, show: (List<Product>) -> Unit) {
        LanLanLife.productSrv.getItemList(0, page, 0)
                .applySchedulers()
                .bindToLifecycle(this)
                .subscribe({ result ->
                    this.page = page
                    result.result?.let(show) ?: showLoadFail()
                }, { showLoadFail() })
    }
}

package com.dravovel.tttj.ui.main

import com.dravovel.app.applySchedulers
import com.dravovel.tttj.webservice.lanlanlife.LanLanLife
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle

/**
 * Every category (cid 0) in the default order, a page at a time.
 */
class ProductTabFragment : TabFragment() {
    private var page = 1

    override fun loadData() {
        LanLanLife.productSrv.getItemList(0, 1, 0)
                .applySchedulers()
                .bindToLifecycle(this)
                .subscribe({ result ->
                    page = 1
                    result.result?.let { showProductList(it) } ?: showLoadFail()
                }, { showLoadFail() })
    }

    override fun loadMore() {
        LanLanLife.productSrv.getItemList(0, page + 1, 0)
                .applySchedulers()
                .bindToLifecycle(this)
                .subscribe({ result ->
                    page++
                    result.result?.let { showMore(it) } ?: showLoadFail()
                }, { showLoadFail() })
    }
}

/*
 * Shows products in a two-column staggered grid with pull-to-refresh and load-more, and opens a
 * tapped product's detail page through the Alibaba trade SDK. The base class sets up the list and
 * starts the first load. Subclasses override loadData and loadMore, then report back through
 * showProductList, showMore or showLoadFail. Pull-to-refresh stays off until the first result or
 * failure arrives.
 */
package com.dravovel.tttj.ui.main

import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.dravovel.app.LoadingManager
import com.dravovel.app.MqtApplication
import com.dravovel.app.ui.ProductAdapter
import com.dravovel.tttj.DemoTradeCallback
import com.dravovel.tttj.R
import com.dravovel.tttj.entity.Product
import kotlinx.android.synthetic.main.fragment_tab.*

import me.velraren.base.BaseFragment

open class TabFragment : BaseFragment() {
    /**
     * Lazy, so context is first read after attachment; context!! throws if the fragment is
     * detached at that point.
     */
    private val adapter: ProductAdapter by lazy {
        ProductAdapter(context!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        contentRv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        contentRv.adapter = adapter
        adapter.setOnItemClickListener { _, product ->
            AlibcTrade.show(activity, AlibcDetailPage(product.itemId), MqtApplication.showParams, MqtApplication.taokeParams, HashMap(), DemoTradeCallback())
        }
        // Pull-to-refresh stays off while the first load and its loading overlay are running;
        // showProductList or showLoadFail turns it back on.
        refreshLayout.isEnabled = false
        refreshLayout.setOnRefreshListener { loadData() }
        refreshLayout.setOnLoadMoreListener { loadMore() }
        loadData()
        LoadingManager.showLoading(activity)
    }

    protected fun showProductList(productList: List<Product>) {
        refreshLayout.isEnabled = true
        refreshLayout.finishRefresh(true)
        LoadingManager.hideLoading(activity)
        adapter.setProducts(productList)
    }

    protected fun showMore(productList: List<Product>) {
        // An empty page marks the end, so the footer shows no more data and nothing is appended.
        if (productList.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore(true)
            adapter.appendProducts(productList)
        }
    }

    protected fun showLoadFail() {
        refreshLayout.isEnabled = true
        LoadingManager.hideLoading(activity)
        context?.let {
            Toast.makeText(it, "加载失败", Toast.LENGTH_SHORT).show()
        }
        // Both finish calls run because the same failure handler serves the refresh and load-more
        // paths.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }

    // Subclasses load the first page here.
    protected open fun loadData() {

    }

    // Subclasses load the next page here.
    protected open fun loadMore() {

    }
}

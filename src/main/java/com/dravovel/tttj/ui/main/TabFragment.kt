/*
 * Shows products in a two-column staggered grid with pull-to-refresh and load-more, and leaves the
 * fetching to subclasses. onActivityCreated wires the list and refresh layout, disables refresh,
 * calls loadData and shows a loading indicator. Subclasses report back through three methods:
 * showProductList replaces the list, showMore appends a page or marks the end, and showLoadFail
 * handles errors. All three look views up through view, so they must run while the view exists.
 * Tapping a product opens its detail page through AlibcTrade with the application's shared show
 * and taoke params.
 */
package com.dravovel.tttj.ui.main

import android.os.Bundle
import android.support.v7.widget.RecyclerView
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import me.velraren.base.BaseFragment

open class TabFragment : BaseFragment() {
    /**
     * Created on first use in onActivityCreated, when the fragment is attached and context is
     * non-null.
     */
    private val adapter: ProductAdapter by lazy {
        ProductAdapter(context!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<RecyclerView>(R.id.contentRv).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        view!!.findViewById<RecyclerView>(R.id.contentRv).adapter = adapter
        adapter.setOnItemClickListener { _, product ->
            AlibcTrade.show(activity, AlibcDetailPage(product.itemId), MqtApplication.showParams, MqtApplication.taokeParams, HashMap(), DemoTradeCallback())
        }
        // Pulling stays off until the first page arrives or fails, so no refresh can start during
        // the initial load.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnabled = false
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { loadData() }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { loadMore() }
        loadData()
        LoadingManager.showLoading(activity)
    }

    protected fun showProductList(productList: List<Product>) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnabled = true
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        LoadingManager.hideLoading(activity)
        adapter.setProducts(productList)
    }

    protected fun showMore(productList: List<Product>) {
        // An empty page marks the end of the list: the footer switches to no-more-data and further
        // load-more is stopped.
        if (productList.isEmpty()) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            adapter.appendProducts(productList)
        }
    }

    /**
     * Finishes both refresh and load-more as failed because either may be pending, and re-enables
     * refresh so the user can pull to retry.
     */
    protected fun showLoadFail() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).isEnabled = true
        LoadingManager.hideLoading(activity)
        context?.let {
            Toast.makeText(it, "加载失败", Toast.LENGTH_SHORT).show()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
    }

    // Subclasses load the first page here.
    protected open fun loadData() {

    }

    // Subclasses load the next page here.
    protected open fun loadMore() {

    }
}

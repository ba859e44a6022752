/*
 * Shows a product's cover, short title and coupon button in a dialog that is 65% of the screen
 * wide. newInstance builds it from either an item id or a short link. An id is loaded directly
 * through ProductLoader. A short link is first followed hop by hop, through Location redirects and
 * "var url = '...'" lines in page bodies, until mbValidJdUrl returns a value, which is then loaded
 * as the item id. A failure at either stage, or a missing product, dismisses the dialog.
 */
package com.dravovel.app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dravovel.app.applySchedulers
import com.dravovel.app.openProduct
import com.dravovel.tttj.GlideApp
import com.dravovel.tttj.R
import com.dravovel.tttj.entity.Product
import com.dravovel.tttj.webservice.lanlanlife.HttpResult
import com.dravovel.tttj.webservice.lanlanlife.LanLanLife
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.android.synthetic.main.fragment_check_coupon.*
import me.velraren.base.ContextExtKt.logDebug
import me.velraren.base.ViewExtKt.enableTouchFeedback
import me.velraren.base.formatMoney
import me.velraren.base.isNotNullOrEmpty
import me.velraren.base.mbValidJdUrl

/**
 * Dismissal goes through one dialog listener, which calls DialogFragment.onDismiss and then the
 * listener passed to setOnDismissListener2.
 */
class CouponDialogFragment : DialogFragment() {
    companion object {
        /**
         * Only one of the two values needs to be non-empty; onActivityCreated checks the item id
         * first and uses the short link only when the id is null or empty.
         */
        fun newInstance(itemId: String, shortUrl: String): CouponDialogFragment {
            return CouponDialogFragment().apply {
                setStyle(STYLE_NO_TITLE, R.style.AppTheme)
                arguments = Bundle().apply {
                    putString("extra.itemId", itemId)
                    putString("extra.shortUrl", shortUrl)
                }
            }
        }
    }

    /**
     * Fetches the product for an id and passes the outcome to showProduct. A request error is
     * turned into null, so the dialog dismisses itself.
     */
    private inner class ProductLoader {
        fun load(itemId: String) {
            LanLanLife.productSrv.getItem(itemId)
                .applySchedulers()
                .bindToLifecycle(this@CouponDialogFragment)
                .subscribe(Consumer<HttpResult<Product>> {
                    // A successful response with a null result also ends in dismissal.
                    showProduct(it.result)
                }, Consumer {
                    showProduct(null)
                })
        }
    }

    private val loader = ProductLoader()

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            // The width is a fraction of the full display, e.g. 1080 px wide gives a 702 px
            // dialog. The height follows the content.
            dialog.window.setLayout((metrics.widthPixels * 0.65).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window background so that only the inflated layout is drawn.
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.fragment_check_coupon, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog's dismiss listener is taken here, so outside callers register through
        // setOnDismissListener2 and are called from this forwarder.
        dialog.setOnDismissListener {
            // DialogFragment's own handling first, so a cancelled dialog's fragment is removed too.
            onDismiss(it)
            if (dismissListener != null) {
                dismissListener!!.onDismiss(it)
            }
        }
        val itemId = arguments?.getString("extra.itemId")
        if (!isNotNullOrEmpty(itemId)) {
            var shortUrl = arguments?.getString("extra.shortUrl")
            if (shortUrl.isNullOrEmpty()) {
                dismiss()
            } else {
                // Every "http:" in the link becomes "https:", not just the scheme prefix.
                shortUrl = shortUrl.replace("http:", "https:")
                // Group 1 captures everything from "http" up to the last "';" on the joined page
                // text.
                val openJdPattern = Regex("var url = '(http.*)';")
                val appContext = context!!.applicationContext
                Observable.create(ObservableOnSubscribe<String> {
                    var result: String? = null
                    var realUrl: String? = shortUrl
                    // Each pass makes one request. The loop ends when mbValidJdUrl accepts the
                    // current link, or when a page gives neither a redirect nor a matching script
                    // line.
                    while (result == null) {
                        val req = URL(realUrl).openConnection() as HttpURLConnection
                        try {
                            // Redirects are not followed automatically, so each response can be
                            // checked in turn: a redirect's target is the next link.
                            req.instanceFollowRedirects = false
                            // Reading responseCode sends the request, so the headers below are
                            // available.
                            logDebug(appContext, "resp code ${req.responseCode}")
                            val location = req.getHeaderField("Location")
                            realUrl = if (location != null) URL(req.url, location).toString() else req.url.toString()
                            result = mbValidJdUrl(realUrl)
                            if (result == null) {
                                // Lines are joined with ", ", so the pattern can still match a
                                // statement that ends up spread across joined lines.
                                val content = openJdPattern.find(req.inputStream.bufferedReader().use { it.readLines() }.joinToString())
                                if (content != null) {
                                    val url = content.groupValues[1]
                                    realUrl = url
                                    result = mbValidJdUrl(url)
                                } else if (location == null) {
                                    // Neither a redirect nor an item link: nothing is left to follow.
                                    throw IOException("no item link at $realUrl")
                                }
                            }
                        } finally {
                            req.disconnect()
                        }
                    }
                    // The loop only exits with a non-null result, so the assertion holds.
                    it.onNext(result!!)
                    it.onComplete()
                }).applySchedulers().bindToLifecycle(this).subscribe(Consumer { loader.load(it) }, Consumer {
                    dismiss()
                })
            }
        } else {
            loader.load(itemId!!)
        }
    }

    private fun showProduct(product: Product?) {
        if (product == null) {
            dismiss()
            return
        }
        loading.visibility = View.GONE
        contentLl.visibility = View.VISIBLE
        GlideApp.with(context!!)
            .load(product.coverImage)
            .centerCrop()
            .into(coverIv)
        titleTv.text = product.shortTitle
        enableTouchFeedback(buyBtn)
        // The label embeds the coupon amount as formatted by formatMoney.
        buyBtn.text = "领${formatMoney(product.couponMoney)}元券购买"
        buyBtn?.setOnClickListener {
            activity?.let { openProduct(it, product) }
            // Clearing the listener means that finishing the activity skips both onDismiss and the
            // external dismiss listener.
            dialog.setOnDismissListener(null)
            activity?.finish()
        }
    }

    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener2(l: DialogInterface.OnDismissListener) {
        dismissListener = l
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

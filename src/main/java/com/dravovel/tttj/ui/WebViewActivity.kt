/*
 * Shows the page for a given URL in a WebView, and sends product links to the Alibaba Baichuan
 * trade SDK's detail page instead of loading them. navigateTo puts the URL in the intent; onCreate
 * finishes at once if it is null or empty, and otherwise sets up JavaScript, no caching and the
 * custom clients, then loads it. Back and the up button walk the page history or close the screen.
 * Activity results go on to the auth library's CallbackContext.
 */
package com.dravovel.tttj.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ali.auth.third.ui.context.CallbackContext
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.dravovel.tttj.DemoTradeCallback
import com.dravovel.app.MqtApplication
import com.dravovel.tttj.R
import com.dravovel.tttj.logd
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity() {
    companion object {
        private const val EXTRA_URL = "extra.url"

        fun navigateTo(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        // This is checked before setContentView, so with no URL the layout and web view are never
        // created.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        setContentView(R.layout.activity_webview)
        title = getString(R.string.app_name)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            // LOAD_NO_CACHE sends every load to the network rather than to the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
        }
        webView.webViewClient = MqtWebViewClient()
        webView.webChromeClient = MqtWebChromeClient()
        webView.loadUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on so that flows the auth library started from this activity receive
        // their result.
        CallbackContext.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back steps through the web history first and closes the activity only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // The web view, absent when no URL was given, is stopped and destroyed before the
        // activity finishes tearing down.
        webView?.run {
            stopLoading()
            clearHistory()
            destroy()
        }
        super.onDestroy()
    }

    private inner class MqtWebViewClient : WebViewClient() {
        /**
         * Returning true stops the WebView from loading the URL itself; returning false lets it
         * load.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            this@WebViewActivity.logd(url)

            // detail
            "item[iI]d=(\\d*)".toRegex().find(url)?.let {
                // The regex matches itemId= or itemid= followed by digits, so a URL containing
                // itemId=12345&x=1 opens the detail page for 12345.
                val page = AlibcDetailPage(it.groupValues[1])
                AlibcTrade.show(this@WebViewActivity,
                        page,
                        MqtApplication.showParams,
                        MqtApplication.taokeParams,
                        HashMap(),
                        DemoTradeCallback())
                // The WebView does not navigate; the SDK shows the item instead.
                return true
            }

            // item id passed as a plain "id" query parameter
            "[?&]id=(\\d{9,})".toRegex().find(url)?.let {
                // This is reached only when no itemId matched, and needs ? or & before id plus at
                // least nine digits, so ?id=123456789 opens a page but &id=42 does not.
                val page = AlibcDetailPage(it.groupValues[1])
                AlibcTrade.show(this@WebViewActivity,
                        page,
                        MqtApplication.showParams,
                        MqtApplication.taokeParams,
                        HashMap(),
                        DemoTradeCallback())
                return true
            }

            // URLs not starting with http, such as custom schemes, are consumed and not loaded;
            // http and https pages load in the WebView.
            return !url.startsWith("http")
        }
    }

    // Adds no overrides to WebChromeClient's default behaviour.
    private inner class MqtWebChromeClient : WebChromeClient()
}

/*
 * Shows and hides a centered AVLoadingIndicatorView overlay on an activity's content frame.
 * showLoading creates the view on first use and caches it under the activity's toString, held
 * weakly so the cache does not keep the view alive; hideLoading uses the same lookup. When the
 * cached reference is gone, the lookup falls back to searching the content frame for R.id.loading.
 */
package com.dravovel.app

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dravovel.tttj.R
import com.wang.avi.AVLoadingIndicatorView
import java.lang.ref.WeakReference

class LoadingManager {
    companion object {
        private val loadingViews = mutableMapOf<String, WeakReference<AVLoadingIndicatorView?>>()

        private fun findLoadingView(activity: Activity): AVLoadingIndicatorView? {
            val loadingView = loadingViews[activity.toString()]?.get()
            return if (loadingView == null) {
                (activity.findViewById(android.R.id.content) as FrameLayout).findViewById<AVLoadingIndicatorView>(R.id.loading)
            } else {
                loadingView
            }
        }

        private fun putLoadingView(activity: Activity, view: AVLoadingIndicatorView) {
            loadingViews[activity.toString()] = WeakReference(view)
        }

        /**
         * A null activity is ignored; the content view must be a FrameLayout or the cast throws.
         */
        fun showLoading(activity: Activity?) {
            activity?.let {
                val contentView = it.findViewById(android.R.id.content) as FrameLayout
                var loadingView = findLoadingView(it)
                if (loadingView == null) {
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.gravity = Gravity.CENTER
                    loadingView = View.inflate(it, R.layout.loading, null) as AVLoadingIndicatorView
                    contentView.addView(loadingView, params)
                    putLoadingView(it, loadingView)
                }
                // Repeated calls while visible do nothing.
                if (!loadingView.isShown) {
                    loadingView.smoothToShow()
                }
            }
        }
    
        fun hideLoading(activity: Activity?) {
            activity?.let {
                val loadingView = findLoadingView(it)
                loadingView?.let {
                    // Only a visible indicator is hidden; if none exists nothing happens.
                    if (it.isShown) {
                        it.smoothToHide()
                    }
                }
            }
        }
    }
}

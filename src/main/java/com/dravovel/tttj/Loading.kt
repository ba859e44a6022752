/*
 * Overlays a loading indicator on an activity's content root, centred and sized to wrap its
 * content, and hands the view back to the caller.
 */
package com.dravovel.tttj

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.wang.avi.AVLoadingIndicatorView

class Loading {
    companion object {
        fun show(activity: Activity): AVLoadingIndicatorView {
            //获取android.R.id.content (activity内容的根视图)
            val contentView = activity.findViewById<FrameLayout>(android.R.id.content)
            //创建要添加的内容的参数
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            //设置内容显示的位置为中间
            params.gravity = Gravity.CENTER
            //构建要显示的内容（这里是加载动画）
            val loadingView = View.inflate(activity, R.layout.loading, null) as AVLoadingIndicatorView
            loadingView.smoothToShow()
            contentView.addView(loadingView, params)

            // Loading keeps no reference to the view, so callers must hold this one to hide or
            // remove it.
            return loadingView
        }
    }
}

/*
 * Registered as SmartRefreshLayout's default footer creator; each footer is a ball-pulse animation
 * tinted with the primary-dark color, and building one also sets the owning layout's footer height
 * to 48.
 */
package com.dravovel.app

import android.content.Context
import com.dravovel.tttj.R
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.BallPulseFooter

object BallPulseFooterCreator : DefaultRefreshFooterCreator {
    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return createBallPulseFooter(context, layout)
    }

    fun createBallPulseFooter(context: Context, layout: RefreshLayout): BallPulseFooter {
        // Applied to the layout passed in, not to the footer.
        layout.setFooterHeight(48F)
        val footer = BallPulseFooter(context)
        footer.setAnimatingColor(context.resources.getColor(R.color.colorPrimaryDark))
        return footer
    }
}

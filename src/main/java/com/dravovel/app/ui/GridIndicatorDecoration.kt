/*
 * Draws a horizontal scroll indicator under a RecyclerView laid out by a GridLayoutManager. A grey
 * track covers the middle third of the width, and a coloured thumb two-thirds of the track's
 * length slides along it as the list scrolls. Bottom padding is added when the list becomes
 * scrollable and removed once every item fits again. The colours, sizes and paint are read lazily
 * from the first context seen in onDrawOver.
 */
package com.dravovel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.dravovel.tttj.R
import org.jetbrains.anko.dip

class GridIndicatorDecoration : RecyclerView.ItemDecoration() {

    /**
     * Assigned at the start of each onDrawOver, before any lazy value below is first read.
     */
    private lateinit var context: Context

    private val colorActive by lazy {
        context.resources.getColor(R.color.colorPrimary)
    }
    private val colorInactive by lazy {
        context.resources.getColor(R.color.divider)
    }
    /**
     * Stroke width plus 6dp. It is used both as the reserved bottom padding and as the distance of
     * the line above the bottom edge.
     */
    private val indicatorHeight by lazy {
        context.dip(6) + paint.strokeWidth
    }

    private val paint by lazy {
        Paint().apply {
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeWidth = context.dip(3).toFloat()
            isAntiAlias = true
        }
    }

    private val interpolator = AccelerateDecelerateInterpolator()

    /**
     * Keeps adding and removing the padding paired, so the bottom padding never grows by more than
     * one indicatorHeight.
     */
    private var paddingApplied = false

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        super.onDrawOver(c, parent, state)
        context = parent.context

        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        // Every item fits, so nothing scrolls: earlier reserved padding is removed and nothing is
        // drawn.
        if (!parent.canScrollHorizontally(1) && !parent.canScrollHorizontally(-1)) {
            // 一个屏幕就展示的下
            if (paddingApplied) {
                paddingApplied = false
                parent.setPadding(
                    parent.paddingLeft,
                    parent.paddingTop,
                    parent.paddingRight,
                    parent.paddingBottom - indicatorHeight.toInt()
                )
            }
            // Nothing is drawn while the list cannot scroll in either direction.
            return
        }

        if (!paddingApplied) {
            paddingApplied = true
            parent.setPadding(
                parent.paddingLeft,
                parent.paddingTop,
                parent.paddingRight,
                parent.paddingBottom + indicatorHeight.toInt()
            )
        }

        // 画完整个滑块

        val trackWidth = parent.width / 3

        val startX = trackWidth.toFloat()

        val startY = parent.height - indicatorHeight

        // The track ends at twice its start, so it spans the middle third, e.g. from 300 to 600 on
        // a 900 px list.
        val endX = startX + startX
        val endY = startY
        paint.color = colorInactive
        c.drawLine(startX, startY, endX, endY, paint)

        val itemCount = gridLayoutManager.itemCount
        // Rounds up to whole groups of spanCount, e.g. 7 items with spanCount 2 give 4.
        val allItemCount = if (itemCount % gridLayoutManager.spanCount == 0) {
            itemCount / gridLayoutManager.spanCount
        } else {
            itemCount / gridLayoutManager.spanCount + 1
        }
        // 画一个活动的
        val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val child: View = gridLayoutManager.findViewByPosition(firstVisibleItemPosition)
        val left = child.left
        val childWidth = child.width
        val spaceWidth = parent.width - parent.paddingLeft - parent.paddingRight

        // The full content width minus the visible width is how far the list can travel.
        val maxScroll = allItemCount * childWidth - spaceWidth

        // The group index of the first visible item times the child width, plus the part of the
        // child hidden off the left edge. E.g. position 6, spanCount 2, width 100, left -30 gives
        // 330.
        val scrolled = firstVisibleItemPosition / gridLayoutManager.spanCount * childWidth - left

        // The fraction scrolled is passed through an ease-in/ease-out curve, so the thumb moves
        // slowly near both ends.
        val scrollRate = interpolator.getInterpolation(scrolled.toFloat() / maxScroll)

        // The thumb is trackWidth minus a third of it long, and it travels that third. On a 900 px
        // list it starts between 300 and 400 and is 200 long.
        val slideRange = trackWidth / 3
        val activeStartX = startX + slideRange * scrollRate
        val activeEndX = activeStartX + (trackWidth - slideRange)

        paint.color = colorActive
        c.drawLine(activeStartX, startY, activeEndX, endY, paint)

    }
}

/* Stand-in for SmartRefreshLayout 1.x (not served by any registry): the pull-to-refresh
 * gesture is handed to an inner support-library SwipeRefreshLayout that wraps the single
 * content child; load-more fires when a RecyclerView content reaches its bottom. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final SwipeRefreshLayout swipe;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int footerHeightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipe = new SwipeRefreshLayout(context);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noMoreData = false;
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes content, unlike SmartRefreshLayout, which also takes a
        // header and footer as child views in XML; any further children stay beside the
        // SwipeRefreshLayout.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            removeView(content);
            swipe.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (headerCreator != null) {
            // This header is never added to the layout, unlike SmartRefreshLayout, which shows it
            // while pulling; here SwipeRefreshLayout's spinner is the only pull indicator.
            header = headerCreator.createRefreshHeader(getContext(), this);
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            footer.getView().setVisibility(GONE);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, footerHeightPx));
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!recyclerView.canScrollVertically(1)) {
                        onReachBottom();
                    }
                }
            });
        }
    }

    private void onReachBottom() {
        if (!isEnabled() || swipe.isRefreshing() || loading || noMoreData
                || loadMoreListener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
        }
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeightPx = (int) (heightDp * getResources().getDisplayMetrics().density);
        if (footer != null && footer.getView().getLayoutParams() != null) {
            footer.getView().getLayoutParams().height = footerHeightPx;
            footer.getView().requestLayout();
        }
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * success is ignored and nothing is returned, unlike SmartRefreshLayout, which returns the
     * layout and shows a failed state for false.
     */
    public void finishRefresh(boolean success) {
        swipe.setRefreshing(false);
    }

    public void finishLoadMore(boolean success) {
        loading = false;
        if (footer != null) {
            footer.getView().setVisibility(GONE);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        swipe.setEnabled(enabled);
    }
}

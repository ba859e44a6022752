/*
 * Runs MainActivity against the stub product server: loading, paging and refreshing of the grid, a
 * tap on a card, and a failed load.
 */
package com.dravovel.tttj.ui.main;

import static com.dravovel.tttj.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.dravovel.tttj.R;
import com.dravovel.tttj.TestSupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final TestSupport.ProductServer productServer = new TestSupport.ProductServer();

    @Test
    public void gridLoadsRefreshesAndLoadsMoreUntilAnEmptyPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.contentRv);
        // The first page holds 20 products in two columns; the loading view must be gone and the
        // first cover drawn.
        until(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        until(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.coverIv)).getDrawable() != null);

        // Scrolling to the last item asks for the next page: 20 become 40, then a short page of 5
        // gives 45, and the fourth request returns nothing.
        grid.scrollToPosition(19);
        until(() -> grid.getAdapter().getItemCount() == 40);
        grid.scrollToPosition(39);
        until(() -> grid.getAdapter().getItemCount() == 45);
        grid.scrollToPosition(44);
        until(() -> productServer.server.requestCount("/product/itemList") == 4);
        // Scrolling away and back again, with real sleep for any network thread, must not make a
        // fifth request once an empty page has come back.
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.scrollToPosition(44);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no more data: no further page asked for", 4, productServer.server.requestCount("/product/itemList"));

        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) refreshLayout.getChildAt(0);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called directly, as a pull gesture would; the refresh goes back to the first 20.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        until(() -> grid.getAdapter().getItemCount() == 20);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tappingAProductOpensItsDetailPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.contentRv);
        until(() -> grid.getChildCount() > 0);
        // The first card is the first product, so the started view intent carries its item-page
        // address.
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=560000000001", opened.getDataString());
    }

    @Test
    public void failedLoadShowsToastAndStopsRefresh() throws Exception {
        productServer.server.close(); // the build's own proxy setting (127.0.0.1:9) answers nothing
        // With no server behind the proxy the first load fails, which must show the failure toast,
        // stop the refresh and hide the loading view.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        SmartRefreshLayout refreshLayout = activity.findViewById(R.id.refreshLayout);
        assertFalse(((SwipeRefreshLayout) refreshLayout.getChildAt(0)).isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }
}

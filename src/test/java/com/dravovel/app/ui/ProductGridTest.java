/*
 * Exercises ProductAdapter and GridIndicatorDecoration without a running screen. bind creates and
 * binds a holder directly, one fixed product drives every label check, and a small adapter of
 * fixed-size squares sets how far a grid overflows.
 */
package com.dravovel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.tttj.R;
import com.dravovel.tttj.entity.Product;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductGridTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * The fields carry trailing zeros so the labels show the formatting: couponMoney 30.00 is
     * expected as 30 and nowPrice 29.90 as 29.9, which is what Formats.formatPrice gives for them.
     */
    private static Product product(String title) {
        Product product = new Product();
        product.setShortTitle(title);
        product.setShopType("tmall");
        product.setNowPrice("29.90");
        product.setPrice("59.00");
        product.setCouponMoney("30.00");
        product.setMonthSales("200");
        product.setRecommend("好用");
        product.setActivityType(2);
        return product;
    }

    private ProductAdapter.ProductViewHolder bind(ProductAdapter adapter, int position) {
        // A layout manager is needed because RecyclerView throws when asked to create layout
        // params for the inflated item without one.
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        ProductAdapter.ProductViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(ProductAdapter.ProductViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStyleBindsItsLabels() {
        // Each row holds a style, a view id and the expected text. A style can appear twice to
        // check another of its views, and style 13 is expected to give the same coupon label as
        // style 1.
        Object[][] expected = {
                {1, R.id.couponTv, "30元券"}, {2, R.id.couponTv, "减 30"}, {3, R.id.couponTv, "30\r\n元券"},
                {4, R.id.couponTv, "￥30"}, {5, R.id.couponTv, "领30元券"}, {6, R.id.couponTv, "立减30元"},
                {7, R.id.priceTv, "￥29.9"}, {8, R.id.platformTv, "天猫"}, {9, R.id.activityTv, "抢"},
                {10, R.id.couponTv, "减30"}, {11, R.id.amountOfBuyerTv, "200件已售"}, {12, R.id.recommendTv, "好用"},
                {1, R.id.originPriceTv, "天猫价 59元"}, {1, R.id.priceTv, "29.9"}, {3, R.id.activityTv, "淘抢购"}, {13, R.id.couponTv, "30元券"},
        };
        for (Object[] row : expected) {
            // Each row gets a new adapter, with the style set before the products, so no state
            // carries over from the row before.
            ProductAdapter adapter = new ProductAdapter(activity);
            adapter.setLayoutStyle((Integer) row[0]);
            adapter.setProducts(Arrays.asList(product("纯棉短袖T恤")));
            ProductAdapter.ProductViewHolder holder = bind(adapter, 0);
            assertEquals("style " + row[0], row[2], text(holder, (Integer) row[1]));
        }
    }

    @Test
    public void clickReportsTheTappedProduct() {
        ProductAdapter adapter = new ProductAdapter(activity);
        adapter.setProducts(Arrays.asList(product("一"), product("二")));
        Product[] clicked = new Product[1];
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE;
        // the array lets the lambda record the product.
        adapter.setOnItemClickListener((view, product) -> {
            clicked[0] = product;
            return kotlin.Unit.INSTANCE;
        });
        // Position 1 is bound, so the second product must be reported, not the first.
        bind(adapter, 1).itemView.performClick();
        assertEquals("二", clicked[0].getShortTitle());
    }

    @Test
    public void indicatorPaddingOnlyWhileItemsOverflow() {
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false));
        grid.addItemDecoration(new GridIndicatorDecoration());
        // This is 9dp in whole pixels: 9 at density 1, 18 at density 2.
        int indicator = (int) (9 * activity.getResources().getDisplayMetrics().density);

        // The grid has two rows of 100px squares, so 20 items make 10 columns, 1000px wide in a
        // 300px grid. They overflow, and the padding must appear.
        grid.setAdapter(new Squares(20));
        layOutAndDraw(grid);
        assertEquals(indicator, grid.getPaddingBottom());
        layOutAndDraw(grid);
        assertEquals("added once", indicator, grid.getPaddingBottom());

        // Two items fill one 100px column, well inside 300px, so the padding must be taken away
        // again.
        grid.setAdapter(new Squares(2));
        layOutAndDraw(grid);
        assertEquals(0, grid.getPaddingBottom());
    }

    private static void layOutAndDraw(RecyclerView grid) {
        // Measuring, laying out and drawing runs both the decoration's offset and drawing hooks
        // before the padding is read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);
        grid.draw(new Canvas());
    }

    private static class Squares extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Squares(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Plain 100 by 100 views with nothing bound, so only the item count matters.
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}

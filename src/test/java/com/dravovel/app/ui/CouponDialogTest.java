/*
 * Runs the coupon dialog against the stub product server. open goes through
 * SimilarProductDialogActivity.start, and shownContent waits for loaded data. Each test then
 * checks what is shown, which requests were made, and that the activity finishes.
 */
package com.dravovel.app.ui;

import static com.dravovel.tttj.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravovel.tttj.R;
import com.dravovel.tttj.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {
    @Rule
    public final TestSupport.ProductServer productServer = new TestSupport.ProductServer();

    /**
     * The intent is read from the application's shadow because start was given the application
     * context; building from it keeps the text extra and the new-task flag.
     */
    private static SimilarProductDialogActivity open(String copiedText) {
        SimilarProductDialogActivity.Companion.start(RuntimeEnvironment.getApplication(), copiedText);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SimilarProductDialogActivity.class, intent).setup().get();
    }

    private static View shownContent(AppCompatActivity activity) throws InterruptedException {
        // Idling first commits the dialog's fragment transaction; get(0) takes the dialog as the
        // activity's only fragment.
        shadowOf(Looper.getMainLooper()).idle();
        CouponDialogFragment dialog = (CouponDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // contentLl turning visible is taken as the sign that the product has loaded.
        until(() -> dialog.getView().findViewById(R.id.contentLl).getVisibility() == View.VISIBLE);
        return dialog.getView();
    }

    @Test
    public void itemLinkShowsCouponAndBuyOpensTheProduct() throws Exception {
        // The id has twelve digits, enough for mbValidJdUrl's nine-digit rule, so the dialog gets
        // the item id and no short link.
        SimilarProductDialogActivity activity = open("好物 https://item.taobao.com/item.htm?id=560000000007 快来");
        View content = shownContent(activity);
        assertEquals("不锈钢保温杯", ((TextView) content.findViewById(R.id.titleTv)).getText().toString());
        TextView buy = content.findViewById(R.id.buyBtn);
        assertEquals("领10元券购买", buy.getText().toString());

        buy.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://uland.taobao.com/coupon/edetail?itemId=560000000007", opened.getDataString());
        // Buying dismisses the dialog, and its dismiss listener finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortLinkIsResolvedToItsItem() throws Exception {
        // This address has no id=, so it goes to the dialog as a short link, and the server must
        // see exactly one request for its path.
        SimilarProductDialogActivity activity = open("【淘宝】http://m.tb.cn/xYz789 打开手机淘宝");
        View content = shownContent(activity);
        assertEquals("手机支架", ((TextView) content.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(1, productServer.server.requestCount("/xYz789"));

        View redirected = shownContent(open("https://m.tb.cn/rEd1rt"));
        assertEquals("手机支架", ((TextView) redirected.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void itemIdIsPreferredOverTheShortLink() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CouponDialogFragment.Companion.newInstance("560000000040", "https://m.tb.cn/aBc123")
                .show(host.getSupportFragmentManager(), "coupon");
        View content = shownContent(host);
        assertEquals("钢化膜", ((TextView) content.findViewById(R.id.titleTv)).getText().toString());
        // Zero requests for the short link's path shows that the item id alone was used.
        assertEquals(0, productServer.server.requestCount("/aBc123"));
    }

    @Test
    public void failedLoadOrUnknownLinkDismissesAndCloses() throws Exception {
        // Each case must finish after a failed load: an id the server does not know, a short link
        // it does not know, and a short link that carries no id= and so is not taken as an item.
        SimilarProductDialogActivity unknownItem = open("https://item.taobao.com/item.htm?id=999999999999");
        until(unknownItem::isFinishing);
        SimilarProductDialogActivity unknownShortLink = open("https://m.tb.cn/nope00");
        until(unknownShortLink::isFinishing);
        SimilarProductDialogActivity pageWithoutLink = open("https://m.tb.cn/560000000001.jpg");
        until(pageWithoutLink::isFinishing);
        // Text without an address finishes inside onCreate, so no wait is needed.
        assertTrue(open("今天天气不错").isFinishing());
    }

    @Test
    public void cancellingTheDialogRemovesItAndCloses() throws Exception {
        SimilarProductDialogActivity activity = open("https://item.taobao.com/item.htm?id=560000000007");
        shownContent(activity);
        ((CouponDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("coupon")).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("coupon"));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the splash timing and WebViewActivity. open starts the activity from a plain host
 * activity and builds it from the recorded intent, and the tests then drive back navigation, the
 * page client's URL handling and the closing paths directly.
 */
package com.dravovel.tttj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravovel.tttj.R;
import com.dravovel.tttj.ui.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SplashAndWebViewTest {
    @Test
    public void splashOpensMainAfterThreeSecondsAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing has started yet; 100 ms more reaches three seconds, when MainActivity
        // is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static WebViewActivity open(String url) {
        Activity host = Robolectric.setupActivity(Activity.class);
        WebViewActivity.Companion.navigateTo(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithTitleAndBackWalksHistoryThenCloses() {
        WebViewActivity activity = open("https://www.lanlanlife.com/");
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://www.lanlanlife.com/", shadowOf(webView).getLastLoadedUrl());
        // The title is checked right after setup.
        assertEquals("券购", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());

        ShadowWebView shadowWebView = shadowOf(webView);
        // canGoBack decides the path: true makes back call goBack and keep the activity open,
        // false finishes it.
        shadowWebView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWebView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemLinksGoToTheTradeSdkAndOtherSchemesAreNotLoaded() {
        WebViewActivity activity = open("https://www.lanlanlife.com/");
        WebView webView = activity.findViewById(R.id.webView);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        // Item addresses, whether by id= or by itemId=, are both rewritten into the same item-page
        // address with that id and handed to an activity, and the client reports them handled.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://detail.tmall.com/item.htm?spm=a&id=560000000012"));
        assertEquals("https://item.taobao.com/item.htm?id=560000000012", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://uland.taobao.com/coupon?itemId=560000000005"));
        assertEquals("https://item.taobao.com/item.htm?id=560000000005", shadowOf(activity).getNextStartedActivity().getDataString());

        // A non-http scheme is also claimed but starts nothing. An ordinary page is left to the
        // WebView, and its id=12 does not make it an item link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "taobao://item.taobao.com/x"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.lanlanlife.com/list?id=12"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upArrowOrMissingUrlCloses() {
        WebViewActivity activity = open("https://www.lanlanlife.com/");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // Without a URL the activity finishes during setup; destroying one that never loaded a
        // page must not throw.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class).setup().get().isFinishing());
        Robolectric.buildActivity(WebViewActivity.class).setup().destroy();
    }

    @Test
    public void resultWithoutDataIsForwarded() {
        // Passes only if a cancelled result with null data is handled without an exception.
        open("https://www.lanlanlife.com/").onActivityResult(1, Activity.RESULT_CANCELED, null);
    }
}

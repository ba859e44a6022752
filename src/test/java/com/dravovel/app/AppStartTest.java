/*
 * Checks what the application sets up on start (the trade SDK, the refresh footer default, the
 * config and the reaction to copied text), plus the taoke parameter factory.
 */
package com.dravovel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.dravovel.app.ui.SimilarProductDialogActivity;
import com.dravovel.tttj.R;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startSetsUpTradeSdkRefreshDefaultsAndConfig() {
        MqtApplication app = (MqtApplication) RuntimeEnvironment.getApplication();
        // Runs work the application posted to the main looper during its start, so the assertions
        // below see its finished setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlibcTradeSDK.isSyncForTaoke());
        // assertSame requires the SDK to hold the very object the application holds, not an equal
        // copy.
        assertSame(MqtApplication.Companion.getTaokeParams(), AlibcTradeSDK.getTaokeParams());
        assertNotNull(MqtApplication.Companion.getConfig());

        // Inflated without a parent, so the layout params come only from the layout itself.
        ViewGroup refreshLayout = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.fragment_tab, null);
        assertTrue(refreshLayout.getChildAt(1) instanceof BallPulseFooter);
        // This is 48dp in pixels with one pixel of slack for rounding: at density 2 the height
        // must lie between 95 and 97.
        assertEquals(app.getResources().getDisplayMetrics().density * 48,
                refreshLayout.getChildAt(1).getLayoutParams().height, 1);
    }

    @Test
    public void copiedTextOpensTheCouponDialogActivity() {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test starts nothing itself, so the activity found next can only come from the
        // reaction to this clip change.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "看看 https://m.tb.cn/aBc123"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimilarProductDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void adzoneIdIsThePidsFourthPart() {
        assertEquals("ADZONE", TaokeParamsFactory.INSTANCE.createTaokeParams().adzoneid);
    }
}

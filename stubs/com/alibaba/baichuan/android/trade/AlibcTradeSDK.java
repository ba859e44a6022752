/* Stand-in for the Alibaba trade SDK (not served by any registry): init always succeeds, taoke settings are kept. */
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public final class AlibcTradeSDK {
    private static boolean syncForTaoke;
    private static AlibcTaokeParams taokeParams;

    private AlibcTradeSDK() {
    }

    /**
     * Unlike the real trade SDK, which can report failure, this stub ignores app and only posts
     * cb.onSuccess() to the main thread.
     */
    public static void asyncInit(Application app, final AlibcTradeInitCallback cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    public static boolean isSyncForTaoke() {
        return syncForTaoke;
    }

    public static AlibcTaokeParams getTaokeParams() {
        return taokeParams;
    }
}

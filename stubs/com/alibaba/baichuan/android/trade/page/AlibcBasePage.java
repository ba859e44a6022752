/* Stand-in for the Alibaba trade SDK (not served by any registry). */
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}

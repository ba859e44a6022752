/* Stand-in for the Alibaba trade SDK (not served by any registry): how a page is shown; this stand-in always opens the web address. */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public AlibcShowParams() {
    }

    public AlibcShowParams(OpenType openType, boolean backUrl) {
    }
}

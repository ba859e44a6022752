/* Stand-in for the Alibaba trade SDK (not served by any registry): keeps the open type and back-url flag. */
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private OpenType openType;
    private boolean backUrl;

    public AlibcShowParams() {
        this(OpenType.Auto, false);
    }

    public AlibcShowParams(OpenType openType, boolean backUrl) {
        this.openType = openType;
        this.backUrl = backUrl;
    }

}

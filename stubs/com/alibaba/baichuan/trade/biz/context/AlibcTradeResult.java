/* Stand-in for the Alibaba trade SDK (not served by any registry). */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}

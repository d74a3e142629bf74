// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// an item's detail page.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage {
    public final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}

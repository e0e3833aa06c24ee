/*
 * Opens the transaction-records screen from the account tab and checks the rendered text as one
 * string. The seeded investment and recharge must appear newest first, with signed amounts,
 * timestamps and their month labels in the order shown.
 */
package com.lanterio.zgclcapp.activity.DealDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.fragments.AccountJobBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Transaction records. */
public class DealDetailListActivityTest extends AccountJobBase {

    @Test
    public void recordsAreGroupedByMonthNewestFirst() {
        MainActivity2 main = accountTab("M10001", 0);
        main.findViewById(R.id.ll_deal_detail).performClick();
        DealDetailListActivity a = open(main, DealDetailListActivity.class);

        // the seeded investment (paid out) and recharge (paid in), each under its month
        assertTrue(shownText(a), shownText(a).contains("交易详情|下拉刷新"
                + "|出借成功|出借锭融宝A1001|-10,000.00元|2026-12-10 10:53:20|2026年12月"
                + "|充值成功|快捷充值|+60,000.00元|2026-11-30 00:53:20|2026年11月"));
        // The toast confirms that the list reported no more records after its load.
        assertEquals("已全部加载完成", ShadowToast.getTextOfLatestToast());
    }
}

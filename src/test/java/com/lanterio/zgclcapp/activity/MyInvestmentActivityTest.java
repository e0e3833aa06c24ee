/*
 * Covers the investment list, an investment's detail and contract, and putting a holding up for
 * transfer. It relies on seeded orders O8001, O8002 and O8003 on the stub server. The list opens
 * on the repaying page and renders all three status pages. The transfer test changes shared server
 * state, adding a transfer and O8002's transApplyId, and removes both at the end. The refusal test
 * relies on O8003 being repaid.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.fragments.AccountJobBase;
import com.lanterio.zgclcapp.fragments.myinvestment.RepayingFragment;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My investments by status, an investment's detail and contract, selling it as a transfer. */
public class MyInvestmentActivityTest extends AccountJobBase {

    @Test
    public void myInvestmentsOpenOnRepayingAndListEveryStatus() {
        MainActivity2 main = accountTab("M10001", 0);
        main.findViewById(R.id.ll_mine_line1).performClick();
        MyInvestmentActivity a = open(main, MyInvestmentActivity.class);

        // Index 1 is the middle of the three pages shown, 还款中.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        String shown = shownText(a);
        // repaying O8002, fundraising O8001 and repaid O8003 of the seed
        assertTrue(shown, shown.contains("募集中|还款中|已还完"));
        assertTrue(shown, shown.contains("锭融宝A0901|剩余/总期数[6/12]|计息日2026-06-01|20,000.00"));
        assertTrue(shown, shown.contains("锭融宝A1001|个月|10,000.00|9.00|6"));
        assertTrue(shown, shown.contains("短融宝B0902|持有/总期数[0/1]|5,000.00"));
        // The toast from the last page load reports that everything is loaded.
        assertEquals("已全部加载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repayingRowOpensTheDetailWithIncomeListAndContract() {
        // With a null intent_mia_type the screen still opens. Only the fragment that is a
        // RepayingFragment gets its first row clicked.
        MyInvestmentActivity a = open(MyInvestmentActivity.class, "intent_mia_type", null);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof RepayingFragment) {
                ((PullToRefreshRecyclerView) f.getView().findViewById(R.id.recyclerview)).getRefreshableView()
                        .getChildAt(0).performClick();
            }
        }
        InvestmentDetailActivity detail = open(a, InvestmentDetailActivity.class);
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("出借详情|锭融宝A0901|计息日|2026-06-01|预期年化|8.00%|还款方式|按月付息到期还本"
                + "|出借金额|20,000.00元|剩余/总期数|6/12个月|预期收益|1,578.08元|已收利息|800.00元"));
        // Each instalment is 20,000 × 8% / 12 ≈ 133.33. Six paid months give the 800.00 already
        // received.
        assertTrue(shown, shown.contains("26-12-01|133.33元|已回款|27-01-01|133.33元|待回款"));

        detail.findViewById(R.id.btn_contract).performClick();
        // Gives the contract time to load before the viewer intent is read.
        idle(300);
        Intent pdf = nextStarted(detail);
        // The contract opens as a PDF view intent on a file named after the order.
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getData().getPath().endsWith("contract-O8002.pdf"));
    }

    @Test
    public void holdingIsPutUpForTransferWithTheChosenDiscount() {
        InvestmentDetailActivity detail = open(InvestmentDetailActivity.class, "data", "O8002");
        detail.findViewById(R.id.btn_transfer).performClick();
        TransferActivity t = open(detail, TransferActivity.class);
        assertTrue(shownText(t), shownText(t).contains("债权金额|20,000.00元|未回收本息|778.08元|折价|无折扣|折价金额|0.00元"
                + "|预期收入|20,000.00元|转让有效期|至20"));
        assertFalse(t.findViewById(R.id.btn_confirm).isClickable()); // waits for the agreement

        ((Spinner) t.findViewById(R.id.sipinner)).setSelection(2);
        ((CheckBox) t.findViewById(R.id.checkbox)).setChecked(true);
        idle(50);
        assertTrue(shownText(t), shownText(t).contains("0.20%|折价金额|40.00元|预期收入|19,960.00元"));
        t.findViewById(R.id.btn_confirm).performClick();
        idle(100);

        assertTrue(dialogs(), dialogs().contains("转让成功"));
        assertTrue(shownText(t), shownText(t).endsWith("已转让"));
        JsonObject sale = server.state().transfers.get(server.state().transfers.size() - 1);
        assertEquals("CR8002", sale.get("creditRightId").getAsString());
        // The discount is stored as the percent value 0.2, not as the fraction 0.002.
        assertEquals(0.2, sale.get("transferDiscount").getAsDouble(), 1e-9);
        // A reopened detail shows the transfer button unclickable once the order is on sale.
        assertFalse(open(InvestmentDetailActivity.class, "data", "O8002").findViewById(R.id.btn_transfer).isClickable());
        // the other tests of this class share the server
        server.state().transfers.remove(sale);
        server.state().order("O8002").remove("transApplyId");
    }

    @Test
    public void transferRefusedByTheServerShowsItsMessage() {
        // O8003 is repaid: its claim can't be sold
        TransferActivity t = open(TransferActivity.class, "creditRightId", "CR8003");
        ((CheckBox) t.findViewById(R.id.checkbox)).setChecked(true);
        t.findViewById(R.id.btn_confirm).performClick();
        idle(100);

        assertTrue(dialogs(), dialogs().contains("该债权不可转让"));
        // After a refusal the confirm button becomes clickable again, so the user can retry.
        assertTrue(t.findViewById(R.id.btn_confirm).isClickable());
    }
}

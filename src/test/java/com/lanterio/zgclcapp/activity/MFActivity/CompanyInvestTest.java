/*
 * Runs the company member M20001 through three purchases: the fixed product P5003, a bid on P5004
 * and the debt transfer T7002. Each purchase ends in a two-code SMS dialog filled by coSign. The
 * tests then follow to InvestFinishActivity and compare server state before and after: the sold
 * quantity, the balance, the order list or the remaining transfer stock. The tests that fail on
 * purpose, with a bad code or a failed send, check that no order was made or that the dialog can
 * still be used.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.InvestScreens;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.RegularMoneyInformationActivity;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** A company invests, bids (and withdraws the bid) and buys a transfer, co-signed by SMS. */
public class CompanyInvestTest extends InvestScreens {

    @Test
    public void investWithSmsCoSigningFromTheDetailPage() {
        company();
        // Balance and sold quantity are read before buying so the changes can be checked. 20000
        // adds 20 to castQuantity, one unit per 1000.
        double balance = balance("M20001");
        int cast = server.state().product("P5003").get("castQuantity").getAsInt();
        InformationDetailActivity detail = open(InformationDetailActivity.class, new Intent()
                .putExtra(InformationDetailActivity.IS_PERSON, false).putExtra(InformationDetailActivity.ID, "P5003"));
        click(detail, R.id.invest);
        CompanyInvestActivity invest = follow(detail, CompanyInvestActivity.class);
        type(invest, R.id.edit_number, "20000");
        agreeAndSubmit(invest, R.id.cb_is_agree);
        coSign("123456");

        String shown = shownText(follow(invest, InvestFinishActivity.class));
        // No promotion (无) is listed, so the paid amount equals the 20,000.00 ordered.
        assertTrue(shown, shown.startsWith("出借成功|订单金额|优惠活动|企业锭融宝E5003|") && shown.contains("|20,000.00元|无|20,000.00元|"));
        assertEquals(cast + 20, server.state().product("P5003").get("castQuantity").getAsInt());
        // The full 20000 is charged; the compare allows a 0.001 tolerance on doubles.
        assertEquals(balance - 20000, balance("M20001"), 0.001);
    }

    @Test
    public void aWrongSmsCodeStopsTheOrder() {
        company();
        CompanyInvestActivity invest = open(CompanyInvestActivity.class, screen("企业锭融宝E5003", "P5003"));
        type(invest, R.id.edit_number, "10000");
        agreeAndSubmit(invest, R.id.cb_is_agree);
        // The orders are counted after submitting but before co-signing, since no order may be
        // created until both codes pass.
        int orders = server.state().orders.size();
        coSign("654321");
        // A wrong code keeps the dialog open, ending with its 确认 button, and leads to no next
        // screen and no new order.
        assertTrue(dialogText(), dialog().isShowing() && dialogText().endsWith("|确认"));
        assertNull(nextStarted(invest));
        assertEquals(orders, server.state().orders.size());
    }

    @Test
    public void aFailedCodeForTheSecondPhoneCanBeAskedForAgain() throws Exception {
        company();
        // Wraps the existing SMS route so that only the second phone, 13900000002, fails; other
        // numbers still go through the original handler.
        StubServer.Route send = routes().get("findSMSCodes");
        replaceRoute("findSMSCodes", q -> {
            if ("13900000002".equals(q.str("mobiles"))) {
                throw new StubServer.ApiError("短信发送失败");
            }
            return send.handle(q);
        });
        CompanyInvestActivity invest = open(CompanyInvestActivity.class, screen("企业锭融宝E5003", "P5003"));
        type(invest, R.id.edit_number, "10000");
        agreeAndSubmit(invest, R.id.cb_is_agree);
        assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
        // After the failure the send-code button must stay clickable so the code can be asked for
        // again.
        assertTrue(dialog().findViewById(R.id.btn_sendcode).isClickable());
    }

    @Test
    public void bidWithSmsCoSigningThenWithdrawTheBid() {
        company();
        RegularMoneyInformationActivity detail = open(RegularMoneyInformationActivity.class, new Intent().putExtra("id", "P5004"));
        click(detail, R.id.invest);
        Intent opened = nextStarted(detail);
        InvestForRegularMoneyActivity bid = open(InvestForRegularMoneyActivity.class, opened);
        // The rate is stepped down once before the amount is set; the stored order then shows
        // bidRate 8.99.
        click(bid, R.id.minus);
        type(bid, R.id.edit_number, "20000");
        agreeAndSubmit(bid, R.id.cb_is_agree_rm);
        coSign("123456");
        assertTrue(shownText(follow(bid, InvestFinishActivity.class)).contains("企业竞投宝E5004|"));
        JsonObject order = server.state().orders.get(server.state().orders.size() - 1);
        // The newest order is the last one in the list. 20000 becomes quantity 20, with isBid 1.
        assertEquals("P5004 20 1 8.99", order.get("productId").getAsString() + " " + order.get("quantity").getAsInt()
                + " " + order.get("isBid").getAsInt() + " " + order.get("bidRate").getAsString());

        // Reopening the same intent finds the existing bid, so the submit button reads 撤标.
        // Pressing it relabels the button and removes the order from the server.
        InvestForRegularMoneyActivity again = open(InvestForRegularMoneyActivity.class, opened);
        Button recall = (Button) again.findViewById(R.id.agree_btn);
        assertEquals("撤标", recall.getText().toString());
        click(again, R.id.agree_btn);
        assertEquals("撤标成功", recall.getText().toString());
        assertFalse(server.state().orders.contains(order));
    }

    @Test
    public void bidRateRules() {
        company();
        InvestForRegularMoneyActivity bid = open(InvestForRegularMoneyActivity.class, screen("企业竞投宝E5004", "P5004"));
        // Raising the rate from its start is refused, because it may not exceed the current
        // qualifying rate.
        click(bid, R.id.add);
        assertEquals("最高不超过当前入围利率", ShadowToast.getTextOfLatestToast());
        // A third decimal is refused and the field keeps two, so 8.123 becomes 8.12.
        type(bid, R.id.edit_rate, "8.123");
        assertEquals("小数点后只能输入两位", ShadowToast.getTextOfLatestToast());
        assertEquals("8.12", ((EditText) bid.findViewById(R.id.edit_rate)).getText().toString());
        // 0 is below the 0.01% minimum, and pressing minus from there reports that the rate must
        // be above 0.
        type(bid, R.id.edit_rate, "0");
        assertEquals("最低不低于0.01%", ShadowToast.getTextOfLatestToast());
        click(bid, R.id.minus);
        assertEquals("利率必须大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyWithSmsCoSigningAndSeeTheTransferResult() {
        company();
        double balance = balance("M20001");
        TransferProductDetailActivity detail = open(TransferProductDetailActivity.class,
                new Intent().putExtra("id", "T7002").putExtra("isPerson", false));
        click(detail, R.id.invest);
        CompanyAssignmentOfDebtsInvestActivity buy = follow(detail, CompanyAssignmentOfDebtsInvestActivity.class);
        type(buy, R.id.edit_number, "20000");
        // expected interest 4000 x 20000 / 100000; real pay 20000 less 0.5%
        assertTrue(shownText(buy), shownText(buy).contains("|20000|全投|800.00|19,900.00|"));
        agreeAndSubmit(buy, R.id.cb_is_agree);
        // The confirm dialog shows the real payment first and then the principal.
        assertTrue(dialogText(), dialogText().startsWith("19,900.00|20000|"));
        coSign("123456");

        String shown = shownText(follow(buy, InvestFinishActivity.class));
        assertTrue(shown, shown.startsWith("出借成功|债权本金|折扣金额|锭融宝A0901|") && shown.contains("|20,000.00|100.00|19,900.00元|"));
        // The transfer's nowStock must be 80 after this purchase.
        assertEquals(80, server.state().transfer("T7002").get("nowStock").getAsInt());
        // The balance falls by the discounted 19900, not by the 20000 principal.
        assertEquals(balance - 19900, balance("M20001"), 0.001);
    }
}

/*
 * A person opens transfer T7001's detail page, buys 5000 of it, and confirms with the trade
 * password in the dialog. The purchase ends on the bank gateway screen, whose order form is read
 * back. The member's balance and the transfer's stock are read first, so the final checks can
 * assert differences rather than fixed values. The stock falls by the units bought, and the
 * balance falls by the discounted amount actually paid.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.DepositoryActivity;
import com.lanterio.zgclcapp.activity.InvestScreens;
import com.lanterio.zgclcapp.activity.information.TransferProductDetailActivity;

import org.junit.Test;

/** A person buys part of the debt transfer T7001 (0.2% discount) through the bank gateway. */
public class PersonalAssignmentOfDebtsInvestActivityTest extends InvestScreens {

    @Test
    public void buyFromTheTransferDetailPageLoadsTheBankForm() {
        person();
        // Read before the purchase, so the end can compare against it whatever earlier tests left
        // behind.
        double balance = balance("M10001");
        int stock = server.state().transfer("T7001").get("nowStock").getAsInt();
        TransferProductDetailActivity detail = open(TransferProductDetailActivity.class,
                new Intent().putExtra("id", "T7001").putExtra("isPerson", true));
        click(detail, R.id.invest);
        PersonalAssignmentOfDebtsInvestActivity buy = follow(detail, PersonalAssignmentOfDebtsInvestActivity.class);
        type(buy, R.id.edit_number, "5000");
        // expected interest 2000 x 5000 / 50000; real pay 5000 less 0.2%
        assertTrue(shownText(buy), shownText(buy).contains("|5000|全投|200.00|4,990.00|"));
        agreeAndSubmit(buy, R.id.cb_is_agree);
        assertEquals("请输入交易密码|实付金额|4,990.00元|购买本金|5,000.00元|取消|确定", dialogText());
        ((EditText) dialog().findViewById(R.id.et_deal_pwd_input)).setText("135790");
        dialog().findViewById(R.id.tv_deal_pwd_confirm).performClick();
        settle();

        // bankOrder reads the form the gateway screen loads; its fields are the ones the bank
        // receives.
        String order = bankOrder(follow(buy, DepositoryActivity.class));
        // Buying 5000 sends buyingQuantity=5, so one unit is 1000. payAmount is 5000 less 0.2%,
        // which is 5000 − 10 = 4990.0.
        assertTrue(order, order.contains("transactionCode=42706") && order.contains("transferApplyId=T7001")
                && order.contains("buyingQuantity=5") && order.contains("payAmount=4990.0"));
        // Five units leave the stock, matching buyingQuantity above.
        assertEquals(stock - 5, server.state().transfer("T7001").get("nowStock").getAsInt());
        // The tolerance of 0.001 absorbs floating-point error in the stored balance.
        assertEquals(balance - 4990, balance("M10001"), 0.001);
    }
}

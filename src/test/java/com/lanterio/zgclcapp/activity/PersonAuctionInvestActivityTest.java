/*
 * Tests the personal investment screen for a bid product against the test server that
 * InvestScreens provides, using its open, follow, type and click helpers. Every test calls
 * person() before it opens a screen. One test goes from the product detail page to the bank
 * gateway form and then checks the order fields and the server's product and balance state. One
 * test checks how the agree button's label reports each amount rule, and one checks that a seckill
 * coupon caps the order.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A person invests in a bid product; the order goes to the bank gateway. */
public class PersonAuctionInvestActivityTest extends InvestScreens {

    @Test
    public void investFromTheDetailPageLoadsTheBankFormOfTheOrder() {
        person();
        InformationDetailActivity detail = open(InformationDetailActivity.class, new Intent()
                .putExtra(InformationDetailActivity.IS_PERSON, true).putExtra(InformationDetailActivity.ID, "P1001"));
        click(detail, R.id.invest);
        // follow picks up the activity that the invest click started and opens it, so the click
        // must come first.
        PersonAuctionInvestActivity invest = follow(detail, PersonAuctionInvestActivity.class);
        // Remaining capacity of 600 units at 1,000.00 each is shown as 600,000.00.
        assertTrue(shownText(invest), shownText(invest).contains("|600,000.00|"));
        type(invest, R.id.edit_number, "5000");
        assertEquals("同意投资协议并投资", ((Button) invest.findViewById(R.id.agree_btn)).getText().toString());
        // The agreement box cb_is_agree has to be ticked before the agree button will submit; the
        // second test shows the toast that appears when it is not.
        agreeAndSubmit(invest, R.id.cb_is_agree);

        DepositoryActivity bank = follow(invest, DepositoryActivity.class);
        String form = shadowOf((WebView) bank.findViewById(R.id.web_view)).getLastLoadData().data;
        assertTrue(form, form.contains("action=\"" + server.url() + "/bank/gateway\""));
        // At 1,000.00 per unit, an amount of 5000 becomes quantity 5, and the order posted to the
        // gateway carries both values.
        String order = bankOrder(bank);
        assertTrue(order, order.contains("transactionCode=42703") && order.contains("productId=P1001")
                && order.contains("quantity=5") && order.contains("amount=5000"));
        // The 5 units bought are added to the product's castQuantity, which ends at 405.
        assertEquals(405, server.state().product("P1001").get("castQuantity").getAsInt());
        // The 5000 invested comes out of M10001's balance, leaving 45000.
        assertEquals(45000.0, balance("M10001"), 0.001);
    }

    @Test
    public void amountRulesAllInAndTheAgreementCheck() {
        person();
        PersonAuctionInvestActivity invest = open(PersonAuctionInvestActivity.class, screen("锭融宝A1001", "P1001"));
        Button agree = (Button) invest.findViewById(R.id.agree_btn);
        // Each pair is an amount and the label it produces: 60000 exceeds the usable balance, 500
        // is below the 1,000.00 minimum, and 1500 is not a multiple of 1,000.00.
        String[][] rules = {{"60000", "可用余额不足"}, {"500", "1,000.00元起投"}, {"1500", "不是1,000.00的倍数"}};
        for (String[] r : rules) {
            type(invest, R.id.edit_number, r[0]);
            assertEquals(r[1], agree.getText().toString());
        }
        // all_in copies the usable balance into the amount field.
        click(invest, R.id.all_in);
        // all of the balance: less than what is left of the product and its 200-unit cap
        assertEquals(((TextView) invest.findViewById(R.id.usable_balance)).getText().toString(),
                ((TextView) invest.findViewById(R.id.edit_number)).getText().toString());
        assertEquals("同意投资协议并投资", agree.getText().toString());
        // The amount is now valid but the agreement box is unticked, so the click only raises a
        // toast.
        click(invest, R.id.agree_btn);
        assertEquals("请阅读并勾选协议！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSeckillOrderIsHeldToWhatIsLeftOfTheSeckillQuota() {
        person();
        PersonAuctionInvestActivity invest = open(PersonAuctionInvestActivity.class, screen("锭融宝A1001", "P1001")
                .putExtra("couponId", "Q5").putExtra("sec_quantity", 5).putExtra("sec_cast_quantity", 2));
        // 3 of the 5 seckill units are left, though the product itself has 600 left
        type(invest, R.id.edit_number, "4000");
        // 4000 is 4 units, one more than the 3 seckill units still available, so the label reports
        // that the remaining quota is too small.
        assertEquals("剩余可投额度不足", ((Button) invest.findViewById(R.id.agree_btn)).getText().toString());
    }
}

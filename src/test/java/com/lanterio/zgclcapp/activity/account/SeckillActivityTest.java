/*
 * Drives the seckill coupon Q5 through the app's screens against the test server's state, and
 * checks what the screens show and what the server keeps. q5 reads Q5 straight from the server's
 * coupon list, so each call sees its current status. The first test goes from the coupon list to
 * the seckill screen, the product detail and the invest form. There it is refused above the 5000
 * cap and then reserves 5000. The second test seeds a reservation, opens the seckill screen on it
 * directly and cancels it.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.CouponActivity;
import com.lanterio.zgclcapp.activity.InvestScreens;
import com.lanterio.zgclcapp.activity.MFActivity.InvestFinishActivity;
import com.lanterio.zgclcapp.activity.PersonAuctionInvestActivity;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The seckill coupon Q5 (5000 yuan cap) reserves a product; a reservation is cancelled. */
public class SeckillActivityTest extends InvestScreens {

    /**
     * Linear search by couponId that returns the live object from the server state, or null when
     * no coupon has that id.
     */
    private JsonObject q5() {
        for (JsonObject c : server.state().coupons) {
            if ("Q5".equals(c.get("couponId").getAsString())) {
                return c;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void reserveAProductWithTheSeckillCoupon() throws Exception {
        person();
        // Taken before any screen opens and read only at the end, where it must hold two POST
        // requests to the appointment path.
        List<String> methods = methodsOf("mobile/couponAppoint/newAppointment");
        // Marks Q5 unused so it can be reserved; the test ends expecting status 1.
        q5().addProperty("status", 0);
        CouponActivity coupons = open(CouponActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        clickText(coupons.getWindow().getDecorView(), "秒杀券");
        SeckillActivity seckill = follow(coupons, SeckillActivity.class);
        String shown = shownText(seckill);
        assertTrue(shown, shown.contains("锭融宝A1001|600,000.00元|9.0%|6个月|") && shown.endsWith("本秒杀券使用上限为5000元"));
        clickText(seckill.getWindow().getDecorView(), "开始预约");
        InformationDetailActivity detail = follow(seckill, InformationDetailActivity.class);
        assertTrue(shownText(detail).contains("已预约"));
        click(detail, R.id.invest);
        PersonAuctionInvestActivity invest = follow(detail, PersonAuctionInvestActivity.class);
        type(invest, R.id.edit_number, "6000");
        agreeAndSubmit(invest, R.id.cb_is_agree);
        // 6000 is above the 5000 cap, so the submit stops at this dialog and no finish screen
        // opens yet.
        assertEquals("预约金额超过秒杀券使用上限5000.00元|确定", dialogText());

        type(invest, R.id.edit_number, "5000");
        click(invest, R.id.agree_btn);
        shown = shownText(follow(invest, InvestFinishActivity.class));
        assertTrue(shown, shown.contains("锭融宝A1001|") && shown.contains("5,000.00"));
        assertEquals(1, q5().get("status").getAsInt());
        // The newest entry in the reservation list is the one this run made.
        JsonObject r = server.state().seckills.get(server.state().seckills.size() - 1);
        assertEquals("Q5 P1001 5 0", r.get("appointmentId").getAsString() + " " + r.get("productId").getAsString()
                + " " + r.get("quantity").getAsInt() + " " + r.get("status").getAsInt());
        assertEquals("the trade password goes in the body", Arrays.asList("POST", "POST"), methods);
    }

    @Test
    public void cancelTheReservation() {
        person();
        // Seeds a pending reservation (status 0) for Q5 and marks the coupon used, which is the
        // state a finished reservation leaves behind.
        JsonObject r = new JsonObject();
        r.addProperty("appointmentId", "Q5");
        r.addProperty("status", 0);
        server.state().seckills.add(r);
        q5().addProperty("status", 1);
        SeckillActivity seckill = open(SeckillActivity.class, new Intent()
                .putExtra("couponId", "Q5").putExtra("status", 1).putExtra("amount", 5000.0));
        assertTrue(shownText(seckill), shownText(seckill).contains("已预约|取消预约"));
        clickText(seckill.getWindow().getDecorView(), "取消预约");
        assertTrue(dialogText(), dialogText().endsWith("|返回|确认|秒杀券取消使用"));
        clickText(dialog().getWindow().getDecorView(), "确认");
        assertEquals("取消成功|确定", dialogText());
        clickText(dialog().getWindow().getDecorView(), "确定");
        // The screen closes itself and hands back refresh=true to whichever screen opened it.
        assertTrue(seckill.isFinishing() && shadowOf(seckill).getResultIntent().getBooleanExtra("refresh", false));
        // Cancelling leaves the reservation at status 2 and puts Q5 back to 0.
        assertEquals(2, r.get("status").getAsInt());
        assertEquals(0, q5().get("status").getAsInt());
    }
}

/*
 * Reaches the interest calculator the way a user does, from a launcher activity through the
 * product detail page, and checks its input rules and results for P1001. The last step removes the
 * product from the server to cause the not-found message, then puts it back in finally so the
 * shared seeded data stays whole.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.activity.information.ProductDetailTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The interest calculator opened from a product's detail page. */
@Config(qualifiers = "w400dp-h3000dp")
public class CalclateActivityTest extends ServerTest {

    /** Noon in Beijing: outside the bank's 23:30-00:30 closing, so the trade gate lets lending go on. */
    @Before
    public void daytime() {
        server.state().fixedNow = 1797220800000L;
    }

    /**
     * settle() lets the calculation request and its reply run before the caller reads the toast or
     * the text.
     */
    private static void calculate(Activity c, String amount) {
        ((EditText) c.findViewById(R.id.edit_number)).setText(amount);
        c.findViewById(R.id.calculate).performClick();
        settle();
    }

    @Test
    public void comparesTheProductWithBankProductsAndChecksTheAmount() throws Exception {
        loggedInAs("M10001", 0, "13800000001");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity serves only as the launcher for startActivityWithId; the intent it
        // starts is opened as the detail screen.
        InformationDetailActivity.startActivityWithId(list, true, "P1001");
        Activity detail = ProductDetailTest.opened(nextStarted(list));
        detail.findViewById(R.id.calculate_icon).performClick();
        settle();
        Activity c = ProductDetailTest.opened(nextStarted(detail));
        // The header must show the product's rate, 9.00, and its term, 6 months.
        assertTrue(shownText(c), shownText(c).contains("利息计算器|计算|9.00|6|月"));

        calculate(c, "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        calculate(c, "10000");
        // For 10000, 443.84 equals 10000 × 9% × 180/365 rounded; 221.92 is half of it and 73.97 is
        // a sixth.
        assertTrue(shownText(c), shownText(c).contains("443.84|221.92|73.97"));
        calculate(c, "100000000");
        assertEquals("计算金额需小于1亿元", ShadowToast.getTextOfLatestToast());
        // An amount of one hundred million or more is refused, and the field is reset to the
        // largest allowed value.
        assertEquals("99999999.99", ((EditText) c.findViewById(R.id.edit_number)).getText().toString());

        JsonObject p = server.state().product("P1001");
        // With P1001 gone, the next calculation must answer 产品不存在. finally restores the product
        // even if the assert fails.
        server.state().products.remove(p);
        try {
            calculate(c, "10000");
            assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            server.state().products.add(p);
        }
    }
}

/*
 * Opens the product list screens directly with a which extra and reads their text, which comes
 * from the stub server's seeded products. The tests cover sorting, the title drop-down, tapping
 * rows, and the checks a buy button makes before opening anything. Each helper calls settle()
 * after acting, before anything is read. Tests that add a product or transfer to the shared server
 * state remove it in finally, so other tests see only the seed. The tall screen qualifier lets
 * more rows be laid out, so that they appear in shownText.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The full product lists (preview, 锭融宝, 短融宝, transfers) for members and companies. */
@Config(qualifiers = "w400dp-h3000dp")
public class ProductListsTest extends ServerTest {

    /** A list screen as the Finance tab's or the home list's headers open it. */
    private static Activity list(Class<? extends Activity> screen, int which) {
        // which selects the list. This class passes 0 for the company preview, 1 for 锭融宝, 2 for
        // 短融宝 and 3 for transfers.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("which", which);
        Activity a = Robolectric.buildActivity(screen, i).setup().get();
        settle();
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static int at(Activity a, String text) {
        // Returns the position in the joined shown text, or -1 when the text is absent; comparing
        // two positions checks the order of rows.
        return shownText(a).indexOf(text);
    }

    /** Taps a shown text as a user would: the nearest view that takes the tap. */
    public static void tap(Activity a, String text) {
        // findViewsWithText matches case-insensitively by containment, so it can also return
        // longer labels that merely include the text.
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Scanning from the end down to index 0, the loop leaves v at the lowest-index view whose
        // text equals the target exactly. If none equals it, v stays found.get(0). Every match is
        // cast to TextView, and an empty result throws at get(0).
        for (int i = found.size() - 1; i >= 0; i--) {
            v = ((TextView) found.get(i)).getText().toString().equals(text) ? found.get(i) : v;
        }
        // Climbs to the first ancestor with a click listener, such as the row or button that holds
        // the label, because the label itself usually takes no taps.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The intent opens the screen for the product or transfer. */
    public static void opens(Intent i, String screen, String id) {
        // The leading dot matches the simple class name in any package without also matching a
        // longer name that ends the same way.
        assertTrue(i.getComponent().getClassName().endsWith("." + screen));
        assertEquals(id, i.getStringExtra("id"));
    }

    /** Picks a list in the title's drop-down, as a user does. */
    private static void choose(Activity a, int row) throws Exception {
        click(a, R.id.title_click);
        // The drop-down is reached through the screen's private popupWindow field, so renaming
        // that field makes these tests fail with NoSuchFieldException.
        Field f = a.getClass().getDeclaredField("popupWindow");
        f.setAccessible(true);
        ((PopupWindow) f.get(a)).getContentView().findViewById(row).performClick();
        settle();
    }

    @Test
    public void upcomingProductsAreChosenFromTheTitle() throws Exception {
        Activity a = list(PersonProductNotifyActivity.class, 1);
        choose(a, R.id.product_preview_layout);
        String shown = shownText(a);
        assertTrue(shown, shown.startsWith("产品预告|"));
        assertTrue(shown, shown.contains("个人投资|锭融宝A1003(预告)|预热中 "));
        assertTrue(shown, shown.contains("开始|9.00|12|月"));
    }

    @Test
    public void dingListSortsByTermBothWays() {
        loggedInAs("M10001", 0, "13800000001");
        Activity a = list(PersonProductNotifyActivity.class, 1);
        assertTrue(shownText(a), shownText(a).contains("锭融宝A1001|600,000.00|8.50|+0.50%|6|立即出借|月"));
        // A1001 starts ahead of A1002. Each tap on change_order_layout must swap the two, as the
        // assertion messages state.
        assertTrue(at(a, "锭融宝A1001") < at(a, "锭融宝A1002"));
        click(a, R.id.change_order_layout);
        assertTrue("shortest first", at(a, "锭融宝A1002") < at(a, "锭融宝A1001"));
        click(a, R.id.change_order_layout);
        assertTrue("longest first", at(a, "锭融宝A1001") < at(a, "锭融宝A1002"));
    }

    @Test
    public void shortListShowsItsProductsAndStopsUnverifiedMembers() {
        loggedInAs("M10002", 0, "13800000002");
        settle();
        Activity a = list(PersonProductNotifyActivity.class, 2);
        assertTrue(shownText(a), shownText(a).contains("短融宝|默认|期限|下拉刷新|短融宝B2001|150,000.00|6.80|30|立即出借|天"));
        // M10002 is not verified, so tapping buy raises the real-name dialog instead of starting a
        // screen.
        tap(a, "立即出借");
        assertTrue(dialogText().contains("亲，您的账户尚未完成实名认证"));
    }

    @Test
    public void aShortProductInAnUnlistedStateStillShowsInTheList() {
        // deepCopy lets the new product's id, name and status change without touching P2001
        // itself.
        JsonObject odd = server.state().product("P2001").deepCopy();
        odd.addProperty("productId", "P2009");
        odd.addProperty("productNm", "短融宝B2009");
        // The copy gets status 50 instead of P2001's, and must still be listed beside the
        // original.
        odd.addProperty("status", 50);
        server.state().products.add(odd);
        try {
            Activity a = list(PersonProductNotifyActivity.class, 2);
            assertTrue(shownText(a), shownText(a).contains("短融宝B2001"));
            assertTrue(shownText(a), shownText(a).contains("短融宝B2009"));
        } finally {
            server.state().products.remove(odd);
        }
    }

    @Test
    public void transferListSortsByAmountAndOpensTheDetail() {
        JsonObject small = server.state().transfer("T7001").deepCopy();
        small.addProperty("transferId", "T7009");
        // With 5 units, the copy shows 4,990.00, a tenth of T7001's 4.99万 (49,900), so the two
        // rows can be told apart by amount.
        small.addProperty("transferQuantity", 5);
        small.addProperty("nowStock", 5);
        server.state().transfers.add(small);
        try {
            Activity a = list(PersonProductNotifyActivity.class, 3);
            click(a, R.id.order_by_money_layout);
            assertTrue("largest first", at(a, "4.99万") < at(a, "4,990.00"));
            click(a, R.id.order_by_money_layout);
            assertTrue("smallest first", at(a, "4,990.00") < at(a, "4.99万"));
            // Tapping the larger amount must open T7001's detail, which shows that the tap landed
            // on the original row.
            tap(a, "4.99万");
            opens(nextStarted(a), "TransferProductDetailActivity", "T7001");
        } finally {
            server.state().transfers.remove(small);
        }
    }

    @Test
    public void companyListsShowEnterpriseProductsAndTurnAwayPersonalMembers() throws Exception {
        loggedInAs("M20001", 1, "qiye001");
        Activity a = list(CompanyProductNotifyActivity.class, 0);
        assertTrue(shownText(a), shownText(a).contains("企业投资|企业锭融宝E5005(预告)"));
        choose(a, R.id.company_ding_mf_layout);
        assertTrue(shownText(a), shownText(a).contains("企业锭融宝E5001|1,700,000.00|7.00|6|立即出借|月"));
        // A compete product listed here opens RegularMoneyInformationActivity, not an invest
        // screen.
        tap(a, "企业竞投宝E5004");   // compete products are listed here too, and open their own page
        opens(nextStarted(a), "RegularMoneyInformationActivity", "P5004");

        // The session is switched to a personal member on the already open screen. The
        // company-only dialog that follows shows the check reads the session at tap time.
        loggedInAs("M10001", 0, "13800000001");
        tap(a, "立即出借");
        assertTrue(dialogText().contains("亲，本标仅面向企业用户"));
    }

    @Test
    public void aDirectedProductOpensOnlyWithItsPassword() throws Exception {
        login("M20001", 1, "qiye001");
        Activity a = list(CompanyProductNotifyActivity.class, 0);
        choose(a, R.id.company_short_mf_layout);
        tap(a, "立即出借");   // 企业短融宝E5002, directed
        assertTrue(dialogText(), dialogText().contains("请输入定向标密码"));
        Dialog psw = ShadowDialog.getLatestDialog();
        ((EditText) psw.findViewById(R.id.et1)).setText("000000");
        psw.findViewById(R.id.fl_confirm).performClick();
        assertTrue(dialogText(), dialogText().contains("交易密码错误,请重新输入"));
        assertNull(nextStarted(a));
        ((EditText) psw.findViewById(R.id.et1)).setText("888888");
        psw.findViewById(R.id.fl_confirm).performClick();
        // The correct password opens the company invest screen for P5002.
        opens(nextStarted(a), "CompanyInvestActivity", "P5002");
    }
}

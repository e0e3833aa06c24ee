/*
 * Tests AccountAppointmentActivity, and the confirmation of a matched appointment, against
 * appointment sets and logs seeded on the test server. SET is the shared JSON start of one
 * appointment set for M10001 (8 万, period 1, rate 3). Each test appends status, failNum and
 * proStatus to it and closes the object. apply types an amount, taps apply and returns the text of
 * the dialogs, then dismisses the latest one. After every test, clearAppointments empties both
 * lists and turns freePwd back on, so the next test starts without appointments.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.fragments.AccountJobBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Setting up a project appointment and confirming a matched one. */
public class AccountAppointmentActivityTest extends AccountJobBase {

    /**
     * The string ends with a comma so each test can finish the object with its own fields and "}".
     * The single quotes and unquoted names are accepted by Gson's lenient JsonParser.
     */
    private static final String SET = "{appointmentSetId:'AS1',memberId:'M10001',createTime:1796900000000,productId:'',"
            + "appointmentAmount:8,period:1,rate:3,";

    @After
    public void clearAppointments() {
        server.state().appointmentSets.clear();
        server.state().appointmentLogs.clear();
        // freePwd must be restored because lockedOrUnauthorisedMemberCannotApply turns it off for
        // M10001.
        server.state().member("M10001").addProperty("freePwd", true);
    }

    private static void seed(java.util.List<JsonObject> to, String json) {
        to.add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Types the amount (in 万), taps apply and returns the dialogs shown, then closes them. */
    private static String apply(AccountAppointmentActivity a, String amount) {
        ((EditText) a.findViewById(R.id.appointment_amount)).setText(amount);
        a.findViewById(R.id.appointment_apply).performClick();
        idle(100);
        String shown = dialogs();
        // Dismissing here keeps the next apply call from starting with this dialog still open.
        ShadowDialog.getLatestDialog().dismiss();
        return shown;
    }

    @Test
    public void appointmentOfOneToFiftyTenThousandsIsSetUpAndQueued() {
        MainActivity2 main = accountTab("M10001", 0);
        main.findViewById(R.id.account_appointment).performClick();
        settle();
        AccountAppointmentActivity a = open(main, AccountAppointmentActivity.class);
        assertTrue(shownText(a), shownText(a).contains("项目预约|历史预约|意向出借金额|万元|项目期限|不限|预期年化|不限|发起预约"));

        // Amounts are in 万. An empty amount asks for one, 0 is below the minimum of 1, and 51 is
        // above the maximum of 50. None of these creates a set on the server.
        assertTrue(apply(a, "").contains("请输入金额"));
        assertTrue(apply(a, "0").contains("意向出借金额不能少于1万"));
        assertTrue(apply(a, "51").contains("意向出借金额不能大于50万"));
        assertTrue(server.state().appointmentSets.isEmpty());

        ((EditText) a.findViewById(R.id.appointment_amount)).setText("5");
        a.findViewById(R.id.appointment_deadline).performClick();
        idle(50);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chose_list);
        // Row 2 of the period list stores period 2 with scope "1-3(含)个月". The rate is never chosen
        // and stays "不限".
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        a.findViewById(R.id.appointment_apply).performClick();
        idle(100);

        JsonObject set = server.state().appointmentSets.get(0);
        assertEquals(5, set.get("appointmentAmount").getAsInt());
        assertEquals(2, set.get("period").getAsInt());
        assertEquals("1-3(含)个月", set.get("periodScope").getAsString());
        assertTrue(shownText(a), shownText(a).contains("5|万元|项目期限|1-3(含)个月|预期年化|不限|取消预约|修改预约|预约排队中"));
    }

    @Test
    public void theChoiceDialogKeepsItsLayoutWhenTheScreenIsRecreated() {
        login("M10001", 0);
        ActivityController<AccountAppointmentActivity> c = Robolectric.buildActivity(AccountAppointmentActivity.class).setup();
        idle(300);
        c.get().findViewById(R.id.appointment_deadline).performClick();
        idle(50);
        // recreate() rebuilds the activity while the period dialog is open. The dialog still has
        // its list and keeps its bottom gravity.
        c.recreate();
        idle(50);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.chose_list));
        assertEquals(Gravity.BOTTOM, d.getWindow().getAttributes().gravity);
    }

    @Test
    public void queuedAppointmentIsCancelled() {
        seed(server.state().appointmentSets, SET + "status:0,failNum:0,proStatus:32}");
        // Seeded status 0 shows as 预约排队中. The stored rate 3 is displayed as "不小于6%", and period 1
        // as "1个月(含)以内".
        AccountAppointmentActivity a = open(AccountAppointmentActivity.class, "", null);
        assertTrue(shownText(a), shownText(a).contains("8|万元|项目期限|1个月(含)以内|预期年化|不小于6%|取消预约|修改预约|预约排队中"));

        a.findViewById(R.id.appointment_cancel).performClick();
        assertTrue(dialogs(), dialogs().contains("您正在取消您已经发起的项目预约"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        idle(100);
        // Confirming the cancel sets the set's status to 2 on the server, and the screen returns
        // to the empty form.
        assertEquals(2, server.state().appointmentSets.get(0).get("status").getAsInt());
        assertTrue(shownText(a), shownText(a).contains("不限|预期年化|不限|发起预约"));
    }

    @Test
    public void succeededAppointmentIsModifiedKeepingItsPeriodAndRate() {
        seed(server.state().appointmentSets, SET + "status:1,failNum:0,proStatus:32}");
        AccountAppointmentActivity a = open(AccountAppointmentActivity.class, "", null);
        a.findViewById(R.id.appointment_modify).performClick();
        // For this status-1 set, modifying first asks for confirmation. Re-applying with amount 9
        // keeps the seeded period 1, its scope and rate 3.
        assertTrue(dialogs(), dialogs().contains("您的预约已经成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        ((EditText) a.findViewById(R.id.appointment_amount)).setText("9");
        a.findViewById(R.id.appointment_apply).performClick();
        idle(100);

        JsonObject set = server.state().appointmentSets.get(0);
        assertEquals(9, set.get("appointmentAmount").getAsInt());
        assertEquals(1, set.get("period").getAsInt());
        assertEquals("1个月(含)以内", set.get("periodScope").getAsString());
        assertEquals(3, set.get("rate").getAsInt());
    }

    @Test
    public void lockedOrUnauthorisedMemberCannotApply() {
        // This seeded set (failNum 2, proStatus 0) blocks applying with the lock message. With no
        // set but freePwd false, the member is asked for 自动免密投标授权 instead, and nothing is stored.
        seed(server.state().appointmentSets, SET + "status:1,failNum:2,proStatus:0}");
        assertTrue(apply(open(AccountAppointmentActivity.class, "", null), "5").contains("您的预约功能已被锁定，请联系客服解锁！"));

        server.state().appointmentSets.clear();
        server.state().member("M10001").addProperty("freePwd", false);
        assertTrue(apply(open(AccountAppointmentActivity.class, "", null), "5").contains("自动免密投标授权"));
        assertTrue(server.state().appointmentSets.isEmpty());
    }

    @Test
    public void matchedAppointmentIsConfirmedFromTheProject() {
        seed(server.state().appointmentSets, SET + "status:1,failNum:0,proStatus:32}");
        seed(server.state().appointmentLogs, "{appointmentBidLogId:'AL1',appointmentSetId:'AS1',memberId:'M10001',"
                + "productId:'P1001',orderAmount:50000,status:0}");
        // The order count is taken first, so the orders + 1 check below shows that confirming
        // added exactly one order.
        int orders = server.state().orders.size();
        MainActivity2 main = accountTab("M10001", 0);
        // coming back to the tab asks whether an appointment waits for confirmation
        ((RadioButton) main.findViewById(R.id.rb_one)).performClick();
        ((RadioButton) main.findViewById(R.id.rb_four)).performClick();
        settle();
        assertTrue(dialogs(), dialogs().contains("锭融宝A1001, 预约金额, 5万元, 预期年化, 8.5%, 项目期限, 6个月"));

        main.findViewById(R.id.account_appointment).performClick();
        settle();
        AppointmentConfirmActivity c = open(main, AppointmentConfirmActivity.class);
        assertTrue(shownText(c), shownText(c).contains("预约金额|5万元|开始时间|2026年12月10日 02:00|项目名称|锭融宝A1001|预期年化|8.5%"));
        // Confirmation goes through the project detail page. Tapping invest there sets the log's
        // status to 1 and adds one order. Once the success dialog is closed, the confirm button
        // reads 预约成功.
        c.findViewById(R.id.view_and_confirm).performClick();
        InformationDetailActivity p = open(c, InformationDetailActivity.class);
        p.findViewById(R.id.invest).performClick();
        idle(100);

        assertTrue(dialogs(), dialogs().contains("预约成功"));
        assertEquals(1, server.state().appointmentLogs.get(0).get("status").getAsInt());
        assertEquals(orders + 1, server.state().orders.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_appointment_success_confirm).performClick();
        settle();
        assertEquals("预约成功", ((TextView) p.findViewById(R.id.appointment_confirm)).getText().toString());
    }
}

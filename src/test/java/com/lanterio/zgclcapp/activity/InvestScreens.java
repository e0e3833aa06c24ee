/*
 * Shared helpers for the investing tests. Every login, open, type and click ends with settle()
 * before the next step runs. person and company set up a logged-in individual or company with its
 * investor account code and account type. follow checks which activity the previous screen started
 * and opens it, which chains a flow from screen to screen.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;


/** Helpers of the investing job tests. */
public abstract class InvestScreens extends ServerTest {

    protected static void person() {
        login("M10001", 0, "13800000001", "A60000001", "a");
    }

    protected static void company() {
        login("M20001", 1, "qiye001", "B60000001", "b");
    }

    /**
     * Sets the login state directly through LoginUtils with no login screen. Each member id is
     * paired with its account code and type, for example M20001 with B60000001 and b.
     */
    private static void login(String id, int state, String user, String accountCd, String type) {
        loggedInAs(id, state, user);
        LoginUtils.setInvestorAccountCd(accountCd);
        LoginUtils.setAccountType(type);
        settle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before settle() runs,
     * so its views exist when it returns.
     */
    protected static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    /**
     * Builds the extras the invest screens read: a product title and a product id such as P5003.
     */
    protected static Intent screen(String title, String id) {
        return new Intent().putExtra("title", title).putExtra("id", id);
    }

    /**
     * Waits until some activity has been started, asserts that it is class c and opens it. A
     * missing intent fails the assert with null instead of throwing on getComponent.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> c) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(c.getName(), next == null ? null : next.getComponent().getClassName());
        return open(c, next);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        settle();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    protected static void agreeAndSubmit(Activity a, int checkBox) {
        ((CheckBox) a.findViewById(checkBox)).setChecked(true);
        click(a, R.id.agree_btn);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static double balance(String memberId) {
        return server.state().member(memberId).get("balance").getAsDouble();
    }

    /**
     * Takes the first visible TextView whose text matches exactly, then climbs through its parents
     * to the nearest clickable view, so a click on a label reaches the row that handles it. If no
     * such text is found, find returns null and the loop throws.
     */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /**
     * Depth-first search in child order. The visibility test guards both the match and the
     * descent, so hidden or gone subtrees are skipped as a whole.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The operator's code, then the reviewer's (the stand-in sends 123456). */
    protected static void coSign(String code) {
        // Works on the latest dialog, so it must run right after the step that opened the
        // co-signing dialog.
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et1)).setText(code);
        ((EditText) d.findViewById(R.id.et2)).setText("123456");
        d.findViewById(R.id.fl_confirm).performClick();
        settle();
    }

    /** The stand-in's ciphertext is the form-encoded order. */
    protected static String bankOrder(Activity depository) {
        // Decodes the Base64 ciphertext extra and turns the bytes into a string with the platform
        // default charset.
        return new String(Base64.getDecoder().decode(depository.getIntent().getStringExtra("ciphertext")));
    }
}

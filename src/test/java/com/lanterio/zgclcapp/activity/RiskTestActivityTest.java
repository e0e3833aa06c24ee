/*
 * Tests the risk questionnaire, both from the account tab for an untested member and as a retest.
 * answerAll picks the same option in every question, so the total score and therefore the result
 * type are fixed. The tests change member M10001 on the shared server, and restoreMember puts the
 * tested flag and the 稳健型 type back after each test.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.fragments.AccountJobBase;
import com.lanterio.zgclcapp.utils.LoginUtils;

import org.junit.After;
import org.junit.Test;

/** The risk-assessment questionnaire. */
public class RiskTestActivityTest extends AccountJobBase {

    @After
    public void restoreMember() {
        // Both tests change M10001 on the shared server state, so later tests would otherwise see
        // an untested member or a different type.
        server.state().member("M10001").addProperty("riskTested", true);
        server.state().member("M10001").addProperty("customResultNm", "稳健型");
    }

    /** Ticks option k (0 = most cautious, 1 point; 3 = boldest, 4 points) of every question, then submits. */
    private static void answerAll(RiskTestActivity a, int k) {
        // Only the RadioGroup children are questions; any other views in the list are skipped.
        LinearLayout questions = (LinearLayout) a.findViewById(R.id.ll_risk_questions);
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof RadioGroup) {
                ((RadioGroup) questions.getChildAt(i)).getChildAt(k).performClick();
            }
        }
        a.findViewById(R.id.btn_risk_submit).performClick();
        // Gives the submit request time to return before the caller checks the result.
        idle(100);
    }

    @Test
    public void untestedMemberTakesTheTestFromTheAccountTab() {
        JsonObject m = server.state().member("M10001");
        m.addProperty("riskTested", false);
        MainActivity2 main = accountTab("M10001", 0);
        // An untested member's account tab shows a link to the risk test in place of a type.
        assertEquals("风险测试", ((TextView) main.findViewById(R.id.tv_type)).getText().toString());
        main.findViewById(R.id.tv_type).performClick();
        RiskTestActivity a = open(main, RiskTestActivity.class);

        // Submitting with nothing ticked stops at the first unanswered question.
        a.findViewById(R.id.btn_risk_submit).performClick();
        assertTrue(dialogs(), dialogs().contains("请回答第1题"));
        // 24 points gives the 积极型 type.
        answerAll(a, 2); // 8 × 3 points

        assertTrue(shownText(a), shownText(a).contains("您的风险承受能力评估结果为|积极型|完成"));
        assertTrue(m.get("riskTested").getAsBoolean());
        assertEquals("积极型", m.get("customResultNm").getAsString());
        assertEquals("积极型", LoginUtils.getRiskNm());
    }

    @Test
    public void testedMemberIsRetestedAndTheNewTypeReplacesTheOld() {
        login("M10001", 0);
        LoginUtils.setRiskNm("稳健型");
        // The lowest option everywhere gives the minimum score, 8 points, and that replaces the
        // earlier 稳健型 with 保守型.
        answerAll(open(RiskTestActivity.class, "", null), 0);
        assertEquals("保守型", server.state().member("M10001").get("customResultNm").getAsString());
    }
}

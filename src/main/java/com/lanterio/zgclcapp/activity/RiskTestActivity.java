/*
 * Builds the questionnaire in code from QUESTIONS and OPTIONS and sums the answers into a score on
 * submit. The score is sent either as a first save, through this class's own network call, or as
 * an update, through the presenter. Both paths end in updateSuccess or updateFailed, so every
 * showLoadingView is paired with a hide. Success swaps the question list for the result panel.
 */
package com.lanterio.zgclcapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.base.URL;
import com.lanterio.zgclcapp.bean.Event.RefreshUserInfo;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.TestResultPresenter;
import com.lanterio.zgclcapp.mvp.view.TestResultView;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.WarningDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 风险测评: a questionnaire of single-choice questions. Option k (0-based) of a question scores
 * k + 1, so the total runs from QUESTIONS.length to 4 × QUESTIONS.length and picks the risk type
 * in getResultName. A first test is saved with SAVE_RISK_SCORE; a member who already has a result
 * (the stored risk name is not "未测试") is re-tested through the presenter's updateScore.
 */
public class RiskTestActivity extends BaseActionBarActivity<TestResultView, TestResultPresenter> implements TestResultView, View.OnClickListener {

    /**
     * QUESTIONS and OPTIONS are read by the same index, so a question added to one must be added
     * to the other in the same place; the score bands in getResultName assume 8 questions with 4
     * options each.
     */
    private static final String[] QUESTIONS = {
            "1. 您的年龄是？",
            "2. 您的家庭年收入（折合人民币）是？",
            "3. 您用于出借的资金占家庭总资产的比例是？",
            "4. 您有多少年的投资经验？",
            "5. 您投资过以下哪类产品？",
            "6. 您计划的出借期限是？",
            "7. 您能承受的最大本金损失是？",
            "8. 您出借的主要目的是？"
    };
    // Options run from the most cautious answer to the boldest one.
    private static final String[][] OPTIONS = {
            {"60岁以上", "46-60岁", "31-45岁", "18-30岁"},
            {"10万元以下", "10-30万元", "30-50万元", "50万元以上"},
            {"50%以上", "30%-50%", "10%-30%", "10%以下"},
            {"没有经验", "1-3年", "3-5年", "5年以上"},
            {"仅银行存款", "国债、银行理财", "基金、网络借贷", "股票、期货等"},
            {"1个月以内", "1-3个月", "3-6个月", "6个月以上"},
            {"不能承受损失", "10%以内", "10%-30%", "30%以上"},
            {"保本保值", "获取稳定收益", "获取较高收益", "追求高收益"}
    };

    private ScrollView sv_questions;
    private LinearLayout ll_questions;
    private Button btn_submit;
    private LinearLayout ll_result;
    private TextView tv_result;
    private Button btn_finish;
    /**
     * Sized from QUESTIONS; every slot is filled in initView before any submit can run.
     */
    private RadioGroup[] groups = new RadioGroup[QUESTIONS.length];
    /**
     * Set in submit and read back in updateSuccess once the server has answered.
     */
    private String resultNm;

    @Override
    protected TestResultPresenter createPresenter() {
        return new TestResultPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_risk_test, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("风险测评");
        sv_questions = (ScrollView) findViewById(R.id.sv_risk_questions);
        ll_questions = (LinearLayout) findViewById(R.id.ll_risk_questions);
        btn_submit = (Button) findViewById(R.id.btn_risk_submit);
        ll_result = (LinearLayout) findViewById(R.id.ll_risk_result);
        tv_result = (TextView) findViewById(R.id.tv_risk_result_name);
        btn_finish = (Button) findViewById(R.id.btn_risk_finish);
        btn_submit.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < QUESTIONS.length; i++) {
            TextView title = (TextView) inflater.inflate(R.layout.item_risk_question, ll_questions, false);
            title.setText(QUESTIONS[i]);
            ll_questions.addView(title);
            // Each group is a plain RadioGroup made in code, which keeps the choice to one option
            // per question.
            RadioGroup group = new RadioGroup(this);
            for (int k = 0; k < OPTIONS[i].length; k++) {
                // The same ids 1 to 4 recur in every group; they are only read through each
                // group's own getCheckedRadioButtonId.
                RadioButton option = (RadioButton) inflater.inflate(R.layout.item_risk_option, group, false);
                // The id carries the score, so it can be read back from getCheckedRadioButtonId.
                option.setId(k + 1);
                option.setText(OPTIONS[i][k]);
                group.addView(option);
            }
            groups[i] = group;
            ll_questions.addView(group);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_risk_submit:
                submit();
                break;
            case R.id.btn_risk_finish:
                finish();
                break;
        }
    }

    private void submit() {
        int score = 0;
        for (int i = 0; i < groups.length; i++) {
            // -1 means the group has nothing checked.
            int checked = groups[i].getCheckedRadioButtonId();
            if (checked == -1) {
                // Stops at the first unanswered question, so nothing is sent and the user sees its
                // number, for example "请回答第3题".
                showError("请回答第" + (i + 1) + "题");
                return;
            }
            // Trace: all first options give 8 × 1 = 8 (保守型); all last options give 8 × 4 = 32
            // (激进型).
            score += checked;
        }
        resultNm = getResultName(score);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        map.put("score", String.valueOf(score));
        map.put("customResultNm", resultNm);
        showLoadingView();
        // A null stored name does not equal "未测试", so it takes the update path.
        if ("未测试".equals(LoginUtils.getRiskNm())) {
            saveScore(map);
        } else {
            mPresenter.updateScore(map);
        }
    }

    /**
     * 8 to 32 points: up to 12 保守型, up to 17 谨慎型, up to 22 稳健型, up to 27 积极型, above 激进型.
     */
    private String getResultName(int score) {
        // Trace at the band edges: 12 gives 保守型, 13 gives 谨慎型, 27 gives 积极型 and 28 gives 激进型.
        if (score <= 12) {
            return "保守型";
        } else if (score <= 17) {
            return "谨慎型";
        } else if (score <= 22) {
            return "稳健型";
        } else if (score <= 27) {
            return "积极型";
        } else {
            return "激进型";
        }
    }

    /**
     * First test. The replies go to the same callbacks as the presenter's update.
     */
    private void saveScore(Map<String, String> map) {
        ClientUtils.okGetWithMap(URL.SAVE_RISK_SCORE, map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String t) {
                // The response body is not read; any onSuccess counts as saved.
                updateSuccess();
            }

            @Override
            public void onDataError(String errorMsg) {
                updateFailed(errorMsg);
            }

            @Override
            public void onFailed() {
                // A network failure is shown as "网络异常".
                updateFailed("网络异常");
            }
        });
    }

    @Override
    public void updateSuccess() {
        hideLoadingView();
        // The next submit sees this name instead of "未测试" and goes through updateScore.
        LoginUtils.setRiskNm(resultNm);
        // The account screens reload so they show the new risk type.
        EventBus.getDefault().post(new RefreshUserInfo());
        // The form and the submit button are hidden, so the same answers cannot be sent twice from
        // this page.
        sv_questions.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        tv_result.setText(resultNm);
    }

    @Override
    public void updateFailed(String msg) {
        hideLoadingView();
        showError(msg);
    }

    private void showError(String msg) {
        new WarningDialog.Builder(this).setContent(msg).setPositiveButton("确定", null).create().show();
    }
}

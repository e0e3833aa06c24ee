/*
 * Runs a gesture-lock screen in one of three modes picked by intent extras: checking a gesture,
 * setting a new one that must be drawn twice the same way, or reset, where the old gesture is
 * checked first and the screen then switches into set mode. GestureLockViewGroup reports each
 * finished drawing to mListener, which decides the outcome using isSet, reset, chooseList and the
 * attempt counter time. In check mode onCreate asks the presenter for data, and setAnswer gives an
 * expected pattern to the gesture view. Running out of attempts clears login data and opens the
 * login screen.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.mvp.presenter.UnlockPresenter;
import com.lanterio.zgclcapp.mvp.view.UnlockView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StatusbarUtils;
import com.lanterio.zgclcapp.views.GestureView.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.List;

public class UnlockActivity extends MvpActivity2<UnlockView, UnlockPresenter>
        implements UnlockView, View.OnClickListener {
    /**
     * True while the user is choosing a new gesture; it starts from the "isset" extra and becomes
     * true after the old gesture matches in reset mode.
     */
    private boolean isSet = false;
    /**
     * From the "reset" extra: the old gesture must match before a new one can be set.
     */
    private boolean reset = false;
    private GestureLockViewGroup gestureview;
    private TextView tv_forget, tv_loginout, tv_month, tv_day, tv_title, tv_subtitle;
    private LinearLayout ll_time, ll_bottom;
    /**
     * Holds the first drawing in set mode; when it is empty, the next valid drawing counts as the
     * first entry.
     */
    private List<Integer> chooseList = new ArrayList<>();
    private static final int minNeed = 4;
    private GestureLockViewGroup.OnGestureLockViewListener mOnGestureLockViewListener =
            new GestureLockViewGroup.OnGestureLockViewListener() {
                @Override
                public void onBlockSelected(int cId) {
                }

                @Override
                public void onGestureEvent(boolean matched, List<Integer> checkedlist) {
                    // Set mode: the matched flag is ignored and drawings are compared with each
                    // other instead.
                    if (isSet) {
                        // A short drawing is rejected without touching chooseList, so a short
                        // second attempt keeps the stored first drawing.
                        if (checkedlist.size() < minNeed) {
                            tv_subtitle.setVisibility(View.VISIBLE);
                            tv_subtitle.setText("至少绘制四个图案");
                            return;
                        }
                        if (chooseList.size() == 0) {
                            tv_subtitle.setVisibility(View.VISIBLE);
                            tv_subtitle.setText("请再次输入手势密码");
                            chooseList.addAll(checkedlist);
                            return;
                        }
                        // On a mismatch the stored drawing is cleared, so both entries must be
                        // drawn again. For example, 1,2,3,4 followed by 1,2,3,5 clears chooseList,
                        // and the next drawing becomes the new first entry.
                        if (!checkPass(chooseList, checkedlist)) {
                            tv_subtitle.setText("两次输入不一致");
                            chooseList.clear();
                        } else {
                            // Unboxes the confirmed sequence into the int[] that
                            // LoginUtils.setGesture takes.
                            int[] pass = new int[chooseList.size()];
                            for (int i = 0, len = chooseList.size(); i < len; i++) {
                                pass[i] = chooseList.get(i);
                            }
                            LoginUtils.setGesture(pass);
                            startActivity(new Intent(UnlockActivity.this, MainActivity2.class));
                            finish();
                        }
                    } else {
                        if (!matched) {
                            // time starts at 3, so the first two wrong drawings show 2 and then 1
                            // remaining, and the third reaches 0.
                            time--;
                            if (time == 0) {
                                //退出登录界面
                                LoginUtils.clear();
                                // MainActivity2 is started before LoginActivity, so the login
                                // screen sits above it in the task.
                                startActivity(new Intent(UnlockActivity.this, MainActivity2.class));
                                startActivity(new Intent(UnlockActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                tv_subtitle.setVisibility(View.VISIBLE);
                                tv_subtitle.setText("手势密码错误,你还有" + time + "次机会");
                            }
                        } else {
                            // In reset mode a correct old gesture switches this same screen into
                            // set mode instead of finishing. Clearing chooseList makes the next
                            // drawing the first entry.
                            if (reset) {
                                isSet = true;
                                gestureview.setSet(true);
                                tv_title.setText("请设置手势密码");
                                tv_subtitle.setVisibility(View.INVISIBLE);
                                chooseList.clear();
                            } else {
                                finish();
                            }

                        }
                    }
                }

                @Override
                public void onUnmatchedExceedBoundary() {

                }
            };
    /**
     * Wrong drawings left before logout in check mode.
     */
    private int time = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // The flags are read before init() because init() configures the gesture view, the bottom
        // bar and tv_day from them.
        isSet = getIntent().getBooleanExtra("isset", false);
        reset = getIntent().getBooleanExtra("reset", false);
        StatusbarUtils.from(this).setTransparentStatusbar(true).process();
        init();
        // Only check mode, which includes reset unless "isset" is also true, requests data from
        // the presenter.
        if (!isSet) {
            mPresenter.getData(null);
        } else {
            tv_title.setText("请设置手势密码");
            chooseList.clear();
        }
        // Runs after the set-mode title, so the reset title wins when both extras are true.
        if (reset) {
            tv_title.setText("请输入原手势密码");
        }
    }

    @Override
    protected UnlockPresenter createPresenter() {
        return new UnlockPresenter();
    }

    @Override
    public void onBackPressed() {
        // Outside reset mode, back sends the app's exit action as a local broadcast before
        // finishing. In reset mode it only closes this screen.
        if (!reset) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lc.app.exit"));
        }
        finish();
    }

    /**
     * Must run after setContentView and after isSet and reset are read. It binds the views and
     * attaches the gesture listener.
     */
    private void init() {
        gestureview = (GestureLockViewGroup) findViewById(R.id.gestureview);
        gestureview.setSet(isSet);
        gestureview.setUnMatchExceedBoundary(5);
        gestureview.setOnGestureLockViewListener(mOnGestureLockViewListener);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_month = (TextView) findViewById(R.id.tv_month);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_loginout = (TextView) findViewById(R.id.tv_loginout);
        tv_loginout.setOnClickListener(this);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // The bottom row (forget / logout) is hidden while a new gesture is being set.
        if (isSet) {
            ll_bottom.setVisibility(View.INVISIBLE);
        }
        // tv_day is shown and clickable only in reset mode, where a click closes the screen (see
        // onClick).
        if (reset) {
            tv_day.setOnClickListener(this);
            tv_day.setVisibility(View.VISIBLE);
        } else {
            tv_day.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Compares two drawings element by element, so order matters. Different lengths return false,
     * and so does [1,2,3,4] against [4,3,2,1].
     */
    private boolean checkPass(List<Integer> list1, List<Integer> list2) {
        if (list1.size() == list2.size()) {
            for (int i = 0, len = list1.size(); i < len; i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAnswer(int[] answer) {
        gestureview.setAnswer(answer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        ViseLog.d("UnlockActivity onResume");
        super.onResume();
    }

    /**
     * Both forget and logout open LoginActivity without finishing this screen, while tv_day
     * finishes it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
            case R.id.tv_loginout: {
                startActivity(new Intent(this, LoginActivity.class));
            }
            break;
            case R.id.tv_day: {
                finish();
            }
            break;
            default: {

            }

        }
    }
}

/*
 * Full-screen notice shown when lending or cancelling an order fails. Its one button and the back
 * key both return to MainActivity2's first fragment rather than the previous screen. Callers pass
 * a type and a message through startActivityWithInformation.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.MFPresenter.EmptyPresenter;
import com.lanterio.zgclcapp.mvp.view.EmptyVIew;

public class CheckInvestAvailableActivity extends BaseActionBarActivity<EmptyVIew, EmptyPresenter> {
    private static final String INTENT_MSG_TYPE = "intent_msg_type";
    private static final String INTENT_MSG_CONTENT = "intent_msg_content";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this screen be started from a Context that is not an Activity.
     * msgType 0 means lending failed (出借失败) and 1 means cancellation failed (撤单失败).
     */
    public static void startActivityWithInformation(Context mContex, int msgType, String msgContent) {
        Intent intent = new Intent();
        intent.setClass(mContex, CheckInvestAvailableActivity.class);
        intent.putExtra(INTENT_MSG_TYPE, msgType);
        intent.putExtra(INTENT_MSG_CONTENT, msgContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContex.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.check_invest_available_activity, null);
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // The type defaults to 0, so an intent without it gets the lending-failed title. Values
        // other than 0 and 1 keep the layout's own title text.
        int msgType = intent.getIntExtra(INTENT_MSG_TYPE, 0);
        String msgConent = intent.getStringExtra(INTENT_MSG_CONTENT);
        // The back arrow is hidden and onBackPressed is overridden, so every way out of this
        // screen leads to MainActivity2's first fragment.
        hideMyLeftView();
        setMyActionBarTitle(getIntent().getStringExtra(msgConent));
        TextView tvMsgTitle = (TextView) findViewById(R.id.tv_info_title);
        TextView tvMsgContent = (TextView) findViewById(R.id.information);
        Button button = (Button) findViewById(R.id.button);
        if (msgType == 0) {
            tvMsgTitle.setText("出借失败");
        } else if (msgType == 1) {
            tvMsgTitle.setText("撤单失败");
        }
        tvMsgContent.setText(msgConent);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity2.showFirstFragment(CheckInvestAvailableActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back never runs;
        // MainActivity2.showFirstFragment handles the navigation instead.
        MainActivity2.showFirstFragment(this);
    }
}

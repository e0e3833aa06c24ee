/*
 * Shows a static prompt titled 提示信息 whose back text view finishes the activity. It loads no data,
 * so it gets an anonymous presenter whose getData does nothing.
 */
package com.lanterio.zgclcapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

import java.util.Map;

public class TimeOutPromptActivity extends BaseActionBarActivity {

    private TextView back;

    @Override
    protected BasePresenter createPresenter() {
        // The base class needs a presenter. This one ignores getData, since nothing on this screen
        // requests data.
        return new BasePresenter() {
            @Override
            public void getData(Map subscriber) {

            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_itme_out_prompt,null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("提示信息");
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

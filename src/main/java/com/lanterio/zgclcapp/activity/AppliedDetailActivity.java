/*
 * An application-detail screen that only sets its layout in onCreate; it binds no views and reads
 * no intent data.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanterio.zgclcapp.R;

/**
 * 申请详情界面
 */
public class AppliedDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_detail);
    }
}

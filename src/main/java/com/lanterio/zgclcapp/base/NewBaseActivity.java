/*
 * Calls the subclass initView right after super.onCreate, leaving setContentView and all setup to
 * the subclass.
 */
package com.lanterio.zgclcapp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 简单 Activity 基类：onCreate 中调用子类的 initView()。
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected abstract void initView();
}

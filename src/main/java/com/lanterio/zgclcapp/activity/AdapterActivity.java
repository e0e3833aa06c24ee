/*
 * A NewBaseActivity subclass whose only override, initView, does nothing.
 */
package com.lanterio.zgclcapp.activity;

import com.lanterio.zgclcapp.base.NewBaseActivity;

public class AdapterActivity extends NewBaseActivity {
    @Override
    protected void initView() {

    }
}

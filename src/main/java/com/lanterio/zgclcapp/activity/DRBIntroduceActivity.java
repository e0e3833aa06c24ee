/*
 * Shows an introduction screen from the activity_drbintroduce layout with a transparent status
 * bar, and keeps references to a button bar and three buttons looked up by id in initFindViewById.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActivity;

public class DRBIntroduceActivity extends BaseActivity {

    private LinearLayout llBtnBar;
    private Button btnE;
    private Button btnP;
    private Button btnWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drbintroduce);

        // Called after setContentView, so the library works on a window whose content is already
        // in place.
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void initFindViewById() {
        llBtnBar = (LinearLayout) findViewById(R.id.ll_drbia_btn_bar);
        btnE = (Button) findViewById(R.id.btn_drbia_e);
        btnP = (Button) findViewById(R.id.btn_drbia_p);
        btnWait = (Button) findViewById(R.id.btn_drbia_wait);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:

                    break;
            }
        }
    };
}

/*
 * Test screen: it sets its layout and a title bar titled 测试 with a back icon, and Picasso loads a
 * remote image into iv_test. Clicks routed to this listener finish the activity.
 */
package com.lanterio.zgclcapp.activity;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActivity;

public class TestActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivTest;
    @Override
    public void initViews() {
        setContentView(R.layout.activity_test);
    }

    @Override
    protected void initTitleBuilder(String title, int leftId, int rightId) {
        // Ignores the title and left icon passed in and keeps only rightId, so this screen always
        // shows 测试 with the fh back icon.
        super.initTitleBuilder("测试", R.drawable.fh, rightId);
        builder.setLeftOnClickListener(this);
    }


    @Override
    protected void initFindViewById() {
        ivTest = (ImageView) findViewThroughId(R.id.iv_test);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void initDatas() {
        Picasso.with(this).load("http://pic20.nipic.com/20120420/6896772_213706872000_2.jpg").into(ivTest);

    }




}

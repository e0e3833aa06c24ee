/*
 * Shows the title and content of one banner ad that a caller passes in the launching intent, under
 * a fixed action-bar title. Callers open it through startADDetailActivity, which stores the entity
 * under INTENT_AD_DATA. initView reads that same key back and fills the two text views.
 * ADDetailPresenter is supplied to the base class, and this class makes no calls on it.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.mvp.presenter.ADDetailPresenter;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

public class ADDetailActivity extends BaseActionBarActivity {
    /**
     * The starter and initView share this key, so renaming it in one place only would leave
     * initView reading no entity.
     */
    private static final String INTENT_AD_DATA = "intent_ad_data";
    @Override
    protected BasePresenter createPresenter() {
        return new ADDetailPresenter();
    }

    @Override
    protected View setMyContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_addetail, null);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvTitle = (TextView) findViewById(R.id.tv_ad_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_ad_content);
        setMyActionBarTitle("广告详情");

        // Precondition: the activity must be launched with this extra, as startADDetailActivity
        // does, because the entity is used without a null check.
        BannerEntity.DataBean entity = (BannerEntity.DataBean) getIntent()
                .getSerializableExtra(INTENT_AD_DATA);
        tvTitle.setText(entity.getTitle());
        tvContent.setText(entity.getContent());
    }

    public static void startADDetailActivity(Context context, BannerEntity.DataBean entity) {
        Intent intent = new Intent(context, ADDetailActivity.class);
        // This resolves to the Serializable overload of putExtra, which matches
        // getSerializableExtra in initView.
        intent.putExtra(INTENT_AD_DATA,entity);
        context.startActivity(intent);
    }
}

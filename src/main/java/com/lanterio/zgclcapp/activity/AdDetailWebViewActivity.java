/*
 * Shows an ad's web page full-screen with its own back button and title bar instead of the shared
 * action-bar base. Callers launch it through startAdDetailWebviewActivity, which stores an
 * AutoGuideViewData under INTENT_BANNER_AD_DATA. In onCreate, initView binds the views and
 * configures the WebView, then initData reads the extra, sets the title and loads the ad's click
 * URL.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.views.BannerADView.AutoGuideViewData;

/**
 * @ClassName: AdDetailWebViewActivity.java
 * @Description:
 * 广告详情，WebView
 */
public class AdDetailWebViewActivity extends AppCompatActivity {
    /**
     * The starter and initData share this key.
     */
    private static final String INTENT_BANNER_AD_DATA = "intent_banner_ad_data";

    private TextView tvTitle;
    private WebView webView;

    public static void startAdDetailWebviewActivity(Context context, AutoGuideViewData adData) {
        Intent intent = new Intent(context, AdDetailWebViewActivity.class);
        intent.putExtra(INTENT_BANNER_AD_DATA,adData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail_web_view);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.propertyBlue),0);
        // initView must run before initData, because initData writes to tvTitle and webView, which
        // initView assigns.
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_adwva_back);
        tvTitle = (TextView) findViewById(R.id.tv_adwva_title);
        webView = (WebView) findViewById(R.id.wv_adwva_content);

        ivBack.setOnClickListener(clickListener);

        WebSettings webSettings = webView.getSettings();
        // These settings enable JavaScript and zoom, and fit the page to the screen width, with
        // wide viewport and overview mode, before any URL is loaded.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);//设置WebView支持JavaScript
        webSettings.setBuiltInZoomControls(true);//设置WebView支持缩放
        webSettings.setUseWideViewPort(true);//设置此属性，可以将页面缩放到适合WebView
        webSettings.setLoadWithOverviewMode(true);//以概览模式载入页面，内容缩小以适应屏幕宽度
    }

    private void initData() {
        AutoGuideViewData adData = (AutoGuideViewData) getIntent().getSerializableExtra(INTENT_BANNER_AD_DATA);
        // With no extra, the title stays as laid out and the WebView loads nothing.
        if (adData != null) {
            tvTitle.setText(adData.getTitle());
            webView.loadUrl(adData.getClickUrl());
        }
    }

    /**
     * This field is initialised when the activity is constructed, which is before onCreate, so it
     * is already set when initView attaches it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}

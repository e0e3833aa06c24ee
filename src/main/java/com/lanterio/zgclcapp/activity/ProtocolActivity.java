/*
 * Shows one of four bundled HTML agreements in a WebView under a blue status bar, picked by the
 * integer "state" extra. startActivity is the entry point that packs that extra.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;

public class ProtocolActivity extends AppCompatActivity {
    private ImageView iv_back;
    private TextView title;
    private WebView webView;
    private int state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.primaryBlue),0);
        // A missing extra falls back to 1, the registration agreement.
        state = getIntent().getIntExtra("state", 1);
        initView();
    }
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.webview);
        // States 1 to 4 each pick a title and an asset page. Any other value leaves the title
        // unset and the WebView blank.
        if (state == 1){
            title.setText("注册协议");
            webView.loadUrl("file:///android_asset/register.html");
        }else if (state == 2){
            title.setText("债权转让协议");
            webView.loadUrl("file:///android_asset/zqzr.html");
        }else if (state == 4){
            title.setText("借款及担保合同");
            webView.loadUrl("file:///android_asset/jkdb.html");
        }else if (state == 3){
            title.setText("自动免密投标授权服务协议");
            webView.loadUrl("file:///android_asset/mmxy.html");
        }
    }


    /**
     * Callers pass 1 to 4 to pick the agreement shown.
     */
    public static void startActivity(Context context,int state){
        Intent intent = new Intent(context,ProtocolActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }
}

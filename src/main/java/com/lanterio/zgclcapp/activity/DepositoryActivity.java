/*
 * Shows a deposit-related web page in a WebView and reacts to the URLs it navigates to. Callers
 * start it with startDepositoryActivity, which passes a plain URL, or with
 * startDepositoryWithData, which takes a JSON string. That method passes either the cipher text
 * and target URL from the string's data object, or the raw string to be shown as HTML. initView
 * reads those extras and loads exactly one source. Every navigation then goes through doResult,
 * which may close the screen, open MainActivity2, or start getUserInfor. Once getUserInfor's reply
 * has been parsed, getAccountCd runs, and it normally finishes the screen and posts a CloseEvent.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.Event.CloseEvent;
import com.lanterio.zgclcapp.bean.Event.ShowFragmentEvent;
import com.lanterio.zgclcapp.kt.WebStr;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SSLCertUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositoryActivity extends BaseActionBarActivity {
    private WebView webView;
    /**
     * initView overwrites url and pageData with getStringExtra, which gives null when the extra is
     * absent, so the checks there must handle both null and empty.
     */
    private String url = "";
    private String pageData = "";
    /**
     * startDepositoryWithData only ever sets ciphertext and cipherUrl together, as a pair.
     */
    private String ciphertext;
    private String cipherUrl;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter's getData does nothing; this screen sends its requests directly through
        // ClientUtils.
        return new BasePresenter<Object>() {
            @Override
            public void getData(Map<String, String> map) {
            }
        };
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_depository_layout,null);
    }

    /**
     * initView loads the "url" extra only when no "ciphertext" extra is present.
     */
    public static void startDepositoryActivity(Context context, String url){
        Intent intent = new Intent(context, DepositoryActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    /**
     * The cipher extras are used only when the "data" object holds a non-empty "ciphertext" and a
     * non-empty "url"; optString returns "" for a missing key. In every other case the whole
     * string goes in as "data" and is later rendered as HTML. For example,
     * {"data":{"ciphertext":"x","url":""}} has an empty url, so the raw string is passed.
     */
    public static void startDepositoryWithData(Context context, String data){
        try {
            JSONObject object = new JSONObject(data);
            LogUtils.e("====>"+data);
            if (object == null){
                Intent intent = new Intent(context, DepositoryActivity.class);
                intent.putExtra("data",data);
                context.startActivity(intent);
            }else {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj == null){
                    Intent intent = new Intent(context, DepositoryActivity.class);
                    intent.putExtra("data",data);
                    context.startActivity(intent);
                }else {
                    String ciphertext = dataObj.optString("ciphertext");
                    String url = dataObj.optString("url");
                    if (TextUtils.isEmpty(ciphertext) || TextUtils.isEmpty(url)){
                        Intent intent = new Intent(context, DepositoryActivity.class);
                        intent.putExtra("data",data);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, DepositoryActivity.class);
                        intent.putExtra("ciphertext",ciphertext);
                        intent.putExtra("cipherUrl",url);
                        context.startActivity(intent);
                    }
                }
            }
        }catch (JSONException e){
            // Input that is not valid JSON takes the same fallback and is rendered as raw HTML.
            Intent intent = new Intent(context, DepositoryActivity.class);
            intent.putExtra("data",data);
            context.startActivity(intent);
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.web_view);
        url = getIntent().getStringExtra("url");
        pageData = getIntent().getStringExtra("data");
        ciphertext = getIntent().getStringExtra("ciphertext");
        cipherUrl = getIntent().getStringExtra("cipherUrl");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        // Fixing text zoom at 100 percent keeps the system font-size setting from rescaling the
        // page.
        webView.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0 及以上默认禁止 https 与 http 混合内容，这里允许图片等被动混合内容加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ViseLog.d("UrlLoading = " + url);
                doResult(url);
                // Returning false lets the WebView load every URL itself; doResult runs only for
                // its side effects.
                return  false;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Only SSL_INVALID errors can continue, and only when SSLCertUtil.isSSLCertOk
                // accepts the certificate against the fixed fingerprint. Otherwise the superclass
                // handler runs, which cancels the load by default. Every other primary error is
                // cancelled outright.
                if(error.getPrimaryError() == SslError.SSL_INVALID){
                    //只有证书与固定指纹一致时才继续加载
                   if ( SSLCertUtil.isSSLCertOk(error.getCertificate(),"ca3e28e684d214c46616fd6dc61431157559a5449f24036a687d348a2486ee19")){
                       handler.proceed();
                   }else {
                       super.onReceivedSslError(view, handler, error);
                   }
                } else {
                    handler.cancel();
                    super.onReceivedSslError(view, handler, error);
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each page's HTML title becomes the action bar title.
                setMyActionBarTitle(title);
            }
        });
        // The sources are tried in a fixed order: cipher template, then URL, then raw HTML. If
        // both a cipher and a url extra are present, the cipher wins; if none is non-empty,
        // nothing loads. The template's %url and %data placeholders are replaced by cipherUrl and
        // ciphertext.
        if (!TextUtils.isEmpty(ciphertext)){
            WebStr string = new WebStr();
            String webStr = string.getWebStr();
            webStr = webStr.replace("%url",cipherUrl);
            webStr = webStr.replace("%data",ciphertext);
            webView.loadData(webStr,"text/html;charset=UTF-8",null);
        }else if (!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }else if (pageData != null && !TextUtils.isEmpty(pageData)){
            webView.loadData(pageData,"text/html;charset=UTF-8",null);
        }
    }

    /**
     * Each check is an independent substring test on the navigated URL, so one URL could match
     * more than one branch. The real-name-auth page starts a member-info refresh without closing
     * the screen, while the data, transaction-create, withdraw and cash pages close it.
     */
    private void doResult(String url) {
        if (url.indexOf("login/realNameAuth.html") != -1){
            getUserInfor();
        }
        if (url.indexOf("/membermanage.html?method=myData") != -1 || url.indexOf("member/transaction/create") != -1){
            finish();
        }
        if (url.indexOf("/member/withDraw.html") != -1 || url.indexOf("/member/doCash.html") != -1){
            finish();
        }
        if (url.indexOf("/member/myaccount.html") != -1){
            startActivity(new Intent(this, MainActivity2.class));
            // The event carries position 3 and is posted after MainActivity2 has been started,
            // just before this screen finishes.
            ShowFragmentEvent event = new ShowFragmentEvent();
            event.position = 3;
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Fetches the member's account code and stores the response's "data" string through
     * LoginUtils.setInvestorAccountCd. Success, a data error and a failure all finish the screen
     * and post CloseEvent(true). The one exception is a success body that is not valid JSON: it
     * only prints the exception, so the screen stays open.
     */
    private void getAccountCd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.host.example/proxy/android//findAccountCdByMemberId.html",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String str) {
                LogUtils.e("===>"+str);
                try {
                    JSONObject object = new JSONObject(str);
                    String data = object.optString("data");
                    LoginUtils.setInvestorAccountCd(data);
                    finish();
                    EventBus.getDefault().post(new CloseEvent(true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDataError(String msg) {
                finish();
                EventBus.getDefault().post(new CloseEvent(true));
                LogUtils.e(msg);
            }

            @Override
            public void onFailed() {
                finish();
                EventBus.getDefault().post(new CloseEvent(true));
            }
        });
    }

    /**
     * Copies login state, ID card, real name and the first account's type from the reply into
     * LoginUtils. The finally block calls getAccountCd even when the body is invalid JSON or has
     * no "data" object, because an early return inside try still runs finally. onDataError and
     * onFailed call nothing, so on those paths the screen stays open.
     */
    private void getUserInfor() {
        HashMap<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.host.example/proxy/android//loadMemberInfo",map,new OnHandleNetwork(){
            @Override
            public void onSuccess(String str) {
                LogUtils.e("===LOADMEMBERINFOR>"+str);
                try {
                    JSONObject object = new JSONObject(str);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        return;
                    }

                    LoginUtils.setLoginState(data.optString("memberId"),data.optInt("memberKind"),data.optString("realCd"));
                    JSONArray arr = data.optJSONArray("accounts");
                    // When "accounts" is missing or empty, optJSONObject(0) yields null and the
                    // stored account type is left unchanged.
                    JSONObject firstAccount = arr == null ? null : arr.optJSONObject(0);
                    if (firstAccount != null) {
                        LoginUtils.setAccountType(firstAccount.optString("accountType"));
                    }
                    LoginUtils.setIdCard(data.optString("idCard"));
                    LoginUtils.setRealNm(data.optString("realNm"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    getAccountCd();

                }
            }

            @Override
            public void onDataError(String msg) {
            }

            @Override
            public void onFailed() {

            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history before it leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void clickMyLeftView() {
        // The action bar's left button follows the same rule as the back key.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.clickMyLeftView();
        }
    }
}

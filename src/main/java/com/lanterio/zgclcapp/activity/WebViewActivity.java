/*
 * Shows either a remote page or locally built HTML in a WebView, with a share button in the action
 * bar, and picks the source from the launching Intent's extras. The static start methods put in a
 * serialized news record, raw content with a title, or only an id. initView reads these in a fixed
 * order: event content is rendered first, then a "url" extra loads directly or else the news
 * record is merged into a bundled template, and last an id starts a network fetch whose result
 * setDetail renders. Each template path fills the @title, @pubdate and @content placeholders of an
 * asset chosen by isHot and loads the result with loadDataWithBaseURL. Sharing works only when
 * newsEntity was passed in.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.HotEventDetailEntity;
import com.lanterio.zgclcapp.bean.HotNewsEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.mvp.presenter.WebViewPresenter;
import com.lanterio.zgclcapp.mvp.view.WebViewInterface;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.CustomShareBoard;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActionBarActivity<WebViewInterface, WebViewPresenter> {
    /**
     * Extra keys written by the start methods and read back in initView, so a key must change on
     * both sides together.
     */
    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    private static final String IS_EVENT = "isEvent";
    private static final String ENTITY = "entity";
    private static final String ISHOT= "ishot";

    /**
     * 要加载的URL
     */
    private String url;

    /**
     * 要显示的数据
     */
    private String content = "";

    /**
     * WebView
     */
    private WebView webView;

    /**
     * Hot news model
     * 分享时需要用到
     */
    private HotNewsEntity.DataBean.RecordsBean newsEntity;

    /**
     * 跳转activity
     * @param context
     * @param entity
     */
    public static void startActivityWithEntity(Context context, HotNewsEntity.DataBean.RecordsBean entity) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The record is read
        // back with getSerializableExtra, so it travels as a Serializable extra.
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ENTITY, entity);
        context.startActivity(intent);
    }

    /**
     * 跳转activity（用于活动详情）
     * @param context
     * @param content
     * @param title
     */
    public static void startActivityWithContent(Context context, String content, String title) {
        // No ISHOT extra is put here, so isHot stays false and the context.html template is used.
        // IS_EVENT makes initView render the content and hide the share button.
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        intent.putExtra(IS_EVENT, true);
        context.startActivity(intent);
    }


    /**
     * Set from the ISHOT extra in initView before any template is chosen. True selects
     * context_center.html instead of context.html in all three render methods.
     */
    public boolean isHot = false;
    public static void startActivityWithContent(Context context, String content, String title, boolean isHot) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CONTENT, content);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISHOT, isHot);
        intent.putExtra(IS_EVENT, true);
        context.startActivity(intent);
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.web_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The share icon is shown by default. Event content hides it again further down.
        setMyImageViewRight(R.drawable.share_icon);


        webView = (WebView) findViewById(R.id.web_view);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");

        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置默认加载的可视范围是大视野范围
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // Every link the page follows loads in this same WebView, and returning true tells WebView
        // the navigation is already handled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        newsEntity = (HotNewsEntity.DataBean.RecordsBean) getIntent()
                .getSerializableExtra(ENTITY);

        // This must run before setContent below, because setContent reads isHot to pick its
        // template.
        isHot = getIntent().getBooleanExtra(ISHOT, false);
        url = getIntent().getStringExtra("url");
        // Event mode renders the passed content under the passed title and removes the share
        // button.
        if(getIntent().getBooleanExtra(IS_EVENT, false)) {
            String content = getIntent().getStringExtra(CONTENT);
            String title = getIntent().getStringExtra(TITLE);
            setContent(content, title);
            hideMyRightView();
        }

        // A non-empty "url" extra takes priority, and the news template is used only when no URL
        // was given. Any load here replaces event content already loaded above.
        if(!TextUtils.isEmpty(url)) {
            setData();
        } else if(newsEntity != null && TextUtils.isEmpty(url)) {
            setData(newsEntity);
        }

        // 从banner进入时，根据活动id加载活动详情
        EVENT_ID = getIntent().getStringExtra("id");
        // Runs only for an "id" extra. The detail JSON is parsed with Gson and rendered through
        // setDetail. Data errors and failures are ignored, so the WebView keeps whatever it last
        // loaded.
        if(!TextUtils.isEmpty(EVENT_ID)){
            Map<String,String> map = new HashMap<>();
            map.put("activityId", EVENT_ID);
            ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/hotActivityDetail.html", map, new OnHandleNetwork() {
                @Override
                public void onSuccess(String json) {
                    HotEventDetailEntity entity = new Gson().fromJson(json, HotEventDetailEntity.class);
                    setDetail(entity.getData());
                }

                @Override
                public void onDataError(String msg) {

                }

                @Override
                public void onFailed() {

                }
            });
        }
    }
    /**
     * Static, so it holds the id read by the most recent initView of any instance.
     */
    private static String EVENT_ID;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, which needs them to complete share flows started from
        // the share board.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击右上角分享功能
     * 如果从activity中传来的模型实体entity不为空，则分享相应的资讯内容；否则提示获取失败
     */
    @Override
    public void clickMyRightView() {
        super.clickMyRightView();

        if(newsEntity == null) {
            ToastUtils.showToast(this, "获取资讯信息失败", Toast.LENGTH_SHORT);
        }
        else {
            UMImage umImage = null;
            // Only the first picture is shared, prefixed with the upload path. A record with no
            // pictures shares a null image.
            if(newsEntity.getPicURIs().size() > 0){
                String imgUrl = "https://www.lender.example/upload/" +
                        newsEntity.getPicURIs().get(0);
                umImage = new UMImage(this, imgUrl);

            }
            // The shared link is built from the record's article id, with its title and outline as
            // the text.
            CustomShareBoard customShareBoard = new CustomShareBoard(WebViewActivity.this,
                    newsEntity.getTitle(), newsEntity.getArticleOutline(),
                    umImage, "https://www.lender.example/aboutus?method=newsdetail&articleId=" + newsEntity.getArticleId()); //分享的链接

            customShareBoard.setIsShowQRCodeBar(false);
            customShareBoard.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 加载数据
     */
    private void setData() {
        webView.loadUrl(url);
        setMyActionBarTitle(webView.getTitle());
    }

    /**
     * 活动详情
     * @param entity
     */
    private void setDetail(HotEventDetailEntity.DataEntity entity){
        // Here every placeholder occurrence is replaced with String.replace, and the date comes
        // from the activity's start timestamp.
        setMyActionBarTitle(entity.getActivityTitle());

        String contextTmp;
        if(isHot){
            contextTmp = StringUtil.readFileToString(this, "context_center.html");
        }else {
            contextTmp = StringUtil.readFileToString(this, "context.html");
        }

        contextTmp = contextTmp.replace("@title", entity.getActivityTitle());
        contextTmp = contextTmp.replace("@pubdate", DateUtils.unixTimestampToDate(entity.getActivityStart()));
        contextTmp = contextTmp.replace("@content", entity.getActivityContent());

        // With a null base URL the page gets about:blank as its base, so relative links in the
        // content don't resolve against any server.
        webView.loadDataWithBaseURL(null, contextTmp, "text/html", "utf-8", null);

    }


    /**
     * 加载数据
     */
    private void setData(HotNewsEntity.DataBean.RecordsBean entity) {
        // The action bar and the @title placeholder both take the record's title. @pubdate comes
        // from the record's updateTime.
        setMyActionBarTitle(entity.getTitle());

        String contextTmp;
        if(isHot){
            contextTmp = StringUtil.readFileToString(this, "context_center.html");
        }else {
           contextTmp = StringUtil.readFileToString(this, "context.html");
        }
        contextTmp = StringUtil.replaceByStr("@title", entity.getTitle(), contextTmp);
        contextTmp = StringUtil.replaceByStr("@pubdate", DateUtils.unixTimestampToDate(entity.getUpdateTime()), contextTmp);
        contextTmp = StringUtil.replaceByStr("@content", entity.getContent(), contextTmp);

        webView.loadDataWithBaseURL(null, contextTmp, "text/html", "utf-8", null);

    }

    /**
     * 设置数据
     * @param content
     * @param title
     */
    private void setContent(String content, String title) {
        // The action bar always shows the fixed heading. The template title uses the passed title,
        // and falls back to that heading when the title is null or empty.
        setMyActionBarTitle("活动详情");

        String contextTmp;
        if(isHot){
            contextTmp = StringUtil.readFileToString(this, "context_center.html");
        }else {
            contextTmp = StringUtil.readFileToString(this, "context.html");
        }
        contextTmp = StringUtil.replaceByStr("@title", TextUtils.isEmpty(title) ? "活动详情" : title, contextTmp);
        contextTmp = StringUtil.replaceByStr("@content", content, contextTmp);


        webView.loadDataWithBaseURL(null, contextTmp, "text/html", "utf-8", null);

    }

    /**
     * 从图片跳转进来
     * @param context
     * @param id
     */
    public static void startFromBanner(Context context, String id) {
        // Only "id" is put, so initView takes just the network path. IS_EVENT is false, so the
        // share button stays visible, and because newsEntity is null a tap on it shows the failure
        // toast.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

}

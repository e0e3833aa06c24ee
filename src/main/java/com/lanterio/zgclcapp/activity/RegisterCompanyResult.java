/*
 * Final screen after company registration. It shows one of two notices, depending on whether a
 * "code" extra is present, and offers three buttons: back to the main screen, view the signing
 * application, and view the legal-person authorization. Both document buttons first set the shared
 * title field, then fetch a document URL and hand it to downloadProtocolFile. That method opens a
 * cached copy if one exists, or downloads the file first, and then starts PDFViewActivity with the
 * title. A wait dialog opens at the start of each fetch, and each branch of downloadProtocolFile,
 * and the error paths of downloadProtocol, close it.
 */
package com.lanterio.zgclcapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.ContractBean;
import com.lanterio.zgclcapp.bean.Event.ShowFragmentEvent;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.FileUtils;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业注册结束界面
 */
public class RegisterCompanyResult extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Caption for the PDF viewer. onClick sets it before a fetch starts, and downloadProtocolFile
     * reads it when it launches the viewer.
     */
    private String title;


    @Override
    protected BasePresenter createPresenter() {
        // Returns a presenter whose getData does nothing, because this screen sends its requests
        // itself through OkHttpUtils and ClientUtils.
        return new BasePresenter() {
            @Override
            public void getData(Map map) {

            }
        };
    }

    @Override
    protected void initView() {
        super.initView();
        hideMyLeftView();

        LinearLayout container1 = (LinearLayout) findViewById(R.id.container1);
        LinearLayout container2 = (LinearLayout) findViewById(R.id.container2);

        TextView tv_cd = (TextView) findViewById(R.id.tv_cd);
        TextView tv_desp = (TextView) findViewById(R.id.tv_desp);
        TextView tv_desp2 = (TextView) findViewById(R.id.tv_desp2);

        Intent intent = getIntent();
        String bankcode = intent.getStringExtra("code");
        String userName = intent.getStringExtra("user_name");
        // This title_name extra only sets the action bar. The registration-success title is used
        // when StringUtil.isStrNull reports it absent.
        String title = intent.getStringExtra("title_name");
        //设置标题
        if (!StringUtil.isStrNull(title)) {
            setMyActionBarTitle(title);
        }else{
            setMyActionBarTitle("注册成功");
        }
        //设置用户名
        if (!StringUtil.isStrNull(userName)) {
            tv_cd.setText("恭喜"+userName+",");
        }

        // With no code, container2 is hidden and container1 shows the account-opening notice.
        // Html.fromHtml renders the font tag, so the bracketed part shows in orange. With a code,
        // container1 is hidden and the code is put into the binding message.
        if(TextUtils.isEmpty(bankcode)){
            container2.setVisibility(View.GONE);
            String str = "    为保障资金安全，您在平台的资金将由北京银行统一存管。"
                    +"<font color='#FF6338'>（请开立北京银行一般结算账户，并办理“领创金服平台”激活业务。）</font>";


            tv_desp.setText(Html.fromHtml(str));
        }else{
            container1.setVisibility(View.GONE);
            tv_desp2.setText("您的北京银行对公账户"+bankcode+"尚未与平台账户做绑定激活");
        }

        Button btn = (Button)findViewById(R.id.btn);
        btn.setOnClickListener(this);

        Button btn_detail = (Button)findViewById(R.id.btn_detail);
        btn_detail.setOnClickListener(this);

        Button btn_author = (Button)findViewById(R.id.btn_author);
        btn_author.setOnClickListener(this);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_register_company_result,null);
    }


    /**
     * 下载签约申请协议书
     */
    private void downloadProtocol(){
        Map<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());

        LogUtils.logInterfaceByGet("https://app.lending-portal.example/proxy/android//mobile/common/protocolForMember.html",params);

        // The dialog opened here closes in onError, in the non-zero-status branch, or further down
        // in downloadProtocolFile.
        DialogUtils.showWaitDialog(this);
        OkHttpUtils.get()
                .url("https://app.lending-portal.example/proxy/android//mobile/common/protocolForMember.html")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DialogUtils.cancelWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.logHugh(response);

                        // Status 0 means data holds the document URL, which is passed on for
                        // download. Any other status closes the dialog and shows the server's msg
                        // as a toast.
                        ContractBean contractBean = new Gson().fromJson(response, ContractBean.class);

                        if(contractBean.getStatus() == 0){
                            String data = contractBean.getData();
                            downloadProtocolFile(data);

                        }else{
                            DialogUtils.cancelWaitDialog();

                            ToastUtils.showToast(RegisterCompanyResult.this, contractBean.getMsg(), Toast.LENGTH_SHORT);
                        }

                    }


                });


    }

    /**
     * 查看法人授权书
     */
    private void fetchAuthor(){
        DialogUtils.showWaitDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("request","HttpServletRequest");
        params.put("response","HttpServletResponse");
        // Fetches the authorization document URL by POST and sends a non-empty result down the
        // same download path as the signing application. Both error callbacks show the message in
        // a warning dialog.
        ClientUtils.usePost("legalPerson.html", params, new ParseResponse<String>() {
            @Override
            public void onSuccess(String data) {
                // An empty URL opens nothing. usePost closes the wait dialog after every callback.
                if(!TextUtils.isEmpty(data)){
                    downloadProtocolFile(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                DialogUtils.showWarmingDialog(RegisterCompanyResult.this, message, null, "确定", null);
            }

            @Override
            public void onFailed(int code, String message) {
                DialogUtils.showWarmingDialog(RegisterCompanyResult.this, message, null, "确定", null);
            }

        }, new TypeToken<String>(){});
    }


    /**
     * 下载文件
     */
    private void downloadProtocolFile(String url){
        String fileDir = FileUtils.getAppFileRootDir();
        // The file name is derived from the URL, so fetching the same document again finds the
        // earlier file and opens it without downloading.
        String fileName = FileUtils.getFileNameFromURL(url);

        // A missing app file root stops the download; the dialog is closed and a failure toast is
        // shown.
        if(StringUtil.isStrNull(fileDir)){
            DialogUtils.cancelWaitDialog();

            ToastUtils.showToast(this, "文件下载失败！", Toast.LENGTH_SHORT);

        }else if(FileUtils.isFileExist(fileDir,fileName)){
            DialogUtils.cancelWaitDialog();

            Intent intent = new Intent(RegisterCompanyResult.this,PDFViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("intent_pdf_file_path", fileDir + fileName);
            startActivity(intent);

        }else{
            // FileCallBack saves the body under fileDir with fileName, and onResponse receives the
            // saved File, whose path goes to the viewer.
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(fileDir,fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showToast(RegisterCompanyResult.this, "文件下载失败！", Toast.LENGTH_SHORT);

                            DialogUtils.cancelWaitDialog();
                        }


                        @Override
                        public void onResponse(File response, int id) {
                            Intent intent = new Intent(RegisterCompanyResult.this,PDFViewActivity.class);
                            intent.putExtra("title", title);
                            intent.putExtra("intent_pdf_file_path", response.toString());
                            startActivity(intent);
                            DialogUtils.cancelWaitDialog();
                        }
                    });
        }

    }

    /**
     * Asks another app to view the file as application/pdf. ActivityNotFoundException is caught so
     * that a device with no PDF handler shows a toast and does not crash.
     */
    private void openPDFWithThirdApp(File file){

        Uri path = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setDataAndType(path, "application/pdf");

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try{

            startActivity(intent);

        }

        catch(ActivityNotFoundException e){

            Toast.makeText(this,"No Application Available to View PDF",Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn:
                // Posts ShowFragmentEvent with argument 3 before MainActivity2 starts, so its
                // subscribers get the event as the main screen comes up.
                EventBus.getDefault().post(new ShowFragmentEvent(3));
                startActivity(new Intent(RegisterCompanyResult.this, MainActivity2.class));
                break;

            case R.id.btn_detail:   //查看签约申请书
                // The title has to be set before the fetch, because the viewer launch reads it
                // once the file is ready.
                title = "查看签约申请书";
                downloadProtocol();
                break;

            case R.id.btn_author:   //查看法人授权书

                title = "查看法人授权书";
                fetchAuthor();
                break;

            default:

                break;

        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back skips the inherited handling and routes to
        // the main screen the same way the btn button does.
        EventBus.getDefault().post(new ShowFragmentEvent(3));
        startActivity(new Intent(RegisterCompanyResult.this, MainActivity2.class));
    }
}

/*
 * Settings screen that loads local preferences into three switches, saves each toggle as it
 * happens, and asks the server for a newer app version as soon as the views are bound. The version
 * check fills the update* fields. It then shows either the newer version with an update button or
 * the up-to-date label. Pressing that button disables it, asks for storage write permission where
 * the platform needs it, and then opens a non-cancelable UpdateDialog built from those fields.
 * Other rows open the password, gesture-unlock and device screens, and the reset row posts a
 * transaction request only when the intent marked the account as bound.
 */
package com.lanterio.zgclcapp.activity.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.LoginState.CompanyLoginedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.ChangePwdActivity;
import com.lanterio.zgclcapp.activity.CompanyResetDealPwdActivity;
import com.lanterio.zgclcapp.activity.DeviceManageActivity;
import com.lanterio.zgclcapp.activity.UnlockActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.UpdateEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rl;
    private TextView tv_refresh;
    private RelativeLayout ll_refresh;
    private TextView tv_version;
    private TextView setting_update;
    private TextView setting_latest_version;
    private LinearLayout activity_settings;
    private RelativeLayout rl_changeunlock;
    private RelativeLayout rl_changelogin;
    private RelativeLayout rl_resetdeal;
    private TextView tv_sw;
    private RelativeLayout rl_device_manager;
    private SwitchCompat scGpSwitch;
    /**
     * Read once from the "isBind" intent extra in onCreate and false when the extra is absent;
     * onClick lets the reset row call resetPassword only when this is true, and otherwise shows a
     * message.
     */
    private boolean isBind = false;
    /**
     * These update fields stay null until checkUpdate's success callback finds a newer version;
     * showUpdateDialog does nothing while the URL, description or type code is empty, so the
     * dialog cannot open before that callback has filled them.
     */
    private String updateUrl;
    private String updateDescription;
    private String updateTypeCode;
    private String updateSize;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the two
     * must stay equal for a grant to reach the update dialog.
     */
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 2;
    private SwitchCompat sw_push;
    private SwitchCompat sw_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Read before initView, so the flag is already set when any click listener can run.
        isBind = getIntent().getBooleanExtra("isBind", false);
        initView();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.propertyBlue), 0);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl = (RelativeLayout) findViewById(R.id.rl);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        ll_refresh = (RelativeLayout) findViewById(R.id.ll_refresh);
        tv_version = (TextView) findViewById(R.id.tv_version);
        setting_update = (TextView) findViewById(R.id.setting_update);
        setting_latest_version = (TextView) findViewById(R.id.setting_latest_version);
        activity_settings = (LinearLayout) findViewById(R.id.activity_settings);
        sw_push = (SwitchCompat) findViewById(R.id.sw_push);
        sw_update = (SwitchCompat) findViewById(R.id.sw_update);
        scGpSwitch = (SwitchCompat) findViewById(R.id.sc_gp_switch);
        rl_changeunlock = (RelativeLayout) findViewById(R.id.rl_changeunlock);
        rl_changelogin = (RelativeLayout) findViewById(R.id.rl_changelogin);
        rl_resetdeal = (RelativeLayout) findViewById(R.id.rl_resetdeal);
        tv_sw = (TextView) findViewById(R.id.tv_sw);
        rl_device_manager = (RelativeLayout) findViewById(R.id.rl_device_manager);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // neither writes the preference back nor changes the label.
        scGpSwitch.setChecked(SPUtils.getInstance(App.app).getShowGesture());
        scGpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; the label beside the switch is only updated here,
                // not at startup.
                SPUtils.getInstance(SettingsActivity.this).setShowGesture(isChecked);
                if (isChecked) {
                    tv_sw.setText("已开启");
                } else {
                    tv_sw.setText("已关闭");
                }
            }
        });
        rl_changeunlock.setOnClickListener(this);
        rl_device_manager.setOnClickListener(this);
        rl_changelogin.setOnClickListener(this);
        rl_resetdeal.setOnClickListener(this);
        // Only the false case is pushed into the switch; when the stored flag is true the switch
        // keeps the checked state it was inflated with. This runs before the listener is attached,
        // so it does not call setUpdate.
        if (!LoginUtils.getUpdate()) {
            sw_update.setChecked(false);
        }
        sw_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginUtils.setUpdate(isChecked);
            }
        });
        // Applied before the listener is attached, so restoring an off state does not call
        // stopPush again at startup.
        if (!LoginUtils.getPush()) {
            sw_push.setChecked(false);
        }
        sw_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoginUtils.setPush(isChecked);
                // Besides saving the flag, the JPush SDK is resumed or stopped so the choice takes
                // effect without a restart.
                if (isChecked) {
                    JPushInterface.resumePush(SettingsActivity.this);
                } else {
                    JPushInterface.stopPush(SettingsActivity.this);
                }
            }
        });
        iv_back.setOnClickListener(this);
        setting_update.setOnClickListener(this);
        // Shows the installed versionName; if the package lookup fails, the label keeps its
        // previous text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_version.setText("当前版本V" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs last, after setting_latest_version and setting_update are bound, because the
        // network callback writes to both.
        checkUpdate();
    }

    private void checkPermissionDownload() {
        // Below API 23 (M), storage permission is granted at install time, so the dialog opens
        // directly. From M on, a missing grant triggers a runtime request, and the dialog waits
        // for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            updateWithCellular();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                updateWithCellular();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // Only one permission was requested, so a single granted result opens the dialog. An
            // empty array, which the platform returns when the request is interrupted, gets the
            // same warning as a denial.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateWithCellular();
            } else {
                DialogUtils.showWarmingDialog(this, getString(R.string.permission_store), null, "知道了", null);
            }
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The local versionCode holds the installed versionName string, and that string is what
        // compareVersion receives.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            final String versionCode = packageInfo.versionName;
            Map<String, String> map = new HashMap();
            map.put("appKindCd", "2");
            // onDataError and onFailed do nothing, so a failed request leaves the version label
            // and update button as they were.
            ClientUtils.okGetWithMap("https://app.finance-app.example/proxy/android//mobile/device/appVersion.html", map, new OnHandleNetwork() {
                @Override
                public void onSuccess(String json) {
                    Gson gson = new Gson();
                    UpdateEntity updateEntity = gson.fromJson(json, UpdateEntity.class);
                    UpdateEntity.DataEntity dataEntity = updateEntity.getData();
                    // A newer version needs non-null data, a non-null remote version number and a
                    // positive compareVersion result of remote against installed. Any other result
                    // is treated as up to date.
                    if (dataEntity != null && dataEntity.getAppVersionNo() != null && ToolUtils.compareVersion(dataEntity.getAppVersionNo(), versionCode) > 0) {
                        // For remote version "2.1.0", size "15" and content "X", the description
                        // reads "版本号V：2.1.0", then "版本大小：15M", then the fixed heading line, then
                        // "X". A null content leaves the text ending after the heading.
                        StringBuilder sb = new StringBuilder();
                        sb.append("版本号V：").append(dataEntity.getAppVersionNo()).append("\n");
                        sb.append("版本大小：").append(dataEntity.getAppVersionSize()).append("M\n");
                        sb.append("更新后将拥有\n");
                        if (updateEntity.getData().getAppContent() != null) {
                            sb.append(updateEntity.getData().getAppContent());
                        }
                        updateUrl = dataEntity.getAppUrl();
                        updateDescription = sb.toString();
                        updateTypeCode = dataEntity.getAppTypeCd();
                        updateSize = dataEntity.getAppVersionSize();
                        // A non-empty string selects the branch of setLatestVersion that shows the
                        // update button.
                        setLatestVersion("最新版本V" + dataEntity.getAppVersionNo());
                    } else {
                        setLatestVersion("");
                    }
                }

                @Override
                public void onDataError(String msg) {

                }

                @Override
                public void onFailed() {

                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty argument means up to date: the fixed up-to-date text is shown and the update button
     * is hidden. Any other string is shown as given, together with the button.
     */
    private void setLatestVersion(String latest) {
        if (TextUtils.isEmpty(latest)) {
            setting_latest_version.setVisibility(View.VISIBLE);
            setting_latest_version.setText("已是最新版");
            setting_update.setVisibility(View.GONE);
        } else {
            setting_latest_version.setText(latest);
            setting_latest_version.setVisibility(View.VISIBLE);
            setting_update.setVisibility(View.VISIBLE);
        }
    }

    private void showUpdateDialog(String downloadUrl, String updateDescription, String updateTypeCode) {
        // Needs all three values. It re-enables the update button that onClick disabled, so the
        // button can be pressed again once the dialog is up.
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(updateDescription) && !TextUtils.isEmpty(updateTypeCode)) {
            setting_update.setEnabled(true);
            UpdateDialog updateDialog = new UpdateDialog(this);
            // Non-cancelable, so back press or an outside touch cannot dismiss it. Type code "1"
            // gives setUpdateNecessary(true), and any other code, e.g. "2", gives false.
            updateDialog.setCancelable(false);
            updateDialog.setDownloadUrl(downloadUrl);
            updateDialog.setUpdateDescription(updateDescription);
            updateDialog.setUpdateNecessary(updateTypeCode.equals("1"));
            updateDialog.setPackageSize(updateSize);
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }

    private void updateWithCellular() {
        showUpdateDialog(updateUrl, updateDescription, updateTypeCode);
    }

    /**
     * Shows a wait dialog, then posts a transaction request carrying code 45104, the logged-in
     * member id and investor account, a callback path and channel type 3. Every outcome closes the
     * wait dialog, and only success passes the response to ClientUtils.handleResult.
     */
    private void resetPassword() {
        DialogUtils.showWaitDialog(this, "请稍后...");
        Map<String, String> params = new HashMap<>();
        params.put("transactionCode", "45104");
        params.put("memberId", LoginUtils.getMemberId());
        params.put("accountCd", LoginUtils.getInvestorAccountCd());
        params.put("callback", "/member/myaccount.html");
        params.put("channelType", "3");
        ClientUtils.okPostForWeb("https://www.finance-app.example/member/transaction/create", params, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                DialogUtils.cancelWaitDialog();
                ClientUtils.handleResult(SettingsActivity.this, json);
            }

            @Override
            public void onDataError(String msg) {
                DialogUtils.cancelWaitDialog();
            }

            @Override
            public void onFailed() {
                DialogUtils.cancelWaitDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_changeunlock:
                Intent unlockIntent = new Intent(SettingsActivity.this, UnlockActivity.class);
                // Both extras are fixed for this row, so UnlockActivity always opens with isset
                // false and reset true from here.
                unlockIntent.putExtra("isset", false);
                unlockIntent.putExtra("reset", true);
                startActivity(unlockIntent);
                break;
            case R.id.rl_device_manager:
                Intent deviceIntent = new Intent(SettingsActivity.this, DeviceManageActivity.class);
                startActivity(deviceIntent);
                break;
            case R.id.rl_changelogin:
                Intent intent = new Intent();
                // Company logins go to CompanyResetDealPwdActivity; any other login strategy goes
                // to ChangePwdActivity with the "data" extra set to true.
                if (App.getUserState().getLoginStrategy() instanceof CompanyLoginedIn) {
                    intent.setClass(this, CompanyResetDealPwdActivity.class);
                } else {
                    intent.setClass(this, ChangePwdActivity.class);
                    intent.putExtra("data", true);
                }
                startActivity(intent);
                break;
            case R.id.rl_resetdeal:
                if (isBind) {
                    resetPassword();
                } else {
                    DialogUtils.showCommonMessage(this, "请先绑定银行卡");
                }
                break;
            case R.id.setting_update:
                // Disabled before the permission check; showUpdateDialog turns it back on when it
                // opens the dialog.
                setting_update.setEnabled(false);
                checkPermissionDownload();
                break;
        }
    }
}

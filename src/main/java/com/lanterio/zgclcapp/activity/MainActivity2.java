/*
 * Hosts the app's main screen, where a four-tab RadioGroup drives a FragmentNavigator. Static
 * fields on App (position, isShowFragmentControl, subPosition) let EventBus events and other
 * screens choose which tab appears the next time onResume runs. On creation it registers for
 * EventBus events, push messages and a local exit broadcast, asks the server whether the password
 * dialog is needed, gates the update check behind storage permission, and sends logged-out users
 * to LoginActivity. Each resume re-verifies the device binding, appointment state, trade password
 * and authorization status. A repeating 10-second RxJava timer polls whether this device may stay
 * logged in.
 */
package com.lanterio.zgclcapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.account.AccountActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.bean.DeviceEntity2;
import com.lanterio.zgclcapp.bean.Event.AppointmentConfirm;
import com.lanterio.zgclcapp.bean.Event.AppointmentSuccess;
import com.lanterio.zgclcapp.bean.Event.BannerToInfoEvent;
import com.lanterio.zgclcapp.bean.Event.CheckLoginBean;
import com.lanterio.zgclcapp.bean.Event.ReloginEvent;
import com.lanterio.zgclcapp.bean.Event.ShowFragmentEvent;
import com.lanterio.zgclcapp.bean.Event.UserinfoReadyEvent;
import com.lanterio.zgclcapp.bean.LeaveIncomeBean;
import com.lanterio.zgclcapp.bean.UpdateEntity;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.listener.ParseResponse;
import com.lanterio.zgclcapp.mvp.presenter.MainPresenter;
import com.lanterio.zgclcapp.mvp.view.MainView;
import com.lanterio.zgclcapp.navigator.FragmentAdapter;
import com.lanterio.zgclcapp.navigator.FragmentNavigator;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.ExampleUtil;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;
import com.lanterio.zgclcapp.views.HomeDialog;
import com.lanterio.zgclcapp.views.UpdateDialog;
import com.lanterio.zgclcapp.views.UserInfoErrorDialog;
import com.lanterio.zgclcapp.views.WarningDialog;
import com.lanterio.zgclcapp.views.dialog.ChangePswDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's MainView, receiving setIncome and the device-binding callbacks, and as
 * the listener for its own tab group.
 */
public class MainActivity2 extends MvpActivity2<MainView, MainPresenter> implements RadioGroup.OnCheckedChangeListener, MainView {

    private RadioGroup rgTab;
    public RadioButton rb_one;
    public RadioButton rb_two;
    public RadioButton rb_three;
    public RadioButton rb_four;
    /**
     * Bound to the main looper and used only for deferred UI posts from onNewIntent. onPause
     * clears its queue, so a post still pending when the activity pauses is dropped.
     */
    Handler handler;

    private View appointment_tip;

    private ChangePswDialog oldDialog;

    /**
     * Set by ReloginEvent and consumed once in onResume, which opens LoginActivity and clears it.
     */
    private boolean isRelogin = false;
    /**
     * Set from the FROM_NOTIFICATION extra in both onCreate and onNewIntent.
     */
    private boolean isFromNotification = false;
    /**
     * Read from the "isShowFist" extra in onNewIntent, applied in onResume, and cleared by the
     * private showFirstFragment().
     */
    private boolean isShowFirstFragment = false;

    //app是否处于前台
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initview and the EventBus registration, because onNewIntent's post relies
        // on it.
        handler = new Handler(getMainLooper());
        setContentView(R.layout.activity_main2);
        // Starts an asynchronous request; its dialog can appear after the layout below is built.
        isOldUser();
        initview(savedInstanceState);

        mEventBus = EventBus.getDefault();
        // Registered after initview, so any onEvent handler that calls mNavigator.showFragment
        // already has a navigator.
        mEventBus.register(this);

        isFromNotification = getIntent().getBooleanExtra(FROM_NOTIFICATION, false);
        // A notification launch handles the push extras at once and never registers
        // MessageReceiver, which is why onDestroy null-checks mMessageReceiver.
        if (isFromNotification) {
            launchFromNoatificaiton(null);
        } else {
            registerMessageReceiver();
        }

        StatusBarUtil.setTransparentForImageViewInFragment(this, null);

        //Android 6 起升级需要存储权限，请求动态权限。
        checkPermissionDownload();

        // LoginActivity is started on top of this activity, which stays alive underneath.
        if (!LoginUtils.isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

        exitReceiver = new ExitReceiver();
        // Registered through LocalBroadcastManager, so only ACTION_EXIT broadcasts sent in-process
        // through that manager reach it.
        registerExitReceiver();

        App.setShowLock(true);

        // Starts the first 10-second poll; it is skipped when the IMEI or memberId is empty.
        checkSecondLogin();
    }

    /**
     * Sends a GET with the current memberId. On success it shows ChangePswDialog unless the
     * response's "data" equals "1", and unparsable JSON also shows it. Data errors and network
     * failures are ignored, so no dialog appears then.
     */
    private void isOldUser() {
        HashMap<String,String> map = new HashMap<>();
        map.put("memberId",LoginUtils.getMemberId());
        ClientUtils.okGetWithMap("https://app.lender.example/proxy/android/isSetPassword", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("=>"+json);
                // Built on every successful response even when not shown, which lets onResume
                // dismiss it once the user is logged out.
                oldDialog = new ChangePswDialog(MainActivity2.this);
                try {
                    String data = new JSONObject(json).optString("data");
                    if (!"1".equals(data)){
                        oldDialog.show();
                    }
                } catch (JSONException e) {
                    oldDialog.show();
                    e.printStackTrace();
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

    private ExitReceiver exitReceiver;

    public static final String ACTION_EXIT = "com.lc.app.exit";



    private void registerExitReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_EXIT);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(exitReceiver, filter);
    }

    private void unRegisterExitReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
    }

    //读写权限请求码
    private int REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    //检测存储内存判断是否更新，须存储权限,给出提示。
    private void checkPermissionDownload() {
        // Below API 23, permissions are granted at install time, so the update check runs
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            checkUpdate();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives asynchronously in onRequestPermissionsResult, which runs
                // checkUpdate only when access is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                checkUpdate();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // A denial or an unexpected result length shows a warning, and no update check happens
            // on this launch.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.showWarmingDialog(this, getString(R.string.permission_store),null,"知道了",null);
            } else {
                checkUpdate();
            }
        }
    }


    /**
     * Reads the installed versionName and fetches the server's latest version record. The update
     * dialog appears only when ToolUtils.compareVersion(server version, installed name) returns a
     * positive value. A missing data object or version number ends the check silently.
     */
    private void checkUpdate() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Holds the versionName string despite the variable's name, and it is what gets
            // compared.
            final String versionCode = packageInfo.versionName;

            Map<String, String> map = new HashMap<>();
            map.put("appKindCd", "2");


            ClientUtils.okGetWithMap("https://app.lender.example/proxy/android//mobile/device/appVersion.html", map, new OnHandleNetwork() {
                @Override
                public void onSuccess(String json) {
                    UpdateEntity updateEntity = new Gson().fromJson(json, UpdateEntity.class);
                    UpdateEntity.DataEntity dataEntity = updateEntity.getData();
                    if (dataEntity != null) {
                        if (dataEntity.getAppVersionNo() != null) {
                            if (ToolUtils.compareVersion(dataEntity.getAppVersionNo(), versionCode) > 0) {
                                StringBuilder updateContent = new StringBuilder();
                                updateContent.append("版本号：").append(dataEntity.getAppVersionNo()).append("\n");
                                updateContent.append("版本大小：").append(dataEntity.getAppVersionSize()).append("M").append("\n");
                                updateContent.append("更新后将拥有\n");
                                if (updateEntity.getData().getAppContent() != null) {
                                    updateContent.append(updateEntity.getData().getAppContent());
                                }
                                UpdateDialog updateDialog = new UpdateDialog(MainActivity2.this);
                                // Not cancelable, so the user must act on the dialog's own
                                // buttons.
                                updateDialog.setCancelable(false);
                                updateDialog.setDownloadUrl(dataEntity.getAppUrl());
                                updateDialog.setUpdateDescription(updateContent.toString());
                                // An appTypeCd of "1" marks the update as necessary.
                                updateDialog.setUpdateNecessary(updateEntity.getData().getAppTypeCd().equals("1") ? true : false);
                                updateDialog.setPackageSize(dataEntity.getAppVersionSize());
                                updateDialog.show();
                                // The same "1" also clears stored login data right after the
                                // dialog is shown, so a necessary update leaves the user logged
                                // out.
                                if ("1".equals(dataEntity.getAppTypeCd())) {
                                    LoginUtils.clear();
                                }

                            }
                        }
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


    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * A null argument means the activity's launch intent is used. It reads the JPush extra as a
     * JSON object and opens WebViewActivity only for the "url" key. For example,
     * {"url":"x","id":"5"} opens one page with "x", while extras without "url" do nothing.
     * Malformed JSON is printed and ignored.
     */
    private void launchFromNoatificaiton(Intent notificationIntent) {
        Bundle bundle;
        if (notificationIntent == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = notificationIntent.getExtras();
        }
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equals("url")) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", jsonObject.optString("url"));
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * setIntent is not called, so getIntent() still returns the launch intent, and the new intent
     * is passed explicitly. Each extra is handled independently, so one intent can trigger several
     * of these actions. isShowFirstFragment takes effect in the onResume that follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        isShowFirstFragment = intent.getBooleanExtra("isShowFist", false);
        isFromNotification = intent.getBooleanExtra(FROM_NOTIFICATION, false);
        if (isFromNotification) {
            launchFromNoatificaiton(intent);
        }
        if (intent.getBooleanExtra("setPass", false)) {
            startActivity(new Intent(this, SetDealPasswordActivity.class));
        }
        // Reached from check() when the server rejects this device, forwarding the kikOut flag to
        // LoginActivity.
        if (intent.getBooleanExtra("kikOut", false)) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("kikOut", true);
            startActivity(loginIntent);
        }
        if ("mine".equals(intent.getStringExtra("flag"))) {
            // Deferred through the main-looper handler instead of switching tabs inline.
            handler.post(this::showMine);

        }
        if ("account".equals(intent.getStringExtra("flag"))) {
            AccountActivity.startActivity(this, true);
        }
    }

    private FragmentNavigator mNavigator;
    private static final int DEFAULT_POSITION = 0;

    /**
     * Binds the tab views, then builds the navigator over R.id.main_content. The navigator
     * restores any saved state before position 0 is shown. Logged-in users also trigger the
     * presenter's data request with their memberId.
     */
    private void initview(Bundle savedInstanceState) {
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rb_four = (RadioButton) findViewById(R.id.rb_four);
        appointment_tip = findViewById(R.id.appointment_tip);
        rgTab.setOnCheckedChangeListener(this);

        mNavigator = new FragmentNavigator(getSupportFragmentManager(),
                new FragmentAdapter(), R.id.main_content);
        mNavigator.setDefaultPosition(DEFAULT_POSITION);
        // Must run before showFragment so a restored state is in place first.
        mNavigator.onCreate(savedInstanceState);
        mNavigator.showFragment(DEFAULT_POSITION);


        App.isNewLauncher = false;

        if (LoginUtils.isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", LoginUtils.getMemberId());
            mPresenter.getData(params);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mNavigator != null) {
            mNavigator.onSaveInstanceState(outState);
        }
    }


    /**
     * Handles user taps and programmatic setChecked calls that change the checked button. It
     * clears App.isShowFragmentControl so the newest selection wins over a pending onResume
     * restore, and it records App.position for later resumes.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedid) {
        App.isShowFragmentControl = false;
        switch (checkedid) {
            case R.id.rb_one:
                mNavigator.showFragment(0);
                rb_one.setChecked(true);
                App.position = 0;
                break;
            case R.id.rb_two:
                mNavigator.showFragment(1);
                rb_two.setChecked(true);
                App.position = 1;
                break;
            case R.id.rb_three:
                mNavigator.showFragment(2);
                rb_three.setChecked(true);
                App.position = 2;
                break;
            case R.id.rb_four:
                // When logged out, checking rb_one re-enters this method for rb_one, which shows
                // fragment 0 and sets position 0. Control then returns here, and
                // showAccountFragment is still called on the logged-out strategy.
                if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                    rb_one.setChecked(true);
                } else {

                    App.position = 3;
                }
                App.getUserState().getLoginStrategy().showAccountFragment(mNavigator, this);
                break;
        }
    }


    /**
     * Checking rb_four fires onCheckedChanged when the button changes, which runs the rb_four
     * branch again and clears App.isShowFragmentControl.
     */
    public void showMine() {
        mNavigator.showFragment(3);

        rb_four.setChecked(true);
        App.position = 3;
    }

    /**
     * Like showMine; checking rb_two repeats showFragment(1) through onCheckedChanged.
     */
    public void showSecond() {
        mNavigator.showFragment(1);

        rb_two.setChecked(true);
        App.position = 1;
    }

    @Override
    protected void onPause() {
        // Drops pending handler posts so they don't run while the activity is paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
        isForeground = false;
        JPushInterface.onPause(this);
    }

    /**
     * The order matters here. A logged-out user sitting on tab 3 is sent back to tab 0, and the
     * method returns early, skipping the fragment restore, the relogin redirect and both server
     * checks. A logged-in user gets a device-binding check on every resume, but an appointment
     * check only while checkAppointment is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViseLog.d("onResume: position = " + App.position +
                "\nisShowFragmentControl = " + App.isShowFragmentControl +
                "\nisShowFirstFragment = " + isShowFirstFragment);
        if (!LoginUtils.isLogin()) {
            if (oldDialog!=null&&oldDialog.isShowing()){
                oldDialog.dismiss();
            }
        }
        isForeground = true;
        JPushInterface.onResume(this);
        if (LoginUtils.getLoginState() instanceof UnLoggedIn) {
            // Re-arms the appointment check so the next logged-in resume queries it again.
            checkAppointment = true;
            if (App.position == 3) {
                rb_one.setChecked(true);
                rb_four.setChecked(false);
                mNavigator.showFragment(0);
                return;
            }
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("memberId", LoginUtils.getMemberId());
            map.put("deviceCode", SPUtils.getInstance(this).getIMEI());
            mPresenter.findEquipMentID(map);
            if (checkAppointment) {
                checkAppointmentStatus();
            }
        }
        // A pending request is honoured once and then cleared. Position 3 falls back to tab 0 when
        // the login strategy is UnLoggedIn.
        if (App.isShowFragmentControl) {
            switch (App.position) {
                case 0:
                    mNavigator.showFragment(0);
                    rb_one.setChecked(true);
                    break;
                case 1:
                    mNavigator.showFragment(1);
                    rb_two.setChecked(true);
                    break;
                case 2:
                    mNavigator.showFragment(2);
                    rb_three.setChecked(true);
                    break;
                case 3:
                    if (App.getUserState().getLoginStrategy() instanceof UnLoggedIn) {
                        mNavigator.showFragment(0);
                        rb_one.setChecked(true);
                    } else {
                        mNavigator.showFragment(3);
                        rb_four.setChecked(true);
                    }
                    break;
            }
            App.isShowFragmentControl = false;
        }
        if (isRelogin) {
            startActivity(new Intent(this, LoginActivity.class));
            isRelogin = false;

        }
        if (isShowFirstFragment) {
            showFirstFragment();
        }

        // Both requests run on every resume that reaches here and store their results in
        // LoginUtils.
        isNeedSetPassword();
        getAuthorizationStatus();
    }

    /**
     * Starts this activity with the "isShowFist" extra. When it arrives through onNewIntent, the
     * flag is read there and applied in onResume. A freshly created instance ignores the extra but
     * starts on position 0 anyway.
     */
    public static void showFirstFragment(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity2.class);
        intent.putExtra("isShowFist", true);
        activity.startActivity(intent);
    }

    private void showFirstFragment() {
        mNavigator.showFragment(DEFAULT_POSITION);
        rb_one.setChecked(true);
        isShowFirstFragment = false;
    }

    /**
     * Reset to false in onDestroy.
     */
    public static boolean isLoginOkWithoutGesture = false;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Shows HomeDialog only when data is present and leaveIncome is not exactly 0.0. For example,
     * leaveDay 7 and leaveIncome 12.5 give the day text "7日内…" with the amount formatted by
     * MoneyFormat.formatAddZero.
     */
    @Override
    public void setIncome(LeaveIncomeBean data) {
        if (data != null && data.getData().getLeaveIncome() != 0.0) {
            String dayStr = data.getData().getLeaveDay() + "日内，您出借的定期项目累计赚取";
            new HomeDialog(this).setData(dayStr, MoneyFormat.formatAddZero(data.getData().getLeaveIncome())).show();
        }
    }

    /**
     * Ensures at most one user-info dialog at a time. Only the retry path resets it, so after a
     * data-error dialog no further dialog appears for this instance.
     */
    private boolean dialogIsShown = false;

    @Override
    public void findBindEquipmentSuccess(DeviceEntity2 entity2) {
        if (!entity2.isData()) {
            LoginUtils.clear();
            App.getUserState().setLoginStrategy(new UnLoggedIn());
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    public void findBindEquipmentFailed(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
        LoginUtils.clear();
        App.getUserState().setLoginStrategy(new UnLoggedIn());
    }

    private EventBus mEventBus;

    @Subscribe
    public void onEvent(ShowFragmentEvent event) {
        App.isShowFragmentControl = true;
        App.position = event.position;
        mNavigator.showFragment(event.position);
        if (event.position == 1) {
            rb_two.setChecked(true);
        }
        if (event.position == 3) {
            rb_four.setChecked(true);
        }
    }

    @Subscribe
    public void onEvent(ReloginEvent event) {
        App.isShowFragmentControl = true;
        App.position = 0;
        isRelogin = true;
    }

    @Subscribe
    public void onEvent(BannerToInfoEvent event) {
        App.isShowFragmentControl = true;
        App.position = event.getFragmentPosition();
        mNavigator.showFragment(event.getFragmentPosition());
        rb_three.setChecked(true);
        App.subPosition = event.getSubPosition();
    }

    @Subscribe
    public void onEvent(UserinfoReadyEvent event) {
        if (!App.isUserInfoReady() && !dialogIsShown) {
            dialogIsShown = true;
            if (event.dataError) {
                new UserInfoErrorDialog(this, 1).show();
            } else if (event.connectError) {
                UserInfoErrorDialog dialog = new UserInfoErrorDialog(this, 2);
                dialog.setOnRetryListner(new UserInfoErrorDialog.onRetryistner() {
                    @Override
                    public void onRetry() {
                        // The retry dismisses the dialog, allows a new one, and refetches through
                        // App.fetchUserinfo, which can post this event again.
                        dialog.dismiss();
                        dialogIsShown = false;
                        App.fetchUserinfo();
                    }
                });
                dialog.show();
            }
        }
    }

    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String FROM_NOTIFICATION = "fromnotification";

    /**
     * Registered on the activity context rather than through LocalBroadcastManager, with a
     * high-priority filter for MESSAGE_RECEIVED_ACTION.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds "message : <text>\n" and adds an "extras : …" line only when extras is
            // non-empty. For example, message "hi" with no extras shows "message : hi\n" in a
            // WarningDialog.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the exit receiver and EventBus, and disposing the timer, stop callbacks
        // from reaching the destroyed activity.
        super.onDestroy();
        // the message receiver is only registered when not launched from a notification
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        isLoginOkWithoutGesture = false;
        unRegisterExitReceiver();
        mEventBus.unregister(this);
        // Cancels a pending 10-second timer so check() is not called after destruction.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void setCostomMsg(String msg) {
        new WarningDialog.Builder(this).setContent(msg).setNegativeButton("确定", null).create().show();

    }

    /**
     * Starts true and becomes false after a successful appointment check. onResume sets it back to
     * true whenever the user is logged out.
     */
    private boolean checkAppointment = true;

    @Subscribe
    public void onEvent(CheckLoginBean event) {
        checkSecondLogin();
    }

    @Subscribe
    public void onEvent(AppointmentConfirm event) {
        ViseLog.d("MainActivity event.hasNew = " + event.hasNew);
        appointment_tip.setVisibility(event.hasNew ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onEvent(AppointmentSuccess event) {
        checkAppointmentStatus();
    }

    /**
     * Holds the latest timer subscription, so only one poll is pending at a time.
     */
    private Disposable disposable;

    /**
     * Asks the server whether this memberId and device may stay logged in. A true answer schedules
     * the next check, forming a loop of about one request every 10 seconds. Errors and failures
     * schedule nothing, which ends the loop.
     */
    private void check() {
        Map<String, String> param = new HashMap<>();
        param.put("memberId", LoginUtils.getMemberId());
        param.put("deviceCode", SPUtils.getInstance(this).getIMEI());
        ClientUtils.useGet("mobile/device/isLoginEnable", param, new ParseResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ViseLog.d("data = " + data);
                if (data) {
                    checkSecondLogin();
                } else {
                    // On rejection, local login data is cleared and push targeting switches to the
                    // "user_unlogin" tag and the "unknown_user_type" alias. The activity then
                    // starts itself with kikOut, which routes through onNewIntent to
                    // LoginActivity.
                    LoginUtils.clear();
                    App.getUserState().setLoginStrategy(new UnLoggedIn());
                    Set<String> tag = new HashSet<>();
                    tag.add("user_unlogin");
                    JPushInterface.setTags(MainActivity2.this, tag, new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (i == 0) {
                                LogUtils.logHugh("推送tag设置成功:" + set);
                            } else {
                                LogUtils.logHugh("推送tag设置失败：" + s + " status:" + i);
                            }
                        }
                    });
                    JPushInterface.setAlias(MainActivity2.this, "unknown_user_type", new TagAliasCallback() {
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            if (i == 0) {
                                LogUtils.logHugh("推送alias设置成功:set:" + set + " s:" + s);
                            } else {
                                LogUtils.logHugh("推送alias设置失败：" + s);
                            }
                        }
                    });
                    Intent i = new Intent(MainActivity2.this, MainActivity2.class);
                    i.putExtra("kikOut", true);
                    startActivity(i);
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        }, new TypeToken<Boolean>() {
        });
    }

    /**
     * Returns early when the IMEI or memberId is empty. Otherwise it arms a single 10-second timer
     * that emits once on the main thread and calls check().
     */
    public void checkSecondLogin() {
        if (TextUtils.isEmpty(SPUtils.getInstance(this).getIMEI())) return;
        if (TextUtils.isEmpty(LoginUtils.getMemberId())) return;
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Disposes the previous timer before storing the new one, so repeated calls never
                // stack parallel polls.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                check();
                ViseLog.d("check");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    private boolean isAuthorization;

    /**
     * Chooses the transaction code from the account type: "a" and "b" each map to a fixed code,
     * and any other type sends an empty code. The boolean "data" field is stored both here and in
     * LoginUtils; optBoolean yields false when the field is absent.
     */
    private void getAuthorizationStatus(){
        String transactionTypeCode = "";
        if (LoginUtils.getAccountType().equals("a")) {
            transactionTypeCode = "42703";
        } else if (LoginUtils.getAccountType().equals("b")) {
            transactionTypeCode = "42707";
        }
        Map<String, String> params = new HashMap<>();
        params.put("accountCd",LoginUtils.getInvestorAccountCd());
        params.put("transactionTypeCode",transactionTypeCode);
        ClientUtils.okPost("https://app.lender.example/proxy/android/member/accountFreePwd/isFreePwd",params,new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jObject = new JSONObject(json);
                    isAuthorization = jObject.optBoolean("data");
                    LoginUtils.setIsAuthorization(isAuthorization);
                }catch (JSONException e){
                    e.printStackTrace();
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

    //判断是否需要修改交易密码
    private void isNeedSetPassword() {
        Map<String, String> param = new HashMap<>();
        param.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okPost("https://app.lender.example/proxy/android/isSetPassword", param, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jobj = new JSONObject(json);
                    String flag = jobj.optString("data");
                    LoginUtils.setIsSetPassword(flag);
                } catch (Exception e) {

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


    /**
     * Skipped without a memberId. A positive count means new appointments: 3 posts hasNew true and
     * shows the badge, while 0 hides it. checkAppointment is cleared only on success, so a failed
     * call is retried on the next logged-in resume.
     */
    private void checkAppointmentStatus() {
        if (TextUtils.isEmpty(LoginUtils.getMemberId())) return;
        Map<String, String> param = new HashMap<>();
        param.put("memberId", LoginUtils.getMemberId());
        ClientUtils.useGet("mobile/appointmentSet/isAppointcheck.html", param, new ParseResponse<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                checkAppointment = false;
                AppointmentConfirm ac = new AppointmentConfirm();
                ac.hasNew = data > 0;
                EventBus.getDefault().post(ac);
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailed(int code, String message) {

            }
        }, new TypeToken<Integer>() {
        });
    }

    /**
     * On ACTION_EXIT it starts MainActivity2 again and finishes this instance. It is reachable
     * only through the local broadcast manager it was registered with.
     */
    private class ExitReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(ACTION_EXIT)) {
                startActivity(new Intent(MainActivity2.this, MainActivity2.class));
                finish();
            }
        }
    }

}

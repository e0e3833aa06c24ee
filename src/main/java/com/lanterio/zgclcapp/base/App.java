/*
 * Sets up process-wide pieces in onCreate: login state restored by LoginUtils, one OkHttpClient
 * shared by OkHttpUtils and ViseHttp, push, and a lifecycle callback that shows the gesture unlock
 * screen. fetchUserinfo writes the user's verification flags into the UserState captured when it
 * is called and announces the result on EventBus. setUserState clears the ready flag, so info
 * loaded for an earlier state is never reported as ready. LockCallbacks counts started activities
 * to tell a real return from the background apart from rotation or leaving the app. Static fields
 * carry tab positions and flags between screens.
 */
package com.lanterio.zgclcapp.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanterio.zgclcapp.BuildConfig;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.activity.UnlockActivity;
import com.lanterio.zgclcapp.bean.Event.UserinfoReadyEvent;
import com.lanterio.zgclcapp.bean.UserInfoEntity;
import com.lanterio.zgclcapp.bean.UserState;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;
import com.lanterio.zgclcapp.utils.ClientUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.SPUtils;
import com.vise.xsnow.http.ViseHttp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用入口：保存登录状态（UserState）、用户信息是否已加载、主页 tab 位置等全局状态；
 * 启动时建立唯一的 OkHttpClient 交给 OkHttpUtils 和 ViseHttp，并启动推送；
 * 设置了手势密码且开启手势锁时，应用启动或回到前台会先显示解锁页。
 */
public class App extends Application {

    /**
     * 服务器设置：系统属性 api.server（如 http://127.0.0.1:8080）设置后，
     * 所有请求都发往这个服务器，路径和参数不变。
     */
    public static final String PROPERTY_API_SERVER = "api.server";

    /**
     * Set in onCreate. Static helpers such as isGestureLockOn read preferences through it.
     */
    public static App app;

    /**
     * 主页当前显示的 tab
     */
    public static int position = 0;

    /**
     * 信息披露页要显示的子页
     */
    public static int subPosition = 0;

    /**
     * 为 true 时主页在 onResume 里按 position 切换 tab
     */
    public static boolean isShowFragmentControl = false;

    public static boolean isNewLauncher = true;

    private static UserState userState;

    /**
     * True only after a fetchUserinfo result has been written to the UserState that is still
     * current.
     */
    private static boolean userInfoReady = false;

    /**
     * 手势锁是否开启：开启后应用从后台回到前台时显示解锁页
     */
    private static boolean showLock = false;

    /**
     * 启动进入主页时显示一次解锁页
     */
    private static boolean showLockOnLogin = false;

    /**
     * 处于 started 状态的 Activity 个数，为 0 表示应用在后台
     */
    private int startedActivityCount = 0;

    /**
     * Set when the last started activity stops without finishing or changing configuration. It is
     * cleared on the next start that counts as a return to the foreground.
     */
    private boolean wentToBackground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        // 登录状态由 LoginUtils 从保存的数据中恢复，并通过 setUserState 交给 App
        LoginUtils.init(this);

        // One client serves both HTTP libraries, so the server interceptor applies to every
        // request either one makes. ViseHttp.init runs before its CONFIG is filled in.
        OkHttpClient client = createHttpClient();
        OkHttpUtils.initClient(client);
        ViseHttp.init(this);
        ViseHttp.CONFIG().baseUrl(BuildConfig.API_HOST).okHttpClient(client);

        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);

        // Registered in onCreate so that it sees the start of the first activity, which is where a
        // pending lock-on-login is handled.
        registerActivityLifecycleCallbacks(new LockCallbacks());

        // Only a logged-in user has a memberId to look up. LoginUtils.init above must run first,
        // so that isLogin reflects the saved state.
        if (LoginUtils.isLogin()) {
            fetchUserinfo();
        }
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read once at startup. Without the property, no interceptor is added and requests go to
        // the hosts in their own URLs.
        String server = System.getProperty(PROPERTY_API_SERVER);
        if (!TextUtils.isEmpty(server)) {
            builder.addInterceptor(new ServerInterceptor(HttpUrl.parse(server)));
        }
        return builder.build();
    }

    /**
     * 把每个请求的 scheme、host、port 换成设置的服务器，路径和参数保持不变
     */
    private static class ServerInterceptor implements Interceptor {

        private final HttpUrl server;

        ServerInterceptor(HttpUrl server) {
            this.server = server;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme())
                    .host(server.host())
                    .port(server.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    public static UserState getUserState() {
        return userState;
    }

    /**
     * 换了登录状态（登录、退出）后，用户信息需要重新加载
     */
    public static void setUserState(UserState state) {
        userState = state;
        userInfoReady = false;
    }

    public static boolean isUserInfoReady() {
        return userInfoReady;
    }

    /**
     * 加载当前登录用户的信息（认证、绑卡、是否新手），写入 UserState 后发出 UserinfoReadyEvent；
     * 失败时事件里 dataError 表示登录异常，connectError 表示网络异常。
     */
    public static void fetchUserinfo() {
        // The state is captured now so the result lands on the state that asked for it. If the
        // user logs in or out before the answer arrives, the flags go to the old state and
        // userInfoReady stays false.
        final UserState state = userState;
        Map<String, String> map = new HashMap<>();
        map.put("memberId", LoginUtils.getMemberId());
        ClientUtils.okGetWithMap(BuildConfig.API_HOST + "mobile/findMemberInfoByMId.html", map, new OnHandleNetwork() {
            @Override
            public void onSuccess(String res) {
                UserInfoEntity entity = new Gson().fromJson(res, UserInfoEntity.class);
                UserInfoEntity.DataEntity data = entity.getData();
                // For example, auditType 5 (1 + 4) marks id and mail as verified and leaves bind
                // and phone false, while 15 sets all four.
                int auditType = data.getAuditType();
                // auditType 按位表示：1 实名认证，2 绑卡，4 邮箱认证，8 手机认证
                state.setIdVerify((auditType & 1) == 1);
                state.setBind((auditType & 2) == 2);
                state.setMailVerify((auditType & 4) == 4);
                state.setPhoneVerify((auditType & 8) == 8);
                state.setNew(data.isNew());
                // The event is posted either way, so receiving it alone does not mean the current
                // user's info is ready.
                userInfoReady = state == userState;
                EventBus.getDefault().post(new UserinfoReadyEvent());
            }

            @Override
            public void onDataError(String res) {
                // On a data or network failure, the flags and userInfoReady are left as they are.
                // The event's two flags tell the failures apart.
                UserinfoReadyEvent event = new UserinfoReadyEvent();
                event.dataError = true;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed() {
                UserinfoReadyEvent event = new UserinfoReadyEvent();
                event.connectError = true;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * This gates only the lock shown on return from the background, not the lock shown on login.
     */
    public static void setShowLock(boolean show) {
        showLock = show;
    }

    /**
     * 启动后进入主页时先显示解锁页
     */
    public static void setShowLockOnLogin() {
        showLockOnLogin = true;
    }

    /**
     * 已登录、设置了手势密码并且开启了手势锁；本次已用密码登录（未经手势）时不再锁
     */
    private static boolean isGestureLockOn() {
        return !MainActivity2.isLoginOkWithoutGesture
                && LoginUtils.isLogin()
                && LoginUtils.getGesture() != null
                && SPUtils.getInstance(app).getShowGesture();
    }

    private class LockCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            // This is computed before the count goes up, so only the start that lifts the count
            // from 0 after a real trip to the background counts. For example, pressing Home on A
            // stops it with count 0 and sets wentToBackground; reopening then starts A with count
            // 0, and the lock shows if enabled.
            boolean backToForeground = startedActivityCount == 0 && wentToBackground;
            startedActivityCount++;
            if (backToForeground) {
                wentToBackground = false;
            }
            // The unlock screen still counts as started, but its own start never leads to another
            // unlock screen.
            if (activity instanceof UnlockActivity) {
                return;
            }
            // The login request is used up by the first non-unlock activity to start, whether or
            // not the lock is on. It therefore fires at most once per setShowLockOnLogin call.
            if (showLockOnLogin) {
                showLockOnLogin = false;
                if (isGestureLockOn()) {
                    activity.startActivity(new Intent(activity, UnlockActivity.class));
                }
            } else if (backToForeground && showLock && isGestureLockOn()) {
                activity.startActivity(new Intent(activity, UnlockActivity.class));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // 最后一个页面被关闭（退出应用）或只是重建时不算进入后台
            if (startedActivityCount == 0 && !activity.isChangingConfigurations() && !activity.isFinishing()) {
                wentToBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

/*
 * Sets up process-wide state when the app starts: it records the process name before the base
 * context is attached, then in onCreate stores static references to itself and the application
 * context and initialises image loading, downloading, analytics and push. Push setup registers the
 * main push agent, then vendor push channels, then installs a message handler that posts a
 * PushMessageCount of 1 on the EventBus for each notification built, which MainActivity turns into
 * a tab badge. The static getters return null until the matching step has run, so callers must not
 * use them earlier.
 */
package com.ellano.mallshop;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.dl7.downloaderlib.FileDownloader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.ellano.mallshop.entity.PushMessageCount;
import com.ellano.mallshop.utils.AppUtil;
import com.ellano.mallshop.utils.ImageLoaderUtil;
import com.ellano.mallshop.utils.ToastUtil;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    /**
     * Assigned at the start of onCreate, before any other initialisation.
     */
    private static MyApplication instance;

    private static Context appContext;
    private static String processName;
    public static final String TAG = MyApplication.class.getSimpleName();
    public static final String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static final String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    public static final String meizuAppId = "YOUR_MEIZU_APP_ID";
    public static final String meizuAppKey = "YOUR_MEIZU_APP_KEY";

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getProcessName() { return processName; }

    @Override
    protected void attachBaseContext(Context base) {
        // Computed from the base context before super.attachBaseContext, since the application
        // context is not available yet at this point.
        processName = AppUtil.getProcessName(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();

        // SPUtils calls in MainActivity and showToast go through this context, so they depend on
        // onCreate having run.
        appContext = getApplicationContext();

        ImageLoaderUtil.init(appContext, R.mipmap.ic_launcher);

        FileDownloader.a(this);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        initPush();
    }

    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        // Both callbacks are empty, so the device token is neither stored nor reported and
        // failures are ignored.
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        MiPushRegistar.register(this, xiaomiAppId, xiaomiAppKey); // 初始化小米辅助推送
        HuaWeiRegister.register(this); // 接入华为辅助推送
        MeizuRegister.register(this, meizuAppId, meizuAppKey); // 接入魅族推送

        // The handler is installed after registration, so notifications built through it post the
        // badge event.
        pushAgent.setMessageHandler(umengMessageHandler);
    }

    public static void initPlatformConfig() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Uses the application context, so it can be called without an activity once onCreate has run.
     */
    public static void showToast(String message) {
        ToastUtil.show(getAppContext(), message);
    }

    UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {

        @Override
        public Notification getNotification(Context context, UMessage uMessage) {
            // Posted before the default notification is built, so the badge updates even if
            // building the notification then fails.
            EventBus.getDefault().post(new PushMessageCount(1));
            return super.getNotification(context, uMessage);
        }
    };
}

/*
 * Handles process-wide startup. It publishes a static context, configures f_2 and crash handling,
 * sets up the local cache and analytics pre-init, and gives each non-main process its own WebView
 * data directory. The full UMConfigure and TTAdSdk setup in initAdSdk runs only when the stored
 * Constants.KEY_INIT_SDK flag is set; otherwise only the pre-init step has run.
 */
package com.elrovan.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.k_2;
import com.blankj.utilcode.util.o_2;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import crash.CrashHandler;

import java.util.HashMap;
import java.util.Map;

import p3.a_2;
import p3.f_2;
import p3.h_2;

import util.CacheManager;
import util.CommonUtil;
import util.Constants;

public class BaseApplication extends Application {
    public static Context appContext;

    public static String umengAppKey = "YOUR_UMENG_APP_KEY";

    public static Context getAppContext() {
        return appContext;
    }
    /**
     * Static and shared by the whole process; a HashMap is not synchronized, so callers on several
     * threads must coordinate their access.
     */
    public static Map<String, String> cacheMap = new HashMap<>();
    public static  Map<String, String> getCacheMap() {
        return cacheMap;
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate, so getAppContext already works for code that runs between
        // attachBaseContext and onCreate; onCreate sets it again.
        appContext = this;
    }



    /**
     * 初始化友盟和穿山甲
     */
    public void initAdSdk() {
        //初始化友盟sdk

        UMConfigure.init(getApplicationContext(), umengAppKey, CommonUtil.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,"");

        UMConfigure.setLogEnabled(true);


        // With asyncInit(true) the outcome arrives later through the callback; both branches only
        // pass a fixed string to f_2.b.
        TTAdSdk.init(getApplicationContext(),
                new TTAdConfig.Builder()
                        .appId("YOUR_TT_APP_ID")
                        .useTextureView(true) //使用TextureView控件播放视频
                        .appName("APP测试媒体")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false)
                        .directDownloadNetworkType(4)
                        .supportMultiProcess(false) //是否支持多进程
                        .asyncInit(true)
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        f_2.b("ttad---success");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        f_2.b("ttad---fail");
                    }
                }
        );

    }



    public final void initLogger() {
        h_2 pfConfig = h_2.k()
                .d(false)
                .b(0)
                .c(0)
                .a();

       f_2.a(new a_2(pfConfig));
    }




    @Override
    public void onCreate() {
        super.onCreate();


        appContext = this;

        // Runs first, so every later startup step comes after f_2 has been configured.
        initLogger();

        o_2.b(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        //本地缓存
        CacheManager.init(this);
        UMConfigure.preInit(this, umengAppKey, CommonUtil.getChannel());
        // From Android P, several processes cannot share one WebView data directory. Any process
        // whose name differs from the package name therefore gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }


        // The full SDK setup runs only when k_2.e().c reports Constants.KEY_INIT_SDK as set;
        // otherwise only the preInit call above has run.
        if (k_2.e().c(Constants.KEY_INIT_SDK)){
            initAdSdk();
        }

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}

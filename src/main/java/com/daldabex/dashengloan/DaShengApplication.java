/*
 * Sets up the app process: it installs MultiDex, stores the application context in Global, and
 * queues the remaining start-up work through Global.postDelay. That queued task starts crash
 * reporting, location, JPush with the user's saved push switches, cached location, channel and
 * login data, and then the HTTP engine. The application also registers itself on the default
 * EventBus and keeps the latest VideoMessage text in a static field that getMsg exposes.
 */
package com.daldabex.dashengloan;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.daldabex.common.http.HttpEngine;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.DataController;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.eventbus.VideoMessage;
import com.daldabex.dashengloan.file.SharePreJPush;
import com.daldabex.dashengloan.jpush.JPushUtils;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.MyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DaShengApplication extends Application {

    private final String TAG = "DaShengApplication";

    /**
     * Because it is sticky, the last VideoMessage posted before the register call in onCreate is
     * delivered on registration, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(VideoMessage msg) {
        this.msg = msg.msg;
    }
    /**
     * Static so getMsg works without the instance; stays null until a VideoMessage arrives.
     */
    private static String msg;

    public static  String getMsg(){
       return msg;
   }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before any class from the secondary dex files is loaded.
        MultiDex.install(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else, since the queued task and helpers such as
        // PkgUtil.getVersionName read Global.mContext.
        Global.mContext = getApplicationContext();
        delayTask();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        EventBus.getDefault().register(this);//框架需要先注册订阅者

    }


    private void delayTask() {
        MyLog.debug(TAG, "[delayTask]  start");

        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                // Bugly starts first so that crashes in the later init steps can be reported.
                initBugly();
                Global.init();
                LBSController.getInstance().initLocationOption();

                //----------------- JPush -------------------------------------------------
                JPushInterface.setDebugMode(false);
                SharePreJPush spjPush = new SharePreJPush();
                boolean isOpenFlag = spjPush.isOpenFlag();

                //加载本地存储的推送jpushID: before init, whose REGISTRATION broadcast brings the current id
                Global.JPUSH_ID = spjPush.loadJPushID();

                //推送中心初始化
                JPushInterface.init(DaShengApplication.this);

                // Applies the saved push switch after init, so push stays stopped on each launch
                // for a user who turned it off.
                if (isOpenFlag) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }

                //加载本地存储的推送提醒 声音 开关
                boolean isOpenVoice = spjPush.isOpenVoice();
                //加载本地存储的推送提醒 震动 开关
                boolean isOpenShock = spjPush.isOpenShock();

                JPushUtils.setNotification(isOpenVoice, isOpenShock);

                //---------------- JPush -----------------------------------------------

                //获取缓存中的位置信息
                LBSController.getInstance().loadInfo();

                //获取渠道信息
                Global.loadChannelInfo();

                //登录信息初始化
                LoginController.getInstance().loadUserInfo();


                //开始请求网络
                HttpEngine.getInstance().start();

                // Runs last, after location, channel and login data are loaded and HttpEngine is
                // started.
                DataController.getInstance().onNotifyDateListener();
            }
        });
    }

    private void initBugly() {
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads reports only from the main process, whose name equals the package name, or when
        // the name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL characters; trim removes them because
            // it strips every char up to U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // An empty line comes back as "", which fails the package-name check in initBugly;
            // null comes from an empty file or any error.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d("11111111111111111111111111111111111111         onTerminate  ", TAG);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.d("11111111111111111111111111111111111111         onTrimMemory  level =%s", level, TAG);
    }
}

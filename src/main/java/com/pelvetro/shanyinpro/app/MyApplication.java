/*
 * Application entry point: onCreate registers the foreground tracker, sets up crash reporting,
 * publishes the static instance, creates the app directories and starts the Bmob SDK, and
 * onTerminate closes the xlog appender.
 */
package com.pelvetro.shanyinpro.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.bmob.v3.Bmob;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.VersionUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyApplication extends MultiDexApplication {
    private static final String tag = MyApplication.class.getSimpleName();

    public static MyApplication instance;          // 单例管理

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = readProcessName(android.os.Process.myPid());

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the process whose name matches the package, or when the
        // name could not be read, so other app processes do not report.
        strategy.setUploadProcess(processName == null
            || processName.equals(packageName));
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        // Until this runs, getInstance and getChannelName see null.
        instance = this;
        FileUtils.createAppDirs();

        // 初始化 Bmob SDK
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");

        getApplicationContext();
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline; trim also strips the trailing NUL padding,
     * because String.trim removes every char up to a space. Any error, or an empty file, yields
     * null.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) processName = processName.trim();
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取渠道名称
     *
     * @return
     */
    public static String getChannelName() {
        return VersionUtils.getChannelName(MyApplication.getInstance());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // 应用程序终止
    @Override
    public void onTerminate() {
        LogUtils.logDebugWithTag(tag, "应用关闭：onTerminate");
        // The shutdown message is logged first and the xlog appender is closed after it.
        Log.appenderClose();
        super.onTerminate();
    }
}

/*
 * Asks the server whether a newer app version exists, then offers the update to the user.
 * Accepting downloads the APK into the cache directory behind a progress dialog, and then installs
 * it. The UpdateInfo stored by checkUpdate's response handler is read later by the download and by
 * the permission step, so those steps only make sense after a successful check. The download runs
 * on its own thread and ends in checkInstallPermission. On Android 8.0+ that may first send the
 * user to the unknown-sources settings; otherwise installApk launches the installer and ends this
 * process.
 */
package com.pelvetro.shanyinpro.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.api.SystemServices;
import com.pelvetro.shanyinpro.entity.UpdateInfo;
import com.pelvetro.shanyinpro.network.BaseObserver;
import com.pelvetro.shanyinpro.network.NetworkCheck;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.utils.PrefsUtils;
import com.pelvetro.shanyinpro.utils.ToastUtils;
import com.pelvetro.shanyinpro.utils.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class UpdateChecker {
    /**
     * Replaced by each version-check response. The download reads its URL, and
     * checkInstallPermission reads its isUpdate to tell a forced update from an optional one.
     */
    private UpdateInfo updateInfo;
//apk保存完整路径
    private String apkPath;

    public interface UpdateCallback {
        void onSkipped();
    }

    //    下载对话框
    private ProgressDialog progressDialog;
    //    监听器
    private UpdateCallback listener;
    //    上下文
    private Context context;

    /**
     * The APK always goes to temp.apk in the app cache directory, so each download overwrites the
     * previous one. listener may be null.
     */
    public UpdateChecker(Context context, UpdateCallback listener) {
        this.context = context;
        this.listener = listener;
        this.apkPath = new File(context.getCacheDir(), "temp.apk").getAbsolutePath();
    }
//构造函数——传上下文
    public UpdateChecker(Context context) {
        this(context, null);
    }

    /**
     * 检查更新接口
     */
    //参数为类型
    public void checkUpdate(final String checkType) {
        // checkType "auto" marks a background check, which stays silent when the app is current.
        // Any other value shows a toast in that case.
        RetrofitClient.getInstance().getRetrofit().create(SystemServices.class)
                .checkVersion("06", "02")
                .compose(NetworkCheck.networkCheck(context))
                .subscribe(new BaseObserver(context, "checkVersion") {
                    //处理网络下的数据
                    @Override
                    protected void onHandleSuccess(Object object, String code, String msg) {
                        handleVersionInfo((UpdateInfo) object, code, msg);
                        //强制向下装换
                    }

                    @Override
                    protected void onHandleError(Throwable e) {

                    }

                    // Sets has_new_version to true when the server version is newer and false
                    // otherwise; a null response changes nothing. An empty server version falls
                    // back to "0.0", which reports an update only if the installed version
                    // compares below 0.0.
                    protected void handleVersionInfo(UpdateInfo info, String code, String msg) {
                        updateInfo = info;
                        String currentVersion = VersionUtils.getVersionName(context);
                        String latestVersion = "0.0";
                        if (updateInfo != null) {
                            if (!TextUtils.isEmpty(updateInfo.getVersion())) {
                                latestVersion = updateInfo.getVersion();
                            }
                            // The installed version is compared with the latest one. For example,
                            // installed 1.9 against server 1.10 gives an update, because the
                            // second parts compare numerically as 9 < 10.
                            if (isUpdateAvailable(latestVersion,currentVersion)) {
//                            有新版本
                                PrefsUtils.putValue(context, "has_new_version", true);
//                                  强制更新
                                if (updateInfo.isUpdate()) {
                                    // A forced update gets a dialog that back and outside touches
                                    // cannot dismiss, and it offers only the update button.
                                    new AlertDialog.Builder(context)//对话框
                                            .setTitle("版本更新")//标题
                                            .setMessage("发现新版本V" + updateInfo.getVersion() + ",是否更新？")//正文
                                            .setCancelable(false)//屏蔽返回
                                            .setPositiveButton("立即更新", (dialogInterface, i) -> onForcedUpdateConfirm(dialogInterface, i))
                                            .show();
//                               浮动更新
                                } else {
                                    // This dialog can also be closed with back or an outside
                                    // touch. That does not call onUpdateCancel, so only the cancel
                                    // button notifies the listener.
                                    new AlertDialog.Builder(context)
                                            .setTitle("版本更新")
                                            .setMessage("发现新版本V" + updateInfo.getVersion() + ",是否更新？")
                                            .setPositiveButton("立即更新", (dialogInterface, i) -> onUpdateConfirm(dialogInterface, i))
                                            .setNegativeButton("取消", (dialog, which) -> onUpdateCancel(dialog, which))
                                            .show();
                                }
                            } else {
//                               没有新版本
                                PrefsUtils.putValue(context, "has_new_version", false);
                                // checkType must not be null here, or equals throws.
                                if (!checkType.equals("auto")) {
                                    ToastUtils.showToast(context, "当前已是最新版本");
                                }
                            }
                        }
                    }
                    //                    强制更新在下载中
                    private void onForcedUpdateConfirm(DialogInterface dialogInterface, int i) {
                        // The flag is cleared as soon as the user chooses to download, before the
                        // download has run.
                        PrefsUtils.putValue(context, "has_new_version", false);
                        startDownload(updateInfo);
                    }
                    //                  确认更新
                    private void onUpdateConfirm(DialogInterface dialogInterface, int i) {
                        PrefsUtils.putValue(context, "has_new_version", false);
                        startDownload(updateInfo);
                    }
//                    拒绝更新
                    private void onUpdateCancel(DialogInterface dialogInterface, int i) {
                        // listener is null when the one-argument constructor was used, so a skip
                        // then has no further effect.
                        if (listener != null) {
                            listener.onSkipped();
                        }
                    }
                });
    }

    //    下载开始
    private void startDownload(UpdateInfo updateInfo) {
        // The dialog cannot be cancelled by the user. It stays up until downloadApk dismisses it
        // in its finally block, whether or not the download succeeded.
        progressDialog = new ProgressDialog(context);
//        设置进度条样式
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("APP下载");
        progressDialog.setMessage("正在下载中");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
//        后台下载
        downloadInBackground(updateInfo);
    }
//    后台下载
    private void downloadInBackground(UpdateInfo info) {
//          启动新线程不会阻塞线程
        new Thread(() -> downloadApk(info)).start();
    }

    //最基本的java io
    private void downloadApk(UpdateInfo info) {
        InputStream in = null;
        FileOutputStream out = null;
        boolean downloaded = false;

        try {
            // getContentLength returns -1 when the server sends no length.
            URLConnection conn = openTrustedConnection(new URL(info.getUrl()));
            // 获取文件大小
            double fileSize = conn.getContentLength();
            // 获得输入流
            in = conn.getInputStream();
            // The output file is opened only after the input stream, so if the connection fails,
            // out stays null and the finally block skips it.
            out = new FileOutputStream(apkPath);
            byte[] bytes = new byte[1024 * 4];
            // 读取到的数据长度已下载的数据大小
            int len = 0, totalLen = 0;
            while ((len = in.read(bytes)) > 0) {
                totalLen += len;
                // fileSize is a double, so the division is done in floating point. For example,
                // 2048 of 8192 bytes gives (2048 / 8192.0) * 100 = 25.
                int progress = (int) ((totalLen / fileSize) * 100);
//              汇报进度条——刷新进度条
                progressDialog.setProgress(progress);
//                         写入缓冲区
                out.write(bytes, 0, len);
            }
            // When the length is known, a short body becomes an exception so that downloaded stays
            // false. When the length is unknown, any amount read counts as complete.
            if (fileSize > 0 && totalLen < fileSize) {
                throw new IOException("incomplete download");
            }
            downloaded = true;
        } catch (Exception e) {
//            通讯错误也就是接收失败
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                // A failure while flushing or closing also marks the download as failed, since the
                // file on disk may be incomplete.
                e.printStackTrace();
                downloaded = false;
            }
            // The rest runs on the download thread. On success it goes on to the install checks;
            // on failure it posts a toast to the UI thread, which needs context to be an Activity.
            progressDialog.dismiss();//关闭进度条
            if (downloaded) {
                checkInstallPermission();
            } else {
                ((Activity) context).runOnUiThread(() -> ToastUtils.showToast(context, "下载失败"));
            }
        }
    }

    //ssl证书
    public static URLConnection openTrustedConnection(URL url) throws Exception {

        InputStream keystoreis = null;

        KeyStore trustStore = null;

        TrustManagerFactory trustManagerFactory = null;

        SSLContext context = null;

        String defaultAlgorithm = TrustManagerFactory

                .getDefaultAlgorithm();

        // 使用默认算法

        trustManagerFactory = TrustManagerFactory.getInstance(defaultAlgorithm);

        trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

        trustStore.load(keystoreis, null);

        trustManagerFactory.init(trustStore);

        // The TLS context is initialised with the default key managers, trust managers and random
        // source. Server certificates are therefore checked against the platform's default trust.
        context = SSLContext.getInstance("TLS");

        // 使用系统默认的信任管理器校验服务器证书

        context.init(null, null, null);

        // For an https URL the connection uses that context's socket factory. For any other scheme
        // the cast throws, and the catch opens a second, plain connection instead.
        try {
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.setSSLSocketFactory(context.getSocketFactory());

            return conn;

        } catch (Exception ex) {
            return url.openConnection();

        }

    }

    /**
     * Returns true only when nowVersion compares strictly lower. A null or empty updateVersion
     * returns false without any parsing.
     */
    private boolean isUpdateAvailable(String updateVersion, String nowVersion) {
        if (updateVersion == null || updateVersion.equals("")) {

            return false;
        } else {
            int ret = compareVersions(nowVersion, updateVersion);
            if (ret < 0){
                return true;
            }else{
                return false;
            }
        }
    }


    /**
     * Returns -1, 0 or 1 by comparing dot-separated integer parts from left to right; a
     * non-numeric part throws NumberFormatException. Extra zero parts do not count: "1.2" against
     * "1.2.0" gives 0, "1.2" against "1.2.1" gives -1, and "1.10" against "1.9" gives 1.
     */
    public static int compareVersions(String version1, String version2) {
        // Identical strings return 0 before any parsing, so even non-numeric equal versions do not
        // throw.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] versionA = version1.split("\\.");
        String[] versionB = version2.split("\\.");
        int minLength = Math.min(versionA.length, versionB.length);
        int diff = 0;
        int i = 0;
        for (; i < minLength; i++) {
            diff = Integer.parseInt(versionA[i]) - Integer.parseInt(versionB[i]);
            if (diff != 0) {
                break;
            }
        }
        // In the else branch i equals minLength, so the two loops scan only the longer array's
        // extra parts. The first nonzero part found decides the result.
        if (diff != 0) {
            return diff > 0 ? 1 : -1;
        } else {
            for (int j = i; j < versionA.length; j++) {
                if (Integer.parseInt(versionA[j])>0 ) {
                    return 1;
                }
            }
            for (int j = i; j < versionB.length; j++) {
                if (Integer.parseInt(versionB[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
    }



    //    android 8.0安装apk
    public void checkInstallPermission() {
        // From API 26 the app needs the unknown-sources grant before it can launch the installer.
        // Without it, a dialog is shown and installation stops here.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示")
                        .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")
                        .setCancelable(true)
                        .setPositiveButton("确定", (dialog, which) -> onPermissionDialogConfirm(dialog, which));
                // A forced update gets no cancel button, but the dialog can still be dismissed
                // with back.
                if (!updateInfo.isUpdate()) {
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.show();
                    }
                });
                // Installation does not continue from this method. The settings screen's result
                // goes back to the activity under request code 10086.
                return;
            }
        }
        installApk();
    }

    private void onPermissionDialogConfirm(DialogInterface dialog, int which) {
        // openInstallSourceSettings is annotated as requiring API 26, hence the repeated version
        // guard.
        if (Build.VERSION.SDK_INT >= 26) {
            openInstallSourceSettings();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSourceSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity)context).startActivityForResult(intent, 10086);
    }
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android 7.0 a file URI cannot be handed to another app. The APK is instead
            // exposed as a content URI through the FileProvider under this authority, and the read
            // grant lets the installer open it.
            Uri apkUri = FileProvider.getUriForFile(context, "com.pelvetro.shanyinpro", new File(apkPath));//包名
//            设置内容
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Before 7.0 the installer reads the file itself, so it may read (not write) this one.
            new File(apkPath).setReadable(true, false);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            // setFlags replaces any earlier flags. The older-platform intent therefore carries
            // only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The process is killed right after the installer is launched, so nothing in the app runs
        // after this call.
        Process.killProcess(Process.myPid());
    }
}

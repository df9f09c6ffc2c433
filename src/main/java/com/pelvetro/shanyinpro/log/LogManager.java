/*
 * Manages the app's log files. On init it uploads every file in the log directory to Bmob, saves a
 * record of each file's URL with the last user id, and then deletes the directory's files. Opening
 * the Tencent Mars Xlog appender into that same directory waits on two flags: one set when
 * deletion finishes and one set by requestInit. Whichever of the two is set second opens the
 * appender. A single instance is shared through a lazily created holder, and closeXlog closes the
 * appender.
 */
package com.pelvetro.shanyinpro.log;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.pelvetro.shanyinpro.app.MyApplication;
import com.pelvetro.shanyinpro.utils.FileUtils;
import com.pelvetro.shanyinpro.utils.LogUtils;
import com.pelvetro.shanyinpro.utils.PrefsUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class LogManager {
    private static final String TAG = "a";
    /**
     * The same directory is uploaded and emptied at init, and is then written to by Xlog.
     */
    private static final String LOG_DIR = FileUtils.getAppDir() + "/log";

    private boolean filesDeleted = false;
    private boolean uploadRequested = false;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void init() {
        LogUtils.logDebugWithTag(TAG, "初始化日志上传");
        // Both flags are reset, so a requestInit made before this call no longer counts. One made
        // after it opens Xlog once deletion finishes.
        filesDeleted = false;
        uploadRequested = false;
        cleanAndUpload();
    }

    public void cleanAndUpload() {
        uploadLogFiles(this::deleteLogFiles);
    }

    // Xlog is opened only after the old files are removed and an init was requested
    private void deleteLogFiles(File logDir) {
        // A null directory, passed when it did not exist, skips deletion but still sets
        // filesDeleted. Failed deletes are only logged.
        if (logDir != null && logDir.isDirectory()) {
            File[] files = logDir.listFiles();
            if (null != files && files.length > 0) {
                for (File file : files) {
                    boolean delete = file.delete();
                    if (!delete) {
                        LogUtils.logDebugWithTag(TAG, "删除日志文件失败");
                    }
                }
            }
        }
        filesDeleted = true;
        if (uploadRequested) {
            initXlog();
        }
    }

    public void requestInit() {
        // If deletion is still pending, deleteLogFiles sees this flag and opens Xlog when it
        // finishes.
        uploadRequested = true;
        if (filesDeleted) {
            initXlog();
        }
    }

    public void closeXlog() {
        LogUtils.logDebugWithTag(TAG, "关闭日志并生成xlog日志文件");
        com.tencent.mars.xlog.Log.appenderClose();
    }

    // Uploads each log file to Bmob and saves a record with its URL and the last user id
    private void uploadLogFiles(LogUploadCallback callback) {
        File file = new File(LOG_DIR);
        // With no directory the callback gets null. With an empty one it gets the directory, so
        // deletion has nothing to remove.
        if (!file.exists() || !file.isDirectory()) {
            LogUtils.logDebugWithTag(TAG, "日志文件路径不存在");
            callback.onUploadFinished(null);
            return;
        }
        File[] files = file.listFiles();
        if (!(null != files && files.length > 0)) {
            LogUtils.logDebugWithTag(TAG, "日志文件夹为空，不需要上传日志");
            callback.onUploadFinished(file);
            return;
        }
        // The callback runs once, after every file's upload or record save has succeeded or
        // failed.
        final AtomicInteger remaining = new AtomicInteger(files.length);
        // With 3 files, the counter goes 3, 2, 1, 0 as upload or save results arrive in any order,
        // and only the call that reaches 0 invokes the callback. AtomicInteger keeps the count
        // exact if callbacks run on different threads.
        for (File targetFile : files) {
            LogUtils.logDebugWithTag(TAG, "开始上传文件到bomb:" + targetFile.getAbsolutePath());
            final BmobFile bmobFile = new BmobFile(targetFile);
            bmobFile.uploadblock(new UploadFileListener() {
                // A fresh record object is created for each uploaded file.
                private ProLogFile logFile = new ProLogFile();

                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        String fileUrl = bmobFile.getFileUrl();
                        // The user id comes from the "last_userid" preference, and is an empty
                        // string when unset.
                        String userId = (String) PrefsUtils.getValue(MyApplication.getInstance(), "last_userid", "");
                        LogUtils.logDebugWithTag(TAG, "文件上传成功，userId：" + userId + ", fileUrl：" + fileUrl);
                        logFile.setLogfile(fileUrl);
                        logFile.setUserid(userId);
                        logFile.save(new SaveListener<String>() {
                            @Override
                            public void done(String objectId, BmobException e) {
                                if (e == null) {
                                    LogUtils.logDebugWithTag(TAG, "日志行添加成功");
                                }
                                // A failed save still counts down, so one bad record never holds
                                // back deletion.
                                if (remaining.decrementAndGet() == 0) {
                                    callback.onUploadFinished(file);
                                }
                            }

                        });
                    } else {
                        LogUtils.logWarn(e.getMessage());
                        if (remaining.decrementAndGet() == 0) {
                            callback.onUploadFinished(file);
                        }
                    }
                }

                @Override
                public void onProgress(Integer integer) {
                }
            });
        }
    }

    private void initXlog() {
        LogUtils.logDebugWithTag(TAG, "初始化Xlog");
        // Native libraries are loaded before appenderOpen, which calls into them.
        System.loadLibrary("stlport_shared");
        System.loadLibrary("marsxlog");

        com.tencent.mars.xlog.Xlog.appenderOpen(2, 0, MyApplication.getInstance().getFilesDir() + "/xlog", LOG_DIR, "UmfShanyin", "");
        com.tencent.mars.xlog.Xlog.setConsoleLogOpen(true);

        // Routes calls made through the Xlog Log class to the native appender.
        Log.setLogImp(new Xlog());
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static LogManager INSTANCE = new LogManager();
    }
}

/*
 * Checks every local path before any request is sent, then uploads the files one at a time so the
 * results keep the input order. The server paths are collected into one list and delivered once on
 * the main thread. A missing file or any failed upload ends the whole batch with a single failure
 * dispatch. Each request carries the current user name and token from AppState and the upload
 * type.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.api.UserServices;
import com.pelvetro.shanyinpro.app.AppState;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.RetrofitClient;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads local image files one after another through UserServices.uploadPhoto and reports the
 * server paths (one per file, in order) to the callback on the main thread. Can be started from
 * any thread.
 */
public class ImageUploader {
    private static final String TAG = "ImageUploader";
    /**
     * Every part is sent as JPEG, whatever the file's extension.
     */
    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    /**
     * The value of each constant is sent as the uploadType form parameter.
     */
    public enum UploadType {
        SQFileUploadTypeBankCard("bankCard"),
        SQFileUploadTypeIDCard("idCard"),
        SQFileUploadTypeIcon("icon"),
        SQFileUploadTypeSignature("signature");

        private final String value;

        UploadType(String value) {
            this.value = value;
        }
    }

    /**
     * Callers name their methods differently, so every name is here with an empty body: on success
     * both onUploadSuccess and onSuccess run, on failure onUploadFailure, onUploadFailed,
     * onUploadError and onFailure run. Override one of each.
     */
    public abstract static class UploadCallback {
        public void onUploadSuccess(List<String> paths) {
        }

        public void onSuccess(List<String> paths) {
        }

        public void onUploadFailure(String msg) {
        }

        public void onUploadFailed(String msg) {
        }

        public void onUploadError(String msg) {
        }

        public void onFailure(String msg) {
        }

        /**
         * On success, onUploadSuccess runs before onSuccess.
         */
        void dispatchSuccess(List<String> paths) {
            onUploadSuccess(paths);
            onSuccess(paths);
        }

        void dispatchFailure(String msg) {
            onUploadFailure(msg);
            onUploadFailed(msg);
            onUploadError(msg);
            onFailure(msg);
        }
    }

    /**
     * May be null, and every dispatch checks for that.
     */
    private final UploadCallback callback;

    /**
     * The context is not kept: the upload may outlive the screen that started it.
     */
    public ImageUploader(Context context, UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(List<String> localPaths, final UploadType type) {
        // The list is copied so the stream iterates its own copy, and a null list becomes empty.
        // An empty list produces an immediate success with an empty path list, because toList
        // still emits once.
        final List<String> paths = localPaths == null ? new ArrayList<String>() : new ArrayList<>(localPaths);
        for (String path : paths) {
            // A single bad path fails the whole call before any upload starts.
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                LogUtils.logWarnWithTag(TAG, "missing image file: " + path);
                // The failure is posted to the main thread because upload may run on any thread,
                // so upload returns before the callback fires.
                failOnMainThread("图片不存在");
                return;
            }
        }
        final UserServices services = RetrofitClient.getInstance().getRetrofit().create(UserServices.class);
        // concatMap subscribes to the next upload only after the previous one completes, so the
        // uploads run in order. The first error stops the uploads that remain.
        Observable.fromIterable(paths)
                .concatMap(path -> services.uploadPhoto(buildParams(type), buildPart(path))
                        .map(ImageUploader::remotePath))
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<String> remotePaths) {
                        LogUtils.logDebugWithTag(TAG, "uploaded " + remotePaths.size() + " image(s)");
                        // Called once, with all the remote paths in the same order as localPaths.
                        if (callback != null) callback.dispatchSuccess(remotePaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logWarnWithTag(TAG, "upload failed: " + e);
                        // A ServerException thrown by remotePath arrives here too, and ErrorUtils
                        // turns it into the message text.
                        if (callback != null) callback.dispatchFailure(ErrorUtils.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Evaluated once per file inside concatMap, so each request reads AppState at the time it is
     * sent. A null user name, token or type is sent as "".
     */
    private Map<String, String> buildParams(UploadType type) {
        Map<String, String> params = new HashMap<>();
        String userName = AppState.getInstance().getUserName();
        String token = AppState.getInstance().getToken();
        params.put("userName", userName == null ? "" : userName);
        params.put("token", token == null ? "" : token);
        params.put("uploadType", type == null ? "" : type.value);
        return params;
    }

    private static MultipartBody.Part buildPart(String path) {
        File file = new File(path);
        // Sent under the form field "file", using the local file name as the file name.
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(IMAGE_JPEG, file));
    }

    /**
     * Server path of one uploaded file: imagePath of the first returned record.
     */
    private static String remotePath(Response<List<CreditRecordEntity>> response) {
        if (response == null || !response.success) {
            ServerException exception = new ServerException();
            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            // When there is a response, the server's own msg is shown.
            exception.message = response == null ? "图片上传失败" : response.msg;
            throw exception;
        }
        List<CreditRecordEntity> data = response.getData();
        // Success with no record or no imagePath also counts as a failure.
        if (data == null || data.isEmpty() || TextUtils.isEmpty(data.get(0).getImagePath())) {
            ServerException exception = new ServerException();
            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            exception.message = "图片上传失败";
            throw exception;
        }
        return data.get(0).getImagePath();
    }

    private void failOnMainThread(final String msg) {
        // Runs asynchronously even when the caller is already on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (callback != null) callback.dispatchFailure(msg);
        });
    }
}

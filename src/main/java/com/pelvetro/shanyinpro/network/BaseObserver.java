package com.pelvetro.shanyinpro.network;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.Context;
import android.text.TextUtils;

import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.network.cache.RequestTagManager;
import com.pelvetro.shanyinpro.network.cache.RxDisposableManager;
import com.pelvetro.shanyinpro.network.error.ExceptionHandler;
import com.pelvetro.shanyinpro.network.error.ServerException;
import com.pelvetro.shanyinpro.utils.LogUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于观察者模式的抽象观察者
 * 针对 http请求返回的数据 Response 进行一层封装，使返回的结果固定为 T
 */

public abstract class BaseObserver<T> implements Observer<Response<T>> {
    /**
     * Requests made with a non-empty tag can be cancelled later through
     * RequestTagManager.cancelRequests for the same context class.
     */
    private static final String TAG = "BaseObserver";

    private Context mContext;

    private String tag;

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public BaseObserver(Context context, String tag) {
        this.mContext = context;
        this.tag = tag;
    }

    /**
     * Provides the Observer with the means of cancelling (disposing) the connection (channel) with the Observable
     * 此方法先于onNext调用
     * @param d the Disposable instance whose dispose() can be called anytime
     */

    @Override
    public void onSubscribe(Disposable d) {
        // With a null or empty tag nothing is registered. Otherwise mContext must be non-null,
        // because its simple class name is the key for the tag list.
        if (!TextUtils.isEmpty(tag)) {
            RxDisposableManager.getInstance().addDisposable(tag, d);
            CopyOnWriteArrayList<String> tags = RequestTagManager.requestTags.get(mContext.getClass().getSimpleName());
            if (tags == null)
                tags = new CopyOnWriteArrayList<>();
            // A repeated tag is added to the list a second time.
            tags.add(tag);
            RequestTagManager.requestTags.put(mContext.getClass().getSimpleName(), tags);
        }
    }

    @Override
    public void onNext(Response<T> value) {
        LogUtils.logDebugWithTag(TAG, "onNext");
        // A response with success false becomes a ServerException with code 1004
        // (ExceptionHandler.ERROR.INTERFACE_ERROR). This way server-side and transport failures
        // both end up in onHandleError.
        if (value.success) {
            // A null or empty suggestAction is passed on as "".
            onHandleSuccess(value.getData(), value.msg, TextUtils.isEmpty(value.suggestAction) ? "" : value.suggestAction);
        } else {
            ServerException exception = new ServerException();

            exception.code = ExceptionHandler.ERROR.INTERFACE_ERROR;
            exception.message = value.msg;

            onHandleError(exception);
        }
    }

    /**
     * Notifies the Observer that the Observable has experienced an error
     * 正常来说 onError 和 onComplete 是互斥执行的，而且只会执行其中一个方法（源码已经有处理）
     * 当然对于 Disposable 的 dispose()（Something went wrong/切断连接）除外
     * @param e the exception encountered by the Observable, not nullable
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.logDebugWithTag(TAG, "onError:" + e.toString());
        onHandleError(e);
    }


    /**
     * Notifies the Observer that the Observable has finished sending
     * push-based notifications in its onNext(T) calls and will send no further onError or onComplete calls
     */
    @Override
    public void onComplete() {
    }


    protected abstract void onHandleSuccess(T t, String msg, String suggestAction);


    /**
     * Receives transport failures from onError and ServerException for responses with success
     * false.
     */
    protected abstract void onHandleError(Throwable e);

}

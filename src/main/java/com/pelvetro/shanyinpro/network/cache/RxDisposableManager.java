/*
 * Process-wide registry that maps request tags to their RxJava Disposables. BaseObserver adds one
 * entry per tagged subscription, and RequestTagManager.cancelRequests removes entries by tag.
 */
package com.pelvetro.shanyinpro.network.cache;

import io.reactivex.disposables.Disposable;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

/**
 * 封装管理请求的Disposable，以便数据请求结束后的中止
 */

public class RxDisposableManager {
    /**
     * volatile makes the double-checked locking in getInstance() publish a fully constructed
     * instance.
     */
    private static volatile RxDisposableManager instance;
    /**
     * 不同请求接口使用不同的Disposable处理
     */
    private ArrayMap<Object, Disposable> disposables;

    public static RxDisposableManager getInstance(){
        if (instance == null){
            synchronized (RxDisposableManager.class){
                if (instance == null) {
                    instance = new RxDisposableManager();
                }
            }
        }
        
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxDisposableManager(){
        disposables=new ArrayMap<>();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void addDisposable(Object tag,Disposable disposable){
        // put replaces any existing entry with the same tag; the replaced Disposable is no longer
        // tracked or disposed here.
        disposables.put(tag,disposable);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeDisposable(Object tag){
        // An empty map or an unknown tag makes this call a no-op.
        if(disposables.isEmpty()){
            return;
        }
        if(disposables.get(tag)==null){
            return;
        }
        // An entry is removed only when isDisposed() returns false, right after dispose() is called on it.
        // Otherwise it stays in the map.
        if(!disposables.get(tag).isDisposed()){
            disposables.get(tag).dispose();
            disposables.remove(tag);
        }
    }
}

/*
 * Keeps, for each screen class, the tags of requests that BaseObserver registered, so
 * cancelRequests can dispose all of them through RxDisposableManager when that screen is done.
 */
package com.pelvetro.shanyinpro.network.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestTagManager {

    /**
     * 每个界面的请求标志
     *      i.   map，key值为界面检索
     *      ii. CopyOnWriteArrayList(arraylist在于多线程处理的并发修改异常)
     */
    public static Map<String, CopyOnWriteArrayList<String>> requestTags = new HashMap<>();

    /**
     * 设置Tag标签清除请求
     */
    public static void cancelRequests(Context context){
        try {
            // The key is getSimpleName(), so every instance of the same class shares one tag list,
            // and one cancel call disposes the tagged requests of all those instances.
            CopyOnWriteArrayList<String> tags = requestTags.get(context.getClass().getSimpleName());
            if (tags != null && tags.size() >= 0) {
                for (String tag : tags) {
                    RxDisposableManager.getInstance().removeDisposable(tag);
                }
                // The entry is dropped after disposal, so later requests start a new list.
                requestTags.remove(context.getClass().getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据接口名称
     */
    public enum ClientType{
        UA,
        UI
    }

    /**
     * 请求的哪些接口
     */
    public enum RequestAction{
        reg,
        upPwd,
        binDingCard,
        updatePwd,
        withdraw,
        trade,
        realinfo
    }
}

/*
 * Supplies an RxJava transformer, applied with compose(), that runs the upstream on the io
 * scheduler and delivers results on the Android main thread. It also shows a toast at subscription
 * time when no network is available.
 */
package com.pelvetro.shanyinpro.network;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import android.content.Context;
import android.widget.Toast;

import com.pelvetro.shanyinpro.utils.ErrorUtils;

public class NetworkCheck {

    public static <T> ObservableTransformer<T, T> networkCheck(final Context context) {
        return upstream ->
            applyNetworkCheck(context, upstream);
    }

    private static ObservableSource applyNetworkCheck(final Context context, Observable upstream){
        return upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe((io.reactivex.functions.Consumer<Disposable>) disposable -> {
                    // subscribeOn calls onSubscribe synchronously, so this check and its toast run
                    // on the thread that calls subscribe.
                    showOfflineToast(context, disposable);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static void showOfflineToast(final Context context, Disposable disposable) throws Exception
    {
        // Only a toast is shown here; the request is not disposed and still runs.
        if (!ErrorUtils.isNetworkAvailable(context)) {


            Toast.makeText(context, "当前网络无法连接，请检查网络。", Toast.LENGTH_SHORT).show();
        }
    }
}

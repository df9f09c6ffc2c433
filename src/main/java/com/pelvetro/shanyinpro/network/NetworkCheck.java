package com.pelvetro.shanyinpro.network;

import a.a.b.b_2;
import a.a.f_2;
import a.a.i_2;
import a.a.j;

import android.content.Context;
import android.widget.Toast;

import com.pelvetro.shanyinpro.utils.ErrorUtils;

public class NetworkCheck {

    public static <T> j<T, T> networkCheck(final Context context) {
        return upstream ->
            applyNetworkCheck(context, upstream);
    }

    /**
     * Applied to each upstream through networkCheck. The offline check runs when the lambda
     * receives its argument.
     */
    private static i_2 applyNetworkCheck(final Context context, f_2 upstream){
        return upstream
                .b(a.a.h.a_2.b())
                .a((a.a.d.d<b_2>) disposable -> {
                    showOfflineToast(context, disposable);
                })
                .a(a.a.a.b.a_2.a());
    }

    /**
     * This only warns. The argument is not used, so the request is not cancelled when offline.
     */
    private static void showOfflineToast(final Context context, b_2 disposable) throws Exception
    {
        if (!ErrorUtils.isNetworkAvailable(context)) {


            Toast.makeText(context, "当前网络无法连接，请检查网络。", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Builds the app's shared Retrofit instance, created lazily through a holder class on the first
 * getInstance() call. Its OkHttp client applies 30-second connect and read timeouts, then runs
 * ParamsInterceptor followed by a body-level logging interceptor. Retrofit converts JSON with Gson
 * and returns RxJava2 observables.
 */
package com.pelvetro.shanyinpro.network;

import retrofit2.Retrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.pelvetro.shanyinpro.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * retrofit网络请求框架工具类
 **/

public class RetrofitClient {
    private static class SingletonHolder {
        /**
         * The base URL is read from the BASE_URL_SETTING system property once, when the holder
         * class initialises, so setting the property later does not affect the shared instance.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient(
                System.getProperty(BASE_URL_SETTING, "https://api.example/mpos-api/"));
    }

    /** System property that points the app at another backend (the stand-in server, in tests). */
    public static final String BASE_URL_SETTING = "shanyinpro.api.url";

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Retrofit retrofit;

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public RetrofitClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(createClient())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
    }

    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        //参数拦截器
        builder.addInterceptor(new ParamsInterceptor());

        //添加打印拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                (String message) -> log(message)
        );
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // This interceptor is added after ParamsInterceptor, so it logs the rewritten request and
        // the raw response before ParamsInterceptor rebuilds it. BODY level writes full bodies
        // through LogUtils.
        builder.addInterceptor(logging);

        return builder.build();
    }

    private static void log(String message) {
        LogUtils.logDebugWithTag("OkHttpClient", message);
    }
}

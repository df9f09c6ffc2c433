/*
 * Maps any request Throwable to an ApiException whose code comes from ERROR and whose message is a
 * short Chinese display text. Server errors are the exception: they keep their own code and
 * message. The checks run in order, and anything unmatched falls back to UNKNOWN.
 */
package com.pelvetro.shanyinpro.network.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import org.json.JSONException;

/**
 * 处理网络请求错误
 */

public class ExceptionHandler {

    public static ApiException handleException(Throwable e) {
        ApiException ex = null;
        if (e instanceof com.jakewharton.retrofit2.adapter.rxjava2.HttpException) {
            com.jakewharton.retrofit2.adapter.rxjava2.HttpException httpException = (com.jakewharton.retrofit2.adapter.rxjava2.HttpException) e;
            // This branch uses HTTP_ERROR (1003), not NETWORK_ERROR (1002), which is used for
            // ConnectException.
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            httpException.code();
            ex.message = "网络错误";
        } else if (e instanceof ServerException) {//服务器返回的错误
            ServerException resultException = (ServerException) e;
            // A ServerException from BaseObserver arrives with INTERFACE_ERROR (1004) and the
            // server's msg, and both are copied through unchanged.
            ex = new ApiException(resultException, resultException.code);
            ex.message = resultException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.NETWORK_ERROR);
            ex.message = "连接失败";
        } else {
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * Client-side error codes; BaseObserver uses INTERFACE_ERROR when a response has success
     * false.
     */
    public static class ERROR {
        /** 未知错误 */
        public static final int UNKNOWN = 1000;
        /** 解析错误 */
        public static final int PARSE_ERROR = 1001;
        /** 网络错误 */
        public static final int NETWORK_ERROR = 1002;
        /** 协议出错 */
        public static final int HTTP_ERROR = 1003;
        /** 接口错误 */
        public static final int INTERFACE_ERROR = 1004;
    }
}

/*
 * Error handed to callers with a numeric code from ExceptionHandler.ERROR and a display message.
 */
package com.pelvetro.shanyinpro.network.error;

/**
 * 网络请求错误导致的异常，携带错误码
 */

public class ApiException extends Exception {

    public int code;
    public String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}

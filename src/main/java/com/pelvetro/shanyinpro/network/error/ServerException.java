/*
 * Unchecked error for a response with success false; BaseObserver fills in its code and message.
 */
package com.pelvetro.shanyinpro.network.error;

/**
 * 服务器错误异常
 */

public class ServerException extends RuntimeException {

    public int code;
    public String message;
}

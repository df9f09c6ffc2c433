package com.pelvetro.shanyinpro.api;

/**
 * 网络请求API
 */
public interface WebApiServices {
}

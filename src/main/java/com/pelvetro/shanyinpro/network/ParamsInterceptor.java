/*
 * OkHttp application interceptor that rewrites form-encoded request bodies so they carry the
 * client's common parameters, then buffers each response body fully in memory. Non-form bodies,
 * including a null GET body, pass through unchanged. In both branches the URL is rebuilt from the
 * original without edits.
 */
package com.pelvetro.shanyinpro.network;

import android.text.TextUtils;

import com.pelvetro.shanyinpro.app.MyApplication;
import com.pelvetro.shanyinpro.utils.VersionUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Http 请求参数配置拦截器
 */

public class ParamsInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        //处理请求参数
        Request request = addCommonParams(chain.request());

        Response response = chain.proceed(request);

        //处理响应结果
        byte[] body = response.body().bytes();

        // body.bytes() reads and closes the original body, so a new body is built from the
        // buffered bytes; passing null as the media type means the new body carries no content
        // type of its own.
        return response.newBuilder().body(ResponseBody.create(null, body)).build();
    }

    /**
     * 拼装参数
     * @param oldRequest 原请求
     * @return 新请求
     */
    private Request addCommonParams(Request oldRequest)
    {
        RequestBody formBody = null;
        HttpUrl.Builder urlBuilder = null;
        String method = oldRequest.method();
        // Only FormBody is rewritten; JSON or multipart bodies keep their parameters exactly as
        // sent.
        if (oldRequest.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            //构建新的请求体，添加新的参数,相比旧的FormBody,
            //新的请求体增加了clientType、appVersion等参数
            FormBody oldFormBody = (FormBody) oldRequest.body();

            StringBuilder oldParamsStrBuilder = new StringBuilder();

            // Empty values and the five reserved names are dropped so a caller cannot override or
            // duplicate them. For example, a=1, b="", clientType=X becomes "a=1&" before the fixed
            // parameters are appended.
            for (int i = 0; i < oldFormBody.size(); i++) {
                if (TextUtils.isEmpty(oldFormBody.value(i)))
                    continue;
                if (oldFormBody.name(i).equals("clientType"))
                    continue;
                if (oldFormBody.name(i).equals("appVersion"))
                    continue;
                if (oldFormBody.name(i).equals("systemVersion"))
                    continue;
                if (oldFormBody.name(i).equals("deviceVersion"))
                    continue;
                if (oldFormBody.name(i).equals("deviceBrand"))
                    continue;

                oldParamsStrBuilder.append(oldFormBody.name(i) + "=" + oldFormBody.value(i) + "&");
            }

            oldParamsStrBuilder.append("clientType=UA&");
            oldParamsStrBuilder.append("appVersion=" + MyApplication.getChannelName() + "&");
            oldParamsStrBuilder.append("systemVersion=" + VersionUtils.getSystemVersion() + "&");
            oldParamsStrBuilder.append("deviceVersion=" + VersionUtils.getDeviceVersion() + "&");
            // The last pair is written without a trailing "&", giving for example
            // "a=1&clientType=UA&appVersion=...&deviceBrand=...". appVersion carries
            // MyApplication.getChannelName().
            oldParamsStrBuilder.append("deviceBrand=" + VersionUtils.getDeviceBrand());


            String oldParamsStr = oldParamsStrBuilder.toString();

            //新的FormBody,去掉了最后一个【&】符号
            if (!TextUtils.isEmpty(oldParamsStr) && oldParamsStr.endsWith("&"))
                oldParamsStr = oldParamsStr.substring(0, oldParamsStr.length() - 1);

            formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), oldParamsStr);

            //新的请求
            urlBuilder = oldRequest.url().newBuilder();
        } else {
            urlBuilder = oldRequest.url().newBuilder();
        }

        // The original HTTP method is kept. formBody stays null for non-form requests, so the
        // original body is reused for them.
        return oldRequest.newBuilder()
                .method(method, formBody == null ? oldRequest.body() : formBody)
                .url(urlBuilder.build())
                .build();
    }
}

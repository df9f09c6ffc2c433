/*
 * Declares Retrofit POST endpoints for system services such as SMS codes, UUIDs, version checks,
 * the trade-type (MCC) search, bank lists and the card-evaluation flow, each returning an RxJava
 * Observable that sends nothing until it is subscribed to. Most results come wrapped in
 * Response<T>, but searchMccInfo returns a bare MccEntity. The form-encoded methods send their
 * values as body fields. getSMSCode, getUmfSms and queryAllBanks have no form encoding: the first
 * two carry everything in the URL path, and queryAllBanks sends no parameters. @Path values are
 * placed by placeholder name, not by parameter order, so getSMSCode can declare phoneNo before
 * platform even though its URL puts platform first.
 */
package com.pelvetro.shanyinpro.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.pelvetro.shanyinpro.entity.AliCodeResponse;
import com.pelvetro.shanyinpro.entity.BankEntity;
import com.pelvetro.shanyinpro.entity.CardEvaluatBean;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
import com.pelvetro.shanyinpro.entity.MccEntity;
import com.pelvetro.shanyinpro.entity.PayCardEvaluateBean;
import com.pelvetro.shanyinpro.entity.QueryCardEvaluateBean;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.entity.UpdateInfo;

import java.util.List;

/**
 * 系统相关接口, 如：短信下发、uuid等
 *
 */
public interface SystemServices {

    /**
     * 获取uuid
     */
    @POST("sys/get/uuid")
    @FormUrlEncoded
    Observable<Response<String>> getUUID(@Field("userName") String mobileNo, @Field("token") String token);

    /**
     * app版本升级,手机设备唯一码及更多
     */
    @POST("app/versions/{platform}/UA")
    @FormUrlEncoded
    Observable<Response<UpdateInfo>> checkVersion(@Path("platform") String platform, @Field("paltFormCode") String platformCode);

    /**
     * 获取短信验证码
     */
    @POST("sms/{action}/{clientType}/{phoneCode}/{platform}/{phoneNo}")
    Observable<Response<String>> getSMSCode(@Path("action") String action,
                                       @Path("clientType") String clientType,
                                       @Path("phoneCode") String phoneCode,
                                       @Path("phoneNo") String phoneNo,
                                       @Path("platform") String platform);


    @POST("sms/expenseCard/{clientType}/{phoneCode}/{platForm}/{phoneNo}")
    Observable<Response<List<CreditRecordEntity>>> getUmfSms(@Path("clientType") String clientType,
                                                        @Path("phoneCode") String phoneCode,
                                                        @Path("platForm") String platform,
                                                        @Path("phoneNo") String phoneNo);

    /**
     * 查询阿里云安全图推秘钥
     */
    @POST("user/getAliYunSecret")
    @FormUrlEncoded
    Observable<Response<AliCodeResponse>> getAliYunSecret(@Field("userName") String userName, @Field("token") String token);


    /**
     * 查询卡0元评测问卷
     *
     */

    @POST("cardEvaluat/evaluat")
    @FormUrlEncoded
    Observable<Response<PayCardEvaluateBean>> getZeroEvaluateQuest(@Field("userName") String userName, @Field("token") Object token, @Field("orderNo") String orderNo);


    /**
     * 查询用户评测银行卡列表
     *
     */

    @POST("cardEvaluat/queryAllCardEvaluat")
    @FormUrlEncoded
    Observable<Response<List<QueryCardEvaluateBean>>> queryCardEvaluatDeInfo(@Field("userName") String userName, @Field("token") Object token);

    /**
     * 评测短语发送
     * sendToOne
     *
     */
    @POST("cardEvaluat/sendCode")
    @FormUrlEncoded
    Observable<Response<CardEvaluatBean>> getcardEvaluatSms(@Field("userName") String userName,
                                                       @Field("token") String token,
                                                       @Field("name") String name,
                                                       @Field("idCard") String idCard,
                                                       @Field("mobile") String mobile,
                                                       @Field("cardNum") String cardNum);

    /**
     * 评测短语验证
     * sendToOne
     *
     */
    @POST("cardEvaluat/saveCardEvaluat")
    @FormUrlEncoded
    Observable<Response<TransEntity>> savecardEvaluatSms(@Field("userName") String userName,
                                                       @Field("token") String token,
                                                       @Field("identifyingCode") String identifyingCode,
                                                       @Field("name") String name,
                                                       @Field("idCard") String idCard,
                                                       @Field("cardNum") String cardNum,
                                                       @Field("mobile") String mobile,
                                                       @Field("orderNo") String orderNo,
                                                       @Field("serialNumber") String serialNumber);

    /**
     * 交易类型表
     */
    @POST("sys/search/mccInfo")
    @FormUrlEncoded
    Observable<MccEntity> searchMccInfo(@Field("amount") String amount,
                                   @Field("lng") String lng,
                                   @Field("lat") String lat,
                                   @Field("gpsRgcData") String gpsRgcData,
                                   @Field("paymentType") String paymentType);


    /**
     * 查询所有银行
     */
    @POST("banks/queryAllBanks")
    Observable<Response<List<BankEntity>>> queryAllBanks();

}

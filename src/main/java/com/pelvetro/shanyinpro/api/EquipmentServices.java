package com.pelvetro.shanyinpro.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.pelvetro.shanyinpro.entity.CardModeEntity;
import com.pelvetro.shanyinpro.entity.CheckEquipmentResp;
import com.pelvetro.shanyinpro.entity.PosBindEntity;
import com.pelvetro.shanyinpro.entity.Response;

import java.util.List;

/**
 * 秒账：设备绑定
 *
 */
public interface EquipmentServices {

    /**
     * 秒账：获取绑定设备信息（MPOS/设备迭代）
     */
    @POST("user/bind/equipment")
    @FormUrlEncoded
    Observable<Response<PosBindEntity>> bindEquipment(@Field("userName") String userName,
                                                 @Field("token") String token,
                                                 @Field("equipCsn") String equipCsn,
                                                 @Field("equipSn") String equipSn);

    /**
     * 秒账：检查设备是否能绑定
     *
     */
    @POST("user/check/equipment")
    @FormUrlEncoded
    Observable<CheckEquipmentResp> checkEquipment(@Field("userName") String userName,
                                             @Field("token") String token,
                                             @Field("equipCsn") String equipCsn,
                                             @Field("equipSn") String equipSn);

    /**
     * 查询绑定设备（MPOS/设备迭代）
     */
    @POST("user/query/equipment")
    @FormUrlEncoded
    Observable<Response<List<PosBindEntity>>> equipment(@Field("userName") String userName,
                                                   @Field("token") String token);


    /**
     * 秒账：查询卡模式
     */
    @POST("user/query/tradeCardModel")
    @FormUrlEncoded
    Observable<Response<List<CardModeEntity>>> getCardMode(@Field("userName") String userName,
                                                      @Field("token") String token);


    /**
     * 秒账：解绑设备（MPOS/设备迭代）
     */
    @POST("user/unbind/equipment")
    @FormUrlEncoded
    Observable<Response<String>> unbindEquipment(@Field("userName") String userName,
                                            @Field("token") String token,
                                            @Field("equipCsn") String equipCsn,
                                            @Field("equipSn") String equipSn,
                                            @Field("bindId") String bindId);


    /**
     * 秒账：用bName搜索设备CSN号
     *
     */
    @POST("user/queryCSN")
    @FormUrlEncoded
    Observable<Response<PosBindEntity>> queryCSN(@Field("userName") String userName,
                                            @Field("token") String token,
                                            @Field("bName") String bName);


    /**
     * 秒账：商户信息(仅用于二维码支付)
     * 系统操作（记录当前二维码）
     */
    @POST("merchant")
    @FormUrlEncoded
    Observable<Response<String>> merchant(@Field("userName") String userName,
                                   @Field("mcc") String mcc,
                                   @Field("count") String count,
                                   @Field("lng") String lng,
                                   @Field("lat") String lat,
                                   @Field("gpsRgcData") String gpsRgcData,
                                   @Field("token") String token,
                                   @Field("paymentType") String paymentType);

    //根据秒刷卡号查询秒账支付模式，1--将不弹出未开卡模式弹窗，0--将优先弹出未开卡模式弹窗
    @POST("user/open/tradeCardModel")
    @FormUrlEncoded
    Observable<Response<String>> openTradeCardModel(@Field("userName") String userName,
                                               @Field("token") String token,
                                               @Field("tag") String tag,
                                               @Field("tradeModelId") String tradeModelId);

}

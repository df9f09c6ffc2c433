package com.pelvetro.shanyinpro.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.pelvetro.shanyinpro.entity.PromotionResp;
import com.pelvetro.shanyinpro.entity.Response;

/**
 *存现推广
 */
public interface PromotionServices {

    /**
     * 查询优惠活动列表
     */
    @POST("user/deposit/userTask")
    @FormUrlEncoded
    Observable<Response<PromotionResp>> queryPromotion(@Field("userName") String userName,
                                                  @Field("token") String token);

    /**
     * 领取优惠券，兑换成连续存现次数
     */
    @POST("user/deposit/exchange")
    @FormUrlEncoded
    Observable<Response<String>> exchange(@Field("userName") String userName,
                                     @Field("token") String token,
                                     @Field("userTaskCashId") String userTaskCashId);

}

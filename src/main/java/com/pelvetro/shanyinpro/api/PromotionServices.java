package com.pelvetro.shanyinpro.api;

import a.a.f_2;

import b.b.c_2;
import b.b.e;
import b.b.o;

import com.pelvetro.shanyinpro.entity.PromotionResp;
import com.pelvetro.shanyinpro.entity.Response;

/**
 *存现推广
 */
public interface PromotionServices {

    /**
     * 查询优惠活动列表
     */
    @o(a = "user/deposit/userTask")
    @e
    f_2<Response<PromotionResp>> queryPromotion(@c_2(a = "userName") String userName,
                                                  @c_2(a = "token") String token);

    /**
     * 领取优惠券，兑换成连续存现次数
     */
    @o(a = "user/deposit/exchange")
    @e
    f_2<Response<String>> exchange(@c_2(a = "userName") String userName,
                                     @c_2(a = "token") String token,
                                     @c_2(a = "userTaskCashId") String userTaskCashId);

}

package com.pelvetro.shanyinpro.api;

import a.a.f_2;

import b.b.c_2;
import b.b.e;
import b.b.o;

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
    @o(a = "user/bind/equipment")
    @e
    f_2<Response<PosBindEntity>> bindEquipment(@c_2(a = "userName") String userName,
                                                 @c_2(a = "token") String token,
                                                 @c_2(a = "equipCsn") String equipCsn,
                                                 @c_2(a = "equipSn") String equipSn);

    /**
     * 秒账：检查设备是否能绑定
     *
     */
    @o(a = "user/check/equipment")
    @e
    f_2<CheckEquipmentResp> checkEquipment(@c_2(a = "userName") String userName,
                                             @c_2(a = "token") String token,
                                             @c_2(a = "equipCsn") String equipCsn,
                                             @c_2(a = "equipSn") String equipSn);

    /**
     * 查询绑定设备（MPOS/设备迭代）
     */
    @o(a = "user/query/equipment")
    @e
    f_2<Response<List<PosBindEntity>>> equipment(@c_2(a = "userName") String userName,
                                                   @c_2(a = "token") String token);


    /**
     * 秒账：查询卡模式
     */
    @o(a = "user/query/tradeCardModel")
    @e
    f_2<Response<List<CardModeEntity>>> getCardMode(@c_2(a = "userName") String userName,
                                                      @c_2(a = "token") String token);


    /**
     * 秒账：解绑设备（MPOS/设备迭代）
     */
    @o(a = "user/unbind/equipment")
    @e
    f_2<Response<String>> unbindEquipment(@c_2(a = "userName") String userName,
                                            @c_2(a = "token") String token,
                                            @c_2(a = "equipCsn") String equipCsn,
                                            @c_2(a = "equipSn") String equipSn,
                                            @c_2(a = "bindId") String bindId);


    /**
     * 秒账：用bName搜索设备CSN号
     *
     */
    @o(a = "user/queryCSN")
    @e
    f_2<Response<PosBindEntity>> queryCSN(@c_2(a = "userName") String userName,
                                            @c_2(a = "token") String token,
                                            @c_2(a = "bName") String bName);


    /**
     * 秒账：商户信息(仅用于二维码支付)
     * 系统操作（记录当前二维码）
     */
    @o(a = "merchant")
    @e
    f_2<Response<String>> merchant(@c_2(a = "userName") String userName,
                                   @c_2(a = "mcc") String mcc,
                                   @c_2(a = "count") String count,
                                   @c_2(a = "lng") String lng,
                                   @c_2(a = "lat") String lat,
                                   @c_2(a = "gpsRgcData") String gpsRgcData,
                                   @c_2(a = "token") String token,
                                   @c_2(a = "paymentType") String paymentType);

    //根据秒刷卡号查询秒账支付模式，1--将不弹出未开卡模式弹窗，0--将优先弹出未开卡模式弹窗
    @o(a = "user/open/tradeCardModel")
    @e
    f_2<Response<String>> openTradeCardModel(@c_2(a = "userName") String userName,
                                               @c_2(a = "token") String token,
                                               @c_2(a = "tag") String tag,
                                               @c_2(a = "tradeModelId") String tradeModelId);

}

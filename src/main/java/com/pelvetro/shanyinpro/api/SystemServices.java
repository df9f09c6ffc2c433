package com.pelvetro.shanyinpro.api;

import a.a.f_2;

import b.b.c_2;
import b.b.e;
import b.b.o;
import b.b.s;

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
    @o(a = "sys/get/uuid")
    @e
    f_2<Response<String>> getUUID(@c_2(a = "userName") String mobileNo, @c_2(a = "token") String token);

    /**
     * app版本升级,手机设备唯一码及更多
     */
    @o(a = "app/versions/{platform}/UA")
    @e
    f_2<Response<UpdateInfo>> checkVersion(@s(a = "platform") String platform, @c_2(a = "paltFormCode") String androidId);

    /**
     * 获取短信验证码
     */
    @o(a = "sms/{action}/{clientType}/{phoneCode}/{platform}/{phoneNo}")
    f_2<Response<String>> getSMSCode(@s(a = "action") String action,
                                       @s(a = "clientType") String channel,
                                       @s(a = "phoneCode") String phone,
                                       @s(a = "phoneNo") String account,
                                       @s(a = "platform") String company);


    /**
     * Fetches a list of CreditRecordEntity records through the sms path. The action segment is
     * fixed to expenseCard here, whereas getSMSCode takes the action as an argument.
     */
    @o(a = "sms/expenseCard/{clientType}/{phoneCode}/{platForm}/{phoneNo}")
    f_2<Response<List<CreditRecordEntity>>> getUmfSms(@s(a = "clientType") String channel,
                                                        @s(a = "phoneCode") String phone,
                                                        @s(a = "platForm") String platform,
                                                        @s(a = "phoneNo") String account);

    /**
     * 查询阿里云安全图推秘钥
     */
    @o(a = "user/getAliYunSecret")
    @e
    f_2<Response<AliCodeResponse>> getAliYunSecret(@c_2(a = "userName") String userName, @c_2(a = "token") String token);


    /**
     * 查询卡0元评测问卷
     *
     */

    @o(a = "cardEvaluat/evaluat")
    @e
    f_2<Response<PayCardEvaluateBean>> getZeroEvaluateQuest(@c_2(a = "userName") String userName, @c_2(a = "token") Object token, @c_2(a = "orderNo") String orderNo);


    /**
     * 查询用户评测银行卡列表
     *
     */

    @o(a = "cardEvaluat/queryAllCardEvaluat")
    @e
    f_2<Response<List<QueryCardEvaluateBean>>> queryCardEvaluatDeInfo(@c_2(a = "userName") String userName, @c_2(a = "token") Object token);

    /**
     * 评测短语发送
     * sendToOne
     *
     */
    @o(a = "cardEvaluat/sendCode")
    @e
    f_2<Response<CardEvaluatBean>> getcardEvaluatSms(@c_2(a = "userName") String userName,
                                                       @c_2(a = "token") String token,
                                                       @c_2(a = "name") String name,
                                                       @c_2(a = "idCard") String idCard,
                                                       @c_2(a = "mobile") String mobile,
                                                       @c_2(a = "cardNum") String cardNum);

    /**
     * 评测短语验证
     * sendToOne
     *
     */
    @o(a = "cardEvaluat/saveCardEvaluat")
    @e
    f_2<Response<TransEntity>> savecardEvaluatSms(@c_2(a = "userName") String userName,
                                                       @c_2(a = "token") String token,
                                                       @c_2(a = "identifyingCode") String identifyingCode,
                                                       @c_2(a = "name") String name,
                                                       @c_2(a = "idCard") String idCard,
                                                       @c_2(a = "cardNum") String cardNum,
                                                       @c_2(a = "mobile") String mobile,
                                                       @c_2(a = "orderNo") String orderNo,
                                                       @c_2(a = "serialNumber") String serialNumber);

    /**
     * 交易类型表
     */
    @o(a = "sys/search/mccInfo")
    @e
    f_2<MccEntity> searchMccInfo(@c_2(a = "amount") String amount,
                                   @c_2(a = "lng") String lng,
                                   @c_2(a = "lat") String lat,
                                   @c_2(a = "gpsRgcData") String gpsRgcData,
                                   @c_2(a = "paymentType") String paymentType);


    /**
     * 查询所有银行
     */
    @o(a = "banks/queryAllBanks")
    f_2<Response<List<BankEntity>>> queryAllBanks();

}

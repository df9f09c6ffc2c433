/*
 * Declares Retrofit POST endpoints for trading, balance queries, repayment, transfers, bill
 * payment, phone top-up, signature and card-image upload, withdrawal and the paged record lists,
 * each returning an RxJava Observable. Nearly every method is form-encoded, with userName and
 * token as its first two fields. Structured requests go out as one pre-serialized JSON string in a
 * single field such as payJson, cardJson, repaymentJson, transferMoneyJson, searchUnionPayJson,
 * payPhoneJson or withrawJson, so callers must build that JSON first. Several wire names differ
 * from the Java parameter names: rpm is sent as moduleType, inputNo as type, and
 * deleteTradeWater's withdrawWaterId as tradeWaterId. trad and checkoutPayInfo post identical
 * fields to the same path.
 */
package com.pelvetro.shanyinpro.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.pelvetro.shanyinpro.entity.LifeBillEntity;
import com.pelvetro.shanyinpro.entity.LifeTransRecordEntity;
import com.pelvetro.shanyinpro.entity.MyIncomeEntity;
import com.pelvetro.shanyinpro.entity.PayCardEvaluateBean;
import com.pelvetro.shanyinpro.entity.PhoneOrder;
import com.pelvetro.shanyinpro.entity.PhoneRecordEntity;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TradeRecordDetail;
import com.pelvetro.shanyinpro.entity.TradeRecordEntity;
import com.pelvetro.shanyinpro.entity.TradeResult;
import com.pelvetro.shanyinpro.entity.TransEntity;
import com.pelvetro.shanyinpro.entity.TransferRecordEntity;
import com.pelvetro.shanyinpro.entity.UnitEntity;
import com.pelvetro.shanyinpro.entity.WithdrawAbleEntity;
import com.pelvetro.shanyinpro.entity.WithdrawRecordEntity;

import java.util.List;

/**
 * 交易：交易, 退款、明细、水单、转账、信用卡还款、缴费、手机充值、提现
 *
 */
public interface TradeServices {

    /**
     * 000：信用卡绑定校验
     *
     * @param bankCard  银行卡号
     * @param rpm       风控服务需要上传value使用, 0:默认 已绑定的银行卡传 1
     *                  差额补缴进到本接口要传1
     */
    @POST("user/query/BankCardCount")
    @FormUrlEncoded
    Observable<Response<String>> checkCardBinding(@Field("userName") String userName,
                                             @Field("token") String token,
                                             @Field("bankCard") String bankCard,
                                             @Field("moduleType") String rpm);


    /**
     * The mobile argument is sent under the userName field, and the JSON payload goes in payJson,
     * the same field name the other payment calls use. The reply is parsed only as a
     * Response<String>, whereas trad and checkoutPayInfo parse a TradeResult, so any result data
     * must be read from that string.
     */
    @POST("user/trade/appPayNoCard")
    @FormUrlEncoded
    Observable<Response<String>> appPayNoCard(@Field("userName") String mobile, @Field("token") String token,
                                         @Field("payJson") String json);

    /**
     * 200：卡余额查询
     *
     * @param cardJson 查询余额实体转成的json
     */
    @POST("user/balance/queryCardBanlance")
    @FormUrlEncoded
    Observable<Response<TradeResult>> cardBalance(@Field("userName") String userName,
                                             @Field("token") String token,
                                             @Field("cardJson") String cardJson);

    /**
     * 202：交易
     *
     * @param payJson 支付实体转成的json
     */
    @POST("user/checkoutCardPay/checkoutPayInfo")
    @FormUrlEncoded
    Observable<Response<TradeResult>> trad(@Field("userName") String userName,
                                      @Field("token") String token,
                                      @Field("payJson") String payJson);

    /**
     * 203：秒刷卡交易
     *
     * @param payJson 支付实体转成的json
     */
    @POST("user/checkoutCardPay/checkoutPayInfo")
    @FormUrlEncoded
    Observable<Response<TradeResult>> checkoutPayInfo(@Field("userName") String userName,
                                                 @Field("token") String token,
                                                 @Field("payJson") String payJson);

    /**
     * 210：存现
     *
     * @param payJson 支付实体转成的json
     */
    @POST("user/deposit/payInfo")
    @FormUrlEncoded
    Observable<Response<String>> payDeposit(@Field("userName") String userName,
                                       @Field("token") String token,
                                       @Field("payJson") String payJson);

    /**
     * 500：信用卡还款
     */
    @POST("user/cardpay/con/repayment")
    @FormUrlEncoded
    Observable<Response<String>> creditCardRePay(@Field("userName") String userName,
                                            @Field("token") String token,
                                            @Field("repaymentJson") String repaymentJson);

    /**
     * 501：支付提交
     *
     * @param payJson  支付实体转成的json
     */
    @POST("user/cardpay/payInfo")
    @FormUrlEncoded
    Observable<Response<String>> payInfo(@Field("userName") String userName,
                                    @Field("token") String token,
                                    @Field("payJson") String payJson);

    /**
     * 0元评测出账接口
     */
    @POST(" cardEvaluat/pay")
    @FormUrlEncoded
    Observable<Response<PayCardEvaluateBean>> payCardEvaluatInfo(@Field("userName") String userName,
                                                            @Field("token") String token,
                                                            @Field("payJson") String payJson);

    /**
     * 503：查询交易流水记录
     */
    @POST("user/trade/queryAll/api-v2")
    @FormUrlEncoded
    Observable<Response<List<TradeRecordEntity>>> queryTradeRecord(@Field("userName") String userName,
                                                              @Field("token") String token,
                                                              @Field("pageNum") String pageNum);

    /**
     * 504：查询水单详情
     */
    @POST("user/trade/queryWaterDetail/api-v2")
    @FormUrlEncoded
    Observable<Response<TradeRecordDetail>> queryWaterDetail(@Field("userName") String userName,
                                                        @Field("token") String token,
                                                        @Field("tradeWaterId") String tradeWaterId); // 交易流水
    /**
     * 705: 水单详情
     */
    @POST("user/trade/queryWaterDetail/api-v4")
    @FormUrlEncoded
    Observable<Response<TradeRecordDetail>> querySalesSlip(@Field("userName") String userName,
                                                      @Field("token") String token,
                                                      @Field("tradeWaterId") String tradeWaterId,
                                                      @Field("personMerchantName") String personMerchantName);


    /**
     * 506：转账
     */
    @POST("user/cardpay/con/transferMoney")
    @FormUrlEncoded
    Observable<Response<String>> payTransfer(@Field("userName") String userName,
                                        @Field("token") String token,
                                        @Field("transferMoneyJson") String transferMoneyJson);

    /**
     * 507：查询转账流水记录
     */
    @POST("user/cardpay/con/myTransferAccountRecord")
    @FormUrlEncoded
    Observable<Response<List<TransferRecordEntity>>> searchTransferAccountRecord(@Field("userName") String userName,
                                                                            @Field("token") String token,
                                                                            @Field("pageNum") String pageNum);

    /**
     * 生成信用卡还款订单
     */
    @POST("user/cardpay/con/saveCreditOrderRecord")
    @FormUrlEncoded
    Observable<Response<TransEntity>> createCreditOrderRecord(@Field("userName") String userName,
                                                         @Field("token") String token,
                                                         @Field("creditId") String creditId, // 信用卡ID
                                                         @Field("amount") String amount // 还款金额
    );

    /**
     * 508：生成转账订单
     */
    @POST("user/cardpay/con/saveTransferAccount")
    @FormUrlEncoded
    Observable<Response<TransEntity>> creatTransferOrder(@Field("userName") String userName,
                                                    @Field("token") String token,
                                                    @Field("name") String name, //持卡人名称
                                                    @Field("account") String account, // 银行卡/手机号
                                                    @Field("bankId") String bankId, // 银行ID
                                                    @Field("amount") String amount, // 金额
                                                    @Field("transferType") String transferType
    );





    /**
     * 520：缴费
     */
    @POST("user/cardpay/con/searchUnionPayDetail")
    @FormUrlEncoded
    Observable<Response<LifeBillEntity>> searchUnionPayDetail(@Field("userName") String userName,
                                                         @Field("token") String token,
                                                         @Field("searchUnionPayJson") String searchUnionPayJson);

    /**
     * 521 支付
     */
    @POST("user/cardpay/con/payPhoneInfo")
    @FormUrlEncoded
    Observable<Response<String>> payPhoneRecharge(@Field("userName") String userName,
                                             @Field("token") String token,
                                             @Field("payPhoneJson") String payPhoneJson);


    /**
     * 522 查询缴费类型
     */
    @POST("user/cardpay/con/searchUnionPayType")
    @FormUrlEncoded
    Observable<Response<List<UnitEntity>>> searchUnionPayType(@Field("userName") String userName,
                                                         @Field("token") String token,
                                                         @Field("type") String type);

    /**
     * 对于需要输入卡号验证码的卡单独处理，上传签名后卡号，参数包含签名、卡号
     *
     */
    @POST("user/cardpay/con/new/signImage")
    @FormUrlEncoded
    Observable<Response<String>> signImageBianminNew(@Field("userName") String userName,
                                                @Field("token") String token,
                                                @Field("tradeWaterId") String tradeWaterId,
                                                @Field("type") String inputNo,
                                                @Field("signImage") String signImageBase64);

    /**
     * 获取充值记录
     *
     */

    @POST("user/cardpay/con/searchPhoneRecharge")
    @FormUrlEncoded
    Observable<Response<List<PhoneRecordEntity>>> queryPhoneRechargeRecord(@Field("userName") String userName,
                                                                      @Field("token") String token,
                                                                      @Field("pageNum") String pageNum);


    /**
     * 查询手机号可以充值的金额。
     *
     * @return 订单
     */

    @POST("user/cardpay/con/saveRecord")
    @FormUrlEncoded
    Observable<Response<PhoneOrder>> createPhoneOrder(@Field("userName") String userName,
                                                 @Field("token") String token,
                                                 @Field("amount") String amount, //面额
                                                 @Field("phoneNo") String phoneNumber //号码
    );



    /**
     * "30x" 设备迭代重构
     */


    /**
     * 301 签名图片上传
     *
     */
    @POST("user/upload/new/signImage")
    @FormUrlEncoded
    Observable<Response<String>> sendSignImageMsgNew(@Field("userName") String userName,
                                                @Field("token") String token,
                                                @Field("tradeWaterId") String tradeWaterId,
                                                @Field("signImage") String signImageBase64,
                                                @Field("uuid") String uuid);

    /**
     *302 秒刷卡上传
     */
    @POST("user/upload/new/againUploadCheckoutImage")
    @FormUrlEncoded
    Observable<Response<String>> sendCardAndSignImgNew
    (@Field("userName") String userName,
     @Field("token") String token,
     @Field("tradeWaterId") String tradeWaterId,
     @Field("cardImage") String cardImage,
     @Field("signImage") String signImage,
     @Field("uuid") String uuid,
     @Field("signToken") String signToken);

    /**
     *302 秒刷卡上传
     */
    @POST("user/upload/new/signCheckoutImage")
    @FormUrlEncoded
    Observable<Response<String>> sendSignCheckoutImageMsgNew
    (@Field("userName") String userName,
     @Field("token") String token,
     @Field("tradeWaterId") String tradeWaterId,
     @Field("realId") String realId,
     @Field("signImage") String signImage,
     @Field("uuid") String uuid,
     @Field("signToken") String signToken);


    /**
     *提现——》指令校验（指令查询）
     *
     */
    @POST("user/withraw/instructionsProfit")
    @FormUrlEncoded
    Observable<Response<String>> incomeWithdraw(@Field("userName") String userName,
                                                  @Field("token") String token,
                                                  @Field("clientType") String clientType,
                                                  @Field("verifyCode") String verifyCode,
                                                  @Field("withrawJson") String withrawJson);

    /**
     *余额提现——》指令校验（指令查询）
     *
     */
    @POST("user/withraw/instructionsCheckout")
    @FormUrlEncoded
    Observable<Response<String>> withdraw(@Field("userName") String userName,
                                                     @Field("token") String token,
                                                     @Field("clientType") String clientType,
                                                     @Field("verifyCode") String verifyCode,
                                                     @Field("withrawJson") String withrawJson);

    /*
    * 我的收益——》查询提现明细
    *
    * */
    @POST("user/withraw/queryWithdrawWaterList/profile")
    @FormUrlEncoded
    Observable<Response<List<WithdrawRecordEntity>>> getMyIncomeWithdrawRecode(@Field("userName") String userName,
                                                              @Field("token") String token,
                                                              @Field("pageNum") String pageNum);

    /*
    * 查询存现明细
    * */
    @POST("user/cardpay/con/myMposUtiTradeWaterList")
    @FormUrlEncoded
    Observable<Response<List<LifeTransRecordEntity>>> myMposUtiTradeWaterList(@Field("userName") String userName,
                                                                      @Field("token") String token,
                                                                      @Field("pageNum") String pageNum);

    /*
    * 我的收益——》收益查询
    *
    * */
    @POST("user/withraw/queryProfileList")
    @FormUrlEncoded
    Observable<Response<List<MyIncomeEntity>>> queryMyIncomeRecord(@Field("userName") String userName,
                                                            @Field("token") String token,
                                                            @Field("pageNum") String pageNum);

    /**
     * 我的收益——》删除收益流水(弹窗操作)
     *
     */
    @POST("user/withraw/deleteWithdrawWater")
    @FormUrlEncoded
    Observable<Response<String>> deleteWithdrawWater(@Field("userName") String userName,
                                                @Field("token") String token,
                                                @Field("withdrawWaterId") String withdrawWaterId, //对应流水号
                                                @Field("status") String status); //流水状态

    /**
     * 交易记录——》删除交易流水(弹窗操作)
     *
     */
    @POST("user/trade/deleteTradeWater")
    @FormUrlEncoded
    Observable<Response<String>> deleteTradeWater(@Field("userName") String userName,
                                             @Field("token") String token,
                                             @Field("tradeWaterId") String withdrawWaterId, //对应流水号
                                             @Field("status") String status); //流水状态

    /**
     * 发起提现——》用户可提现金额查询
     *
     */
    @POST("user/trade/queryTradeList/withdraw")
    @FormUrlEncoded
    Observable<Response<List<WithdrawAbleEntity>>> queryWithdrawAbleList(@Field("userName") String userName,
                                                                    @Field("token") String token,
                                                                    @Field("pageNum") String pageNum);

}

package com.pelvetro.shanyinpro.api;

import a.a.f_2;

import b.b.c_2;
import b.b.e;
import b.b.o;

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
    @o(a = "user/query/BankCardCount")
    @e
    f_2<Response<String>> checkCardBinding(@c_2(a = "userName") String userName,
                                             @c_2(a = "token") String token,
                                             @c_2(a = "bankCard") String bankCard,
                                             @c_2(a = "moduleType") String rpm);


    /**
     * Submits a card-free payment as one JSON string under the payJson field. trad,
     * checkoutPayInfo, payDeposit and payInfo use the same field name, but this call goes to its
     * own user/trade/appPayNoCard path rather than the checkoutCardPay path that trad and
     * checkoutPayInfo share.
     */
    @o(a = "user/trade/appPayNoCard")
    @e
    f_2<Response<String>> appPayNoCard(@c_2(a = "userName") String mobile, @c_2(a = "token") String token,
                                         @c_2(a = "payJson") String json);

    /**
     * 200：卡余额查询
     *
     * @param cardJson 查询余额实体转成的json
     */
    @o(a = "user/balance/queryCardBanlance")
    @e
    f_2<Response<TradeResult>> cardBalance(@c_2(a = "userName") String userName,
                                             @c_2(a = "token") String token,
                                             @c_2(a = "cardJson") String cardJson);

    /**
     * 202：交易
     *
     * @param payJson 支付实体转成的json
     */
    @o(a = "user/checkoutCardPay/checkoutPayInfo")
    @e
    f_2<Response<TradeResult>> trad(@c_2(a = "userName") String userName,
                                      @c_2(a = "token") String token,
                                      @c_2(a = "payJson") String payJson);

    /**
     * 203：秒刷卡交易
     *
     * @param payJson 支付实体转成的json
     */
    @o(a = "user/checkoutCardPay/checkoutPayInfo")
    @e
    f_2<Response<TradeResult>> checkoutPayInfo(@c_2(a = "userName") String userName,
                                                 @c_2(a = "token") String token,
                                                 @c_2(a = "payJson") String payJson);

    /**
     * 210：存现
     *
     * @param payJson 支付实体转成的json
     */
    @o(a = "user/deposit/payInfo")
    @e
    f_2<Response<String>> payDeposit(@c_2(a = "userName") String userName,
                                       @c_2(a = "token") String token,
                                       @c_2(a = "payJson") String payJson);

    /**
     * 500：信用卡还款
     */
    @o(a = "user/cardpay/con/repayment")
    @e
    f_2<Response<String>> creditCardRePay(@c_2(a = "userName") String userName,
                                            @c_2(a = "token") String token,
                                            @c_2(a = "repaymentJson") String repaymentJson);

    /**
     * 501：支付提交
     *
     * @param payJson  支付实体转成的json
     */
    @o(a = "user/cardpay/payInfo")
    @e
    f_2<Response<String>> payInfo(@c_2(a = "userName") String userName,
                                    @c_2(a = "token") String token,
                                    @c_2(a = "payJson") String payJson);

    /**
     * 0元评测出账接口
     */
    @o(a = " cardEvaluat/pay")
    @e
    f_2<Response<PayCardEvaluateBean>> payCardEvaluatInfo(@c_2(a = "userName") String userName,
                                                            @c_2(a = "token") String token,
                                                            @c_2(a = "payJson") String payJson);

    /**
     * 503：查询交易流水记录
     */
    @o(a = "user/trade/queryAll/api-v2")
    @e
    f_2<Response<List<TradeRecordEntity>>> queryTradeRecord(@c_2(a = "userName") String userName,
                                                              @c_2(a = "token") String token,
                                                              @c_2(a = "pageNum") String pageNum);

    /**
     * 504：查询水单详情
     */
    @o(a = "user/trade/queryWaterDetail/api-v2")
    @e
    f_2<Response<TradeRecordDetail>> queryWaterDetail(@c_2(a = "userName") String userName,
                                                        @c_2(a = "token") String token,
                                                        @c_2(a = "tradeWaterId") String tradeWaterId); // 交易流水
    /**
     * 705: 水单详情
     */
    @o(a = "user/trade/queryWaterDetail/api-v4")
    @e
    f_2<Response<TradeRecordDetail>> querySalesSlip(@c_2(a = "userName") String userName,
                                                      @c_2(a = "token") String token,
                                                      @c_2(a = "tradeWaterId") String tradeWaterId,
                                                      @c_2(a = "personMerchantName") String personMerchantName);


    /**
     * 506：转账
     */
    @o(a = "user/cardpay/con/transferMoney")
    @e
    f_2<Response<String>> payTransfer(@c_2(a = "userName") String userName,
                                        @c_2(a = "token") String token,
                                        @c_2(a = "transferMoneyJson") String transferMoneyJson);

    /**
     * 507：查询转账流水记录
     */
    @o(a = "user/cardpay/con/myTransferAccountRecord")
    @e
    f_2<Response<List<TransferRecordEntity>>> searchTransferAccountRecord(@c_2(a = "userName") String userName,
                                                                            @c_2(a = "token") String token,
                                                                            @c_2(a = "pageNum") String pageNum);

    /**
     * 508：生成转账订单
     */
    @o(a = "user/cardpay/con/saveTransferAccount")
    @e
    f_2<Response<TransEntity>> creatTransferOrder(@c_2(a = "userName") String userName,
                                                    @c_2(a = "token") String token,
                                                    @c_2(a = "name") String name, //持卡人名称
                                                    @c_2(a = "account") String account, // 银行卡/手机号
                                                    @c_2(a = "bankId") String bankId, // 银行ID
                                                    @c_2(a = "amount") String amount, // 金额
                                                    @c_2(a = "transferType") String transferType
    );





    /**
     * 520：缴费
     */
    @o(a = "user/cardpay/con/searchUnionPayDetail")
    @e
    f_2<Response<LifeBillEntity>> searchUnionPayDetail(@c_2(a = "userName") String userName,
                                                         @c_2(a = "token") String token,
                                                         @c_2(a = "searchUnionPayJson") String searchUnionPayJson);

    /**
     * 521 支付
     */
    @o(a = "user/cardpay/con/payPhoneInfo")
    @e
    f_2<Response<String>> payPhoneRecharge(@c_2(a = "userName") String userName,
                                             @c_2(a = "token") String token,
                                             @c_2(a = "payPhoneJson") String payPhoneJson);


    /**
     * 522 查询缴费类型
     */
    @o(a = "user/cardpay/con/searchUnionPayType")
    @e
    f_2<Response<List<UnitEntity>>> searchUnionPayType(@c_2(a = "userName") String userName,
                                                         @c_2(a = "token") String token,
                                                         @c_2(a = "type") String type);

    /**
     * 对于需要输入卡号验证码的卡单独处理，上传签名后卡号，参数包含签名、卡号
     *
     */
    @o(a = "user/cardpay/con/new/signImage")
    @e
    f_2<Response<String>> signImageBianminNew(@c_2(a = "userName") String userName,
                                                @c_2(a = "token") String token,
                                                @c_2(a = "tradeWaterId") String tradeWaterId,
                                                @c_2(a = "type") String inputNo,
                                                @c_2(a = "signImage") String signImageBase64);

    /**
     * 获取充值记录
     *
     */

    @o(a = "user/cardpay/con/searchPhoneRecharge")
    @e
    f_2<Response<List<PhoneRecordEntity>>> queryPhoneRechargeRecord(@c_2(a = "userName") String userName,
                                                                      @c_2(a = "token") String token,
                                                                      @c_2(a = "pageNum") String pageNum);


    /**
     * 查询手机号可以充值的金额。
     *
     * @return 订单
     */

    @o(a = "user/cardpay/con/saveRecord")
    @e
    f_2<Response<PhoneOrder>> createPhoneOrder(@c_2(a = "userName") String userName,
                                                 @c_2(a = "token") String token,
                                                 @c_2(a = "amount") String amount, //面额
                                                 @c_2(a = "phoneNo") String phoneNumber //号码
    );



    /**
     * "30x" 设备迭代重构
     */


    /**
     * 301 签名图片上传
     *
     */
    @o(a = "user/upload/new/signImage")
    @e
    f_2<Response<String>> sendSignImageMsgNew(@c_2(a = "userName") String userName,
                                                @c_2(a = "token") String token,
                                                @c_2(a = "tradeWaterId") String tradeWaterId,
                                                @c_2(a = "signImage") String signImageBase64,
                                                @c_2(a = "uuid") String uuid);

    /**
     *302 秒刷卡上传
     */
    @o(a = "user/upload/new/againUploadCheckoutImage")
    @e
    f_2<Response<String>> sendCardAndSignImgNew
    (@c_2(a = "userName") String userName,
     @c_2(a = "token") String token,
     @c_2(a = "tradeWaterId") String tradeWaterId,
     @c_2(a = "cardImage") String cardImage,
     @c_2(a = "signImage") String signImage,
     @c_2(a = "uuid") String uuid,
     @c_2(a = "signToken") String signToken);

    /**
     *302 秒刷卡上传
     */
    @o(a = "user/upload/new/signCheckoutImage")
    @e
    f_2<Response<String>> sendSignCheckoutImageMsgNew
    (@c_2(a = "userName") String userName,
     @c_2(a = "token") String token,
     @c_2(a = "tradeWaterId") String tradeWaterId,
     @c_2(a = "realId") String realId,
     @c_2(a = "signImage") String signImage,
     @c_2(a = "uuid") String uuid,
     @c_2(a = "signToken") String signToken);


    /**
     *提现——》指令校验（指令查询）
     *
     */
    @o(a = "user/withraw/instructionsProfit")
    @e
    f_2<Response<String>> incomeWithdraw(@c_2(a = "userName") String userName,
                                                  @c_2(a = "token") String token,
                                                  @c_2(a = "clientType") String clientType,
                                                  @c_2(a = "verifyCode") String verifyCode,
                                                  @c_2(a = "withrawJson") String withrawJson);

    /**
     *余额提现——》指令校验（指令查询）
     *
     */
    @o(a = "user/withraw/instructionsCheckout")
    @e
    f_2<Response<String>> withdraw(@c_2(a = "userName") String userName,
                                                     @c_2(a = "token") String token,
                                                     @c_2(a = "clientType") String clientType,
                                                     @c_2(a = "verifyCode") String verifyCode,
                                                     @c_2(a = "withrawJson") String withrawJson);

    /*
    * 我的收益——》查询提现明细
    *
    * */
    @o(a = "user/withraw/queryWithdrawWaterList/profile")
    @e
    f_2<Response<List<WithdrawRecordEntity>>> getMyIncomeWithdrawRecode(@c_2(a = "userName") String userName,
                                                              @c_2(a = "token") String token,
                                                              @c_2(a = "pageNum") String pageNum);

    /*
    * 查询存现明细
    * */
    @o(a = "user/cardpay/con/myMposUtiTradeWaterList")
    @e
    f_2<Response<List<LifeTransRecordEntity>>> myMposUtiTradeWaterList(@c_2(a = "userName") String userName,
                                                                      @c_2(a = "token") String token,
                                                                      @c_2(a = "pageNum") String pageNum);

    /*
    * 我的收益——》收益查询
    *
    * */
    @o(a = "user/withraw/queryProfileList")
    @e
    f_2<Response<List<MyIncomeEntity>>> queryMyIncomeRecord(@c_2(a = "userName") String userName,
                                                            @c_2(a = "token") String token,
                                                            @c_2(a = "pageNum") String pageNum);

    /**
     * 我的收益——》删除收益流水(弹窗操作)
     *
     */
    @o(a = "user/withraw/deleteWithdrawWater")
    @e
    f_2<Response<String>> deleteWithdrawWater(@c_2(a = "userName") String userName,
                                                @c_2(a = "token") String token,
                                                @c_2(a = "withdrawWaterId") String withdrawWaterId, //对应流水号
                                                @c_2(a = "status") String status); //流水状态

    /**
     * 交易记录——》删除交易流水(弹窗操作)
     *
     */
    @o(a = "user/trade/deleteTradeWater")
    @e
    f_2<Response<String>> deleteTradeWater(@c_2(a = "userName") String userName,
                                             @c_2(a = "token") String token,
                                             @c_2(a = "tradeWaterId") String withdrawWaterId, //对应流水号
                                             @c_2(a = "status") String status); //流水状态

    /**
     * 发起提现——》用户可提现金额查询
     *
     */
    @o(a = "user/trade/queryTradeList/withdraw")
    @e
    f_2<Response<List<WithdrawAbleEntity>>> queryWithdrawAbleList(@c_2(a = "userName") String userName,
                                                                    @c_2(a = "token") String token,
                                                                    @c_2(a = "pageNum") String pageNum);

}

package com.pelvetro.shanyinpro.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import com.pelvetro.shanyinpro.entity.Account;
import com.pelvetro.shanyinpro.entity.ApplyCardEntity;
import com.pelvetro.shanyinpro.entity.BankAccountResp;
import com.pelvetro.shanyinpro.entity.BankBind;
import com.pelvetro.shanyinpro.entity.CheckPreDResponse;
import com.pelvetro.shanyinpro.entity.CreditCardEntity;
import com.pelvetro.shanyinpro.entity.CreditRecordEntity;
import com.pelvetro.shanyinpro.entity.Deposity;
import com.pelvetro.shanyinpro.entity.HomeDateResp;
import com.pelvetro.shanyinpro.entity.LoginResp;
import com.pelvetro.shanyinpro.entity.RegisterResp;
import com.pelvetro.shanyinpro.entity.Response;
import com.pelvetro.shanyinpro.entity.TradeCard;
import com.pelvetro.shanyinpro.entity.TradeLimit;
import com.pelvetro.shanyinpro.entity.UserAuthDetailEntity;
import com.pelvetro.shanyinpro.entity.WebUrlEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Retrofit interface for the account, card and verification endpoints. Each method is a
 * form-encoded POST whose path is resolved against the base URL the client is built with.
 */
public interface UserServices {


    /**
     * 用户登录
     * @param phoneNo 手机号
     * @param pwd 密码
     * @param LoginEquipMent 登陆设备号
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Response<LoginResp>> login(
        @Field("phoneNo") String phoneNo, @Field("pwd") String pwd,
        @Field("clientType") String clientType, @Field("appVersion") String appVersion,
        @Field("loginEquipMent") String LoginEquipMent, @Field("checkOutType") String checkOutType,
        @Field("platForm") String platForm
    );

    /**
     * 注册
     * @param phoneNo 手机号
     * @param pwd 密码
     * @param verifycode 验证码
     * @param inviteCode 邀请码
     * @return
     */
    @FormUrlEncoded
    @POST("user/reg")
    Observable<Response<RegisterResp>> register(
        @Field("phoneNo") String phoneNo, @Field("pwd") String pwd,
        @Field("verifyCode") String verifycode, @Field("agentCode") String inviteCode,
        @Field("clientType") String clientType, @Field("platForm") String platForm,
        @Field("appVersion") String appVersion
    );

    /**
     * 修改用户密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param userName 用户名
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("user/upPwd")
    Observable<Response<String>> mofifyPwd(
        @Field("userName") String userName, @Field("token") String token,
        @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword,
        @Field("verifyCode") String verifyCode, @Field("clientType") String clientType
    );

    /**
     * 获取首页图片
     * @param userName 用户名
     * @param token token
     * @param platForm
     * @return
     */
    @FormUrlEncoded
    @POST("user/show/indexImage")
    Observable<HomeDateResp> getHomeData(
        @Field("userName") String userName, @Field("token") String token,
        @Field("platForm") String platForm
    );

    /**
     * 获取我的账户
     * @param userName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("user/enter/myAccount")
    Observable<Response<Account>> myAccount(
        @Field("userName") String userName, @Field("token") String token
    );

    /**
     * 修改用户头像
     * @param userName 用户名
     * @param token token
     * @param path 图片路径
     * @return
     */
    @FormUrlEncoded
    @POST("user/new/mod/icon")
    Observable<Response<String>> modifyUserHead(
        @Field("userName") String userName, @Field("token") String token,
        @Field("imagePath") String path
    );

    /**
     * 获取认证信息
     * @param userName 用户名
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("user/enter/userAuthMessage")
    Observable<Response<UserAuthDetailEntity>> getAuthInfo(@Field("userName") String userName, @Field("token") String token);

    /**
     * 获取首页UrL
     * @param userName 用户名
     * @param token token
     * @param indexId indexId
     * @return
     */
    @FormUrlEncoded
    @POST("user/get/HomePageUrl")
    Observable<Response<WebUrlEntity>> getHomePageUrl(@Field("userName") String userName, @Field("token") String token, @Field("indexId") String indexId);

    /**
     * 查询silT0交易限额
     * @param userName 用户名
     * @param token token
     * @param checkOutType
     * @return
     */
    @FormUrlEncoded
    @POST("user/cardpay/queryAllTradeLimit")
    Observable<Response<TradeLimit>> queryAllTradeLimit(
        @Field("userName") String userName, @Field("token") String token,
        @Field("checkOutType") String checkOutType
    );

    /**
     * 更新银行絵定实名认证信息
     * @param userName 用户名
     * @param token token
     * @param realName 真实姓名
     * @param accountCode 卡号
     * @param bankCode 开户行联行号（开户行为空则必填）
     * @param sid 身份证
     * @param bankName 开户行名称（开户者为空则必填）
     * @param imagePath 见证图片
     * @param realTel 双录电话
     * @return
     */
    @FormUrlEncoded
    @POST("user/update/myBankAccount")
    Observable<Response<String>> updateBankAccount(
        @Field("userName") String userName, @Field("token") String token,
        @Field("realName") String realName, @Field("accountCode") String accountCode,
        @Field("bankCode") String bankCode, @Field("sid") String sid,
        @Field("bankName") String bankName, @Field("imagePath") String imagePath,
        @Field("realId") String realId, @Field("realTel") String realTel
    );

    /**
     * 绑定银行卡信息
     * @param userName 用户名
     * @param token token
     * @param realName 真实姓名
     * @param accountCode 卡号
     * @param bankCode 开户行联行号（开户行为空则必填）
     * @param sid 身份证
     * @param bankName 开户行名称（开户者为空则必填）
     * @param imagePath 见证图片
     * @param realTel 双录电话
     * @return
     */
    @FormUrlEncoded
    @POST("user/binding/myBankAccount")
    Observable<Response<String>> bindingBankAccount(
        @Field("userName") String userName, @Field("token") String token,
        @Field("realName") String realName, @Field("accountCode") String accountCode,
        @Field("bankCode") String bankCode, @Field("sid") String sid,
        @Field("bankName") String bankName, @Field("imagePath") String imagePath,
        @Field("realTel") String realTel
    );

    /**
     * 查询用户银行账户信息
     * @param userName 用户名
     * @param token token
     * @param attestation attestation
     * @return
     */
    @FormUrlEncoded
    @POST("user/enter/BankCardAccount")
    Observable<Response<BankAccountResp>> queryBankAccount(
        @Field("userName") String userName, @Field("token") String token,
        @Field("attestation") String attestation
    );

    /**
     * 获取一级提款信息
     * @param userName 用户名
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("user/deposit/querydeposit")
    Observable<Response<Deposity>> queryDeposit(
        @Field("userName") String userName, @Field("token") String token
    );

    /**
     * 保存信用卡记录
     * @param userName 用户名
     * @param token token
     * @param name 卡名称
     * @param creditCode 信用卡号
     * @param bankId 银行编码
     * @return
     */
    @FormUrlEncoded
    @POST("user/cardpay/con/saveCreditCardRecord")
    Observable<Response<CreditCardEntity>> saveCreditCardRecord(
        @Field("userName") String userName, @Field("token") String token,
        @Field("name") String name, @Field("creditCode") String creditCode,
        @Field("bankId") String bankId
    );

    /**
     * 上传照片
     * @param headerMap
     * @param file
     * @return
     */
    @Multipart
    @POST("pic")
    Observable<Response<List<CreditRecordEntity>>> uploadPhoto(
        @PartMap Map<String, String> headerMap,
        @Part MultipartBody.Part file
    );

    /**
     * 获取信用卡金额
     * @param userName 用户名
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("user/cardpay/con/enterCreditCardList")
    Observable<Response<List<CreditCardEntity>>> enterCreditCardList(
        @Field("userName") String userName, @Field("token") String token
    );

    /**
     * 保存交易卡
     * @param userName 用户名
     * @param token token
     * @param bankCard 银行卡（卡号|银行编码|卡类型 如：111111111|8|0）
     * @param pic 见证图片（姓名|电话|pos机序列号|秘钥（联动：pos机密钥|联动流水|终端号|银行卡号|银行编码）否则农行）
     * @return
     */
    @FormUrlEncoded
    @POST("user/new/save/tradeBankCard")
    Observable<Response<String>> saveTradeBankCardNew(
        @Field("userName") String userName, @Field("token") String token,
        @Field("bankCard") String bankCard, @Field("file") String pic
    );

    /**
     * 查询交易卡
     * @param userName 用户名
     * @param token token
     * @return
     */
    @FormUrlEncoded
    @POST("user/trade/queryMposTradeCard")
    Observable<Response<List<TradeCard>>> queryMposTradeCard(
        @Field("userName") String userName, @Field("token") String token
    );

    /**
     * 获取信用卡交易流水
     * @param userName 用户名
     * @param token token
     * @param pageNum
     * @return
     */
    @FormUrlEncoded
    @POST("user/cardpay/con/creditTradeWaterList")
    Observable<Response<List<CreditRecordEntity>>> creditTradeWaterList(
        @Field("userName") String userName, @Field("token") String token, @Field("pageNum") String pageNum
    );

    /**
     * 查询风控信息
     * @param userName 用户名
     * @param token token
     * @param userRiskLevelId 风险等级
     * @return
     */
    @FormUrlEncoded
    @POST("user/riskInfo")
    Observable<Response<String>> queryRiskInfoDetail(
        @Field("userName") String userName, @Field("token") Object token,
        @Field("userRiskLevelId") String userRiskLevelId
    );

    /**
     * 删除信用卡
     * @param userName 用户名
     * @param token token
     * @param id ID
     * @param status 状态
     * @return
     */
    @FormUrlEncoded
    @POST("user/cardpay/con/deleteMposUserCreditCard")
    Observable<Response<String>> deleteMposUserCreditCard(@Field("userName") String userName,
        @Field("token") String token,
        @Field("creditId") String id,
        @Field("status") String status);

    /**
     * api-v3
     * @param userName
     * @return
     */
    @FormUrlEncoded
    @POST("user/add/authMessage/api-v3")
    Observable<Response<String>> authV3(@Field("userName") String userName,
        @Field("token") String token,
        @Field("name") String name,
        @Field("sid") String sid,
        @Field("creditNo") String creditNo,
        @Field("userTel") String userTel,
        @Field("credPeriod") String credPeriod,
        @Field("permanentProvinceCode") String permanentProvinceCode,
        @Field("permanentCityCode") String permanentCityCode,
        @Field("permanentProvinceName") String permanentProvinceName,
        @Field("permanentCityName") String permanentCityName,
        @Field("verifyCode") String verifyCode,
        @Field("file0") String file0,
        @Field("file1") String file1,
        @Field("file2") String file2);

    /**
     * @api-v4
     * @param userName
     * @return
     */
    @FormUrlEncoded
    @POST("user/add/authMessage/api-v4")
    Observable<Response<String>> authV4(@Field("userName") String userName,
        @Field("token") String token,
        @Field("name") String name,
        @Field("sid") String sid,
        @Field("creditNo") String creditNo,
        @Field("userTel") String userTel,
        @Field("permanentProvinceCode") String permanentProvinceCode,
        @Field("permanentCityCode") String permanentCityCode,
        @Field("permanentProvinceName") String permanentProvinceName,
        @Field("permanentCityName") String permanentCityName,
        @Field("verifyCode") String verifyCode,
        @Field("file0") String file0,
        @Field("file1") String file1,
        @Field("file2") String file2);


    /**
     * 查询所有信用卡申请记录
     * @param bankName
     * @param userName
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("applayCard/queryApplyCardAll")
    Observable<Response<List<ApplyCardEntity>>> applyCardAllList(@Field("bankName") String bankName,
                                                         @Field("userName") String userName,
                                                         @Field("token") Object token);

    /**
     * 银行卡鉴权
     * @param cardNo
     * @param reservedName
     * @param credentialsNo
     * @param reservedPhone
     * @param verifyCode
     * @param userId
     * @param userName
     * @param token
     * @param platForm
     * @return
     */
    @FormUrlEncoded
    @POST("expenseCard/authCard")
    Observable<Response<List<CreditRecordEntity>>> bankAuth(@Field("cardNo") String cardNo,
                                                    @Field("reservedName") String reservedName,
                                                    @Field("credentialsNo") String credentialsNo,
                                                    @Field("reservedPhone") String reservedPhone,
                                                    @Field("verifyCode") String verifyCode,
                                                    @Field("userId") Object userId,
                                                    @Field("userName") Object userName,
                                                    @Field("token") Object token,
                                                    @Field("platForm") Object platForm);

    /**
     *
     * @param userId
     * @param userName
     * @return
     */
    @FormUrlEncoded
    @POST("expenseCard/queryExpenseCard")
    Observable<Response<BankAccountResp>> bankCardAuthList(@Field("userId") Object userId,
                                                    @Field("userName") Object userName,
                                                    @Field("token") Object token);

    /**
     * 绑定硬件
     * @param userId
     * @param userName
     * @param token
     * @param cardNo
     * @param mediaType
     * @return
     */
    @FormUrlEncoded
    @POST("expenseCard/checkUserCard")
    Observable<Response<BankBind>> checkCardAuth( @Field("userId") Object userId,
                                          @Field("userName") Object userName,
                                          @Field("token") Object token,
                                          @Field("cardNo") Object cardNo,
                                          @Field("mediaType") Object mediaType);

    /**
     * 删除交易卡
     * @param userName
     * @param token
     * @param tradeCardId
     * @param opType
     * @return
     */
    @FormUrlEncoded
    @POST("user/trade/udpateMposTradeCard")
    Observable<Response<List<TradeCard>>> deleteMposTradeCard(@Field("userName") String userName, @Field("token") String token,
                                                       @Field("tradeCardId") String tradeCardId,
                                                       @Field("opType") String opType);

    /**
     * 查找密码
     * @param phoneNo
     * @param password
     * @param clientType
     * @param verifyCode
     * @param paltForm
     * @return
     */
    @FormUrlEncoded
    @POST("user/findPwd")
    Observable<Response<String>> findPwd(@Field("phoneNo") String phoneNo,
        @Field("pwd") String password,
        @Field("clientType") String clientType,
        @Field("verifyCode") String verifyCode,
        @Field("platForm") String paltForm);

    /**
     * 修改Phone
     * @param userName
     * @param token
     * @param realPhone
     * @param recordId
     * @return
     */
    @FormUrlEncoded
    @POST("user/update/realTel")
    Observable<Response<String>> updateRelTel(@Field("userName") String userName, @Field("token") String token,
                                                              @Field("realTel") String realPhone,
                                                              @Field("recoreId") String recordId);

    /**
     * v2的
     * @param userName
     * @param token
     * @param checkOutType
     * @return
     */
    @FormUrlEncoded
    @POST("user/cardpay/queryAllTradeLimit/api-v2")
    Observable<Response<TradeLimit>> queryAllTradeLimitV2(
        @Field("userName") String userName,
        @Field("token") String token,
        @Field("checkOutType") String checkOutType);

    /**
     * 查询风险测评
     * @param province
     * @param token
     * @param userName
     * @param paymentType
     * @return
     */
    @FormUrlEncoded
    @POST("user/getPreOption ")
    Observable<Response<CheckPreDResponse>> getPreOption(
        @Field("province") String province,
        @Field("token") String token,
        @Field("userName") String userName,
        @Field("paymentType") String paymentType
    );


    /**
     * 地区风评检查预接口
     * @param province
     * @param token
     * @param userName
     * @return
     */
    @FormUrlEncoded
    @POST("user/checkPreD ")
    Observable<Response<CheckPreDResponse> > checkPreD(
        @Field("userName") String userName,
        @Field("token") String token,
        @Field("province") String province
    );

}

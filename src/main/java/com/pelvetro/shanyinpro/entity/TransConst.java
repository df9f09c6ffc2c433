/*
 * Process-wide static store for transaction values: the transaction type, payment and trade
 * entities, a card entity, a serial id, a balance, bought goods, a real amount, a user id, a
 * deduction id, a reader connection type and a password-omission flag. Every member is static and
 * the constructor is private, so all callers share one set of values, and each value lasts until
 * it is overwritten or the process ends. Nothing is cleared automatically, so a later flow still
 * sees earlier values unless it sets each one again. Before their first set, the getters return
 * null, or false for the flag.
 */
package com.pelvetro.shanyinpro.entity;

import com.pelvetro.shanyinpro.reader.DeviceReader;

import java.util.Map;

public class TransConst {

    /**
     * Read through getTransType and null until a caller sets it.
     */
    private static TransType transType;

    public static TransType getTransType() {
        return transType;
    }

    public static void setTransType(TransType transType) {
        TransConst.transType = transType;
    }

    private static PayInfoEntity payInfoEntity;
    private static TransEntity transEntity;
    private static CreditCardEntity cardEntity;
    //存放流水id
    private static String flowIdS;
    //存放余额
    private static String balance;
    /**
     * The setter stores the caller's map itself, not a copy. Later changes the caller makes to
     * that map are visible through getBuyGoodsEntities.
     */
    private static Map<String, GoodsEntity> buyGoodsEntities;
    private static String realAmount;
    private static boolean isOmitPassword;

    public static PayInfoEntity getPayInfoEntity() {
        return payInfoEntity;
    }

    public static void setPayInfoEntity(PayInfoEntity payInfoEntity) {
        TransConst.payInfoEntity = payInfoEntity;
    }

    public static TransEntity getTransEntity() {
        return transEntity;
    }

    public static void setTransEntity(TransEntity transEntity) {
        TransConst.transEntity = transEntity;
    }

    public static String getFlowIdS() {
        return flowIdS;
    }

    public static void setFlowIdS(final String flowIdS) {
        TransConst.flowIdS = flowIdS;
    }

    public static String getBalance() {
        return balance;
    }

    public static void setBalance(String balance) {
        TransConst.balance = balance;
    }

    public static Map<String, GoodsEntity> getBuyGoodsEntities() {
        return buyGoodsEntities;
    }

    public static void setBuyGoodsEntities(Map<String, GoodsEntity> buyGoodsEntities) {
        TransConst.buyGoodsEntities = buyGoodsEntities;
    }

    public static String getRealAmount() {
        return realAmount;
    }

    public static void setRealAmount(final String realAmount) {
        TransConst.realAmount = realAmount;
    }

    private static DeviceReader.ConnectType mposType;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(final String userId) {
        TransConst.userId = userId;
    }

    private static String userId;


    //deductionID 抵扣ID
    private static String deductionID;

    public static String getDeductionID() {
        return deductionID;
    }

    public static void setDeductionID(String deductionID) {
        TransConst.deductionID = deductionID;
    }

    public static DeviceReader.ConnectType getMposType() {
        return mposType;
    }

    public static void setMposType(final DeviceReader.ConnectType mposType) {
        TransConst.mposType = mposType;
    }

    public static CreditCardEntity getCardEntity() {
        return cardEntity;
    }

    public static void setCardEntity(CreditCardEntity cardEntity) {
        TransConst.cardEntity = cardEntity;
    }

    /**
     * Kinds of transaction, each carrying a Chinese display label. The label is held in a mutable
     * field rather than being fixed by the constant.
     */
    public static enum TransType {

        /**
         * 余额查询
         */
        balance("余额查询"), 
        /**
         * 交易
         */
        pay("交易"),    
        /**
         * 手机充值
         */
        phoneRecharge("手机充值"), 
        /**
         * 信用卡还款
         */
        creditCard("信用卡还款"), 
        /**
         * 转账
         */
        transfer("转账"), 
        /**
         * 生活缴费
         */
        life("生活缴费"), 
        /**
         * 收款
         */
        shoukuan("刷卡收款"),
        /**
         * 缴纳服务费
         */
        payDeposit("服务费"),
        /**
         * mpos设备绑定
         */
        bindPos("设备绑定"),
        /**
         * 信用卡评测
         */
        cardEvaluat("信用卡评测"),
        /**
         * 云闪付
         */
        yunpay("云闪付");

        private String name;

        TransType(String name) {
            setName(name);
        }

        public String getName() {
            return name;
        }

        /**
         * Each enum constant is a single shared instance, so setName changes the label for every
         * later getName call on that constant anywhere in the process.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Private, so the class is used only through its static members.
     */
    private TransConst() {
    }

    /**
     * 是否免密
     */
    public static void setOmitPassword(boolean isOmitPassword) {
        // The flag stays as set until this is called again and defaults to false.
        TransConst.isOmitPassword = isOmitPassword;
    }

    public static boolean isOmitPassword() {
        return isOmitPassword;
    }
}

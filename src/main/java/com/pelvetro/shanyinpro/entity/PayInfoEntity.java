/*
 * Holds the card, terminal and order data for one card transaction and turns it into JSONObject
 * request bodies. Setters fill the fields in any order. Each pack method then builds a new
 * JSONObject from the fields it needs and does not change the entity, so one instance can be
 * packed more than once. The pack methods share one pattern: fixed keys taken from fields,
 * icCardData only for certain moduleType values, and, in three of them, location keys when a
 * BDLocation is set. Any exception inside a pack method is printed, and the partly filled object
 * is still returned.
 */
package com.pelvetro.shanyinpro.entity;

import com.baidu.location.BDLocation;

import org.json.JSONObject;

public class PayInfoEntity {

    private String cardNum;
    private String pin;
    // 二磁道
    private String track2;
    // 三磁道
    private String track3;
    private String tradeAmount;
    // 设备SN
    private String equipSn;
    private String cardPeriod;
    private String cardSerial;
    private String CSN;
    private String deductionID;
    // 设备型号
    private String moduleType;
    // order id
    private String orderId;
    private String isFav;

    // 生活缴费
    private String type;
    private String barCode;
    private String billNumber;
    private String orderDate;

    // IC 卡数据
    private String icCardData;

    private String mccValue;

    public String getMccValue() {
        return mccValue;
    }

    public void setMccValue(String mccValue) {
        this.mccValue = mccValue;
    }

    public String getFreeMhtCode() {
        return freeMhtCode;
    }

    public void setFreeMhtCode(String freeMhtCode) {
        this.freeMhtCode = freeMhtCode;
    }

    private String freeMhtCode;

    private String quickPassType;
    // 信用卡还款
    private String creditCard;
    private String phoneNo;
    private String bankId;

    // 转账
    private String transferCard;
    private String transferType;
    private String name;

    /**
     * Optional. When it is null, the lng, lat and gpsRgcData keys are left out. Only packPayJson,
     * packPayCardEvaluateJson and packPayDepositJson read it.
     */
    private BDLocation location;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private String uuid;

    public String getOrganizationNum() {
        return organizationNum;
    }

    public void setOrganizationNum(String organizationNum) {
        this.organizationNum = organizationNum;
    }

    private String organizationNum;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    private String organizationName;

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    private String organizationType;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }


    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    /**
     * Exposes equipSn under another name; there is no separate termCode field.
     */
    public String getTermCode() {
        return equipSn;
    }

    public void setTermCode(String termCode) {
        this.equipSn = termCode;
    }
    public String getCardPeriod() {
        return cardPeriod;
    }

    public void setCardPeriod(String cardPeriod) {
        this.cardPeriod = cardPeriod;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getCSN() {
        return CSN;
    }

    public void setCSN(String CSN) {
        this.CSN = CSN;
    }


    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }
    public String getIsFav() {
        return isFav;
    }

    /**
     * Builds the card payment body: card data, amount, terminal, order and deduction ids, uuid
     * and, when set, the location. For example, with moduleType "3" icCardData is included here,
     * while packPayDepositJson would leave it out.
     */
    public JSONObject packPayJson(){

        JSONObject js = new JSONObject();
        try{
            // In Android's org.json, putting a null value removes the key, so unset fields are
            // absent from the result rather than sent as null.
            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);
            js.put("tradeAmount", tradeAmount);
            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("cardSerial", cardSerial);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            // moduleType must be set. A null here throws, the catch prints it, and the returned
            // object lacks orderId, deductionID, uuid and the location keys, because those are put
            // after this check.
            if(moduleType.equals("1")||moduleType.equals("2") || moduleType.equals("3"))
            {
                js.put("icCardData", icCardData);
            }

            js.put("orderId", orderId);
            js.put("deductionID", deductionID);

            js.put("uuid", uuid);

            // Longitude and latitude go in as numbers, and gpsRgcData is the location description
            // string from the SDK.
            if (location != null){
                js.put("lng",location.getLongitude());
                js.put("lat",location.getLatitude());
                js.put("gpsRgcData",location.getLocationDescribe());

           }

        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }

    /**
     * Sends the same card fields as packPayJson, in another order and without cardSerial or
     * deductionID. icCardData is again sent for moduleType "1" to "3".
     */
    public JSONObject packPayCardEvaluateJson(){

        JSONObject js = new JSONObject();
        try{


            js.put("uuid", uuid);
            js.put("tradeAmount", tradeAmount);

            js.put("cardNum", cardNum);
            js.put("CSN", CSN);

            if (location != null){
                js.put("lng",location.getLongitude());
                js.put("lat",location.getLatitude());
                js.put("gpsRgcData",location.getLocationDescribe());

            }

            js.put("cardPeriod", cardPeriod);
            js.put("equipSn", equipSn);

            js.put("moduleType", moduleType);
            // This check comes before track2, track3, pin and orderId, so a null moduleType leaves
            // those four keys out of the result.
            if(moduleType.equals("1")||moduleType.equals("2") || moduleType.equals("3"))
            {
                js.put("icCardData", icCardData);
            }
            js.put("track2", track2);
            js.put("track3", track3);
            js.put("pin", pin);
            js.put("orderId", orderId);


        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }

    /**
     * Sends the same keys as packPayJson, but icCardData only for moduleType "1" or "2", and
     * cardSerial is put after the location block.
     */
    public JSONObject packPayDepositJson(){

        JSONObject js = new JSONObject();
        try{

            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);
            js.put("tradeAmount", tradeAmount);
            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            js.put("orderId", orderId);
            js.put("deductionID", deductionID);

            js.put("uuid", uuid);

            if (location != null){
                js.put("lng",location.getLongitude());
                js.put("lat",location.getLatitude());
                js.put("gpsRgcData",location.getLocationDescribe());

            }

            js.put("cardSerial", cardSerial);
            // This check is the last step, so a null moduleType loses only icCardData here, unlike
            // in packPayJson.
            if(moduleType.equals("1")||moduleType.equals("2"))
            {
                js.put("icCardData", icCardData);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }

    /**
     * Sends card and terminal data only: no amount, order id, uuid or location.
     */
    public JSONObject packBalanceJson(){

        JSONObject js = new JSONObject();
        try{

            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);

            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("cardSerial", cardSerial);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            if(moduleType.equals("1")||moduleType.equals("2"))
            {
                js.put("icCardData", icCardData);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }
    /**
     * Adds creditCard and bankId to the card data. The icCardData check comes last, so a null
     * moduleType drops only that key.
     */
    public JSONObject packCreditRepayJson(){

        JSONObject js = new JSONObject();
        try{

            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);

            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("cardSerial", cardSerial);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            js.put("orderId", orderId);
            js.put("tradeAmount", tradeAmount);
            js.put("creditCard", creditCard);
            js.put("bankId", bankId);

            if(moduleType.equals("1")||moduleType.equals("2"))
            {
                js.put("icCardData", icCardData);
            }


        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }
    /**
     * Sends card data plus orderId, tradeAmount and phoneNo. The moduleType check comes before
     * these three, so they are lost if it throws.
     */
    public JSONObject packPhoneRechargePayJson(){

        JSONObject js = new JSONObject();
        try{

            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);

            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("cardSerial", cardSerial);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            if(moduleType.equals("1")||moduleType.equals("2"))
            {
                js.put("icCardData", icCardData);
            }

            js.put("orderId", orderId);
            js.put("tradeAmount", tradeAmount);
            js.put("phoneNo", phoneNo);

        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }

    /**
     * Sends card data plus orderId, tradeAmount, transferCard, transferType, bankId and name.
     * These come after the moduleType check, so a null moduleType drops all six.
     */
    public JSONObject packTransferPayJson(){

        JSONObject js = new JSONObject();
        try{

            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);

            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("cardSerial", cardSerial);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            if(moduleType.equals("1")||moduleType.equals("2"))
            {
                js.put("icCardData", icCardData);
            }

            js.put("orderId", orderId);
            js.put("tradeAmount", tradeAmount);
            js.put("transferCard", transferCard);
            js.put("transferType", transferType);
            js.put("bankId", bankId);
            js.put("name", name);

        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }

    //生活缴费
    public JSONObject packLifePayJson(){

        JSONObject js = new JSONObject();
        try{

            js.put("cardNum", cardNum);
            js.put("pin", pin);
            js.put("track2", track2);
            js.put("track3", track3);

            js.put("equipSn", equipSn);
            js.put("cardPeriod", cardPeriod);
            js.put("cardSerial", cardSerial);
            js.put("CSN", CSN);

            js.put("moduleType", moduleType);
            if(moduleType.equals("1")||moduleType.equals("2"))
            {
                js.put("icCardData", icCardData);
            }

            // orderId is always sent as the empty string here, whatever the orderId field holds.
            js.put("orderId", "");
            js.put("tradeAmount", tradeAmount);
            // The organization fields, type, barCode, billNumber and orderDate are sent only by
            // this pack method.
            js.put("organizationName", organizationName);
            js.put("organizationNum", organizationNum);
            js.put("organizationType", organizationType);
            js.put("type", type);
            js.put("barCode", barCode);
            js.put("billNumber", billNumber);
            js.put("orderDate", orderDate);


        }catch(Exception e){
            e.printStackTrace();
        }

        return js;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BDLocation getLocation() {
        return location;
    }

    /**
     * Pass null to send no location keys from the three pack methods that read it.
     */
    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public String getIcCardData() {
        return icCardData;
    }

    public void setIcCardData(String icCardData) {
        this.icCardData = icCardData;
    }

    public String getDeductionID() {
        return deductionID;
    }

    public void setDeductionID(String deductionID) {
        this.deductionID = deductionID;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getTransferCard() {
        return transferCard;
    }

    public void setTransferCard(String transferCard) {
        this.transferCard = transferCard;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    private String serialNumber;

    public void setQuickPassType(String quickPassType)
    {
        this.quickPassType = quickPassType;
    }
    public String getQuickPassType()
    {
        return quickPassType;
    }

}

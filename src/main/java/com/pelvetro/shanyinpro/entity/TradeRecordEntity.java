/*
 * Holds one row of a trade list: identifiers, amounts, time, status, channel codes, card and
 * settlement type, fee rates and agent costs, and an image id. The trade type is stored as a
 * one-letter code but read and written as an int. getTradeType and setTradeType translate between
 * the two, and every other accessor passes its value through unchanged.
 */
package com.pelvetro.shanyinpro.entity;

import java.io.Serializable;

public class TradeRecordEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized forms readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String tradeWaterId; // 流水号
	private String tradeType; // 交易类型 Y、U、X
	private String amount;// 订单金额(元)
	private String orderCode; // 订单编号
 	private String tradeAmt; // 交易金额(分)
	private String createTime; // 创建时间
	private String tradeStatus; // 状态（交易成功和失败）
	private String refCode;
	private String channelIntMhtCode; // 渠道商户号
	private String channelIntTermCode; // 渠道终端号
	private String cardCode; // 信用卡编号
	private String checkoutType; // 结算类型
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int    tradeTypeImg;
	private String agentCostFixed;
	private String agentCostTop;
	private String rateFeeTop;
	private String trateFeeFixed;
 
	
 
	public String getAgentCostFixed() {
		return agentCostFixed;
	}

	public void setAgentCostFixed(final String agentCostFixed) {
		this.agentCostFixed = agentCostFixed;
	}

	public String getAgentCostTop() {
		return agentCostTop;
	}

	public void setAgentCostTop(final String agentCostTop) {
		this.agentCostTop = agentCostTop;
	}

	public String getRateFeeTop() {
		return rateFeeTop;
	}

	public void setRateFeeTop(final String rateFeeTop) {
		this.rateFeeTop = rateFeeTop;
	}

	public String getTrateFeeFixed() {
		return trateFeeFixed;
	}

	public void setTrateFeeFixed(final String trateFeeFixed) {
		this.trateFeeFixed = trateFeeFixed;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(final String amount) {
		this.amount = amount;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(final String orderCode) {
		this.orderCode = orderCode;
	}
 

	public String getTradeWaterId() {
		return tradeWaterId;
	}

	public void setTradeWaterId(final String tradeWaterId) {
		this.tradeWaterId = tradeWaterId;
	}

	public String getTradeAmt() {
		return tradeAmt;
	}

	public void setTradeAmt(final String tradeAmt) {
		this.tradeAmt = tradeAmt;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(final String createTime) {
		this.createTime = createTime;
	}

	public int getTradeTypeImg() {
		return tradeTypeImg;
	}

	public void setTradeTypeImg(final int tradeTypeImg) {
		this.tradeTypeImg = tradeTypeImg;
	}

	public void setTradeStatus(final String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(final String refCode) {
		this.refCode = refCode;
	}

	public String getChannelIntMhtCode() {
		return channelIntMhtCode;
	}

	public void setChannelIntMhtCode(final String channelIntMhtCode) {
		this.channelIntMhtCode = channelIntMhtCode;
	}

	public String getChannelIntTermCode() {
		return channelIntTermCode;
	}

	public void setChannelIntTermCode(final String channelIntTermCode) {
		this.channelIntTermCode = channelIntTermCode;
	}

	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(final String cardCode) {
		this.cardCode = cardCode;
	}

	public String getCheckoutType() {
		return checkoutType;
	}

	public void setCheckoutType(final String checkoutType) {
		this.checkoutType = checkoutType;
	}

	/**
	 * Maps the stored letter to a number: "Y" gives 1, "U" gives 2 and "X" gives 3, while null or
	 * any other letter gives 0. Calling equals on the constant first avoids a NullPointerException
	 * when no type has been set.
	 */
	public int getTradeType() {
		if ("Y".equals(tradeType)) {
			return 1;
		} else if ("U".equals(tradeType)) {
			return 2;
		} else if ("X".equals(tradeType)) {
			return 3;
		}
		return 0;
	}

	/**
	 * Accepts only 1, 2 and 3. Any other value, including 0, leaves the previous letter in place.
	 * For example, setTradeType(2) followed by setTradeType(0) still reads back as 2.
	 */
	public void setTradeType(final int type) {
		if (type == 1) {
			tradeType = "Y";
		} else if (type == 2) {
			tradeType = "U";
		} else if (type == 3) {
			tradeType = "X";
		}
	}

}

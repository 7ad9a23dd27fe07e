/*
 * Serializable holder of payment arguments with plain getters and setters, and no checks or
 * derived values. Defaults are sdk callback type 1, one item, production mode 0, payType 0 and a
 * rate of 10. cpExt and every other string field start null, unlike FsOrderInfo, where cpExt
 * starts empty.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

public class FsPayParams implements Serializable {
	/// 支付后是否由sdk回调,默认1
	private int payCallType = 1;
	/// sdk订单号
	private String fsBillNo;
	/// 指定支付方式的参数
	private String jsPayArgs;
	/// 支付金额元
	private double payMoney;
	/// 商品名称
	private String goodsName;
	/// 商品描述
	private String goodsDesc;
	/// cp商品ID
	private String goodsId;
	/// cp订单id
	private String cpOrderId;
	/// cp订单通知URL
	private String cpNotifyUrl;
	/// 第三方支付渠道sdk英文简称
	private String cp3rdPaySdk;
	/// 默认购买商品数量,默认1
	private int goodsCount = 1;
	/// cp扩展数据
	private String cpExt;
	/// 是否沙箱环境	0:正式环境	1:沙箱环境
	private int isSandbox = 0;
	/// 默认传0
	private int payType = 0;
	/// 真实人民币与游戏币的兑换率，如1真实金额兑换10个游戏币，就填写10
	private int exchangeGoldRate = 10;

	/**
	 * 支付后是否由sdk回调
	 *
	 * @param payCallType
	 *            是否sdk回调
	 */
	public void setPayCallType(int payCallType) {
		this.payCallType = payCallType;
	}

	public int getPayCallType() {
		return payCallType;
	}

	public void setFsBillNo(String fsBillNo) {
		this.fsBillNo = fsBillNo;
	}

	public String getFsBillNo() {
		return fsBillNo;
	}

	/**
	 * 指定支付方式的参数
	 */
	public String getJsPayArgs() {
		return jsPayArgs;
	}

	/**
	 * Kept as an opaque string; its format is not read anywhere in this class.
	 */
	public void setJsPayArgs(String jsPayArgs) {
		this.jsPayArgs = jsPayArgs;
	}

	/**
	 * 支付金额元
	 */
	public double getPayMoney() {
		return payMoney;
	}

	/**
	 * Amount in yuan as a double; turning it into cents, as FsOrderInfo.getPayMoneyLong does, is
	 * up to the caller.
	 */
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	/**
	 * 商品名称
	 */
	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * 商品描述
	 */
	public String getGoodsDesc() {
		return goodsDesc;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	/**
	 * 商品ID
	 */
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * cp订单id
	 */
	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	/**
	 * cp订单通知URL
	 */
	public String getCpNotifyUrl() {
		return cpNotifyUrl;
	}

	public void setCpNotifyUrl(String cpNotifyUrl) {
		this.cpNotifyUrl = cpNotifyUrl;
	}

	/**
	 * 第三方支付渠道sdk代码
	 */
	public String getCp3rdPaySdk() {
		return cp3rdPaySdk;
	}

	/**
	 * Short code of the third-party pay SDK, stored unchanged.
	 */
	public void setCp3rdPaySdk(String cp3rdPaySdk) {
		this.cp3rdPaySdk = cp3rdPaySdk;
	}

	/**
	 * 支付方式代码
	 */
	public int getPayType() {
		return payType;
	}

	/**
	 * Any int is stored as given; 0 stays the value when this is never called.
	 */
	public void setPayType(int payType) {
		this.payType = payType;
	}

	/**
	 * cp扩展数据
	 */
	public String getCpExt() {
		return cpExt;
	}

	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	/**
	 * 是否沙箱环境	0:正式环境	1:沙箱环境
	 */
	public int getIsSandbox() {
		return isSandbox;
	}

	/**
	 * Only 0 and 1 are documented; any other value is stored unchanged.
	 */
	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	/**
	 * 真实人民币与游戏币的兑换率，默认是：1元兑10个游戏币，填写10
	 */
	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}

	/**
	 * A rate of 10 means each yuan maps to 10 game coins; zero or negative values are stored
	 * unchanged.
	 */
	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	/**
	 * 购买商品数量,默认1
	 */
	public int getGoodsCount() {
		return goodsCount;
	}

	/**
	 * Stored unchanged, zero or negative included; the default is 1.
	 */
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
}

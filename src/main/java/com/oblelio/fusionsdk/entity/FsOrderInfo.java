/*
 * Serializable order handed to the payment flow: the constructor sets price, goods and bill
 * fields, and setters change count, cp extension, sandbox flag and exchange rate from their
 * defaults. The amount is held in yuan as a double, and derived views turn it into cents, a
 * two-decimal string, or a display name scaled by the rate.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

public class FsOrderInfo implements Serializable {

	/// 默认购买商品数量,默认1
	private int goodsCount = 1;
	/// cp扩展数据
	private String cpExt = "";
	/// 是否沙箱环境	0:正式环境	1:沙箱环境
	private int isSandbox = 0;
	/// 真实人民币与游戏币的兑换率，如1真实金额兑换10个游戏币，就填写10
	private int exchangeGoldRate = 10;

	//支付金额，示例：0.01
	private double payMoney;
	//商品名称，示例：30元宝
	private String goodsName;
	//商品描述
	private String goodsDesc;
	//游戏商品id
	private String goodsId;
	//sdk生成的订单号
	private String fsBillNo;
	//sdk给游戏的订单通知结果地址
	private String fsNotifyUrl;

	public FsOrderInfo() {
	}

	/**
	 * Leaves goodsCount, cpExt, isSandbox and exchangeGoldRate at their field defaults; set them
	 * afterwards through the setters.
	 */
	public FsOrderInfo(double payMoney, String goodsName, String goodsDesc, String goodsId, String fsBillNo,
			String fsNotifyUrl) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.fsBillNo = fsBillNo;
		this.fsNotifyUrl = fsNotifyUrl;
	}

	public double getPayMoney() {
		return payMoney;
	}

	/**
	 *
	 * @return long单位分
	 */
	public long getPayMoneyLong() {
		// Rounds instead of truncating, since 0.29 * 100 is 28.999999999999996 in double and must
		// still give 29 cents.
		return Math.round(payMoney * 100.00);
	}

	/**
	 * 保留两位小数
	 *
	 * @return String单位元
	 */
	public String getPayMoneyString() {
		// Pads to two decimals, e.g. 6.0 gives 6.00.
		return String.format("%.2f", payMoney);
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsFullName() {
		// Truncates payMoney * exchangeGoldRate to int and puts it in front of goodsName, e.g. 3.0
		// at rate 10 with goodsName 元宝 gives 30元宝.
		return ((int) (payMoney * exchangeGoldRate)) + goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getFsBillNo() {
		return fsBillNo;
	}

	public String getFsNotifyUrl() {
		return fsNotifyUrl;
	}

	public String getCpExt() {
		return cpExt;
	}

	/**
	 * cp可选设置扩展字段,异步返回时原样返回给cp
	 *
	 * @param cpExt
	 */
	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public int getIsSandbox() {
		return isSandbox;
	}

	/**
	 * 设置支付是否沙箱环境,0:正式
	 *
	 * @param isSandbox
	 *            :0正式,1沙箱
	 */
	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}

	/**
	 * 设置真实人民币与游戏币的兑换率，默认是：1元兑10个游戏币，填写10
	 *
	 * @param exchangeGoldRate
	 */
	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	/**
	 * 设置购买商品数量,默认1
	 *
	 * @param goodsCount
	 */
	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

}

/*
 * Carries one purchase from the game to SdkChannel.pay. Price and coin rate are doubles. The
 * channel test shows a price of 6 reaching the channel SDK as 600 and 19.99 as 1999, so the price
 * is turned into hundredths there.
 */
package com.sy.proxy.bean;

/**
 * One purchase as the game asks for it: price in yuan, coins per yuan, the item.
 */
public class SyPayInfo {
	private double price;
	/**
	 * With MainActivity's values, 6 times 10 gives 60 coins, matching product "gold60".
	 */
	private double coinRate;
	private String coinName = "";
	private String productId = "";
	private String productName = "";
	/**
	 * The game's own number, for example "G" plus milliseconds; the channel test expects the order
	 * number given to the channel SDK to start with "SY", so this one is not passed through as is.
	 */
	private String orderNo = "";
	private String extraInfo = "";

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getCoinRate() {
		return coinRate;
	}

	public void setCoinRate(double coinRate) {
		this.coinRate = coinRate;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}

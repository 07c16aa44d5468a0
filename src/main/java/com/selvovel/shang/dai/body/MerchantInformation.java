/*
 * Plain holder for two strings, the lessee and a brand marker, with accessors only; the brand
 * value is kept as text, not a boolean.
 */
package com.selvovel.shang.dai.body;

/** 招商信息 */
public class MerchantInformation {
	/** 承租方 */
	private String lessee;
	/** 是否品牌商 */
	private String brand;

	public String getLessee() {
		return lessee;
	}

	public void setLessee(String lessee) {
		this.lessee = lessee;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}

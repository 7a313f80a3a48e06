/*
 * Stores notice, FAQ and license text, two URLs, a recharge limit and a map, each set one at a
 * time; only the license and the map can be read back.
 */
package com.huawei.cloudplus.common.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * <p>
 * <code>SystemInfo</code>封装一个系统信息，系统公告、系统帮助、系统协议、版本升级等
 * </p>
 * 
 */
public final class SystemInfo implements Serializable {

	private String notice;

	private String faq;

	private String license;
	
	private String apkUrl;
	
	private String seaapkUrl;
	
	/**
	 * Starts at 200000 and has a setter but no getter, so its value shows only through toString.
	 */
	private int rechargeLimit = 200000;
	
	private HashMap dicOs;

	public String getLicense() {
		return license;
	}

	public void setRechargeLimit(int rechargeLimit)
	{
		this.rechargeLimit = rechargeLimit;
	}


	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * Stores the caller's map itself, so later changes to that map show through getDicOs.
	 */
	public void setDicOs(HashMap dicOs) {
		this.dicOs = dicOs;
	}

	public HashMap getDicOs() {
		return this.dicOs;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	@Override
	public String toString() {
		return "SystemInfo [notice=" + notice + ", faq=" + faq + ", license="
				+ license + ", apkUrl=" + apkUrl + ", seaapkUrl=" + seaapkUrl
				+ ", RechargeLimit=" + rechargeLimit + ", dicOs=" + dicOs + "]";
	}
}

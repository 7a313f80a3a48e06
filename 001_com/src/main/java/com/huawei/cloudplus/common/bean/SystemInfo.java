/*
 * Serializable holder for notice, FAQ and license text, two download URLs and a string-to-string
 * map named dicOs. Every field is a plain getter and setter pair that starts as null, and toString
 * prints all six fields.
 */
package com.huawei.cloudplus.common.bean;

import java.io.Serializable;
import java.util.HashMap;

public class SystemInfo implements Serializable{
	private String notice;
	private String faq;
	private String license;
	private String apkUrl;
	private String seaapkUrl;
	private HashMap<String, String> dicOs;

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getSeaapkUrl() {
		return seaapkUrl;
	}

	public void setSeaapkUrl(String seaapkUrl) {
		this.seaapkUrl = seaapkUrl;
	}

	/**
	 * Returns the stored map itself, so changes made through the returned map also change this
	 * object.
	 */
	public HashMap<String, String> getDicOs() {
		return dicOs;
	}

	public void setDicOs(HashMap<String, String> dicOs) {
		this.dicOs = dicOs;
	}

	@Override
	public String toString() {
		return "SystemInfo [notice=" + notice + ", faq=" + faq + ", license=" + license + ", apkUrl=" + apkUrl + ", seaapkUrl=" + seaapkUrl + ", dicOs="
				+ dicOs + "]";
	}

}

/*
 * Immutable pair of a new URL and a description, set in the constructor with no setters.
 */
package com.huawei.cloudplus.common.bean;

public class UpdateEvent {
	
	private String newURL;
	private String desc;
	
	public UpdateEvent(String newURL, String desc) {
		this.newURL = newURL;
		this.desc = desc;
	}

	public String getNewURL() {
		return newURL;
	}

	public String getDesc() {
		return desc;
	}

}

/*
 * Serializable holder for a security token and its site, a no-password flag with its numeric
 * limit, and a validity marker.
 */
package com.huawei.cloudplus.common.entity;

import java.io.Serializable;

public final class SecurityObj implements Serializable {
	/**
	 * Public and starts as "EMPTY" rather than null, so calling equals on it does not throw before
	 * it is assigned.
	 */
	public String isStValid = "EMPTY";
	private String securityToken;
	private String securityTokenSite;
	private String ifNoPass;
	/**
	 * Defaults to 0 until setNoPassLimit is called.
	 */
	private long noPassLimit;

	public String getIfNoPass() {
		return ifNoPass;
	}

	public void setNoPassLimit(long noPassLimit) {
		this.noPassLimit = noPassLimit;
	}

	public void setIfNoPass(String ifNoPass) {
		this.ifNoPass = ifNoPass;
	}

	public long getNoPassLimit() {
		return noPassLimit;
	}

	public void setSecurityToken(String token) {
		securityToken = token;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public void setSecurityTokenSite(String tokensite) {
		securityTokenSite = tokensite;
	}

	public String getSecurityTokenSite() {
		return securityTokenSite;
	}

	@Override
	public String toString() {
		return "SecurityObj [ifNoPass=" + ifNoPass + ", noPassLimit="
				+ noPassLimit + ", st=" + securityToken + ", stSite="
				+ securityTokenSite + ", isStValid=" + isStValid + "]";
	}
}

/*
 * Carries one DeveloperInfo row between AccountDatabase and its callers: id, applicationId,
 * developer text and signTime in milliseconds. The text held here is plaintext; AccountDatabase
 * encrypts it on save and decrypts it on read.
 */
package com.huawei.cloudplus.common.account;

public final class DeveloperInfo {

	private int id;

	private String applicationId;

	private String developerInfo;

	private long signTime;

	public final String getApplicationId() {
		return applicationId;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setSignTime(long signTime) {
		this.signTime = signTime;
	}

	public final void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public final String getDeveloperInfo() {
		return developerInfo;
	}

	public final void setDeveloperInfo(String developerInfo) {
		this.developerInfo = developerInfo;
	}

	public final long getSignTime() {
		return signTime;
	}

	@Override
	public final String toString() {
		return "DeveloperInfo [_id=" + id + ", applicationID="
				+ applicationId + ", developerInfo=" + developerInfo
				+ ", signTime=" + signTime + "]";
	}

}

/*
 * Holds the clientId and bindFlag that AccountDatabase.updateAccountBind writes; clientAcc and
 * loginTime have no setters here. toString joins all four fields, as in {clientID=c1 ;
 * clientAcc=null ; bindFlag=1 ; loginTime=0 ; }.
 */
package com.huawei.cloudplus.common.account;

public final class AccountInfo {

	private String clientId;

	private String clientAcc;

	private String bindFlag;

	private long loginTime;

	public final String getClientId() {
		return clientId;
	}

	public final void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public final String getBindFlag() {
		return bindFlag;
	}

	public final void setBindFlag(String bindFlag) {
		this.bindFlag = bindFlag;
	}

	@Override
	public final String toString() {
		StringBuffer sbf = new StringBuffer("{");
		sbf.append("clientID=");
		sbf.append(clientId).append(" ; ");
		sbf.append("clientAcc=");
		sbf.append(clientAcc).append(" ; ");
		sbf.append("bindFlag=");
		sbf.append(bindFlag).append(" ; ");
		sbf.append("loginTime=");
		sbf.append(loginTime).append(" ; ");
		sbf.append("}");
		return sbf.toString();
	}

}

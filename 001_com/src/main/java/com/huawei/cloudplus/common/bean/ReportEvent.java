/*
 * Pairs a PayEvent with an int report state, both set once in the constructor and exposed only
 * through getters.
 */
package com.huawei.cloudplus.common.bean;

import com.huawei.cloudplus.common.interfaces.IReportEvent;

public class ReportEvent implements IReportEvent{
	
	private int reportState;
	private PayEvent payEvent;

	public ReportEvent(PayEvent payEvent, int reportState) {
		this.reportState = reportState;
		this.payEvent = payEvent;
	}

	
	@Override
	public int getReportState() {
		return reportState;
	}

	@Override
	public PayEvent getPayEvent() {
		return payEvent;
	}

}

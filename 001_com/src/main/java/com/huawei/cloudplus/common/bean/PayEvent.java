/*
 * Identifies one payment by a pid and an int payTarget, both fixed at construction with no
 * setters. equals and hashCode use exactly these two fields, so events built from equal values
 * match as map keys, and a null pid matches only another null pid.
 */
package com.huawei.cloudplus.common.bean;

import com.huawei.cloudplus.common.interfaces.IPayEvent;

import java.io.Serializable;

public class PayEvent implements IPayEvent, Serializable {
	
	private String pid;
	private int payTarget;

	public PayEvent(String pid, int payTarget) {
		this.pid = pid;
		this.payTarget = payTarget;
	}

	@Override
	public String getPid() {
		return pid;
	}

	@Override
	public int getPayTarget() {
		return payTarget;
	}

	/**
	 * Example: payTarget 2 with a null pid gives 31 * (31 * 1 + 2) + 0 = 1023.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + payTarget;
		result = prime * result + ((pid == null) ? 0 : pid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PayEvent other = (PayEvent) obj;
		if (payTarget != other.payTarget)
			return false;
		if (pid == null) {
			if (other.pid != null)
				return false;
		} else if (!pid.equals(other.pid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PayEvent [pid=" + pid + ", payTarget=" + payTarget + "]";
	}

}

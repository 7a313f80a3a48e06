/*
 * Pay request info pairing a pid string with an int pay target. Two events are equal when target
 * and pid both match, with two null pids counting as equal, and hashCode uses the same two fields
 * so the events work as map keys and set members.
 */
package com.huawei.pay.bank;

import com.huawei.pay.request.PayRequestInfo;

import java.io.Serializable;

public final class PayEvent implements PayRequestInfo, Serializable {
    private String pid;
    public int payTarget;

    public PayEvent(String pid, int type) {
        this.pid = pid;
        this.payTarget = type;
    }

    @Override
    public int getType() {
        return this.payTarget;
    }

    /**
     * An exact class match is required, so objects of other PayRequestInfo classes are never equal
     * to this one.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PayEvent other = (PayEvent) obj;
        if (this.payTarget != other.payTarget) {
            return false;
        }
        if (this.pid == null) {
            if (other.pid != null) {
                return false;
            }
        } else if (!this.pid.equals(other.pid)) {
            return false;
        }
        return true;
    }

    @Override
    public String getPid() {
        return this.pid;
    }

    /**
     * For payTarget 1 and a null pid the result is (1 + 31) * 31 + 0 = 992; a non-null pid adds
     * its String hash.
     */
    public int hashCode() {
        return ((this.payTarget + 31) * 31) + (this.pid == null ? 0 : this.pid.hashCode());
    }

    public String toString() {
        return "PayEvent [pid=" + this.pid + ", payTarget=" + this.payTarget + "]";
    }
}

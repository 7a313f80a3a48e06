/*
 * Wraps one payment event as a flow number (pid) and an int target, so it can be handed on as a
 * TaskInfo and serialized. getTitle returns pid, and getCount and getPayTarget both return
 * payTarget. equals and hashCode use exactly these two fields, so events with the same pid and
 * target count as one in hash sets and maps. A null pid equals only another null pid.
 */
package com.huawei.cloudplus.common.entity;

import com.huawei.cloudplus.common.callback.TaskInfo;

import java.io.Serializable;

/**
 * 支付事件实体,封装一次支付的事件信息
 * 
 */
public final class PayEvent implements TaskInfo, Serializable {
    /**
     * pid：平台流水号
     */
    private String pid;

    /**
     * 支付事件的支付目标
     */
    private int payTarget;

    /**
     * 构造函数：返回一个PayEvent对象
     * 
     * @param pid
     * @param payTarget
     */
    public PayEvent(String pid, int payTarget) {
        this.pid = pid;
        this.payTarget = payTarget;
    }

    /**
     * 获取支付的平台流水号
     * 
     * @return pid
     */
    @Override
    public final String getTitle() {
        return pid;
    }

    /**
     * 获取支付事件的支付目标
     * 
     * @return payTarget
     */
    @Override
    public final int getCount() {
        return payTarget;
    }

    public final int getPayTarget() {
        return payTarget;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PayEvent other = (PayEvent) obj;
        if (payTarget != other.payTarget) {
            return false;
        }
        if (pid == null) {
            if (other.pid != null) {
                return false;
            }
        } else if (!pid.equals(other.pid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + payTarget;
        // Example: payTarget 2 with a null pid gives 31 * (31 * 1 + 2) + 0 = 1023.
        result = prime * result + ((pid == null) ? 0 : pid.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "PayEvent [pid=" + pid + ", payTarget=" + payTarget + "]";
    }
}

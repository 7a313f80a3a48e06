package com.huawei.cloudplus.common.entity;

/**
 * 帐号事件实体,封装一次帐号状态的事件信息
 * 
 */
public final class AccountEvent {
    /**
     * 帐号ID
     */
    String accountId;

    /**
     * 帐号状态
     */
    int state;

    /**
     * 构造函数：返回一个AccountEvent对象
     * 
     * @param pid 帐号ID
     * @param payTarget 帐号状态
     */
    public AccountEvent(String pid, int payTarget) {
        // Both values are stored as given, with no checks. A null accountId and any int state are
        // accepted.
        this.accountId = pid;
        this.state = payTarget;
    }

    /**
     * 获取帐号ID
     * 
     * @return accountId
     */
    public final String getAccountId() {
        return accountId;
    }

    /**
     * 获取帐号状态
     * 
     * @return state
     */
    public final int getState() {
        return state;
    }

    @Override
    public final String toString() {
        // A null accountId prints as the text null.
        return "AccountEvent [accountId=" + accountId + ", state=" + state + "]";
    }

}

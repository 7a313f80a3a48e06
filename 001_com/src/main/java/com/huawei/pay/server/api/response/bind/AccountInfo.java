/*
 * Holds the account details returned for a bank-account bind: type, status, bank and branch,
 * holder name, account name and notify address, on top of the result code that BaseResult2
 * carries.
 */
package com.huawei.pay.server.api.response.bind;

import com.huawei.pay.server.response.BaseResult2;

/**
 * 账户返回信息
 *
 */
public final class AccountInfo extends BaseResult2 {
    /**
     * 账户类型
     */
    public String accountType;

    /**
     * accountStatus
     */
    public String accountStatus;

    /**
     * 银行名称
     */
    public String bankName;

    /**
     * 银行分支
     */
    public String bankBranch;

    /**
     * 用户姓名
     */
    public String userName;

    /**
     * 用户账号
     */
    public String accountName;

    /**
     * 通知地址
     */
    public String notifyUrl;

    /**
     * 构造函数
     */
    public AccountInfo() {
    }

    /**
     * 构造函数
     * 
     * @param returnCode
     *            处理结果
     */
    public AccountInfo(String returnCode) {
        // Passes the code to BaseResult2; every other field stays null.
        super(returnCode);
    }
}

package com.huawei.pay.ui.auth;

/**
 * 绑卡信息提交函数
 * 
 */
public interface VerifyCommitListener {
    /**
     * 提交信息认证函数
     */
    void onVerifyCommit();
}

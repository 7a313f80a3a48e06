/*
 * Holds the result of a bind or unbind call: account name, bind id, type, status, result, message,
 * time and notify address, added to BaseResult2's result fields.
 */
package com.huawei.pay.server.api.response.bind;

import com.huawei.pay.server.response.BaseResult2;

/**
 * 绑定返回信息
 *
 */
public final class BindResponse extends BaseResult2 {
    /**
     * 用户账号
     */
    public String accountName;

    /**
     * 绑定ID
     */
    public String bindId;

    /**
     * 绑定类型
     */
    public String bindType;

    /**
     * 绑定状态
     */
    public String bindStatus;

    /**
     * 绑定结果
     */
    public String bindResult;

    /**
     * 绑定消息
     */
    public String bindMsg;

    /**
     * bindTime
     */
    public String bindTime;

    /**
     * 通知地址
     */
    public String notifyUrl;


    /**
     * 构造函数
     */
    public BindResponse() {
    }

    /**
     * 构造函数
     * 
     * @param returnCode 处理结果
     */
    public BindResponse(String returnCode) {
        // Only the result code is set here; all bind fields remain null until filled.
        super(returnCode);
    }
}

package com.huawei.pay.server.api.response.submit;

import com.huawei.pay.server.model.BankCardInfo;
import com.huawei.pay.server.response.BaseResult2;

/**
 * 渠道提交结果
 *
 */
public final class SubmitResponse extends BaseResult2 {
    /**
     * 提交ID
     */
    public String submitId;

    /**
     * 提交引用
     */
    public String submitRef;

    /**
     * 处理结果码
     */
    public String submitCode;

    /**
     * 处理消息
     */
    public String submitMsg;

    /**
     * 处理时间
     */
    public String submitTime;

    /**
     * 当前状态
     */
    public String submitStatus;

    /**
     * 提交结果
     */
    public String submitResult;

    /**
     * 银行卡信息
     */
    public BankCardInfo serviceInfo;

    /**
     * SubmitResponse
     */
    public SubmitResponse() {
    }

    /**
     * SubmitResponse
     * 
     * @param returnCode
     *            returnCode
     */
    public SubmitResponse(String returnCode) {
        // Only the result code reaches the parent. Every submit field, and serviceInfo, stays null
        // until assigned.
        super(returnCode);
    }

    /**
     * SubmitResponse
     * 
     * @param returnCode
     *            returnCode
     * @param errorDesc
     *            errorDesc
     * @param enErrorDesc
     *            enErrorDesc
     */
    public SubmitResponse(String returnCode, String errorDesc,
            String enErrorDesc) {
        // The three strings go to the parent unchanged, in parameter order. The submit fields
        // declared here are not derived from them.
        super(returnCode, errorDesc, enErrorDesc);
    }
}

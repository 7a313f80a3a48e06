package com.huawei.pay.server.api.response.pay;

import com.huawei.pay.server.response.BaseResult2;

/**
 * 支付回执返回内容
 *
 */
public final class CheckResponse extends BaseResult2 {
    /**
     * 回执结果
     */
    public String checkResult;

    /**
     * CheckResponse.
     */
    public CheckResponse() {
    }

    /**
     * CheckResponse.
     * 
     * @param returnCode
     *            returnCode
     */
    public CheckResponse(String returnCode) {
        // Only the result code reaches the parent. checkResult stays null until assigned.
        super(returnCode);
    }

    /**
     * CheckResponse.
     * 
     * @param returnCode
     *            returnCode
     * @param enErrorDesc
     *            enErrorDesc
     * @param errorDesc
     *            errorDesc
     */
    public CheckResponse(String returnCode, String errorDesc,
            String enErrorDesc) {
        // The values are passed in parameter order, errorDesc second and enErrorDesc third.
        super(returnCode, errorDesc, enErrorDesc);
    }
}

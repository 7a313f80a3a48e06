package com.huawei.pay.server.api.response.verify;

import com.huawei.pay.server.response.BaseResult2;

/**
 * 认证返回内容
 *
 */
public final class VerifyResponse extends BaseResult2 {
    /**
     * token返回值
     */
    public String token;

    /**
     * 认证结果类
     */
    public VerifyResponse() {
    }

    /**
     * 认证结果类.
     * 
     * @param returnCode 数据
     */
    public VerifyResponse(String returnCode) {
        // Only the result code reaches the parent. token stays null until assigned.
        super(returnCode);
    }

    /**
     * 认证结果类.
     * 
     * @param returnCode 数据
     * @param enErrorDesc enErrorDesc
     * @param errorDesc errorDesc
     */
    public VerifyResponse(String returnCode, String errorDesc,
            String enErrorDesc) {
        // The values are passed in parameter order: errorDesc second, enErrorDesc third.
        super(returnCode, errorDesc, enErrorDesc);
    }
}

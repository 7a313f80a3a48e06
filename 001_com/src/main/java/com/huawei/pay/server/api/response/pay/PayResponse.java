package com.huawei.pay.server.api.response.pay;

import com.huawei.pay.server.response.BaseResult;

/**
 * PayResponse.
 */
public final class PayResponse extends BaseResult {
    /**
     * orderState
     */
    public String orderState;

    /**
     * redirectUrl
     */
    public String redirectUrl;

    /**
     * PayResponse
     * 
     * @param returnCode
     *            returnCode
     * @param errorDesc
     *            errorDesc
     * @param enErrorDesc
     *            enErrorDesc
     */
    public PayResponse(String returnCode, String errorDesc, String enErrorDesc) {
        // All three values go to the parent unchanged. orderState and redirectUrl stay null until
        // set afterwards.
        super(returnCode, errorDesc, enErrorDesc);
    }

    /**
     * PayResponse
     * 
     * @param returnCode
     *            returnCode
     */
    public PayResponse(String returnCode) {
        // Only the result code is passed on. This class has no no-argument constructor.
        super(returnCode);
    }
}

package com.huawei.pay.server.api.response.cardinfo;

import com.huawei.pay.server.response.BaseResult;

/**
 * 服务器返回内容
 *
 */
public final class CardInfoResponse extends BaseResult {
    /**
     * returnCode
     * 
     * @param returnCode
     *            returnCode
     */
    public CardInfoResponse(String returnCode) {
        // Only the result code is passed on. This class declares no fields of its own.
        super(returnCode);
    }

    /**
     * returnCode
     * 
     * @param returnCode
     *            returnCode
     * @param errorDesc
     *            errorDesc
     * @param enErrorDesc
     *            enErrorDesc
     */
    public CardInfoResponse(String returnCode, String errorDesc,
            String enErrorDesc) {
        // The values are passed in parameter order: errorDesc second, enErrorDesc third.
        super(returnCode, errorDesc, enErrorDesc);
    }

    /**
     * returnCode
     */
    public CardInfoResponse() {
    }
}

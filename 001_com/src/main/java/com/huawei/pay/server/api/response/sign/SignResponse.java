/*
 * Holds a signing result: error codes as a list and as a set, a single error code and a message,
 * added to BaseResult2's result fields, and implements Serializable.
 */
package com.huawei.pay.server.api.response.sign;

import com.huawei.pay.server.response.BaseResult2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * 签约结果
 */
public final class SignResponse extends BaseResult2 implements Serializable {
    /**
     * 错误码列表
     */
    public ArrayList<Integer> errorCodes;

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 错误码集合
     */
    public Set<Integer> errorCodeSet;

    /**
     * 错误描述
     */
    public String message;

    /**
     * Response.
     */
    public SignResponse() {
    }

    /**
     * @param returnCode
     *            returnCode
     */
    public SignResponse(String returnCode) {
        // Sets only the result code; the error collections stay null.
        super(returnCode);
    }

    /**
     * Response.
     * 
     * @param returnCode
     *            returnCode
     * @param errorInfo
     *            errorInfo
     * @param errorInfo2
     *            errorInfo2
     */
    public SignResponse(String returnCode, String errorInfo, String errorInfo2) {
        // Forwards both texts to BaseResult2 in the order given.
        super(returnCode, errorInfo, errorInfo2);
    }
}

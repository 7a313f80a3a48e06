/*
 * Base for every server result: a return code plus description and extra text, where success means
 * the code is exactly "0".
 */
package com.huawei.pay.server.response;

public class BaseResult2 {
    /**
     * Empty by default, but the three-argument constructor can set them to null.
     */
    public String errorDesc = "";
    public String extraInfo = "";
    public String returnCode;

    public BaseResult2() {
    }

    public BaseResult2(String code) {
        this.returnCode = code;
    }

    public BaseResult2(String code, String errorDesc, String extraInfo) {
        this.returnCode = code;
        this.errorDesc = errorDesc;
        this.extraInfo = extraInfo;
    }

    /**
     * A null returnCode, as left by the no-argument constructor, or any other code such as "-1"
     * gives false.
     */
    public final boolean isSuccess() {
        return "0".equals(this.returnCode);
    }
}

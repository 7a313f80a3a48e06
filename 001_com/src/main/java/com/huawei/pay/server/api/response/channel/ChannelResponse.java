package com.huawei.pay.server.api.response.channel;

import com.huawei.pay.server.response.BaseResult2;

import java.util.ArrayList;

/**
 * 渠道查询结果类.
 *
 */
public final class ChannelResponse extends BaseResult2 {
    /**
     * 错误码列表
     */
    public ArrayList<Integer> errorCodes;

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * ChannelResponse构造函数
     */
    public ChannelResponse() {
    }

    /**
     * 渠道查询结果类.
     * 
     * @param returnCode 错误码.
     */
    public ChannelResponse(String returnCode) {
        // Only the result code reaches the parent. errorCodes and errorCode stay null until
        // assigned.
        super(returnCode);
    }

    /**
     * 渠道查询结果类.
     * 
     * @param returnCode 错误码.
     * @param enErrorDesc 响应信息
     * @param errorDesc 错误详情
     */
    public ChannelResponse(String returnCode, String errorDesc,
            String enErrorDesc) {
        // The strings go to the parent unchanged. errorCode here is a separate field and is not
        // set from them.
        super(returnCode, errorDesc, enErrorDesc);
    }
}

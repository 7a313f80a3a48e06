package com.huawei.pay.server.api.response.channel;

import com.huawei.pay.server.response.BaseResult2;

/**
 * 渠道状态结果类.
 */
public final class ChannelResult extends BaseResult2 {
    /**
     * 通道状态.
     */
    public String channelStatus;
    
    /**
     * ChannelResult.
     */
    public ChannelResult() {
    }
    
    /**
     * ChannelResult.
     * @param returnCode 错误码
     */
    public ChannelResult(String returnCode) {
        // Only the result code reaches the parent. channelStatus stays null.
        super(returnCode);
    }
    
    /**
     * ChannelResult.
     * @param returnCode 错误码
     * @param enErrorDesc 响应信息
     * @param errorDesc 错误详情
     */
    public ChannelResult(String returnCode, String errorDesc,
            String enErrorDesc) {
        // The values are passed in parameter order: errorDesc second, enErrorDesc third.
        super(returnCode, errorDesc, enErrorDesc);
    }
}

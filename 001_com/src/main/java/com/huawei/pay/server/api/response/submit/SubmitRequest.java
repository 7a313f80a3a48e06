package com.huawei.pay.server.api.response.submit;

import com.huawei.pay.server.response.DeviceInfo;

/**
 * 渠道提交请求参数
 *
 */
public final class SubmitRequest extends DeviceInfo {
    /**
     * 需要提交的数据
     */
    public String submitData;
}

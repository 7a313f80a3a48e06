package com.huawei.pay.server.api.response.channel;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 渠道查询接口.
 */
public interface ChannelService {
    /**
     * 查询渠道
     * @param request 渠道查询类
     * @param context 上下文
     * @param caback 回调函数
     * @return 发送成功返回True，失败返回False
     */
    boolean query(Context context, ChannelRequest request,
            Callback<ChannelResponse> caback);

    /**
     * 查询渠道状态
     * @param request 渠道信息类
     * @param context 上下文
     * @param caback 回调函数
     * @return 发送成功返回True，失败返回False
     */
    boolean queryChannel(Context context, ChannelInfo request,
            Callback<ChannelResult> caback);
}

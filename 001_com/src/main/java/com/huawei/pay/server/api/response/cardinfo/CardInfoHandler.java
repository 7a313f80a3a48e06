package com.huawei.pay.server.api.response.cardinfo;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 银行卡信息接口
 *
 */
public interface CardInfoHandler {
    /**
     * 获取查询结果.
     *
     * @param context 上下文
     * @param request 请求参数
     * @param caback 回调函数
     * @return 成功返回true。失败返回false。
     */
    boolean fetch(Context context, CardInfoRequest request,
            Callback<CardInfoResponse> caback);
}

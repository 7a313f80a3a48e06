package com.huawei.pay.server.api.response.bind;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 银行账号处理接口
 *
 */
public interface BindHandler {
    /**
     * 绑定银行账号.
     *
     * @param context 上下文
     * @param config 请求配置
     * @param callback 回调函数
     */
    void bind(Context context, PaymentConfig config,
            Callback<AccountInfo> callback);

    /**
     * 解绑银行账号.
     *
     * @param context 上下文
     * @param config 请求配置
     * @param callback 回调函数
     */
    void unbind(Context context, PaymentConfig config,
            Callback<BindResponse> callback);
}

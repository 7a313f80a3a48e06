package com.huawei.pay.server.api.response.pay;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 
 * 收银台支付接口
 *
 */
public interface PayService {
    /**
     * 支付接口
     * 
     * @param request
     *            请求参数
     * @return 成功返回true。失败返回false。
     * @param context
     *            上下文
     * @param caback
     *            回调函数
     */
    boolean pay(Context context, PayRequest request,
            Callback<PayResponse> caback);

    /**
     * 获取支付回执接口
     * 
     * @param request
     *            请求参数
     * @return 成功返回true。失败返回false。
     * @param context
     *            上下文
     * @param caback
     *            回调函数
     */
    boolean reportPayResult(Context context, PayParams request,
            Callback<CheckResponse> caback);

    /**
     * 支付查询接口
     * 
     * @param request
     *            请求参数
     * @return 成功返回true。失败返回false。
     * @param context
     *            上下文
     * @param caback
     *            回调函数
     */
    boolean queryPayResult(Context context, PayQueryRequest request,
            Callback<OrderResponse> caback);
}

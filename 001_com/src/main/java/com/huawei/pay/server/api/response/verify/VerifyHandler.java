package com.huawei.pay.server.api.response.verify;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 认证接口
 *
 */
public interface VerifyHandler {
    /**
     * 认证接口
     * 调用服务器，成功返回True。
     *
     * @param context 上下文
     * @param request 请求参数
     * @param callback 回调函数
     * @return boolean
     */
    boolean verify(Context context, VerifyRequest request,
            Callback<VerifyResponse> callback);

    /**
     * 认证接口
     * 调用服务器，成功返回True。
     *
     * @param context 上下文
     * @param request 请求参数
     * @param callback 回调函数
     * @return boolean
     */
    boolean check(Context context, VerifyRequest request,
            Callback<VerifyResponse> callback);

    /**
     * 调用服务器，成功返回True。
     *
     * @param context 上下文
     * @param request 请求参数
     * @param callback 回调函数
     * @return boolean
     */
    boolean validate(Context context, VerifyRequest request,
            Callback<VerifyResponse> callback);
}

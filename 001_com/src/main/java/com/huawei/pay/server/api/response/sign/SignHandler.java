package com.huawei.pay.server.api.response.sign;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 签约处理接口
 *
 */
public interface SignHandler {
    /**
     * 执行签约操作
     *
     * @param context
     *            上下文
     * @param request
     *            请求参数
     * @param caback
     *            回调函数
     * @return 成功返回true。失败返回false。
     */
    boolean run(Context context, SignRequest request,
            Callback<SignResponse> caback);
}

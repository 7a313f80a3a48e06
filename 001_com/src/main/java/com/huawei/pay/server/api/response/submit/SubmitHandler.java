package com.huawei.pay.server.api.response.submit;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 渠道提交接口
 *
 */
public interface SubmitHandler {
    /**
     * 渠道提交接口
     * 
     * @param request
     *            渠道提交类
     * @param context
     *            上下文
     * @param caback
     *            回调函数
     * @return 成功返回true。失败返回false。
     */
    boolean submit(Context context, SubmitRequest request,
            Callback<SubmitResponse> caback);
}

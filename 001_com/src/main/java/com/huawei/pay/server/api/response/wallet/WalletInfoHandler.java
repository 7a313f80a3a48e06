package com.huawei.pay.server.api.response.wallet;

import android.content.Context;

import com.huawei.pay.server.response.Callback;

/**
 * 获取钱包信息 接口
 */
public interface WalletInfoHandler {
    /**
     * 获取钱包信息
     * 
     * @param context
     *            上下文
     * @param params
     *            请求参数
     * @param caback
     *            回调函数
     * @return 成功返回true。失败返回false。
     */
    boolean query(Context context, FilterParams params,
            Callback<WalletInfoResponse> caback);
}

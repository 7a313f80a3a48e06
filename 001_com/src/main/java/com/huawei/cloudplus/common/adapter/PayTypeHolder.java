package com.huawei.cloudplus.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * used for PayTypeAdapter viewCache.
 * 支付方式列表使用的holder
 */
final class PayTypeHolder{
    /**
     * Set when the row is inflated, then read back from the row's tag when it is recycled.
     */
    ImageView icon;
    TextView title;
    TextView descr;
}

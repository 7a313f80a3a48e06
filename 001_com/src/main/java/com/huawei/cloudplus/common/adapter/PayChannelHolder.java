package com.huawei.cloudplus.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * used for PayChannelAdapter viewCache.
 * 充值渠道列表使用的holder
 */
final class PayChannelHolder
{
    /**
     * Set when the row is inflated, then read back from the row's tag when it is recycled.
     */
    ImageView icon;
    TextView title;
    TextView descr;
}

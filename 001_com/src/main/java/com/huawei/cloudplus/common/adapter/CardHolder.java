/*
 * Caches one bank card row's views so CardListAdapter can reuse rows without repeated lookups.
 */
package com.huawei.cloudplus.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * used for CardListAdapter viewCache. 记录银行卡列表使用的holder
 */
final class CardHolder
{
    TextView cardEnd;

    TextView cardName;

    ImageView icon;

    TextView rightText;
}

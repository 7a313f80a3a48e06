/*
 * Caches the views of one bill row so BillListAdapter can fill a reused row without looking the
 * views up again.
 */
package com.huawei.cloudplus.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的账单列表布局的holder
 */
final class BillHolder
{
    TextView productName;

    TextView amount;

    TextView orderTime;

    TextView status;

    TextView billTime;

    ImageView hook;

    ImageView topLine;

    ImageView bottomLine;

    LinearLayout bodyLayout;
}

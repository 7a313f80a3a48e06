/*
 * Query parameters for wallet information: the account, paging that starts at page 0 with 10 items
 * per page, card types that start empty, a sort type, a date prefix and a filter key. dateFormat
 * holds the date at construction in yyyy-MM-dd form, since TextUtils.isEmpty(null) is true.
 * appendFlag writes the outcome of one bit test into a builder.
 */
package com.huawei.pay.server.api.response.wallet;

import android.text.TextUtils;

import com.huawei.pay.server.response.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 钱包信息查询参数
 */
public final class FilterParams extends DeviceInfo {
    /**
     * accountId
     */
    public String accountId;

    /**
     * 当前页数
     */
    public int pageIndex = 0;

    /**
     * 显示数量
     */
    public int pageSize = 10;

    /**
     * 查询卡类型
     */
    public String[] cardTypes = new String[0];

    /**
     * 订单排序
     */
    public int sortType = 0;

    /**
     * 当前日期
     */
    public String dateFormat = (TextUtils.isEmpty(null) ? new SimpleDateFormat(
            "yyyy-MM-dd") : new SimpleDateFormat(null)).format(new Date());

    /**
     * 时间前缀
     */
    public String dateText = "";

    /**
     * 过滤键
     */
    public String filterKey;

    /**
     * flag的所有位都在v中置位时追加1，否则追加0
     * 
     * @param builder
     *            目标builder
     * @param v
     *            待检查的值
     * @param flag
     *            标志位
     * @return 传入的builder
     */
    public static StringBuilder appendFlag(StringBuilder builder, int v,
            int flag) {
        // All bits of flag must be set in v: v 6 with flag 4 appends 1, v 6 with flag 5 appends 0,
        // and flag 0 always appends 1.
        if ((v & flag) == flag) {
            builder.append(1);
        } else {
            builder.append(0);
        }
        return builder;
    }

}

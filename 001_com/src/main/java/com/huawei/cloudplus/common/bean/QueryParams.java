package com.huawei.cloudplus.common.bean;

/**
 * 封装查询的参数
 */
public class QueryParams {
    /**
     * Both fields are public and start at 0 until set.
     */
    public int pageSize; // 每页显示条数
    public int pageNo;   // 查询页数
}

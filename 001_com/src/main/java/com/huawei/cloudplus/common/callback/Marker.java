package com.huawei.cloudplus.common.callback;

/**
 * 标记接口
 */
public interface Marker {
};

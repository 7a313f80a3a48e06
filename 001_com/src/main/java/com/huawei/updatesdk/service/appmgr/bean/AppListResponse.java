/*
 * Holds the packages listed by a diffUpgrade2 answer; both lists start as empty lists rather than
 * null.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import com.huawei.updatesdk.store.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of client.diffUpgrade2: the apps that have a newer version.
 */
public final class AppListResponse extends BaseResponse {
    public List<UpgradeInfo> appList = new ArrayList<>();
    public List<UpgradeInfo> extraAppList = new ArrayList<>();
}

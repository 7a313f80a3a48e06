/*
 * Plain data holder filled from a diffUpgrade2 answer, one per app listed in AppListResponse, with
 * no logic of its own.
 */
package com.huawei.updatesdk.service.appmgr.bean;

/**
 * One app of a client.diffUpgrade2 answer: its newer version and where to download it.
 */
public final class UpgradeInfo {
    public String packageName;
    public String name;
    public int versionCode;
    public String version;
    public int size;
    public String fileSize;
    public String fileHash;
    public String downloadUrl;
    public String detailId;
    public String newFeatures;
    public int isCompulsoryUpdate;
}

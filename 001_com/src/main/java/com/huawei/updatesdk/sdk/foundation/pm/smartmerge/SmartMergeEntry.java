/*
 * Data holder for one merge job: the old file, patch and new file paths, plus source and target
 * MD5 strings and an integer mode that starts at 0.
 */
package com.huawei.updatesdk.sdk.foundation.pm.smartmerge;

public final class SmartMergeEntry {
    public String newPath;
    public String oldPath;
    public String patchPath;
    public int mergeMode = 0;
    public String sourceMd5;
    public String targetMd5;

    public SmartMergeEntry(String oldPath, String newPath, String patchPath) {
        this.oldPath = oldPath;
        this.newPath = newPath;
        this.patchPath = patchPath;
    }
}

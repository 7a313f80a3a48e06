/*
 * Holds one byte range of a download, with its hash, slice, start and end offsets and a status
 * that starts at zero.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

import com.huawei.updatesdk.sdk.service.data.bean.BaseDataBean;

import java.io.Serializable;

public final class DownloadChkInfo extends BaseDataBean implements Serializable {
    /**
     * Only this field is package-private, so code outside this package cannot read or set it
     * directly.
     */
    String slice;
    public String hash;
    public long start;
    public long end;
    public long status = 0;

    @Override
    public final String toString() {
        return "DownloadChkInfo [hash_="
                + this.hash + ", slice_=" + slice + ", start=" + start
                + ", end=" + end + ", status=" + status;
    }
}

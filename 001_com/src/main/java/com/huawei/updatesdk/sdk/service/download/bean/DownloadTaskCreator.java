/*
 * Rebuilds DownloadTask objects from a Parcel and creates typed arrays for Android's Parcelable
 * mechanism.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new DownloadTask(parcel);
    }

    public final Object[] newArray(int size) {
        return new DownloadTask[size];
    }
}

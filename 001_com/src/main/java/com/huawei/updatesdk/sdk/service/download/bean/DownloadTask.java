/*
 * A plain data holder that can cross processes as a Parcel. Ids count up within each process and
 * travel with the parcel, and cancel reaches the running request through httpRequest.
 */
package com.huawei.updatesdk.sdk.service.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * One APK download: where from, what package and version, its size and SHA-256, and the file it
 * goes to.
 */
public final class DownloadTask implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DownloadTaskCreator();
    /**
     * Shared by all tasks and changed only under the class lock; the first task gets 1.
     */
    private static int nextId;

    public String url;
    public String name;
    public String packageName;
    public String versionCode;
    public String size;
    public String hash;
    public String filePath;
    /**
     * volatile because the download thread sets it and the cancelling thread reads it; it is not
     * written to the parcel.
     */
    volatile HttpRequestBase httpRequest;
    private final int id;

    public DownloadTask() {
        synchronized (DownloadTask.class) {
            id = ++nextId;
        }
    }

    DownloadTask(Parcel parcel) {
        // Reads in the same order as writeToParcel; the id comes from the parcel, not from the
        // counter.
        id = parcel.readInt();
        url = parcel.readString();
        name = parcel.readString();
        packageName = parcel.readString();
        versionCode = parcel.readString();
        size = parcel.readString();
        hash = parcel.readString();
        filePath = parcel.readString();
    }

    public final int getId() {
        return id;
    }

    public final void setHttpRequest(HttpRequestBase request) {
        this.httpRequest = request;
    }

    /**
     * Aborts the running request on another thread.
     */
    public final void cancel() {
        new CancelTaskThread(this).start();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // This order must stay in step with the Parcel constructor.
        out.writeInt(id);
        out.writeString(url);
        out.writeString(name);
        out.writeString(packageName);
        out.writeString(versionCode);
        out.writeString(size);
        out.writeString(hash);
        out.writeString(filePath);
    }
}

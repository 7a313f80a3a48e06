/*
 * Holds an immutable error code and reason that can cross processes as a Parcelable, with a
 * readable toString for logs. The parcel holds the int first and the string second.
 */
package com.huawei.hwid.core.helper.handler;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error code and reason of a failed account request; travels in bundles as "requestError".
 */
public class ErrorStatus implements Parcelable {
    public static final Parcelable.Creator<ErrorStatus> CREATOR = new Parcelable.Creator<ErrorStatus>() {
        @Override
        public ErrorStatus createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so readInt runs before readString, matching
            // writeToParcel.
            return new ErrorStatus(in.readInt(), in.readString());
        }

        @Override
        public ErrorStatus[] newArray(int size) {
            return new ErrorStatus[size];
        }
    };

    private final int errorCode;

    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
    }

    @Override
    public String toString() {
        // The reason is printed as it is, or as "null" when absent.
        return "ErrorStatus [errorCode=" + errorCode + ", errorReason=" + errorReason + "]";
    }
}

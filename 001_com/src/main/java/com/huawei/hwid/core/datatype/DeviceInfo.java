/*
 * Holds four strings that describe an account device and carries them across processes as a
 * Parcelable. A parcel stores no field names, so writeToParcel and CREATOR must handle the fields
 * in the same order. A null field passes through writeString and readString unchanged, and the
 * setters let an instance be built field by field before it is parcelled.
 */
package com.huawei.hwid.core.datatype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device of the account: its id, type, terminal type (model) and the alias the user gave it.
 */
public class DeviceInfo implements Parcelable {
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            // The reads follow writeToParcel's order: deviceID, deviceType, terminalType,
            // deviceAliasName. A new field has to be added in both places at the same position.
            DeviceInfo info = new DeviceInfo();
            info.deviceID = in.readString();
            info.deviceType = in.readString();
            info.terminalType = in.readString();
            info.deviceAliasName = in.readString();
            return info;
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    private String deviceID;
    private String deviceType;
    private String terminalType;
    private String deviceAliasName;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getDeviceAliasName() {
        return deviceAliasName;
    }

    public void setDeviceAliasName(String deviceAliasName) {
        this.deviceAliasName = deviceAliasName;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceID);
        out.writeString(deviceType);
        out.writeString(terminalType);
        out.writeString(deviceAliasName);
    }
}

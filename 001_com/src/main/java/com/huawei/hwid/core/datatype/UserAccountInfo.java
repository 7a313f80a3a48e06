/*
 * Holds three strings about one account bound to a user and passes them between processes as a
 * Parcelable. The parcel stores only values, so CREATOR and writeToParcel must handle accountType,
 * accountState and userAccount in the same order. Null strings survive the round trip.
 */
package com.huawei.hwid.core.datatype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One account bound to a user (e-mail, phone, security mobile ...): its type, state and value.
 */
public class UserAccountInfo implements Parcelable {
    public static final Parcelable.Creator<UserAccountInfo> CREATOR = new Parcelable.Creator<UserAccountInfo>() {
        @Override
        public UserAccountInfo createFromParcel(Parcel in) {
            // Same order as writeToParcel. Reordering one side would put each value into the wrong
            // field.
            UserAccountInfo info = new UserAccountInfo();
            info.accountType = in.readString();
            info.accountState = in.readString();
            info.userAccount = in.readString();
            return info;
        }

        @Override
        public UserAccountInfo[] newArray(int size) {
            return new UserAccountInfo[size];
        }
    };

    private String accountType;

    private String accountState;

    private String userAccount;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added later must be written here and read in CREATOR at the same position.
        dest.writeString(accountType);
        dest.writeString(accountState);
        dest.writeString(userAccount);
    }
}

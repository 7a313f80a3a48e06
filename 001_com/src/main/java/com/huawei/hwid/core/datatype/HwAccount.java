/*
 * Carries a signed-in account's token data between components, either as a Bundle or as a
 * Parcelable built from that Bundle. toBundle and fromBundle define the keys. writeToParcel writes
 * the toBundle form and CREATOR rebuilds an instance with fromBundle, so a parcel round trip keeps
 * every field.
 */
package com.huawei.hwid.core.datatype;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A signed-in account id with its service token, as stored on the device and handed to callers.
 */
public class HwAccount implements Parcelable {
    public String accountName;
    public String tokenType;
    public String serviceToken;
    public String userId;
    public int siteId;
    public String cookie;
    public String deviceId;
    public String deviceType;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("accountName", accountName);
        bundle.putString("tokenType", tokenType);
        bundle.putString("serviceToken", serviceToken);
        bundle.putString("userId", userId);
        bundle.putInt("siteId", siteId);
        // The key is "Cookie" with a capital C, and fromBundle reads the same spelling.
        bundle.putString("Cookie", cookie);
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceType", deviceType);
        return bundle;
    }

    /**
     * Returns a new instance built only from the bundle and neither reads nor changes the
     * receiver's fields. A null bundle throws NullPointerException.
     */
    public HwAccount fromBundle(Bundle bundle) {
        HwAccount account = new HwAccount();
        account.accountName = bundle.getString("accountName");
        // Falls back to "requestTokenType" when "tokenType" is missing or null.
        account.tokenType = bundle.getString("tokenType", bundle.getString("requestTokenType"));
        account.serviceToken = bundle.getString("serviceToken");
        account.userId = bundle.getString("userId");
        // A missing siteId reads as 0.
        account.siteId = bundle.getInt("siteId");
        account.cookie = bundle.getString("Cookie");
        account.deviceId = bundle.getString("deviceId");
        account.deviceType = bundle.getString("deviceType");
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(toBundle());
    }

    public static final Creator<HwAccount> CREATOR = new Creator<HwAccount>() {
        @Override
        public HwAccount createFromParcel(Parcel source) {
            return new HwAccount().fromBundle(source.readBundle(HwAccount.class.getClassLoader()));
        }

        @Override
        public HwAccount[] newArray(int size) {
            return new HwAccount[size];
        }
    };
}

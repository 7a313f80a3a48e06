/*
 * Holds six profile strings of an account user and moves them between processes as a Parcelable.
 * The parcel holds no field names, so CREATOR and writeToParcel handle the fields in one fixed
 * order, and null values pass through. Five of the fields have setters, so an instance can be
 * built up before it is parcelled.
 */
package com.huawei.hwid.core.datatype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile of an account user as the account service returns it under "userInfo".
 */
public class UserInfo implements Parcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            UserInfo info = new UserInfo();
            // The reads run loginUserName, nickName, headPictureURL, gender, birthDate,
            // nationalCode, which is the order writeToParcel uses.
            info.loginUserName = in.readString();
            info.nickName = in.readString();
            info.headPictureURL = in.readString();
            info.gender = in.readString();
            info.birthDate = in.readString();
            info.nationalCode = in.readString();
            return info;
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    private String loginUserName;

    private String nickName;

    private String headPictureURL;

    private String gender;

    private String birthDate;

    private String nationalCode;

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * headPictureURL has no setter and only createFromParcel assigns it, so an instance built with
     * setters keeps it null.
     */
    public String getHeadPictureURL() {
        return headPictureURL;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with CREATOR's read order. A change on one side only would shift every
        // later field.
        dest.writeString(loginUserName);
        dest.writeString(nickName);
        dest.writeString(headPictureURL);
        dest.writeString(gender);
        dest.writeString(birthDate);
        dest.writeString(nationalCode);
    }
}

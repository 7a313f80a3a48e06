/*
 * Sends VerifyAccountReq with the account name, the password and this device's id and type. It
 * parses an answer whose device and account lists are nested elements. readElement starts a new
 * DeviceInfo or UserAccountInfo at each container tag. The leaf tags that follow fill whichever
 * object was started last, while profile tags go to the single userInfo. getBundle then puts these
 * same objects into the caller's bundle next to the base result keys.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.DeviceInfo2;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Verifies an account name and its encrypted password; the answer, gathered into the caller's
 * bundle, holds the user's profile ("userInfo"), devices ("devicesInfo") and bound accounts
 * ("accountsInfo").
 */
public class VerifyAccountRequest extends BaseRequest {
    private final String userName;
    private final String password;
    private final String deviceId;
    private final String deviceType;
    private final Bundle bundle;
    /**
     * One profile object, filled in place as its tags arrive. Tags that never arrive stay unset.
     */
    private final UserInfo userInfo = new UserInfo();
    private final ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
    private final ArrayList<UserAccountInfo> accounts = new ArrayList<UserAccountInfo>();
    /**
     * device and account point at the entry currently being filled. They stay null until the first
     * deviceInfo or userAccountInfo tag.
     */
    private DeviceInfo device;
    private UserAccountInfo account;

    public VerifyAccountRequest(Context context, String userName, String password, Bundle bundle) {
        this.userName = userName;
        this.password = password;
        this.bundle = bundle;
        this.deviceId = DeviceInfo2.getDeviceId(context);
        // The device id is computed first because getDeviceType takes it.
        this.deviceType = DeviceInfo2.getDeviceType(context, deviceId);
    }

    @Override
    protected String buildRequestBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlSerializer serializer = XmlHelper.createSerializer(out);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "VerifyAccountReq");
        XmlHelper.addTextTag(serializer, "version", "01.01");
        XmlHelper.addTextTag(serializer, "userAccount", userName);
        XmlHelper.addTextTag(serializer, "password", password);
        XmlHelper.addTextTag(serializer, "deviceID", deviceId);
        XmlHelper.addTextTag(serializer, "deviceType", deviceType);
        serializer.endTag(null, "VerifyAccountReq");
        serializer.endDocument();
        return out.toString("UTF-8");
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        parseResult(responseBody);
    }

    @Override
    protected void readElement(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        // Container tags do not call nextText. The parser therefore moves on into their children,
        // which land on the object just added to the list.
        if ("deviceInfo".equals(name)) {
            device = new DeviceInfo();
            // The object is added to the list before it is filled. Each later leaf tag fills it
            // through this reference.
            devices.add(device);
        } else if ("userAccountInfo".equals(name)) {
            account = new UserAccountInfo();
            accounts.add(account);
        } else if ("loginUserName".equals(name)) {
            userInfo.setLoginUserName(parser.nextText());
        } else if ("nickName".equals(name)) {
            userInfo.setNickName(parser.nextText());
        } else if ("gender".equals(name)) {
            userInfo.setGender(parser.nextText());
        } else if ("birthDate".equals(name)) {
            userInfo.setBirthDate(parser.nextText());
        } else if ("nationalCode".equals(name)) {
            userInfo.setNationalCode(parser.nextText());
        } else if ("deviceID".equals(name)) {
            // Device tags must follow a deviceInfo tag. Otherwise device is null, the call throws
            // NullPointerException, and RequestSender reports error 2006.
            device.setDeviceID(parser.nextText());
        } else if ("deviceType".equals(name)) {
            device.setDeviceType(parser.nextText());
        } else if ("terminalType".equals(name)) {
            device.setTerminalType(parser.nextText());
        } else if ("deviceAliasName".equals(name)) {
            device.setDeviceAliasName(parser.nextText());
        } else if ("accountType".equals(name)) {
            // Account tags likewise need an earlier userAccountInfo. A second userAccountInfo
            // switches all later account tags to the new entry.
            account.setAccountType(parser.nextText());
        } else if ("accountState".equals(name)) {
            account.setAccountState(parser.nextText());
        } else if ("userAccount".equals(name)) {
            // In the answer, userAccount is read as a field of the current bound account, not of
            // the profile.
            account.setUserAccount(parser.nextText());
        }
    }

    @Override
    public String getUrl() {
        return "https://account.example:443/AccountServer/IUserInfoMng/verifyAccount";
    }

    @Override
    public Bundle getBundle() {
        bundle.putAll(super.getBundle());
        // The bundle holds the lists and profile filled during parsing. Parsing twice would append
        // to the same lists.
        bundle.putParcelable("userInfo", userInfo);
        bundle.putParcelableArrayList("devicesInfo", devices);
        bundle.putParcelableArrayList("accountsInfo", accounts);
        return bundle;
    }
}

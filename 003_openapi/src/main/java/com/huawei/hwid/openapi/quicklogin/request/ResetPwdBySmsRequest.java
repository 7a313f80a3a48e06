/*
 * Builds the XML body of a request that resets an account password with an SMS verification code,
 * and gives its endpoint, format and reply parser. The constructor picks the client type from the
 * calling package name and stores the PLMN of the chosen SIM. The caller then fills in the
 * account, SMS code and new password through the setters before buildEntity runs. buildEntity
 * encrypts the password, adds fixed values and the device ID, and serializes everything into a
 * UTF-8 string entity.
 */
package com.huawei.hwid.openapi.quicklogin.request;

import android.content.Context;

import com.huawei.hwid.openapi.quicklogin.request.parser.ResponseParser;
import com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase;
import com.huawei.hwid.openapi.quicklogin.util.CryptoUtil;
import com.huawei.hwid.openapi.quicklogin.util.DeviceInfoUtil;
import com.huawei.hwid.openapi.quicklogin.util.XmlUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

/**
 *
 * 短信重设密码请求
 *
 */
public class ResetPwdBySmsRequest extends RequestBase {
    private String url = "https://setting.hicloud.com/AccountServer/IUserPwdMng/resetPwdBySMS";
    private Context context;
    /**
     * This class declares its own reqClientType, so buildEntity reads this field, not the one in
     * RequestBase.
     */
    private String reqClientType = "7";
    private String version = "02.01";
    private String accountType = "0";
    private String plmn;
    private String userAccount;
    private String smsAuthCode;
    private String newPassword = "12345678";
    private String reloginFlag = "0";

	public ResetPwdBySmsRequest(Context context, int simIndex)
    {
        this.context = context;
		// getPackageName must return a non-null value. Only a case-insensitive match with the
		// fixed ID keeps "7".
		if(!context.getPackageName().equalsIgnoreCase("com.huawei.hwid"))
		{
			reqClientType = "2090";
		}
		else
		{
			reqClientType = "7";
		}
        setPlmn(DeviceInfoUtil.getPlmn(context, simIndex));
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    /**
     * userAccount and smsAuthCode start as null, so they must be set before buildEntity is called.
     */
    public void setSmsAuthCode(String smsAuthCode) {
        this.smsAuthCode = smsAuthCode;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public HttpEntity buildEntity() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StringEntity se = null;
        try {
            XmlSerializer xml = XmlUtil.createSerializer(os);
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "ResetPwdBySMSReq");
            // The elements are written in this fixed order, and the reply is parsed by
            // parseResetPwdBySmsResponse.
            XmlUtil.addTag(xml, "version", version);
            XmlUtil.addTag(xml, "accountType", accountType);
            XmlUtil.addTag(xml, "userAccount", userAccount);
            // 将新密码加密后再发送
            String keyedStr = null;
            // The password is encrypted with the Context at build time. If this throws, the rest
            // of the document is not written and the catch runs.
            keyedStr = CryptoUtil.encrypt(context, newPassword);
            XmlUtil.addTag(xml, "newPassword", keyedStr);
            XmlUtil.addTag(xml, "smsAuthCode", smsAuthCode);
            XmlUtil.addTag(xml, "reqClientType", reqClientType);
            XmlUtil.addTag(xml, "plmn", plmn);
            XmlUtil.addTag(xml, "reloginFlag", reloginFlag);
            XmlUtil.addTag(xml, "deviceType", "0");
            // The device ID is read each time buildEntity runs, not once at construction.
            XmlUtil.addTag(xml, "deviceID", DeviceInfoUtil.getDeviceId(context));
            xml.endTag(null, "ResetPwdBySMSReq");
            xml.endDocument();
            String body = os.toString("UTF-8");
            se = new StringEntity(body, "UTF-8");
        } catch (Exception e) {
            // After a logged failure, se is still null, and that null is returned.
            Logger.logException("HwID_OpenSDK_LOG_quicklogin[101013/101013]",e.toString(), e);
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                Logger.logException("HwID_OpenSDK_LOG_quicklogin[101013/101013]",e.toString(),e);
            }
        }
        return se;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestFormat getFormat() {
        return RequestFormat.XMLType;
    }

    @Override
    public ResponseBase getParser(String response) {
        return ResponseParser.parseResetPwdBySmsResponse(response);
    }
}

/*
 * Builds the XML body of a request that fetches an uplink SMS access code, and gives the request's
 * endpoint, its XML format and the parser for its reply. The constructor sets the reqClientType
 * field, which this class writes but does not declare, from the app ID, and stores the PLMN of the
 * chosen SIM. buildEntity then writes version, reqClientType, plmn and appID, in that order, under
 * one root element and returns them as a UTF-8 string entity. getParser passes the raw reply text
 * to ResponseParser.
 */
package com.huawei.hwid.openapi.quicklogin.request;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.openapi.quicklogin.request.parser.ResponseParser;
import com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase;
import com.huawei.hwid.openapi.quicklogin.util.DeviceInfoUtil;
import com.huawei.hwid.openapi.quicklogin.util.XmlUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;
import com.huawei.hwid.openapi.quicklogin.util.log.MessageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

/**
 * 获取上行短信接入码的请求
 *
 */
public class GetUpSmsAccessCodeRequest extends RequestBase
{
	private String url = "https://setting.hicloud.com/AccountServer/IUserInfoMng/getUpSMSAccessCode";
	private String plmn;
	private String appId;

    public GetUpSmsAccessCodeRequest(Context context, String appId, Bundle extendInfo, int simIndex)
    {
		// appId must not be null here. The match ignores case, so "COM.HUAWEI.HWID" also gets "7",
		// while any other ID gets "2090".
		if(!appId.equalsIgnoreCase("com.huawei.hwid"))
		{
			reqClientType = "2090";
		}
		else
		{
			reqClientType = "7";
		}
		setAppId(appId);
        // The PLMN is read once, so a later SIM change is only seen through setPlmn.
        setPlmn(DeviceInfoUtil.getPlmn(context, simIndex));
    }

    @Override
    public HttpEntity buildEntity() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StringEntity se = null;
        try {
            XmlSerializer xml = XmlUtil.createSerializer(os);
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "GetUpSMSAccessCodeReq");
            XmlUtil.addTag(xml, "version", "01.01");
            XmlUtil.addTag(xml, "reqClientType", reqClientType);
            XmlUtil.addTag(xml, "plmn", plmn);
            XmlUtil.addTag(xml, "appID", appId);
            xml.endTag(null, "GetUpSMSAccessCodeReq");
            xml.endDocument();
            // The body is only read after endDocument, which closes open tags and flushes the
            // serializer into os.
            String body = os.toString("UTF-8");
            se = new StringEntity(body, "UTF-8");
        } catch (Exception e) {
            // On any failure se stays null, so callers receive a null entity.
            Logger.d("HwID_OpenSDK_LOG_quicklogin[101013/101013]", MessageUtil.format(e.getMessage()));
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, so this cannot discard the bytes
                // already read into body.
                os.close();
            } catch (IOException e) {
                Logger.logException("HwID_OpenSDK_LOG_quicklogin[101013/101013]",e.toString(),e);
            }
        }

        return se;
    }

    public void setPlmn(String plmn) {
        this.plmn = plmn;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getUrl()
    {
        return url;
    }

    @Override
    public RequestFormat getFormat()
    {
        return RequestFormat.XMLType;
    }

    @Override
    public ResponseBase getParser(String response)
    {
        return ResponseParser.parseGetUpSmsAccessCodeResponse(response);
    }
}

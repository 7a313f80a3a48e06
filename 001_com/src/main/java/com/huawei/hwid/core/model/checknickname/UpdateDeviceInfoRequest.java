/*
 * Builds and sends an XML request to update a user's device information, then parses the reply.
 * The constructors set progress display, the user id and the device info. buildRequestBody turns
 * these fields, plus a fixed version and client type, into an UpdDeviceInfoReq document.
 * parseResponse reads the inherited resultCode and, depending on it, either the update count or
 * the error code and description. userId and deviceInfo must be set, through a constructor or the
 * setters, before the body is built.
 */
package com.huawei.hwid.core.model.checknickname;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.sms.XmlHelper;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.core.encrypt.EncryptUtil;
import com.huawei.hwid.core.helper.device.DeviceInfoXmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class UpdateDeviceInfoRequest extends BaseRequest {
    /**
     * Filled only by parseResponse, from the "updCount" element, when resultCode is 0.
     */
    private String updateCount;

    private String userId;

    /**
     * Written verbatim into the reqClientType element of every request body.
     */
    private String reqClientType = "7";

    private DeviceInfo deviceInfo;
    private String url = "https://account.example:443/AccountServer/IUserDeviceMng/updDeviceInfo";

    /**
     * Leaves userId and deviceInfo unset. Without setDeviceInfo, the body has no deviceInfo
     * element.
     */
    public UpdateDeviceInfoRequest() {
        setShowProgress(true);
    }

    /**
     * Besides storing the user and device, this sets the progress text from the "CS_saving" string
     * resource and fixes the request id at 70002013. The args Bundle is not read.
     */
    public UpdateDeviceInfoRequest(Context context, String userId, DeviceInfo deviceInfo, Bundle args) {
        setShowProgress(true);
        setUserId(userId);
        setDeviceInfo(deviceInfo);
        setProgressMessage(context.getString(ResourceUtils.getStringId(context, "CS_saving")));
        setRequestId(70002013);
    }

    @Override
    protected String buildRequestBody() throws IOException {
        String packedString;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XmlSerializer xmlSerializer = XmlHelper.createSerializer(out);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(null, "UpdDeviceInfoReq");
            XmlHelper.addTextTag(xmlSerializer, "version", "01.01");
            XmlHelper.addTextTag(xmlSerializer, "userID", this.userId);
            XmlHelper.addTextTag(xmlSerializer, "reqClientType", this.reqClientType);

            if (this.deviceInfo != null) {
                xmlSerializer.startTag(null, "deviceInfo");
                DeviceInfoXmlHelper.writeDeviceInfo(xmlSerializer, this.deviceInfo);
                xmlSerializer.endTag(null, "deviceInfo");
            }
            xmlSerializer.endTag(null, "UpdDeviceInfoReq");
            xmlSerializer.endDocument();
            // The document is decoded as UTF-8 to match the encoding declared in startDocument.
            packedString = out.toString("UTF-8");
            // The body is logged only through EncryptUtil.toLogString, so the raw XML is not
            // passed straight to the debug log.
            LogUtil.debug("UpdDeviceInfoRequest", "packedString:" + EncryptUtil.toLogString(packedString, true));
        }
        finally {
            out.close();
        }
        return packedString;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    protected void parseResponse(String responseBody) throws IOException, XmlPullParserException {
        XmlPullParser xmlParser = null;
        xmlParser = XmlHelper.createParser(responseBody.getBytes("UTF-8"));
        int token = XmlPullParser.START_TAG;
        String name = null;
        while (XmlPullParser.END_DOCUMENT != (token = xmlParser.getEventType())) {
            name = xmlParser.getName();
            switch (token) {
                case XmlPullParser.START_TAG:
                    if ("result".equals(name)) {
                        resultCode = Integer
                                .valueOf(xmlParser.getAttributeValue(null, "resultCode"));
                    }
                    // The branch depends on whatever resultCode holds when each tag is met, so a
                    // result tag must come before updCount or the error elements. For example,
                    // resultCode="0" followed by updCount 3 stores "3" in updateCount, while a
                    // non-zero code instead captures errorCode and errorDesc.
                    if (0 == resultCode) {
                        if ("updCount".equals(name)) {
                            updateCount = xmlParser.nextText();
                        }
                    }
                    else {
                        if ("errorCode".equals(name)) {
                            errorCode = Integer.valueOf(xmlParser.nextText());
                        }
                        else if ("errorDesc".equals(name)) {
                            errorDesc = xmlParser.nextText();
                        }
                    }
                    break;
                default:
                    break;
            }
            xmlParser.next();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Bundle getBundle() {
        return super.getBundle();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

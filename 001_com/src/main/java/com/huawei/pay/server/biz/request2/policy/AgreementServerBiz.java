/*
 * Sends one agreement query to the server as an XML POST and returns the raw reply. execute builds
 * the request XML from the AgreementRequest fields and posts it through the PostClient created in
 * the constructor. It returns the UTF-8 decoded body only when the status is 200. Each exception
 * it catches is logged and turned into a null result, which BizRequestTask passes to neither
 * callback method.
 */
package com.huawei.pay.server.biz.request2.policy;

import android.util.Xml;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.net.ServerBiz;
import com.huawei.pay.server.http.IoUtils;
import com.huawei.pay.server.http.PostClient;
import com.huawei.pay.server.http.UrlConnectionPoster;
import com.huawei.pay.server.agreement.AgreementRequest;
import com.huawei.pay.server.agreement.XmlWriter;
import com.huawei.wallet.common.log.LogFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlSerializer;

public final class AgreementServerBiz extends ServerBiz {
    private PostClient httpClient = null;
    private AgreementRequest request;

    public AgreementServerBiz(AgreementRequest agreementRequest) {
        this.httpClient = new UrlConnectionPoster();
        this.request = agreementRequest;
    }

    // Posts the agreement request; returns the response body on HTTP 200, otherwise null.
    private String fetchAgreement() {
        String response = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Builds the XML before opening the connection; an IOException from buildRequestXml
            // lands in the IOException catch below, not in a separate handler.
            byteArrayInputStream = new ByteArrayInputStream(buildRequestXml().getBytes("UTF-8"));
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Only status 200 sets the response; any other status leaves it null and logs nothing.
            if (this.httpClient.post("https://agreement.example/AccountServer/IUserInfoMng/getAgreement?Version=10000", byteArrayInputStream, byteArrayOutputStream) == 200) {
                response = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            HwPayLog.logError("requestAgreement UnsupportedEncodingException");
        } catch (IllegalArgumentException e2) {
            HwPayLog.logError("requestAgreement IllegalArgumentException");
        } catch (IllegalStateException e3) {
            HwPayLog.logError("requestAgreement IllegalStateException");
        } catch (IOException e4) {
            HwPayLog.log("requestAgreement IOException", 907118101, LogFormatter.format("FetchAgreementResp.requestAgreement", e4.getMessage()), false);
        } finally {
            // Runs on every path, including after an exception, so the streams are released and
            // close() is called on the client at the end of each fetch.
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(byteArrayInputStream);
            this.httpClient.close();
        }
        return response;
    }

    /**
     * Serializes a GetAgreementReq element with constant version, agreementID and reqClientType
     * values plus three request fields. Per the code, agreementOldVer carries serviceId and
     * languageCode carries agreementType. Serializer IOExceptions propagate to fetchAgreement.
     */
    private String buildRequestXml() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            XmlSerializer newSerializer = Xml.newSerializer();
            newSerializer.setOutput(byteArrayOutputStream, "UTF-8");
            // Passing true writes a standalone="yes" XML declaration.
            newSerializer.startDocument("UTF-8", Boolean.valueOf(true));
            newSerializer.startTag(null, "GetAgreementReq");
            XmlWriter.writeTag(newSerializer, "version", "10002");
            XmlWriter.writeTag(newSerializer, "agreementID", "2");
            XmlWriter.writeTag(newSerializer, "agreementOldVer", this.request.serviceId);
            XmlWriter.writeTag(newSerializer, "reqClientType", "0");
            XmlWriter.writeTag(newSerializer, "languageCode", this.request.agreementType);
            XmlWriter.writeTag(newSerializer, "countryCode", this.request.countryCode);
            newSerializer.endTag(null, "GetAgreementReq");
            newSerializer.endDocument();
            // Decoded with the same charset the serializer wrote, so the later getBytes("UTF-8")
            // gives back the same bytes.
            return byteArrayOutputStream.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
    }

    @Override
    public final String execute() {
        // Blocks the calling thread for the whole round trip; PolicyServiceImpl runs it on
        // RequestExecutor's pool instead.
        return fetchAgreement();
    }
}

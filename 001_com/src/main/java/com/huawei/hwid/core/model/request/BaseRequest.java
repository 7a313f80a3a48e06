/*
 * Base of every account request. A subclass supplies buildRequestBody, parseResponse and getUrl.
 * RequestSender posts the body, calls parseResponse, then getBundle, then succeeded. Most
 * subclasses parse with parseResult, which fills resultCode, errorCode and errorDesc and passes
 * every other start tag to readElement. resultCode starts at -1, so an answer without a result
 * element counts as a failure.
 */
package com.huawei.hwid.core.model.request;

import android.content.Context;
import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.hwid.core.helper.handler.RequestCallback;
import com.huawei.hwid.core.sms.XmlHelper;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An XML request to the account server: the subclass writes the body and reads the answer's
 * result code (0: success) and error code and text; getBundle is what the callback gets.
 */
public abstract class BaseRequest {
    protected int requestMode;
    protected int resultCode = -1;
    protected int errorCode;
    protected String errorDesc;
    private int requestId;
    private int requestType;
    private boolean showProgress;
    private String progressMessage;

    protected abstract String buildRequestBody() throws IOException;

    protected abstract void parseResponse(String responseBody) throws IOException, XmlPullParserException;

    public abstract String getUrl();

    /**
     * Reads the answer's result code and, on failure, its error code and text.
     */
    protected void parseResult(String responseBody) throws IOException, XmlPullParserException {
        XmlPullParser parser = XmlHelper.createParser(responseBody.getBytes("UTF-8"));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Only start tags matter; text, end tags and the document start are skipped.
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("result".equals(parser.getName())) {
                // Integer.parseInt throws NumberFormatException when the attribute is missing or
                // not a number, and RequestSender reports that as error 2006.
                resultCode = Integer.parseInt(parser.getAttributeValue(null, "resultCode"));
            } else if ("errorCode".equals(parser.getName())) {
                errorCode = Integer.parseInt(parser.nextText());
            } else if ("errorDesc".equals(parser.getName())) {
                errorDesc = parser.nextText();
            } else {
                // Every other element, whether container or leaf and however deeply nested,
                // reaches the subclass in document order.
                readElement(parser, parser.getName());
            }
        }
    }

    /** Reads one more element of the answer (the parser stands on its start tag); none by default. */
    protected void readElement(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
    }

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", resultCode);
        // The server answered (an error here is the server's, not the connection's).
        bundle.putBoolean("isRequestSuccess", true);
        // Any code other than 0, including the initial -1, adds the error. errorCode is then 0 and
        // errorDesc null if the answer had no such elements.
        if (resultCode != 0) {
            bundle.putParcelable("requestError", new ErrorStatus(errorCode, errorDesc));
        }
        return bundle;
    }

    /**
     * Sends the request; the handler gets the result bundle or the ErrorStatus.
     */
    public void sendRequest(Context context, BaseRequest request, String url, final CloudRequestHandler handler) {
        // The request argument, not this, is the one sent. The anonymous callback passes a success
        // bundle straight on, and on failure hands requestError to handler.onError.
        RequestSender.send(context, request, url, createRequestHandler(context, request, new RequestCallback(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                // With a null handler the request is still sent, but the result is dropped.
                if (handler != null) {
                    handler.onFinish(bundle);
                }
            }

            @Override
            public void onFail(Bundle bundle) {
                if (handler != null) {
                    // Every failure bundle carries requestError: getBundle adds it whenever
                    // resultCode is not 0, and RequestSender's error bundles always hold it.
                    handler.onError((ErrorStatus) bundle.getParcelable("requestError"));
                }
            }
        }));
    }

    /**
     * Sends the request; the callback gets the result bundle or the error bundle.
     */
    public void sendRequest(Context context, BaseRequest request, String url, RequestCallback callback) {
        RequestSender.send(context, request, url, createRequestHandler(context, request, callback));
    }

    /**
     * Hook for subclasses to wrap or replace the callback before sending. By default the callback
     * is passed through unchanged.
     */
    protected RequestCallback createRequestHandler(Context context, BaseRequest request, RequestCallback callback) {
        return callback;
    }

    /**
     * RequestSender calls this after getBundle to choose between onSuccess and onFail.
     */
    final boolean succeeded() {
        return resultCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
    }
}

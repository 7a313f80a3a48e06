/*
 * start runs execute on a pool thread and posts the result to the main thread. execute calls
 * refreshSessionInfo once, repeats post until it succeeds or onRetryCompleted declines, and then
 * calls recallFront. Each post builds the registered response object, sends the gzipped body,
 * copies the JSON into the object with fill and calls onJsonParsed. Any failure becomes
 * responseCode 1 or 2 with an ErrorCause.
 */
package com.huawei.updatesdk.sdk.service.net;

import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.net.HttpUtil;
import com.huawei.updatesdk.sdk.foundation.utils.FieldUtils;
import com.huawei.updatesdk.sdk.service.net.bean.ErrorCause;
import com.huawei.updatesdk.sdk.service.net.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.net.bean.ResponseListener;
import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;
import com.huawei.updatesdk.support.info.AppInfo;
import com.huawei.updatesdk.support.util.ThreadPools;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a store request (gzipped form) and reads the JSON answer into the response class
 * registered for its method. Each URL is tried twice; then onRetryCompleted may name another URL.
 * The hooks let a subclass refresh the session first, verify the body and refresh the session
 * when the server rejects it.
 */
public abstract class BaseStoreAgent {
    private static final int TRIES_PER_URL = 2;

    protected RequestBean requestBean;
    protected ResponseListener listener;
    /**
     * Counts failures over the whole execute and is never reset. Trace: failure 1 retries on its
     * own, failure 2 calls onRetryCompleted, and every later failure calls onRetryCompleted at
     * once.
     */
    protected int retryTimes;

    protected BaseStoreAgent(RequestBean requestBean, ResponseListener listener) {
        this.requestBean = requestBean;
        this.listener = listener;
    }

    public abstract void reportError(String requestJson, String retJson);

    public abstract void onJsonParsed(String json, ServiceResponse serviceResp);

    protected abstract boolean onRetryCompleted(ServiceResponse retResp);

    public abstract void recallFront(ServiceResponse serviceResp);

    public abstract void refreshSessionInfo();

    /**
     * Plain concatenation: url "base" and urlPath "/path" give "base/path".
     */
    protected String getRequestUrl() {
        return requestBean.url + requestBean.urlPath;
    }

    /**
     * Runs the request on a pool thread and hands the response to the listener on the main thread.
     */
    public final void start() {
        // Bound to the main looper, so start may be called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPools.EXECUTOR_2_3.execute(() -> {
            final ServiceResponse resp = execute();
            // Without a listener the response only reaches recallFront.
            if (listener != null) {
                main.post(() -> listener.onResponse(resp));
            }
        });
    }

    public final ServiceResponse execute() {
        // Runs once, before the first attempt only.
        refreshSessionInfo();
        ServiceResponse resp;
        while (true) {
            resp = post();
            if (resp.responseCode == 0) {
                break;
            }
            if (++retryTimes < TRIES_PER_URL) {
                continue;
            }
            // false ends the loop with the failed response; true posts again.
            if (!onRetryCompleted(resp)) {
                break;
            }
        }
        // Runs for success and final failure alike, on the executing thread.
        recallFront(resp);
        return resp;
    }

    private ServiceResponse post() {
        ServiceResponse resp;
        try {
            // If the registered class cannot be created, a plain ServiceResponse is filled
            // instead, and the subclass fields are lost.
            resp = ResponseRegistry.create(requestBean.method);
        } catch (ReflectiveOperationException e) {
            resp = new ServiceResponse();
        }
        String body = null;
        String json = null;
        try {
            body = requestBean.genBody();
            byte[] bytes = new HttpUtil().doPostGZip(getRequestUrl(), body, "UTF-8", AppInfo.getUserAgent());
            // Without bytes, json stays null, which new JSONObject cannot parse, so control ends
            // in one of the catches below.
            json = bytes == null ? null : new String(bytes, "UTF-8");
            fill(resp, new JSONObject(json));
            // Set only after fill succeeded; if onJsonParsed then throws, a catch below sets the
            // code back to 1.
            resp.responseCode = 0;
            onJsonParsed(json, resp);
        } catch (InterruptedIOException e) {
            resp.responseCode = 2;
            resp.errorCause = ErrorCause.CONNECT_EXCEPTION;
        } catch (ConnectException e) {
            resp.responseCode = 1;
            resp.errorCause = ErrorCause.CONNECT_EXCEPTION;
        } catch (java.io.IOException e) {
            resp.responseCode = 1;
            resp.errorCause = ErrorCause.IO_EXCEPTION;
        } catch (JSONException | NullPointerException e) {
            resp.responseCode = 1;
            resp.errorCause = ErrorCause.JSON_EXCEPTION;
            reportError(body, json);
        } catch (Exception e) {
            // Reflection errors from fill land here.
            resp.responseCode = 1;
            resp.errorCause = ErrorCause.UNKNOWN_EXCEPTION;
        }
        if (resp.responseCode != 0) {
            AppLogger.e("BaseStoreAgent", requestBean.method + " failed: " + resp.errorCause);
        }
        return resp;
    }

    /**
     * Copies the JSON members into the public fields of the same name (the body's rspKey into
     * responseData); lists are filled with new elements of their declared type.
     */
    static void fill(Object target, JSONObject json) throws ReflectiveOperationException, JSONException {
        for (Field field : FieldUtils.getAllFields(target.getClass())) {
            // The field responseData reads the member rspKey; every other field reads the member
            // with its own name.
            String key = "responseData".equals(field.getName()) ? "rspKey" : field.getName();
            // Static or non-public fields and missing members are skipped, so such a field keeps
            // its current value.
            if (Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers()) || !json.has(key)) {
                continue;
            }
            Class<?> type = field.getType();
            // Only int, long, String and List fields are filled; fields of other types are left as
            // they are.
            if (type == int.class) {
                field.setInt(target, json.getInt(key));
            } else if (type == long.class) {
                field.setLong(target, json.getLong(key));
            } else if (type == String.class) {
                field.set(target, json.getString(key));
            } else if (List.class.isAssignableFrom(type)) {
                JSONArray array = json.getJSONArray(key);
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // The element class comes from FieldUtils.getCollectionType and needs an
                    // accessible no-argument constructor; each array item must be a JSON object.
                    Object item = FieldUtils.getCollectionType(field).newInstance();
                    fill(item, array.getJSONObject(i));
                    list.add(item);
                }
                // The new list replaces the field's old value; an empty array gives an empty list.
                field.set(target, list);
            }
        }
    }
}

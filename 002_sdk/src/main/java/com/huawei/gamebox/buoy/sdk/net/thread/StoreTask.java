/*
 * Runs one store API request on a background thread and turns every outcome into a numeric
 * responseCode: 0 parsed, 1 error, 2 timeout, 3 no network, 5 bad argument or no bean. excute
 * calls callStore, which checks connectivity, posts the request body through HTTPUtil and parses
 * the JSON reply. It retries on codes 1 and 2, and on rtnCode_ 1022 or 1012 it sends a fresh
 * startup request. doInBackground lets the callback pre-process the result off the UI thread.
 * onPostExecute then passes the task to a TaskListener if one is set, or else notifyResult gives
 * the result to the callback.
 */
package com.huawei.gamebox.buoy.sdk.net.thread;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.huawei.gamebox.buoy.sdk.net.bean.StartupRequest;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreRequestBean;
import com.huawei.gamebox.buoy.sdk.net.bean.StoreResponseBean;
import com.huawei.gamebox.buoy.sdk.net.http.HTTPUtil;
import com.huawei.gamebox.buoy.sdk.net.http.ResponseFactory;
import com.huawei.gamebox.buoy.sdk.net.inter.IStoreCallBack;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;
import com.huawei.pay.server.https.ServerHost;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class StoreTask extends AsyncTask<StoreRequestBean, Void, StoreResponseBean> {

    protected IStoreCallBack callback = null;
    protected StoreRequestBean request = null;
    protected StoreResponseBean response = null;
    protected Context mContext;
    private TaskListener listener;
    // 创建任务的时间戳
    protected long timestamp;
    private HTTPUtil httpUtil = null;
    /**
     * Base address; storeApi is appended and the whole URL goes through ServerHost.rewrite on each
     * call. setUrl replaces it and copy carries it over.
     */
    protected String url = "https://store.example:8080/market/api/";
    // 当前重试次数
    protected int retryTimes = 0;
    // 是否存在本地缓存
    protected boolean readCacheSucc = false;
    // 当前转态是否需要重试
    protected boolean needRetry = false;

    /**
     * The loop in excute tests retryTimes++ < 3 after each call, so it passes at 0, 1 and 2 and
     * fails at 3. That allows at most four calls to callStore: one first try and three retries.
     */
    public static final int MAX_RETRY_TIMES = 3;

    public StoreTask(StoreRequestBean request, IStoreCallBack callback, Context mContext) {
        this.request = request;
        this.callback = callback;
        this.mContext = mContext;
    }

    private StoreResponseBean callStore() {
        StoreResponseBean response = null;
        String responsStr = null;
        try {
            // The bean type depends on request.method_. If no bean is found, the network step is
            // skipped and the fallback below returns code 5.
            response = ResponseFactory.createResponseBean(request.method_);
            if (response == null) {
                DebugConfig.e(TAG, "callStore, can not get StoreResponseBean, request.method:" + request.method_);
            } else {// not internet
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                boolean connected = false;
                // Any active network counts as connected. Its actual state is not checked here.
                if (networkInfo != null) { // 网络连接可用
                    connected = true;
                }
                if (!connected) {
                    response.responseCode = 3;
                } else {
                    String curURL = ServerHost.rewrite(url + request.storeApi);
                    // 属性的拼接
                    String body = request.genBody(mContext);
                    DebugConfig.d(TAG, "excute, method:" + request.method_ + ", url:" + curURL + ", body:" + body);
                    httpUtil = new HTTPUtil();

                    byte[] respByte = httpUtil.doPostGZipPool(curURL, body, "UTF-8", mContext);
                    if (respByte != null) {
                        responsStr = new String(respByte);
                        // 检查结果是否为JSON对象
                        if ((responsStr.trim().startsWith("{")) && (responsStr.trim().endsWith("}"))) {
                            response = parseResponse(responsStr, response);
                        } else {
                            response.responseCode = 1;
                            DebugConfig.e(TAG, "Store response error with request:" + request + ", resData: "
                                + responsStr);
                        }
                    } else {
                        response.responseCode = 1;
                        DebugConfig.e(TAG, "Store response error with request:" + request + ", resData: " + responsStr);
                    }
                }
            }
        } catch (SocketTimeoutException ex) { // 连接超时。
            // response is null here only if createResponseBean itself threw. In that case the
            // catch leaves no code, and the fallback below returns code 5 whatever the exception
            // was.
            if (response != null) response.responseCode = 2;
            DebugConfig.e(TAG, "invoke Store tiemout, method:" + request.method_ + ", sessionID:" + request.sessionID
                + " , retryTimes:" + this.retryTimes);
        } catch (ConnectTimeoutException ex) { // 连接超时。
            if (response != null) response.responseCode = 2;
            DebugConfig.e(TAG, "invoke Store tiemout, method:" + request.method_ + ", sessionID:" + request.sessionID
                + ", retryTimes:" + this.retryTimes);
        } catch (ClientProtocolException e) {
            if (response != null) response.responseCode = 1;
            DebugConfig.e(TAG, "invoke Store error, method:" + request.method_ + ", sessionID:" + request.sessionID
                + ", retryTimes:" + this.retryTimes);
        } catch (IOException e) {
            if (response != null) response.responseCode = 1;
            DebugConfig.e(TAG, "invoke Store error, method:" + request.method_ + ", sessionID:" + request.sessionID
                + ", retryTimes:" + this.retryTimes);
        } catch (IllegalArgumentException ex) {
            if (response != null) response.responseCode = 5;
            DebugConfig.e(TAG, "invoke Store error, method:" + request.method_ + ", sessionID:" + request.sessionID
                + ", retryTimes:" + this.retryTimes);
        } catch (Throwable e) {
            if (response != null) response.responseCode = 1;
            DebugConfig.e(TAG, "invoke Store error, method:" + request.method_ + ", sessionID:" + request.sessionID
                + ", retryTimes:" + this.retryTimes);
        }
        
        // callStore never returns null, so excute can read responseCode without a null check.
        if(response==null){
        	response = new StoreResponseBean();
        	response.responseCode = 5;
        }
		return response;
    }
    
    private StoreResponseBean parseResponse(String json, StoreResponseBean response) {
        try {
            DebugConfig.d(TAG, "parseResponse, method:" + request.method_ + ", Receive Json msg:" + json);
            JSONObject jsonObject = new JSONObject(json);
            response.fromJson(jsonObject);
            // Code 0 is set only after fromJson succeeds. If the JSON fails to parse or map, the
            // bean keeps whatever responseCode it already had.
            response.responseCode = 0;// 0---解析成功
        } catch (Exception e) {
            DebugConfig.e(TAG, "parse json error, json:" + json);
        }
        return response;
    }

    /**
     * 取消任务，并中断正在进行的HTTP请求。
     * 
     * @param mayInterruptIfRunning
     */
    public void cancelTask(boolean mayInterruptIfRunning) {
        // isFinished is true once the task is cancelled, so a second call does nothing. Aborting
        // httpUtil stops a post that is still running, while cancel only marks the AsyncTask.
        if (!isFinished()) {
            DebugConfig.d(TAG, "cancelTask, method:" + request.method_ + ", SessionID:" + request.sessionID);
            if (httpUtil != null) {
                httpUtil.abort();
                httpUtil = null;
            }
            this.cancel(mayInterruptIfRunning);
        }
    }
    
    /**
     * The new task shares request, callback, response, listener, cache flag and URL. retryTimes,
     * timestamp and needRetry start again at their defaults, and httpUtil is unset. This allows
     * the request to be run again on a new AsyncTask.
     */
    StoreTask copy() {
        StoreTask task = new StoreTask(this.request, this.callback, mContext);

        task.response = this.response;
        task.listener = this.listener;
        task.readCacheSucc = this.readCacheSucc;
        task.url = this.url;

        return task;
    }

    @Override
    protected StoreResponseBean doInBackground(StoreRequestBean... params) {
        // The params varargs are ignored, and the request given to the constructor is used
        // instead. prePostResult runs on the worker thread before onPostExecute.
        StoreResponseBean response = excute();
        // 通知预处理
        if (callback != null) {
            callback.prePostResult(request, response, mContext);
        }
        return response;
    }

    public StoreResponseBean excute() {
        // 如果请求失败，进行重试。
        StoreResponseBean response = null;
        do {
            // retryTimes is above zero only after an earlier pass has set response, so this logs
            // the failed code before the next attempt.
            if (retryTimes > 0) {
                DebugConfig.d(TAG, "call store error! responseCode:" + response.responseCode + ", retryTimes:"
                    + retryTimes);
            }
            response = callStore();
        } while (((retryTimes++) < MAX_RETRY_TIMES) && (!isCancelled())
            && ((response.responseCode == 1) || (response.responseCode == 2)));

        // A 1022 or 1012 rtnCode_ is turned into code 1 so that callers treat it as a failure. A
        // new StartupRequest is sent on its own task through StoreAgent, while this response still
        // goes back to the caller.
        if (response.rtnCode_ == 1022 || response.rtnCode_ == 1012) {
            // hcrId 无效
            DebugConfig.e(TAG, "reCallFront, hcrID error! method:" + request.method_);
            response.responseCode = 1;
            StartupRequest startupRequest = StartupRequest.newInstance(mContext);
            // 重新发起Startup请求
            StoreAgent.invokeStore(startupRequest, new ReCallFrontCallBack(), mContext);
        }
        // Stored so that notifyResult and copy can read the last result.
        this.response = response;
        return response;
    }

    public boolean isFinished() {
        // A cancelled task counts as finished even before AsyncTask reaches FINISHED.
        return getStatus() == Status.FINISHED || isCancelled();
    }

    protected void notifyResult() {
        // Nothing is sent after a cancel. A null response is only logged and is still passed to
        // the callback.
        if (!isCancelled() && callback != null) {
            if (response == null) {
                DebugConfig.e(TAG, "notifyResult, response is null");
            }
            callback.notifyResult(request, response, mContext);
        }
    }

    private static final String TAG = StoreTask.class.getSimpleName();

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The listener is told about a cancel. If there is no listener, the callback gets nothing
        // on cancel.
        if (this.listener != null) {
            this.listener.onCancelled(this);
        }
    }

    @Override
    protected void onPostExecute(StoreResponseBean result) {
        // If a listener is set, it takes over delivery, and notifyResult is not called here.
        if (listener != null) {
            this.listener.onPostExecute(this);
        } else {
            notifyResult();
        }
    }

    public void setOnPostExecuteListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * Lets an outside owner handle completion and cancellation, for example to copy and re-run the
     * task or to call notifyResult itself.
     */
    public interface TaskListener {
        public void onPostExecute(StoreTask task);

        public void onCancelled(StoreTask task);
    }
    
    public void setUrl(String url){
    	this.url = url;
    }
}

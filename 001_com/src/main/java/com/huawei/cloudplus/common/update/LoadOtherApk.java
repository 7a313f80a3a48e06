/*
 * Fetches and installs another APK. queryApk shows a progress dialog and starts a
 * TradeServerThread; the reply reaches huaweiPayHandler as what 9, or 11 on connection failure.
 * Case 9 reads apkUrl and downloads it on a worker thread into the cache directory, which posts 1
 * to offer installing or 2 to offer a retry. Every exit path ends the payment through
 * PayResult.finish with a return code, except installing with no pid, which just finishes the
 * activity. url and cachePath are shared between the handler, the worker thread and the dialog
 * callbacks.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.alipay.NetworkManager;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.util.Util;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadOtherApk {
    private static final String TAG = LoadOtherApk.class.getSimpleName();
    /**
     * Written only by case 9 and read by the download thread started right after it.
     */
    private String url = null;
    private Activity activity;
    /**
     * Set on the download thread before the download starts and read later by the install confirm
     * button.
     */
    private String cachePath = null;
    private InitParams initParams;

    public LoadOtherApk(Activity activity, InitParams initParams) {
        this.activity = activity;
        this.initParams = initParams;
    }

    /**
     * Binds to the Looper of the constructing thread, so the download thread's sendEmptyMessage
     * calls are handled back on that thread.
     */
    private Handler huaweiPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // download finished
                case 1:
                    showInstallDialog();
                    break;
                // download failed
                case 2:
                    showErrorUrlDialog();
                    break;
                // server returned the download info
                case 9:
                    try {
                        // A malformed reply or a missing apkUrl key is only printed. url then
                        // keeps whatever it held before (null on the first query), and a null or
                        // empty url goes to the retry dialog.
                        JSONObject json = new JSONObject((String) msg.obj);
                        url = json.getString("apkUrl");
                        Util.logDetaile(TAG, "URL " + url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(url)) {
                        showErrorUrlDialog();
                        break;
                    }
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            File cacheDir = activity.getCacheDir();
                            // The fixed name temp.apk means each download overwrites the previous
                            // file in the cache directory.
                            cachePath = cacheDir.getAbsolutePath() + "/temp.apk";
                            // Mode 644 gives the owner read-write access and everyone else read
                            // access; it is applied again just before the install intent is sent.
                            Util.chmod("644", cachePath);
                            NetworkManager nM = new NetworkManager(activity);
                            if (nM.urlDownloadToFile(activity, url, cachePath)) {
                                // Inside this anonymous Runnable, sendEmptyMessage is the
                                // enclosing Handler's, so the result comes back as case 1 or case
                                // 2 above.
                                sendEmptyMessage(1);
                            } else {
                                sendEmptyMessage(2);
                            }
                        }
                    }).start();

                    break;
                // connection to the server failed
                case 11:
                    // Closes the progress dialog from queryApk first; only the positive button
                    // ends the payment, and the negative button does nothing.
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showConnectFail(activity, new IButtonOnClick() {
                        @Override
                        public void positiveButtonClick() {
                            PayResult payResult = new PayResult(activity, initParams.temp.getPid(), initParams.getUserName(), initParams.getRequestId(), initParams.getAmount(),
                                    Util.creatTime());
                            payResult.setReturnCode("30000");
                            payResult.setErrMsg(R.string.returnCode30000);
                            payResult.finish();
                        }

                        @Override
                        public void negativeButtonClick() {
                        }
                    });
                    break;
                default:
                    Util.logDetaile(TAG, "default");
                    break;

            }
        }
    };

    /**
     * Closes the progress dialog and asks whether to install. Confirm sends an ACTION_VIEW intent
     * for the cached file as a package archive. It then ends the payment with code 30006 if a pid
     * is set, otherwise it only finishes the activity. Cancel ends the payment with code 30000.
     */
    private void showInstallDialog() {
        initParams.temp.getDialogHelper().closeD();
        initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_install_otherapk,
                R.string.confirm, R.string.cancel, activity,
                new IButtonOnClick() {
                    @Override
                    public void positiveButtonClick() {
                        Util.chmod("644", cachePath);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Util.loge(TAG, "positiveButtonClick");
                        // 此处执行install
                        intent.setDataAndType(Uri.parse("file://" + cachePath),
                                "application/vnd.android.package-archive");
                        activity.startActivity(intent);

                        if (initParams.temp.getPid() != null) {
                            PayResult payResult = new PayResult(activity, initParams.temp.getPid(), initParams.getUserName(), initParams.getRequestId(), initParams.getAmount(),
                                    Util.creatTime());
                            payResult.setReturnCode("30006");
                            payResult.setErrMsg(activity.getResources().getString(R.string.returnCode30006));
                            payResult.finish();
                        } else {
                            activity.finish();
                        }
                    }

                    @Override
                    public void negativeButtonClick() {
                        PayResult payResult = new PayResult(activity, initParams.temp.getPid(), initParams.getUserName(), initParams.getRequestId(), initParams.getAmount(),
                                Util.creatTime());
                        payResult.setReturnCode("30000");
                        payResult.setErrMsg(R.string.returnCode30000);
                        payResult.finish();
                    }
                });
    }

    /**
     * Retry calls queryApk again, which restarts the whole cycle with a new progress dialog and
     * server query; cancel ends the payment with code 30000.
     */
    private void showErrorUrlDialog() {
        initParams.temp.getDialogHelper().closeD();
        initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.get_download_url_error,
                R.string.retry, R.string.cancel, activity,
                new IButtonOnClick() {
                    @Override
                    public void positiveButtonClick() {
                        queryApk();
                    }

                    @Override
                    public void negativeButtonClick() {
                        PayResult payResult = new PayResult(activity, initParams.temp.getPid(), initParams.getUserName(), initParams.getRequestId(), initParams.getAmount(),
                                Util.creatTime());
                        payResult.setReturnCode("30000");
                        payResult.setErrMsg(R.string.returnCode30000);
                        payResult.finish();
                    }
                });
    }

    /**
     * Starts the flow; the progress dialog stays up until the handler closes it in case 11 or in
     * the dialog for case 1 or 2. The query value "00001" and the environment are passed to the
     * server as they stand.
     */
    public void queryApk() {
        initParams.temp.getDialogHelper().showProgressDia(activity, R.string.huaweipay_purse,
                R.string.huaweipay_check_ver, false, false);
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("queryOtherinfo");
        payEntity.setQueryInfo("00001");
        payEntity.setEnvironment(initParams.getEnvironment());
        // 9 and 11 are the success and failure what codes handled in huaweiPayHandler above.
        Thread one = new TradeServerThread(payEntity, null, huaweiPayHandler,
                9, 11);
        one.start();
    }
}

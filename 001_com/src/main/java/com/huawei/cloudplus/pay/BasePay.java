package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * Base for one payment flow. Checks run on PayWaitThread, and results come back as message codes
 * through handler. The handler is created when the object is built, so BasePay must be constructed
 * on a thread with a Looper.
 */
public abstract class BasePay {
    /**
     * TAG
     */
    static final String TAG = BasePay.class.getSimpleName();

    /**
     * enabled flag
     */
    protected boolean enabled = true;

    /**
     * init params
     */
    public PayRequest initParams;

    /**
     * title back
     */
    public int titleBackId = -1;

    /**
     * default pay type
     */
    int defaultPayType = -1;

    /**
     * text of the progress shown while the checks run
     */
    public int loadingTextRes = R.string.loading;

    /**
     * activity
     */
    Activity activity;

    /**
     * message to handle
     */
    protected Handler handler = new PayHandler(this);

    /**
     * constructor
     *
     * @param params param
     * @param activity activity
     */
    public BasePay(PayRequest params, Activity activity) {
        super();
        this.initParams = params;
        this.activity = activity;
    }

    /**
     * pay
     *
     * @param act activity
     */
    public final void pay(Activity act) {
        // Uses defaultPayType, which is -1 unless changed. PayWaitThread then sends 12 (start)
        // whatever the developer check returns.
        pay(act, false, defaultPayType);
    }

    /**
     * pay
     *
     * @param act activity
     * @param canCancel canCancel
     */
    public final void pay(Activity act, boolean canCancel) {
        pay(act, canCancel, defaultPayType);
    }

    /**
     * pay
     *
     * @param act activity
     * @param canCancel canCancel
     * @param type type
     */
    public final void pay(Activity act, boolean canCancel, int type) {
        // 类型1或4且两项校验均已通过时，不再重新校验
        if ((1 == type || 4 == type)
                && "YES".equals(PayUtils.checkDeveloperStatus(initParams, false))
                && "YES".equals(PayUtils.checkAccountStatus(initParams, false))) {
            // Fast path for types 1 and 4: when both checks made with false already say YES, skip
            // the progress and the thread and start at once.
            handler.sendEmptyMessage(12);
            return;
        }

        // 如果Progress不在，则显示
        if (initParams.sdkConfig.getDialogHelper().getDialog() == null
                || !initParams.sdkConfig.getDialogHelper().getDialog().isShowing()) {
            // 如果能够取消，那么增加OnCancel监听
            Enableable checkListener = null;
            // Cancelling the progress clears enabled, so PayHandler drops the thread's later
            // result.
            if (canCancel) {
                checkListener = new CancelCheckListener(this);
            }

            // Shown only when no progress dialog is already visible, so repeated calls never stack
            // dialogs.
            initParams.sdkConfig.getDialogHelper().showProgressDialogWithListener(act, loadingTextRes, canCancel, checkListener);
        }

        Thread t = new PayWaitThread(this, type);
        t.start();
    }

    /**
     * on finish
     */
    public abstract void onFinish();

    /**
     * 校验通过后开始
     */
    public abstract void start();

    /**
     * on confirmed
     */
    public abstract void onConfirmed();

    /**
     * on loading done
     */
    public abstract void onLoadingDone();

    /**
     * on refresh
     */
    public abstract void onRefresh();

    /**
     * on load start
     */
    public abstract void onLoadStart();

    /**
     * on network error
     */
    public abstract void onNetworkError();

    /**
     * on request error
     *
     * @param msg message
     */
    public abstract void onRequestError(Message msg);

    /**
     * on pay result
     *
     * @param msg message
     */
    public abstract void onPayResult(Message msg);

    /**
     * handle server error
     *
     * @param msg msg
     */
    public final void handleServerError(Message msg) {

        // With no network, show the network error. Otherwise a non-null msg.obj (the WAIT case)
        // gives the server error dialog and a null one (ERROR) gives the sign failure alert.
        initParams.sdkConfig.getDialogHelper().dismissDialog();

        PayUtils.logDebug(TAG, " msg.obj " + msg.obj);

        if (!PayUtils.isNetworkAvailable(activity)) {

            initParams.sdkConfig.getDialogHelper().showConnectFailDialog(activity, null);

        } else {
            if (msg.obj != null) {
                initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error,
                        activity, null);
            } else {
                initParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, activity);
            }
        }
    }

    /**
     * 隐藏当前对话框
     */
    protected final void dismissLoading() {
        // This is the dialog stored by SelectPayPage.start; nothing happens if it is null or
        // already hidden.
        if (initParams.sdkConfig.dialog != null && initParams.sdkConfig.dialog.isShowing()) {
            initParams.sdkConfig.dialog.dismiss();
        }
    }
}

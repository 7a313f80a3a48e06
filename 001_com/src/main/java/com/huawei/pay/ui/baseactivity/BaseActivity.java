/*
 * Base activity for the payment screens. It puts each subclass's content into a shared body layout
 * under an action bar, keeps one progress dialog, and shows alert dialog fragments. It also runs
 * the authentication, pay-password, security-phone and location checks. Asynchronous queries are
 * handed authHandler, and the static handleMessage turns message codes into protected hooks such
 * as onAuthSuccess, onAuthFail, onPasswordVerified and onErrorCode. Subclasses override these
 * hooks; the base versions only log or do nothing. onCreate must run before the other methods,
 * because it sets mContext, bodyLayout and mActionBar, which most of them read.
 */
package com.huawei.pay.ui.baseactivity;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.AuthNewHandlerCallback;
import com.huawei.pay.bankinfo.CardUpdateHelper;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.location.GpsSwitchManager;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.pay.server.gateway.WalletGatewayImpl;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.server.api.response.channel.ChannelRequest;
import com.huawei.pay.server.api.response.channel.ChannelResponse;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.auth.PasswdAuthDialogFragment;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.wallet.common.ReflectUtils;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountManager2;
import com.welmerio.android.v1.WelmeRio;
import com.huawei.wallet.account.model.AccountInfo;

import java.io.Serializable;

public class BaseActivity extends FragmentActivity {
    /**
     * When false, onPause and onResume skip the WelmeRio calls and only log.
     */
    public boolean biReportEnabled = true;
    private boolean cancelButtonShown = false;
    /**
     * Built in the constructor around this activity, then handed to the queries in authNew and
     * checkSecurityPhone.
     */
    private final BaseActivityHandler authHandler;
    /**
     * Application context assigned in onCreate; it is null until then, and handleMessage passes it
     * to the network and error-message helpers.
     */
    public Context mContext;
    protected ActionBar mActionBar;
    protected LinearLayout bodyLayout;
    private AlertDialogFragment alertDialog;
    /**
     * Holds at most one dialog: showProgressDialog reuses it while it is showing, and
     * dismissProgress clears it.
     */
    protected HwProgressDialogInterface progressDialog;

    /**
     * Cached value of the translucent-status window flag; -1 means it has not yet been read by
     * reflection.
     */
    private int windowFlags = -1;

    public BaseActivity() {
        super();
        // Creating the handler here makes it exist before onCreate, so queries can target it as
        // soon as the activity is built.
        authHandler = new BaseActivityHandler(this);
    }

    // Dispatches the results posted to the auth handler.
    static void handleMessage(BaseActivity activity, Message message) {
        switch (message.what) {
            case 1:
                activity.onAuthSuccess();
                break;
            case 2:
                // For code 2, a ChannelResponse supplies its own return code; any other payload
                // falls back to "client10001".
                if (message.obj != null && message.obj instanceof ChannelResponse) {
                    activity.onAuthFail(((ChannelResponse) message.obj).returnCode);
                    break;
                }
                activity.onAuthFail("client10001");
                break;
            case 3:
                activity.onCancelled();
                break;
            case 4:
                // For code 4, a String payload is passed through, and anything else becomes "-1".
                activity.onPayResult(message.obj != null && message.obj instanceof String
                        ? (String) message.obj : "-1");
                break;
            case 5:
                activity.dismissProgress();
                if (message.obj != null && message.obj instanceof CardInfoResponse) {
                    // For code 5, the progress dialog is closed first, and the password state is
                    // reported with the flag false; a payload of any other type ends silently.
                    activity.onPasswordVerified(((CardInfoResponse) message.obj).passInfo.state, false);
                }
                break;
            case 6:
                activity.dismissProgress();
                if (message.obj != null && message.obj instanceof CardInfoResponse) {
                    CardInfoResponse response = (CardInfoResponse) message.obj;
                    // Return codes are checked in order: "client10007" starts a relogin and skips
                    // onErrorCode. "900230" and "900231" pass the response on. Any other code
                    // shows a toast and then reports "client10001" with a null response.
                    if ("client10007".equals(response.returnCode)) {
                        PayLoginHelper.relogin(activity);
                        break;
                    }
                    if ("900230".equals(response.returnCode)) {
                        activity.onErrorCode("900230", response);
                        break;
                    }
                    if ("900231".equals(response.returnCode)) {
                        activity.onErrorCode("900231", response);
                        break;
                    }
                    // The toast is the network-error text when offline; otherwise it is the
                    // message built from the response.
                    if (!PayUtils.isNetworkAvailable(activity.mContext)) {
                        ToastUtil.showToast(activity, StringResourceIds.huaweipay_network_error);
                    } else {
                        ToastUtil.showToastMessage(activity, ErrorMessages.getErrorMessage(activity.mContext, response));
                    }
                    activity.onErrorCode("client10001", null);
                    break;
                }
                // A payload that is not a CardInfoResponse reports the generic code with no toast.
                activity.onErrorCode("client10001", null);
                break;
            default:
                break;
        }
    }

    protected void onStepChanged(int requestCode) {
    }

    protected void onPageChanged(int requestCode) {
    }

    protected void onTabChanged(int requestCode) {
    }

    protected void onModeChanged(int errorCode) {
    }

    public final void setTitleResource(int titleResId) {
        setTitleText(getString(titleResId));
    }

    public final void showAlertDialog(int dialogId, String title, String message, String confirmButton, boolean cancelable) {
        // The localized note string fills the firstButtonTitle slot, and confirmButton is passed
        // as the negative button title.
        showAlertWithCallbacks(dialogId, getString(StringResourceIds.huaweipay_note), title, message, confirmButton, cancelable);
    }

    /**
     * Any fragment already under the same tag is removed in the same transaction, so repeated
     * calls leave one dialog. Nothing happens while finishing.
     */
    public final void showDialogFragment(DialogFragment dialog, String tag) {
        try {
            if (!isFinishing()) {
                FragmentManager manager = getSupportFragmentManager();
                Fragment oldFragment = manager.findFragmentByTag(tag);
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                if (oldFragment != null) {
                    fragmentTransaction.remove(oldFragment);
                }
                fragmentTransaction.add(dialog, tag);
                // commitAllowingStateLoss lets this run after the state is saved; an
                // IllegalStateException is logged, and then the onError hook runs.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.d("hwpaysdk", "IllegalStateException", false);
            onError();
        }
    }

    public final void setBackButtonListener(View.OnClickListener listener) {
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(false);
            // Replaces the up arrow with a cancel icon that calls the given listener; without an
            // action bar the call does nothing.
            WidgetBuilder.getActionBarUtil().setStartIcon(mActionBar, true, getResources().getDrawable(PayDrawableIds.cp3_actionbar_button_cancel), listener);
            cancelButtonShown = true;
        }
    }

    /**
     * Accepts a BaseResult2, whose returnCode is used, or a raw String code; null or any other
     * type is only logged. Being offline always shows the no-network toast. "client10009" shows
     * errorMsg, or the server-busy text when errorMsg is empty. Any other code shows
     * unconnect_server. For example, ("client10009", "") while online shows server_busy.
     */
    protected void checkServiceOverload(Object responseBase, String errorMsg) {
        if (responseBase == null) {
            HwPayLog.logError("checkServiceOverLoad object is null");
            return;
        }
        String errorCode;
        if (responseBase instanceof BaseResult2) {
            errorCode = ((BaseResult2) responseBase).returnCode;
        } else if (responseBase instanceof String) {
            errorCode = (String) responseBase;
        } else {
            HwPayLog.logError("checkServiceOverLoad object is not RequestResponseBase or String");
            return;
        }
        boolean networkAvailable = PayUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtil.showToast(this, StringResourceIds.no_network);
        } else if (errorCode.equals("client10009")) {
            if (errorMsg != null && !"".equals(errorMsg)) {
                ToastUtil.showToastMessage(this, errorMsg);
            } else {
                ToastUtil.showToast(this, StringResourceIds.server_busy);
            }
        } else {
            ToastUtil.showToast(this, StringResourceIds.unconnect_server);
        }
    }

    protected void onErrorCode(String errorCode, CardInfoResponse response) {
        Logger.d("hwpaysdk", "errorCode = " + errorCode, false);
    }

    /**
     * If a dialog is already showing, it is updated in place instead of stacking a second one. The
     * cancel listener is replaced only when non-null, so an earlier listener stays otherwise.
     * Touching outside never cancels it.
     */
    public final void showProgressDialog(String progressMsg, boolean progressCancelable, DialogInterface.OnCancelListener cancelListener) {
        if (!isFinishing()) {
            if (isProgressShowing()) {
                progressDialog.setMessage(progressMsg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(progressCancelable);
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                }
            } else {
                progressDialog = WidgetBuilder.createProgressDialog(this);
                progressDialog.setMessage(progressMsg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(progressCancelable);
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                }
                progressDialog.show();
            }
        }
    }

    public final void showAlertWithCallbacks(int dialogId, String firstButtonTitle, String dialogTitle, String dialogMessage, String negativeButtonTitle, boolean cancelable) {
        // Closing the progress dialog first keeps it from covering the alert.
        dismissProgress();
        createAlertDialog(dialogId, firstButtonTitle, dialogTitle, dialogMessage, negativeButtonTitle, cancelable);
    }

    protected void onAccountEvent(AccountInfo accountInfo) {
    }

    public final void verifyPayPassword(String msg, String realName, boolean openGetPwd) {
        // When the channel manager reports the package as unsigned, a non-cancelable progress
        // dialog is shown and authNew runs. The outcome then comes back through the auth hooks
        // instead of a password dialog.
        boolean isUnsigned = PayChannelManagerHolder.channelManager.isUnsigned("com.huawei.wallet");
        if (isUnsigned) {
            Logger.d("hwpaysdk", "sdk key is null", false);
            showProgressDialog(getString(StringResourceIds.hwpay_verify_password), false, null);
            authNew();
            return;
        }
        // The boolean becomes the 0/1 flag that the password dialog factory takes.
        int openGetPwdFlag = 0;
        if (openGetPwd) {
            openGetPwdFlag = 1;
        }
        // The password dialog reports errors through a PayErrorCallback bound to this activity.
        PasswdAuthDialogFragment.newInstance(getString(StringResourceIds.hwpay_check_pay_password), realName, openGetPwdFlag).setup(this, msg, new PayErrorCallback(this));
    }

    protected void onPayResult(String payResult) {
    }

    protected void onAuthFail(String message) {
        Logger.d("hwpaysdk", "get new auth fail.", false);
    }

    public final void showProgress(String message) {
        showProgressDialog(message, false, null);
    }

    /**
     * All three button listeners receive dialogId so that callbacks can tell dialogs apart. The
     * fixed tag makes each new alert replace the previous one, and alertDialog keeps the latest.
     */
    public final void createAlertDialog(int dialogId, String firstButtonTitle, String dialogTitle, String dialogMessage, String negativeButtonTitle, boolean cancelable) {
        alertDialog = new AlertDialogFragment(firstButtonTitle, dialogTitle,
                dialogMessage, new FirstButtonListener(this, dialogId), negativeButtonTitle,
                new SecondButtonListener(this, dialogId), new ThirdButtonListener(this, dialogId), cancelable);
        showDialogFragment(alertDialog, "alertdialog");
    }

    public final void hideFragment(Fragment fragment) {
        try {
            // A null fragment or a finishing activity is ignored; a state exception during commit
            // is only logged.
            if (!(fragment == null || isFinishing())) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.d("hwpaysdk", "IllegalStateException", false);
        }
    }

    public final void setTitleText(CharSequence title) {
        if (mActionBar != null) {
            mActionBar.show();
            mActionBar.setTitle(title);
        }
    }

    protected void onCancelled() {
    }

    protected void onAuthSuccess() {
        Logger.d("hwpaysdk", "get new auth success.", false);
    }

    protected void onLocationRefreshed() {
    }

    /**
     * Subclasses return false to stop onCreate from forcing an orientation.
     */
    protected boolean shouldSetOrientation() {
        return true;
    }

    protected void onPasswordVerified(String status, boolean useAutheority) {
        Logger.d("hwpaysdk", "pay password verify success.", false);
    }

    /**
     * Reads the "initParams" extra. The result is null when the extra is absent, holds another
     * type, or throws while being read; such exceptions are logged, not rethrown.
     */
    public final PayRequest getInitParams() {
        PayRequest initParams;
        Serializable params = null;
        try {
            params = getIntent().getSerializableExtra("initParams");
        } catch (RuntimeException e) {
            HwPayLog.logError("getInitParamsFromIntent runtimeException");
        } catch (Exception e) {
            HwPayLog.logError("getInitParamsFromIntent Exception::" + e);
        }
        if (params == null || !(params instanceof PayRequest)) {
            initParams = null;
        } else {
            initParams = (PayRequest) params;
        }
        return initParams;
    }

    public final void clearBody() {
        if (bodyLayout != null) {
            bodyLayout.removeAllViews();
        }
    }

    public final void hideActionBar() {
        if (mActionBar != null) {
            mActionBar.hide();
        }
    }

    protected void onHomeClicked() {
        finish();
    }

    public final boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Skipped while finishing, because onDestroy dismisses the dialog then. Clearing the field
     * makes isProgressShowing false and forces the next show to create a new dialog.
     */
    public final void dismissProgress() {
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * When unsigned, this sends a gateway query with the common channel params and the application
     * context. The result arrives later through authHandler as a message. When signed,
     * onAuthSuccess runs at once, on the calling thread.
     */
    public final void authNew() {
        if (PayChannelManagerHolder.channelManager.isUnsigned("com.huawei.wallet")) {
            Logger.d("hwpaysdk", "sdk key is null", false);
            ChannelRequest params = CardUpdateHelper.buildCommonParams();
            if (authHandler == null) {
                Logger.d("hwpaysdk", "authNew handler is null", false);
                return;
            } else {
                new WalletGatewayImpl().query(ContextHolder.getInstance().appContext, params, new AuthNewHandlerCallback(params, authHandler));
                return;
            }
        }
        onAuthSuccess();
    }

    public final void setTranslucentStatus() {
        Window window = getWindow();
        // After the first successful lookup, the cached flag is reused without reflection.
        if (-1 != windowFlags) {
            window.addFlags(windowFlags);
        } else if (window != null) {
            // The constant is read by reflection. If that yields null, nothing is added and
            // windowFlags stays -1, so the next call tries again.
            Object value = ReflectUtils.getStaticField("android.view.WindowManager$LayoutParams", "FLAG_TRANSLUCENT_STATUS");
            if (value != null) {
                windowFlags = ((Integer) value).intValue();
                window.addFlags(windowFlags);
            }
        }
    }

    public final void refreshLocation() {
        // The switch manager's busy flag, set through setSecurityFlag, selects the pay scene over
        // the wallet scene. Each scene reads its own stored switch key.
        boolean payScene = GpsSwitchManager.getInstance(getApplicationContext()).busy;
        GpsSwitchManager switchManager = GpsSwitchManager.getInstance(getApplicationContext());
        boolean gpsDisabledFlag = false;
        LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as available when either the GPS or the network provider is enabled.
        int isGPSEnabled = (isGPSProviderEnabled || isNetworkProviderEnabled) ? 1 : 0;
        if (!payScene) {
            int walletGpsSwitch = switchManager.preferences.getInt(switchManager.walletGpsSwitchKey, 0);
            // The guide is needed only when the stored switch is not 1 and both providers are off.
            // For example, in the wallet scene with a stored value of 0 and both providers
            // disabled, the dialog opens. With the network provider on, location runs directly.
            if (walletGpsSwitch != 1 && isGPSEnabled == 0) {
                gpsDisabledFlag = true;
            }
        } else if (switchManager.preferences.getInt(switchManager.gpsSwitchKey, 0) != 1 && isGPSEnabled == 0) {
            gpsDisabledFlag = true;
        }
        if (gpsDisabledFlag) {
            Logger.d("hwpaysdk", "refereshLocation need to show GPS Guide ", false);
            // The guide dialog receives the scene, so its text can name pay or wallet;
            // onLocationRefreshed is not called on this path.
            showDialogFragment(new AlertDialogFragment(new GpsGuideDialogListener(this, payScene)), "gpsDialog");
            return;
        }
        Logger.d("hwpaysdk", "refereshLocation no need to show GPS Guide ", false);
        WalletLocationManager.getInstance().locateWithPermission(this);
        onLocationRefreshed();
    }

    public final void checkSecurityPhone(String msg, int flag) {
        int uiFlag = flag;
        // When msg is not signed in, bit 2 is ORed into the flag; for example, flag 1 becomes 3,
        // and flag 2 stays 2.
        if (!WalletInfoManager.isSignedIn(msg)) {
            uiFlag = flag | 2;
            Logger.d("hwpaysdk", "has not SecurityPhoneInit", false);
        }
        // The 3 and 4 passed with authHandler are the same what values that handleMessage routes
        // to onCancelled and onPayResult.
        WalletInfoHolder.walletInfoManager.queryWalletInfoViaSign(msg, uiFlag, authHandler, 3, 4);
    }

    public final void refreshSecurityState(boolean payScene) {
        // Fully qualified because a different AccountManager2 is imported from the wallet logic
        // package.
        com.huawei.pay.account.AccountManager2.loginHWAccount(this, payScene, new AccountLoginCallback(this));
    }

    public final void setSecurityFlag(boolean payScene) {
        GpsSwitchManager.getInstance(getApplicationContext()).setBusy(payScene);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 10528 returns, location is tried again and onLocationRefreshed fires,
        // whatever resultCode says.
        if (10528 == requestCode) {
            WalletLocationManager.getInstance().locateWithPermission(this);
            onLocationRefreshed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared context holder is set up before any other work in this activity.
        ContextHolder.getInstance().initBackground(this);
        mContext = getApplicationContext();
        if (shouldSetOrientation()) {
            // A resource flag picks between following the activity behind and fixed portrait.
            if (getResources().getBoolean(PayBoolRes.IsSupportOrientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Calls the superclass directly, because this class's setContentView overrides put views
        // into bodyLayout, which does not exist until this base layout is inflated.
        super.setContentView(LayoutIds.huaweipay_base_main_layout);
        bodyLayout = (LinearLayout) findViewById(ViewIds.base_main_body_linearlayout);
        // The action bar may be null here, and every method that uses mActionBar checks for that.
        mActionBar = WidgetBuilder.getActionBarUtil().getActionBar(getActionBar(), this);
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
        } else {
            Logger.d("hwpaysdk", "actionbar is null", false);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is closed here even though the activity is finishing, a case
        // dismissProgress skips.
        AccountManager2.releaseCloudAccount(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void onError() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item runs onHomeClicked, which finishes by default, and the event still goes to
        // the superclass.
        if (android.R.id.home == item.getItemId()) {
            onHomeClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume is gated by the same flag, so the WelmeRio calls stay paired.
        if (biReportEnabled) {
            WelmeRio.onPause(this);
        } else {
            Logger.i("hwpaysdk", "StartLifeServiceBaseActivity: need not report BI", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (biReportEnabled) {
            WelmeRio.onResume(this);
        } else {
            Logger.i("hwpaysdk", "StartLifeServiceBaseActivity: need not report BI", false);
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Subclass layouts replace the previous body content and keep the base frame and action
        // bar. Before onCreate has found bodyLayout, the platform behavior is used.
        if (bodyLayout != null) {
            bodyLayout.removeAllViews();
            LayoutInflater.from(this).inflate(layoutResID, bodyLayout);
            bodyLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.setContentView(layoutResID);
    }

    @Override
    public final void setContentView(View view) {
        // The View overload follows the same rule: it replaces the body content, or falls back to
        // the platform when bodyLayout is missing.
        if (bodyLayout != null) {
            bodyLayout.removeAllViews();
            bodyLayout.addView(view);
            bodyLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.setContentView(view);
    }
}

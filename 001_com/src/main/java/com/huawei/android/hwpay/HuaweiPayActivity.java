/*
 * Runs one payment session. onCreate builds a PayRequest in one of two ways: from the parameter
 * map that HuaweiPayService stores under the caller's pid (when the intent carries pay=YES and a
 * CallingPid), or from individual intent extras. initPayConfig then normalises the request, and
 * the session either logs into an HwID account or starts the PayController flow at once. The
 * BaseActivity callbacks turn each channel's outcome into a ReportEntity for reportPay, or fall
 * back to the pay-type selection page or another method through onPayFailed. State is shared with
 * the service through static maps keyed by calling pid: payParams and callerPackages are read at
 * creation, and requestResults is filled and the pid's lock in requestLocks is notified when the
 * session ends. Lifecycle methods add and remove listeners under a tag built from the class simple
 * name plus the calling pid, and onDestroy clears this session's entries in the HwAccountHelper
 * and PayController maps.
 */
package com.huawei.android.hwpay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.biz.account.HwAccountHelper;
import com.huawei.cloudplus.biz.bank.BankResultPage;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.account.AccountDatabase;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.config.SetCache;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.PayResult;
import com.huawei.cloudplus.common.entity.PayType;
import com.huawei.cloudplus.common.entity.ReportEntity;
import com.huawei.cloudplus.common.update.InitTask;
import com.huawei.cloudplus.common.update.UpdateDialog;
import com.huawei.cloudplus.common.uiutil.BaseActivity;
import com.huawei.cloudplus.common.util.ListenerMapHolder;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.PayController;
import com.huawei.cloudplus.pay.SelectPayPage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class HuaweiPayActivity extends BaseActivity {
    /**
     * Log tag used by every log call in this class.
     */
    static final String TAG2 = HuaweiPayActivity.class.getName();
    /**
     * Created near the end of onCreate, so it stays null when onCreate returns early on an error
     * result, the currency dialog or the update dialog; onKeyDown checks it for that reason.
     */
    PayController payHelper;
    /**
     * Only assigned when applyPayParams reports "update", that is, when the caller passed a key
     * outside SetCache.getParamNames().
     */
    UpdateDialog updateDialog;

    /**
     * Handed to reportPay, UpdateDialog and the HwID login (request code 2001), so their replies
     * come back through PayHandler bound to this activity.
     */
    Handler handler = new PayHandler(this);

    final Handler updateHandler = new UpdateHandler(this);

    /**
     * 
     * 解析合作方提交的参数
     * 
     * @param info
     * @return 解析结果
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private String applyPayParams(final Map info) {
        // Each entry can overwrite res, so the last problem met decides the result; iteration
        // order is the map's own. Example: {amount:"1.00", foo:1} sets the amount, puts foo into
        // extMap and returns "update"; {amount:5} returns "value_error". A null map returns
        // "fail".
        String res = "fail";

        if (info != null) {
            res = "success";
            Map extMap = new HashMap();
            // Values may be String, Boolean, Integer or null, so the loop checks the type before
            // applying each known key.
            for (Iterator iter = info.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                PayUtils.logDebug(TAG2, "Key: " + key + "; Value: " + val);
                // A null key records key_error here and, not being a String, records it again at
                // the else branch below; the loop keeps going either way.
                if (PayUtils.isNull(key)) {
                    res = "key_error";
                }

                if (key instanceof String) {
                    String keyName = (String) key;
                    // Only names listed by SetCache are applied to payManager; any other String
                    // key is collected as an extra parameter.
                    if (SetCache.getParamNames().contains(key)) {
                        boolean isNull = false;
                        // A known key with a null value still reaches the string setters below as
                        // null, which clears that field.
                        if (PayUtils.isNull(val)) {
                            isNull = true;
                        }

                        // 不满足string类型，且有值的字段
                        if (!(val instanceof String) && !isNull) {
                            // Of the Boolean keys, only showLog uses its value; canChangeAccount
                            // calls PayRequest.init whatever the value, and loge and logDetaile
                            // are accepted without effect.
                            if (val instanceof Boolean) {
                                boolean v = (Boolean) val;
                                if (keyName.equals("canChangeAccount")) {
                                    PayRequest.init();
                                } else if (keyName.equals("loge")) {

                                } else if (keyName.equals("logDetaile")) {

                                } else if (keyName.equals("showLog")) {
                                    PayUtils.setInfoLogEnabled(v);
                                }
                            } else if (val instanceof Integer) {
                                // Integer values are applied only for sdkChannel; an Integer under
                                // any other known key is accepted and ignored.
                                int v = (Integer) val;
                                if (keyName.equals("sdkChannel")) {
                                    payManager.setSdkChannel(v);
                                }
                            } else {
                                // Any other non-string type, for example a Long amount, marks the
                                // whole map as value_error.
                                res = "value_error";
                            }

                            // Typed values stop here so they never reach the String cast below.
                            continue;
                        }

                        String v = null;
                        if (!isNull) {
                            v = (String) val;
                        }
                        if (keyName.equals("userName")) {
                            payManager.setUserName(v);
                        } else if (keyName.equals("userID")) {
                            payManager.setUserId(v);
                        } else if (keyName.equals("applicationID")) {
                            payManager.setApplicationId(v);
                        } else if (keyName.equals("amount")) {
                            payManager.setAmount(v);
                        } else if (keyName.equals("productName")) {
                            payManager.setProductName(v);
                        } else if (keyName.equals("productDesc")) {
                            payManager.setProductDesc(v);
                        } else if (keyName.equals("requestId")) {
                            payManager.setRequestId(v);
                        } else if (keyName.equals("sign")) {
                            payManager.setSign(v);
                        } else if (keyName.equals("accountName")) {
                            payManager.setAccountName(v);
                        } else if (keyName.equals("accountId")) {
                            payManager.setAccountId(v);
                        } else if (keyName.equals("accessToken")) {
                            payManager.setAccessToken(v);
                        } else if (keyName.equals("environment")) {
                            payManager.setEnvironment(v);
                        } else if (keyName.equals("notifyUrl")) {
                            payManager.setNotifyUrl(v);
                        } else if (keyName.equals("serviceCatalog")) {
                            payManager.setServiceCatalog(v);
                        } else if (keyName.equals("urlver")) {
                            payManager.setUrlver(v);
                        } else if (keyName.equals("partnerIDs")) {
                            payManager.setPartnerIds(v);
                        } else if (keyName.equals("currency")) {
                            payManager.setCurrency(v);
                        } else if (keyName.equals("extReserved")) {
                            payManager.setExtReserved(v);
                        } else if (keyName.equals("sso_st")) {
                            // The sso_st value becomes the caller info that onDestroy uses as the
                            // key into HwAccountHelper.bundleMap and sessionMap.
                            payManager.setCallerInfo(v);
                        } else if (keyName.equals("payTypes")) {
                            // The payTypes list is stored through setReturnUrl; initPayConfig
                            // reads it back with getReturnUrl as a '|'-separated list of numbers.
                            payManager.setReturnUrl(v);
                        }

                    } else {
                        // Unknown keys are kept, and the "update" result makes onCreate show the
                        // must-update dialog.
                        extMap.put(keyName, val);
                        res = "update";
                    }
                } else {
                    res = "key_error";
                }

            }
            // extraParams is replaced only when at least one unknown key was seen; otherwise the
            // value already in sdkConfig is left as it is.
            if (extMap.size() > 0) {
                PayUtils.logDebug(TAG2, "额外的参数  " + extMap);
                payManager.sdkConfig.extraParams = (HashMap) extMap;
            }

        } else {
            res = "fail";
        }

        return res;

    }

    /**
     * Sends message 1 only while the activity is not finishing, lastLifecycleState is "onResume"
     * and neither DialogHelper dialog is showing. If the main dialog is showing with type
     * huaweipay_init_safe, message 2 is sent instead and the other conditions are skipped. Within
     * this class onPause also stores "onResume", so the state check fails only before the first
     * onResume, while the field still holds "NULL".
     */
    static void notifyIfActive(HuaweiPayActivity activity, Handler handler) {
        boolean active = !activity.isFinishing();
        if (activity.payManager.sdkConfig.getDialogHelper().getCurrentDialog() != null
                && activity.payManager.sdkConfig.getDialogHelper().getCurrentDialog().isShowing()) {
            active = false;
        }
        if (activity.payManager.sdkConfig.getDialogHelper().getDialog() != null
                && activity.payManager.sdkConfig.getDialogHelper().getDialog().isShowing()) {
            if (activity.payManager.sdkConfig.getDialogHelper().dialogType == R.string.huaweipay_init_safe) {
                handler.sendEmptyMessage(2);
                return;
            }
            active = false;
        }
        if ("onResume".equals(activity.lastLifecycleState) && active) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Used when there is no calling pid to report through, or for the 30099 code. The result is
     * always RESULT_CANCELED whatever returnCode is, and finish() leads to onDestroy's cleanup.
     */
    private void finishWithResult(String returnCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("returnCode", returnCode);
        bundle.putString("userName", payManager.getUserName());
        bundle.putString("amount", payManager.getAmount());
        bundle.putString("time", payTime);
        bundle.putString("requestId", payManager.getRequestId());
        intent.putExtras(bundle);
        setResult(RESULT_CANCELED, intent);
        this.finish();
    }

    /**
     * 初始化支付参数
     */
    private void initPayConfig() {
        // if the access token is null, try to get one from the HwID account
        if (TextUtils.isEmpty(payManager.getAccessToken())) {
            // The helper is built with no handler and code 0 because only its stored token is read
            // here, not a login reply.
            HwAccountHelper accHelper = new HwAccountHelper(HuaweiPayActivity.this, null, 0, payManager);
            payManager.setAccessToken(accHelper.getAccessToken());
        }
        // On the extras path onCreate never sets a pid, so the application id is used in its
        // place; every tag built later from getCallingPid then uses it.
        if (payManager.sdkConfig.getCallingPid() == null) {
            payManager.sdkConfig.setCallingPid(payManager.getApplicationId());
        }

        // Anything other than exactly "ENV_TEST", including null or "env_test", becomes ENV_LIVE.
        String environment = payManager.getEnvironment();
        if (!TextUtils.isEmpty(environment) && "ENV_TEST".equals(environment)) {

        } else {
            payManager.setEnvironment("ENV_LIVE");
        }

        String ptype = payManager.getReturnUrl();
        if (!TextUtils.isEmpty(ptype)) {
            // Example "1|4|6": 1 gives "1|", 4 is put in front giving "4|1|", and 6 appends itself
            // plus 12, 14 and 15, giving "4|1|6|12|14|15|". Type 4 always moves to the front, and
            // the trailing '|' is kept.
            String[] arr = ptype.split("\\|");
            Set<Integer> set = new HashSet<Integer>();
            StringBuffer payStr = new StringBuffer();
            try {
                for (String pt : arr) {
                    Integer paytype = Integer.parseInt(pt);
                    set.add(paytype);
                    if (set.contains(paytype)) {
                        // 优先银行卡支付
                        if (paytype == 4) {
                            payStr.insert(0, "|").insert(0, paytype);
                        } else {
                            payStr.append(paytype).append("|");
                        }
                        if (paytype == 6) {
                            payStr.append("12|14|15|");
                        }
                    }
                }
                PayUtils.logDebug(TAG2, "支付方式过滤后 " + payStr.toString());
                // If fewer than two of the filtered types are available on this device, both the
                // raw list and the filtered one are cleared; otherwise the filtered string is
                // stored through setSignType.
                if (PayUtils.getAvailablePayTypes(payStr.toString(), this).size() < 2) {
                    payManager.setReturnUrl(null);
                    payManager.setSignType(null);
                } else {
                    payManager.setSignType(payStr.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                payManager.setReturnUrl(null);
                payManager.setSignType(null);
            }
        }

        // Built last so the event carries the pid as it stands after the fallback above.
        payManager.sdkConfig.payEvent = new PayEvent(payManager.sdkConfig.getCallingPid(), 1);
    }

    static void startInitTask(HuaweiPayActivity activity) {
        new InitTask(activity, activity.payManager).start();
    }

    /**
     * 解析合作方传来的参数，包括支付参数和需要传回的参数
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh PayRequest for each creation. If sdkConfig already holds an activity stack, this
        // activity is added to it; dismissAllPopupWindows in onDestroy finishes everything listed
        // and then empties it.
        payManager = new PayRequest();

        // 记录支付页面，用于关闭所有支付页面
        if (payManager.sdkConfig.activityStack == null) {
            payManager.sdkConfig.activityStack = new Stack<Activity>();
        }
        payManager.sdkConfig.activityStack.add(this);

        Bundle bundle = getIntent().getExtras();
        String pay = bundle.getString("pay");
        String callingPid = bundle.getString("CallingPid");

        PayUtils.logDebug(TAG2, "int pid = Binder.getCallingPid(); " + callingPid);

        // The service path needs pay equal to "YES" and a non-empty CallingPid; anything else
        // reads every parameter from the intent extras instead.
        if (PayUtils.isNotEmpty(pay) && PayUtils.isNotEmpty(callingPid) && "YES".equals(pay)) {
            PayRequest payManagerInfo = payManager;

            payManagerInfo.sdkConfig.setPayMode(pay);

            Map payInfo = HuaweiPayService.payParams.get(callingPid);
            PayUtils.logDebug(TAG2, "payInfo=null " + (payInfo == null ? null : payInfo.toString()));
            // With no stored map the activity just finishes. onDestroy then finds no entry in
            // requestResults for this pid, stores a 30099 result and notifies the pid's lock.
            if (payInfo == null) {
                PayUtils.logError(TAG2, "initParams USERID payInfo == null");
                finish();
                return;
            } else {
                String res = applyPayParams(payInfo);

                // Built before the pid and package name are set on payManager; it only needs the
                // values applyPayParams has just set.
                PayResult payResult = new PayResult(this, callingPid, payManager.getUserName(), payManager.getRequestId(),
                        payManager.getAmount(), PayUtils.getTimestamp());
                PayUtils.logDebug(TAG2, "res==  " + res);
                payManagerInfo.sdkConfig.setCallingPid(callingPid);

                String packageName = this.getPackageName();
                // The package registered by the service for this pid replaces this app's own
                // package name.
                Object callerPackage = HuaweiPayService.callerPackages.get(callingPid);
                if (callerPackage != null) {
                    packageName = (String) callerPackage;
                }

                payManagerInfo.setPackageName(packageName);

                // fail, key_error and value_error all end the session the same way, with 30001 and
                // its message.
                if ("fail".equals(res)) {
                    payResult.setReturnCode("30001");
                    payResult.setErrMsgResId(R.string.returnCode30001);

                    payResult.finishWithResult();

                    return;
                } else if ("success".equals(res)) {
                    // An empty currency or CNY (any case) carries on; any other currency shows a
                    // dialog and returns before initPayConfig and the pay flow, leaving the next
                    // step to PayCallback.
                    if (TextUtils.isEmpty(payManager.getCurrency()) || "CNY".equalsIgnoreCase(payManager.getCurrency())) {

                    } else {
                        payManagerInfo.sdkConfig.getDialogHelper().showCurrencyDialog(this, new PayCallback(this));
                        return;
                    }
                } else if ("update".equals(res)) {
                    updateDialog = new UpdateDialog(this, handler, payManager);
                    updateDialog.showMustUpdateDialog();
                    return;
                } else if ("key_error".equals(res)) {
                    payResult.setReturnCode("30001");
                    payResult.setErrMsgResId(R.string.returnCode30001);

                    payResult.finishWithResult();
                    return;
                } else if ("value_error".equals(res)) {
                    payResult.setReturnCode("30001");
                    payResult.setErrMsgResId(R.string.returnCode30001);

                    payResult.finishWithResult();
                    return;
                }
            }

        } else {
            // On this path each value is read separately, and a missing extra leaves the field
            // null.
            payManager.setCallerInfo(bundle.getString("sso_st"));
            payManager.setExtReserved(bundle.getString("extReserved"));
            payManager.setUserApkAppId(bundle.getBoolean("isUserApkAppId", false));
            payManager.setUserName(bundle.getString("userName"));
            payManager.setAmount(bundle.getString("amount"));
            payManager.setProductName(bundle.getString("productName"));
            payManager.setRequestId(bundle.getString("requestId"));
            payManager.setProductDesc(bundle.getString("productDesc"));
            payManager.setEnvironment(bundle.getString("environment"));

            // sdkChannel defaults to 1 when the extra is absent.
            payManager.setSdkChannel(bundle.getInt("sdkChannel", 1));

            payManager.setPackageName(bundle.getString("packageName"));
            payManager.setNotifyUrl(bundle.getString("notifyUrl"));

            String userId = bundle.getString("userID");
            payManager.setUserId(userId);

            payManager.setApplicationId(bundle.getString("applicationID"));
            payManager.setPartnerIds(bundle.getString("partnerIDs"));
            payManager.setSign(bundle.getString("sign"));
            payManager.setAccountName(bundle.getString("accountName"));
            payManager.setAccountId(bundle.getString("accountId"));
            payManager.setAccessToken(bundle.getString("accessToken"));

            bundle.getBoolean("canChangeAccount", true);
            PayRequest.init();

            String serviceCatalog = bundle.getString("serviceCatalog");
            // An empty serviceCatalog defaults to "1".
            if (PayUtils.isEmptyString(serviceCatalog)) {
                serviceCatalog = "1";
            }
            payManager.setServiceCatalog(serviceCatalog);
            payManager.setUrlver(bundle.getString("urlver"));
            // As on the service path, payTypes is held in the returnUrl field for initPayConfig.
            payManager.setReturnUrl(bundle.getString("payTypes"));
            String smsMaxPayAmount = bundle.getString("smsMaxPayAmount");
            // Accepts 1 to 8 digits, then any single character, then exactly two digits. "100.00"
            // is kept, while "100" or "5.5" becomes null.
            if (smsMaxPayAmount != null && smsMaxPayAmount.matches("\\d{1,8}.\\d{2}")) {
            } else {
                smsMaxPayAmount = null;
            }
            payManager.setSmsMaxPayAmount(smsMaxPayAmount);
        }

        // Runs on both paths, before PayController is built, so the controller sees the final
        // environment, pid and filtered pay types.
        initPayConfig();

        WelmeRio.onReport(this);

        PayUtils.logError(TAG2, "initParams: " + payManager.toString() + " Util.getHostIp()"
                + PayUtils.getLocalIpAddress());

        payHelper = new PayController(this, payManager);

        boolean has_account = false;

        // Accounts are looked up only when the HwID app is installed, and sdkConfig records that
        // it is.
        if (HwAccountHelper.isHwIdInstalled(this)) {
            payManager.sdkConfig.hwIdInstalled = true;
            has_account = HwAccountHelper.hasHwIdAccount(this);
        }
        PayUtils.logError(TAG2, "has_account: " + has_account);
        // With an account, the current token is dropped and a login is started whose reply goes to
        // handler with code 2001; without one, the pay flow starts straight away.
        if (has_account) {
            payManager.setAccessToken(null);
            (new HwAccountHelper(HuaweiPayActivity.this, handler, 2001, payManager)).login(true);
        } else {
            startPayFlow();
        }

        // 检查是否已经创建过桌面快捷方式
        if (!PayPreferences.getBooleanPref(this, "shortcut")) {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            shortcut.putExtra("duplicate", false);
            Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.huaweipay_apk_icon);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            Intent shortcutIntent = new Intent("android.intent.action.hwpay.MAIN_SHORTCUT");
            shortcutIntent.setPackage(getPackageName());
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            sendBroadcast(shortcut);
            PayPreferences.saveTrue(this, "shortcut");
        }
    }

    @Override
    public final void onPaySuccess() {
        // Takes the order number from the current submit params, then replaces them with a report
        // carrying code 0 and a fixed trade number. The report goes out with pay type "15".
        orderId = payManager.getSubmitParams().getOrderNo();
        payResult = "success";
        ReportEntity report = new ReportEntity();
        report.setErrMsg(payResult);
        report.setReturnCode("0");
        report.setOrderNo(orderId);
        report.setTradeNo("00000000");

        payManager.setSubmitParams(report);
        reportPay("15", "UniWoPay", handler);
    }

    /**
     * Package-level entry that hands control to PayController's flow.
     */
    final void startPayFlow() {
        payHelper.startPayFlow();
    }

    /**
     * 程序从后台回到前台的操作
     * 
     */
    @Override
    protected void onResume() {
        super.onResume();
        PayUtils.logError(TAG2, " =====onResume ");
        // Read by notifyIfActive to decide whether the handler may be told to act.
        lastLifecycleState = "onResume";
        WelmeRio.onResume(this);
        ((PayApplication) getApplication()).getCommonUtil().putKeyListener(HuaweiPayActivity.class.getSimpleName() + payManager.sdkConfig.getCallingPid(), new PayEventListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        PayUtils.logDebug(TAG2, "====onStart setUpdateListener");
        // The same class-name-plus-pid tag is used in onStop, so the update listener is registered
        // only between onStart and onStop.
        String tag = HuaweiPayActivity.class.getSimpleName() + payManager.sdkConfig.getCallingPid();
        ActivityHolder updateWrapper = new ActivityHolder(this);
        ((PayApplication) getApplication()).getUpdateListenerHolder().entries.put(tag, updateWrapper);

    }

    @Override
    protected void onPause() {
        super.onPause();
        lastLifecycleState = "onResume";
        PayUtils.logError(TAG2, " ====onPause  ");
        String tag = HuaweiPayActivity.class.getSimpleName() + payManager.sdkConfig.getCallingPid();
        // A bank listener is registered under the same tag each time the activity pauses.
        PayEventDispatcher.registerBankListener(HuaweiPayActivity.this, tag, payManager);

        WelmeRio.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PayUtils.logDebug(TAG2, "=====onStop removeUpdateListener");
        String tag = HuaweiPayActivity.class.getSimpleName() + payManager.sdkConfig.getCallingPid();
        ((PayApplication) getApplication()).getUpdateListenerHolder().entries.remove(tag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PayUtils.logError(TAG2, "onConfigurationChanged");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When payManager, the intent or its extras are missing, none of the cleanup below runs.
        if (payManager == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (payManager.sdkConfig.dialog != null && payManager.sdkConfig.dialog.isShowing()) {
            payManager.sdkConfig.dialog.dismiss();
        }

        // The key listener for the bank result page of this pid is stored under that class's
        // simple name plus the pid, and is removed here.
        String resultPageTag = new StringBuilder().append(BankResultPage.class.getSimpleName()).append(payManager.sdkConfig.getCallingPid()).toString();

        ListenerMapHolder keyMapHolder = ((PayApplication) getApplication()).getKeyListenerHolder();
        // If a SecurityManager is installed and denies this check, checkSecurityAccess throws
        // SecurityException and the rest of onDestroy is skipped.
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            sm.checkSecurityAccess("removeKeyPermission");
        }
        keyMapHolder.entries.remove(resultPageTag);

        String tag = HuaweiPayActivity.class.getSimpleName() + payManager.sdkConfig.getCallingPid();
        PayEventDispatcher.removeKeyListener(this, tag);

        {
            // These static maps are keyed by this session's caller info and access token; removing
            // the entries keeps them from outliving the activity.
            HwAccountHelper.bundleMap.remove(payManager.getCallerInfo());
            HwAccountHelper.sessionMap.remove(payManager.getCallerInfo());
            HwAccountHelper.tokenMap.remove(payManager.getAccessToken());
            HwAccountHelper.callbackMap.remove(payManager.getAccessToken());

            // Latches are keyed by the same pid used for the listener tags.
            PayController.payLatches.remove(payManager.sdkConfig.getCallingPid());
            PayController.accountLatches.remove(payManager.sdkConfig.getCallingPid());

            payManager.sdkConfig.getDialogHelper().dismissAll();

            // Closes the account database and drops its shared instance.
            AccountDatabase.getInstance(this).close();
            AccountDatabase.release();

            WelmeRio.onReport(this);
            PayUtils.logError(TAG2, "destroy----------");

            // The pid is read from the intent extras, not from sdkConfig, so an extras-path launch
            // without CallingPid posts no result here.
            String callingPid = bundle.getString("CallingPid");
            if (PayUtils.isNotEmpty(callingPid)) {

                // Only fills in a result if none was stored. returnToCaller stores 30000 before
                // finishing, so a back-key cancel keeps 30000 instead of the 30099 set here.
                if (PayUtils.isNull(HuaweiPayService.requestResults.get(callingPid))) {
                    PayUtils.logDebug(TAG2, " " + "onDestroy" + " 无设置结果值");

                    PayResult payResult = new PayResult(this, callingPid, payManager.getUserName(), payManager.getRequestId(),
                            payManager.getAmount(), PayUtils.getTimestamp());

                    payResult.setReturnCode("30099");
                    payResult.setErrMsgResId(R.string.returnCode30099);

                    HuaweiPayService.requestResults.put(callingPid, payResult.toString());
                }
                // Wakes a thread waiting on this pid's lock once a result is in requestResults.
                Object lock = HuaweiPayService.requestLocks.get(callingPid);
                if (lock != null) {
                    synchronized (lock) {
                        HuaweiPayService.requestLocks.get(callingPid).notify();
                    }
                }
            }
            PayEventDispatcher.removeKeyListener(this, new StringBuilder().append(HuaweiPayActivity.class.getSimpleName())
                    .append(payManager.sdkConfig.getCallingPid()).toString());

            dismissAllPopupWindows();

        }
    }

    /**
     * 关闭所有已记录的支付页面
     */
    private void dismissAllPopupWindows() {
        // The stack also holds this activity, which is already finishing and so is not finished
        // again; the stack is emptied afterwards.
        if (payManager.sdkConfig.activityStack != null) {
            Iterator<Activity> it = payManager.sdkConfig.activityStack.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity != null) {
                    PayUtils.logError(TAG2, "dismissAllPopupWindow()");
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
            payManager.sdkConfig.activityStack.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaviour depends on pageStyle, and only the back key is handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WelmeRio.onEvent(this, "pay_200", "keyback");
            if (payManager != null) {
                PayUtils.logError(TAG2, "按键-------Constant.currentPage =" + payManager.pageStyle);
                PayUtils.logDebug(TAG2, "initParams.payType  " + payManager.payType);

                if (payHelper != null) {
                    // On the default and selection pages, back re-runs the chosen method: bank pay
                    // with a bound card (type 4 with a bind id), purse (1) or SMS (6). Any other
                    // type falls back to the other-pay list on the other-pay page, or cancels the
                    // session otherwise.
                    if (payManager.pageStyle.equals(PageType.DEFAULT_PAGE) || payManager.pageStyle.equals(PageType.SELECT_PAY_PAGE)
                            || payManager.pageStyle.equals(PageType.SELECT_OTHERPAY_PAGE)) {

                        PayType type = payManager.payType;

                        if (type != null) {
                            BankPayEntity entity = type.getBankPayEntity();
                            if (4 == type.getPayType() && (entity != null)
                                    && !TextUtils.isEmpty(entity.getBindid())) {
                                payHelper.startBankPay();
                            } else if (1 == type.getPayType()) {
                                payHelper.startHwPurse();
                            } else if (6 == type.getPayType()) {
                                payHelper.startSmsPay();
                            } else if (payManager.pageStyle.equals(PageType.SELECT_OTHERPAY_PAGE)) {
                                payHelper.payWithOther(payManager.sdkConfig.payTypes, this);
                            } else {
                                returnToCaller();
                            }

                        } else {
                            // With no pay type chosen yet, back cancels the session; this is the
                            // only branch that returns true.
                            returnToCaller();
                            return true;

                        }
                    } else if (payManager.pageStyle.equals(PageType.SmallSmsPage)) {
                        // From the small SMS page, back goes to the pay-type selection page; the
                        // ALIPAY page ignores back.
                        startPayPage();
                    } else if (payManager.pageStyle.equals(PageType.ALIPAY_PAGE)) {

                    } else {
                        Handler popupHandler = payHelper.getHandler();
                        // Message 17 goes to PayController's handler and pageStyle is reset to the
                        // default page.
                        popupHandler.sendMessage(popupHandler.obtainMessage(17));
                        payManager.pageStyle = PageType.DEFAULT_PAGE;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 跳转到支付方式选择页面
     */
    private void startPayPage() {
        new SelectPayPage(this, payManager).start2();
    }

    final void returnToCaller() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String callingPid = null;
            if (null != bundle) {
                callingPid = bundle.getString("CallingPid");
            }
            // Stores the cancel code 30000 only when no result exists yet, so onDestroy adds
            // nothing more for this pid.
            if (!TextUtils.isEmpty(callingPid) && PayUtils.isNull(HuaweiPayService.requestResults.get(callingPid))) {

                // 为了取消支付,直接finish本Activity
                PayResult payResult = new PayResult(this, callingPid, payManager.getUserName(), payManager.getRequestId(),
                        payManager.getAmount(), PayUtils.getTimestamp());

                payResult.setReturnCode("30000");
                payResult.setErrMsgResId(R.string.returnCode30000);

                HuaweiPayService.requestResults.put(callingPid, payResult.toString());
            }
        }
        this.finish();
    }

    @Override
    protected final boolean checkParams() {
        // True only when the intent exists and carries extras.
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected final void onPayMethodSelected(Bundle resData) {
    }

    @Override
    protected final void onBundleReturned(Bundle resData) {
        // The pay channel is mapped to a type string, for example CH_MOBILE gives "3". An unknown
        // channel passes a null pay type to reportPay.
        if (parsePayReturn(resData)) {
            String channel = payManager.sdkConfig.getPayChannel();
            String payType = null;
            if ("CH_BANK".equals(channel)) {
                payType = "2";
            } else if ("CH_MOBILE".equals(channel)) {
                payType = "3";
            } else if ("CH_GAME".equals(channel)) {
                payType = "4";
            } else if ("CH_WALLET".equals(channel)) {
                payType = "1";
            }
            reportPay(payType, "YeePay", handler);
        }
    }

    @Override
    protected final void onUnknownResult() {
        // An unknown result falls back to the list of other payment methods.
        payHelper.payWithOther(payManager.sdkConfig.payTypes, this);
    }

    @Override
    protected final void onPayFailed(String returnCode) {
        // Only 30099 counts as a cancel; every other code tries another payment path unless the
        // session is ended below.
        boolean isCancelled = "30099".equals(returnCode);
        boolean isHandled = false;

        // The session ends when neither type 1 nor type 4 is offered and fewer than two types
        // remain, for example payTypes {6}. productName is then used as the return code and
        // defaults to "30000".
        if (!payManager.sdkConfig.payTypes.contains(1) && !payManager.sdkConfig.payTypes.contains(4)
                && (payManager.sdkConfig.payTypes.size() < 2)) {
            payManager.sdkConfig.getDialogHelper().dismissAll();

            if (TextUtils.isEmpty(productName)) {
                productName = "30000";
            }

            // With a pid, the result goes back through PayResult; without one, the local
            // finishWithResult ends the activity.
            if (payManager.sdkConfig.getCallingPid() != null) {
                PayResult result = new PayResult(this, payManager.sdkConfig.getCallingPid(), payManager.getUserName(), payManager.getRequestId(),
                        payManager.getAmount(), payTime);
                result.setReturnCode(productName);
                result.setOrderId(orderId);
                result.setErrMsg(payResult);
                result.finishWithResult();
                isHandled = true;
            } else {
                finishWithResult(productName);
                isHandled = true;
            }
        }
        if (!isHandled) {
            if (isCancelled) {
                this.finishWithResult(returnCode);
            } else {
                // 0 means no method was chosen; it leads to payWithOther unless the page is
                // SELECT_OTHERPAY_PAGE.
                int payType = payManager.payType != null ? payManager.payType.getPayType() : 0;
                if (payManager.payType != null) {
                    payManager.payType.getBankPayEntity();
                }
                // After a failure of type 6, 4 or 1, or on the other-pay page, the user is sent
                // back to the selection page.
                if (payType == 6
                        || payType == 4 || payType == 1
                        || payManager.pageStyle.equals(PageType.SELECT_OTHERPAY_PAGE)) {
                    startPayPage();
                } else {
                    payHelper.payWithOther(payManager.sdkConfig.payTypes, this);
                }
            }
        }
    }

    @Override
    public final void onPayCompleted(Bundle resData) {
        // The order number comes from the current submit params, and orderSn from the result
        // bundle becomes the trade number in a success report sent with pay type "12".
        String retTradeNum = resData.getString("orderSn");

        orderId = payManager.getSubmitParams().getOrderNo();
        payResult = "success";
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.setErrMsg(payResult);
        reportEntity.setReturnCode("0");
        reportEntity.setOrderNo(orderId);
        reportEntity.setTradeNo(retTradeNum);
        payManager.setSubmitParams(reportEntity);
        reportPay("12", "BestPay", handler);
    }

    @Override
    protected final void onBankPayResult(Bundle resData) {
        Serializable report = resData.getSerializable("reportEntity");
        // A missing report, or an empty or 30000 code, counts as failure; any other code, failure
        // codes included, is stored and reported with pay type "2".
        if (report == null) {
            onPayFailed("30000");
            return;
        }

        ReportEntity reportSupport = (ReportEntity) report;

        String returnCode = reportSupport.getReturnCode();

        if (!TextUtils.isEmpty(returnCode) && !"30000".equals(returnCode)) {
            payManager.setSubmitParams(reportSupport);
            payResult = resData.getString("payResult");
            reportPay("2", "YeePay", handler);
        } else {
            onPayFailed("30000");
        }

    }

    // 充值结果
    @Override
    protected final void onSubmitResult(Bundle resData) {
        // The recharge result is only logged here; nothing is reported and the session continues.
        String returnCode = resData.getString("returnCode");
        String errMsg = resData.getString("errMsg");

        long balance = resData.getLong("rechargeMoneyAfter");
        PayUtils.logDebug(TAG2, "到不了  此页 =====   toDealRechargeResult: " + balance);
    }

    @Override
    protected final void onBalancePayResult(Bundle bundle) {
        Serializable report = bundle.getSerializable("reportEntity");
        PayUtils.logDebug(TAG2, "report " + report);
        if (report != null) {
            ReportEntity reportSupport = (ReportEntity) report;
            String returnCode = reportSupport.getReturnCode();
            if (!TextUtils.isEmpty(returnCode) && !"30000".equals(returnCode)) {
                payManager.setSubmitParams(reportSupport);
                payResult = bundle.getString("payResult");
                reportPay("1", "HuaWei", handler);
            } else {
                // When showSmall is set, the balance from the bundle is saved in bizInfo before
                // handing over to onPayFailed.
                if (bundle.getBoolean("showSmall")) {
                    payManager.getBizInfo().setBalance(bundle.getLong("balance"));
                }
                onPayFailed("30000");
            }
        } else {
            onPayFailed("30000");
        }
    }

    // unionpay
    @Override
    protected final void onPayResult(Bundle resData) {
        // "success" or "fail" (any case) gives code 0 or -1; any other value, including null, goes
        // to onPayFailed("30000") without a report.
        String unionPayResult = resData.getString("pay_result");
        PayUtils.logDebug(TAG2, "unionPay result:: " + unionPayResult);

        ReportEntity reportEntity = new ReportEntity();
        if ("success".equalsIgnoreCase(unionPayResult)) {
            reportEntity.setReturnCode("0");
            reportEntity.setErrMsg("success");
        } else if ("fail".equalsIgnoreCase(unionPayResult)) {
            reportEntity.setReturnCode("-1");
            reportEntity.setErrMsg("fail");
        } else {
            onPayFailed("30000");
            return;
        }

        reportEntity.setOrderTime(PayUtils.getTimestamp());

        reportEntity.setPayType("16"); // 银联
        reportEntity.setChannel("UnionPay");

        String outOrderNo = payManager.getOrderNo();
        String outTrader = payManager.getTradeNo();

        reportEntity.setTradeNo(outOrderNo);
        reportEntity.setOrderNo(outTrader);

        payManager.setSubmitParams(reportEntity);

        reportPay("16", "UnionPay", handler);

    }

    /**
     * Stays "NULL" until the first onResume; notifyIfActive compares it with "onResume".
     */
    String lastLifecycleState = "NULL";
    int pendingFlag = 0;
}

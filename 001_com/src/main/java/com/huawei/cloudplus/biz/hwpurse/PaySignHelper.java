/*
 * Runs the developer sign check before a recharge. start builds a PayEntity from the request
 * parameters and sends it on a ServiceRequestThread with this helper's handler. onRequestError
 * parses the JSON reply carried in message.obj. On returnCode "0" it saves the SDK key, keeps the
 * listed pay types found in BankConstants.cardTypeSet, filters them against what the activity can
 * use, and launches RechargeActivity with the request copied into intent extras. Any other code, a
 * JSONException or an empty usable list dismisses the dialog and shows a failure message instead.
 * The remaining lifecycle hooks are empty.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.config.BankConstants;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaySignHelper extends BasePay {
    private static final String TAG = PaySignHelper.class.getSimpleName();
    /**
     * The activity used as the context for dialogs and pay-type filtering, and as the one that
     * starts RechargeActivity for a result.
     */
    private Activity activity;

    public PaySignHelper(Activity activity, PayRequest payRequest) {
        super(payRequest, activity);
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onNetworkError() {
    }

    @Override
    public final void onRequestError(Message message) {
        PayUtils.logDebug(TAG, "paySignCheckThreadOk");
        // Maps displayOrder strings to payType strings. A later entry with the same displayOrder
        // replaces an earlier one.
        Map payTypesByOrder = new HashMap();
        try {
            JSONObject reply = new JSONObject(message.obj.toString());
            PayUtils.logInfo("HuaweiBaseHelper", "returnCode " + reply.optString("returnCode"));
            // getString throws JSONException when returnCode is absent; that lands in the catch
            // below and shows the sign failure message.
            if ("0".equals(reply.getString("returnCode"))) {
                this.initParams.sdkConfig.setHuaweiSDKKey(reply.getString("huaweiSDKKey"));
                // The payTypeList key must exist, because getString throws otherwise. When its
                // text is empty, the map stays empty.
                if (!TextUtils.isEmpty(reply.getString("payTypeList"))) {
                    JSONObject payTypeReply = new JSONObject(message.obj.toString());
                    JSONArray payTypeList = payTypeReply.getJSONArray("payTypeList");
                    int i = 0;
                    while (i < payTypeList.length()) {
                        // Each list entry must be an object with string payType and displayOrder
                        // fields.
                        String payType = ((JSONObject) payTypeList.opt(i)).getString("payType");
                        String displayOrder = ((JSONObject) payTypeList.opt(i)).getString("displayOrder");
                        // payType is parsed as an integer only to test membership; the map keeps
                        // the strings. For example, an entry with payType "3" and displayOrder "1"
                        // is stored under key "1" only if 3 is in cardTypeSet.
                        if (BankConstants.cardTypeSet.contains(Integer.parseInt(payType))) {
                            payTypesByOrder.put(displayOrder, payType);
                        }
                        i++;
                    }
                }
                // A null or empty result means no pay type can be offered, so RechargeActivity is
                // not started.
                ArrayList availablePayTypes = PayUtils.getAvailablePayTypesFromMap(payTypesByOrder, this.activity);
                if (availablePayTypes == null || availablePayTypes.size() <= 0) {
                    this.initParams.sdkConfig.getDialogHelper().dismissDialog();
                    this.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.developer_paytype_fail, this.activity, new PaySignCallback(this));
                    return;
                }
                // The list is stored on the shared SDK config and is also passed below as the
                // "paytype" integer list extra.
                this.initParams.sdkConfig.payTypes = availablePayTypes;
                dismissLoading();
                this.initParams.sdkConfig.getDialogHelper().dismissDialog();
                PayUtils.logDebug(TAG, " getAccountInfo " + this.initParams.getBizInfo());
                Intent intent = new Intent(this.activity, RechargeActivity.class);
                intent.putExtra("prepage", this.initParams.pageStyle);
                intent.putExtra("amount", this.initParams.getAmount());
                intent.putExtra("accountInfo", this.initParams.getBizInfo());
                intent.putExtra("environment", this.initParams.getEnvironment());
                intent.putExtra("packageName", this.initParams.getPackageName());
                intent.putExtra("canChangeAccount", this.initParams.isCanChangeAccount());
                intent.putExtra("CallingPid", this.initParams.sdkConfig.getCallingPid());
                intent.putExtra("accountBindMap", this.initParams.getParams());
                intent.putExtra("notifyUrl", this.initParams.getNotifyUrl());
                intent.putExtra("userID", this.initParams.getUserId());
                intent.putExtra("applicationID", this.initParams.getApplicationId());
                intent.putExtra("userName", this.initParams.getUserName());
                intent.putExtra("requestId", this.initParams.getRequestId());
                intent.putExtra("productName", this.initParams.getProductName());
                intent.putExtra("productDesc", this.initParams.getProductDesc());
                intent.putExtra("huaweiSDKKey", this.initParams.sdkConfig.getHuaweiSDKKey());
                intent.putIntegerArrayListExtra("paytype", this.initParams.sdkConfig.payTypes);
                intent.putExtra("sysinfor", this.initParams.queryInfo);
                // The result returns to this activity's onActivityResult under request code 801.
                this.activity.startActivityForResult(intent, 801);
                return;
            }
            // A well-formed reply whose returnCode is anything but "0" ends here with the sign
            // failure message and no callback.
            this.initParams.sdkConfig.getDialogHelper().dismissDialog();
            this.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.activity, null);
        } catch (JSONException e) {
            this.initParams.sdkConfig.getDialogHelper().dismissDialog();
            this.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.activity, null);
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadingDone() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void start() {
        String amount = this.initParams.getAmount();
        String productName = this.initParams.getProductName();
        String userName = this.initParams.getUserName();
        String userId = this.initParams.getUserId();
        String applicationId = this.initParams.getApplicationId();
        String productDesc = this.initParams.getProductDesc();
        String sign = this.initParams.getSign();
        String requestId = this.initParams.getRequestId();
        this.initParams.getNotifyUrl();
        // Without a sign, no request is sent and only the failure message is shown. The other
        // fields may be null; they are set on the entity as they are.
        if (sign == null) {
            this.initParams.sdkConfig.getDialogHelper().dismissDialog();
            this.initParams.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_sign_fail, this.activity, null);
            return;
        }
        PayEntity payEntity = new PayEntity();
        // The entity targets the "developer" service, and the request's currency value is sent as
        // the sub-merchant id.
        payEntity.setServerServiceName("developer");
        payEntity.setEnvironment(this.initParams.getEnvironment());
        payEntity.setUserName(userName);
        payEntity.setUserId(userId);
        payEntity.setApplicationId(applicationId);
        payEntity.setAmount(amount);
        payEntity.setProduct(productName);
        payEntity.setProductDesc(productDesc);
        payEntity.setRequestId(requestId);
        payEntity.setSdkChannel(this.initParams.getSdkChannel());
        payEntity.setSign(sign);
        payEntity.setPkgName(this.initParams.getPackageName());
        payEntity.setSubMerchantId(this.initParams.getCurrency());
        CharSequence accountName = this.initParams.getBizInfo().getAccountName();
        String accountId = this.initParams.getBizInfo().getAccountId();
        // If the account name and account id are both present, the account id is sent and
        // hasAccountId is set true. If either is empty, a device id or MAC is sent instead and
        // hasAccountId is set false.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountId)) {
            this.initParams.sdkConfig.hasAccountId = false;
            payEntity.setDeviceId(PayUtils.getDeviceIdOrMac(this.activity));
        } else {
            payEntity.setAccountId(accountId);
            this.initParams.sdkConfig.hasAccountId = true;
        }
        // 10 and 11 are passed the same way RechargePage passes 25 and 26, which its
        // RechargeHandler treats as success and failure codes.
        new ServiceRequestThread(payEntity, null, this.handler, 10, 11).start();
    }

    @Override
    public final void onPayResult(Message message) {
    }

    @Override
    public final void onConfirmed() {
    }
}

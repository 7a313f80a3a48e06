/*
 * Drives a bank-card payment for one payment request held in a PayRequest. start() branches on
 * whether a saved card entity was given. With a card, it builds a "paySign" PayEntity and sends it
 * through ServiceRequestThread; a successful JSON reply in onRequestError records the order
 * numbers and launches the UnionPay plugin. Without a card, it sends message 10 to the handler,
 * and onRequestError instead works out login and bind status and calls openBankPage, which starts
 * a card-entry or card-info screen. checkCardChannel sends a separate "bank_chanel" query whose
 * replies go to resultHandler.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bankUi.BankCardInfoUI;
import com.huawei.cloudplus.biz.bank.bankUi.BankInputCardNumUI;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.crypto.RsaUtil;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.BasePay;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BankPayController extends BasePay {
    private static final String TAG = BankPayController.class.getName();
    private final int requestCodePay = 1002;
    private final int requestCodeCheck = 1003;
    private Activity hostActivity;
    private boolean isLogin = false;
    private boolean isBindCard = false;
    /**
     * Reused by start() for the sign request. checkCardChannel builds its own local entity
     * instead, so it never changes this one.
     */
    private PayEntity payRequest;
    /**
     * Set only by the four-argument constructor or by checkCardChannel. When it is null, start()
     * and onRequestError take the no-card path.
     */
    private BankPayEntity bankCardEntity;
    private Handler resultHandler;
    private String payResult = "success";
    private PayRequest payParams;

    /**
     * Leaves bankCardEntity and resultHandler null, so start() only sends message 10 unless
     * checkCardChannel later picks a card.
     */
    public BankPayController(Activity context, PayRequest payParams) {
        super(payParams, context);
        hostActivity = context;
        this.payParams = payParams;
        payRequest = new PayEntity();
    }

    public BankPayController(Activity context, PayRequest payParams, BankPayEntity bankPayEntity,
            Handler handler) {
        super(payParams, context);
        hostActivity = context;
        this.payParams = payParams;
        this.bankCardEntity = bankPayEntity;
        this.resultHandler = handler;
        payRequest = new PayEntity();
    }

    @Override
    public final void onPayResult(Message message) {

    }

    @Override
    public final void start() {
        // 用户选择绑定卡 直接调用支付签名
        if (bankCardEntity != null) {
            String amountLong = payParams.getAmount();
            String product = payParams.getProductName();

            String userName = payParams.getUserName();
            String userId = payParams.getUserId();
            String applicationId = payParams.getApplicationId();
            String partnerid = payParams.getPartnerIds();
            String productDesc = payParams.getProductDesc();

            String notifyUrl = payParams.getNotifyUrl();
            // A null notify URL is sent as an empty return URL rather than as null.
            String notifyUrl1 = notifyUrl == null ? "" : notifyUrl;

            String serviceCatalog = payParams.getServiceCatalog();
            String urlver = payParams.getUrlver();

            String time = PayUtils.getTimestamp();
            payRequest.setServerServiceName("paySign");
            payRequest.setEnvironment(payParams.getEnvironment());
            payRequest.setUserName(userName);
            payRequest.setUserId(userId);
            payRequest.setApplicationId(applicationId);
            payRequest.setPartnerIds(partnerid);
            payRequest.setDeviceId(PayUtils.getDeviceIdOrMac((Context) hostActivity));

            payRequest.setChannel("UnionPay");
            // The serial number joins the device id, the timestamp, "_" and the request id. For
            // example, device "abc", time "t1" and request "r9" give "abct1_r9". The same
            // timestamp is also sent as the request time.
            payRequest.setSerialNo(String.valueOf(PayUtils.getDeviceIdOrMac((Context) hostActivity)) + time
                    + "_" + payParams.getRequestId());
            payRequest.setAmount(amountLong);
            payRequest.setProduct(product);
            payRequest.setTime(time);
            payRequest.setProductDesc(productDesc);
            payRequest.setPkgName(payParams.getPackageName());
            payRequest.setSdkType(payParams.getSdkChannel());
            payRequest.setReturnUrl(notifyUrl1);
            payRequest.setServiceCatalog(serviceCatalog);
            payRequest.setUrlver(urlver);
            payRequest.setExtInfo(payParams.getExtReserved());
            payRequest.setDeviceType(payParams.getDeviceType());
            payRequest.setPhoneNum(PayUtils.getDeviceIdentifier(hostActivity));
            // Only the encrypted card number goes into the reserved field, so the sign request
            // names the chosen card without sending it in clear.
            payRequest.setReservedInfo(RsaUtil.encryptRsa(bankCardEntity.getCreditCardNumber()));
            if (payParams.getBizInfo() != null) {
                // An empty account id is skipped, so setAccountId is called only with a real
                // value.
                if (!TextUtils.isEmpty(payParams.getBizInfo().getAccountId())) {
                    payRequest.setAccountId(payParams.getBizInfo().getAccountId());
                }
            }
            // The reply comes back on the inherited handler with message codes 10 and 11.
            new ServiceRequestThread(payRequest, payParams.sdkConfig.getHuaweiSDKKey(), handler, 10, 11)
                    .start();
        } else {
            // With no card chosen, no sign request is sent. Only message 10 is posted, with no
            // payload.
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public final void onRequestError(Message msg) {
        // With a card, msg.obj is read as the JSON reply to the sign request. Without one, the
        // message contents are not read at all.
        if (bankCardEntity != null) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                String errorCode = json.getString("returnCode");
                // Only returnCode "0" counts as success. Any other code, including a missing one,
                // ends with the sign-failure message.
                if ("0".equals(errorCode)) {
                    payParams.sdkConfig.getDialogHelper().dismissDialog();
                    String tradeNo = json.getString("orderID");
                    payParams.setTradeNo(tradeNo);
                    String orderNo = json.getString("outOrderId");
                    payParams.setOrderNo(orderNo);
                    if ("ENV_TEST".equals(payParams.getEnvironment())) {
                    }
                    dismissLoading();
                    // The plugin gets the outOrderId stored just above as its order number, along
                    // with the literal "00".
                    UPPayAssistEx.startPayByJAR(hostActivity, PayActivity.class, null, null,
                            payParams.getOrderNo(), "00");
                } else {
                    payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, hostActivity);
                }
            } catch (JSONException e) {
                // org.json throws JSONException both for text that is not valid JSON and for a
                // missing key such as orderID. Either case shows the same sign-failure message.
                e.printStackTrace();
                payParams.sdkConfig.getDialogHelper().showMessage(R.string.huaweipay_sign_fail, hostActivity);
            }
        } else {

            if (payParams.getBizInfo() != null) {
                // Having biz info is taken as being logged in. The card counts as bound only when
                // the bank info found for that account has bind flag "1".
                isLogin = true;
                BankClientInfo clientInfo =
                        PayUtils.findBankInfo(payParams.getBizInfo().getAccountId(), payParams.getParams());
                if (clientInfo != null && "1".equals(clientInfo.getBindFlag())) {
                    isBindCard = true;
                }
            }
            openBankPage(false);
        }
    }

    /**
     * showSmall true wipes the host's content view and opens BankPayActivity with request code
     * 700. false opens card entry, or card info when the host's intent already carries a card.
     * Every branch forwards the same request extras.
     */
    public final void openBankPage(boolean showSmall) {
        if (showSmall) {
            LinearLayout layout = new LinearLayout(hostActivity);
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            View selectPay = hostActivity.findViewById(R.id.huaweipay_select_pay);
            if (selectPay != null) {
                selectPay.setVisibility(View.GONE);
            }
            hostActivity.setContentView(layout);
        }
        PayUtils.logDebug(TAG, "isLogin " + isLogin + " info " + payParams.getBizInfo());
        payParams.sdkConfig.getDialogHelper().dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("extReserved", payParams.getExtReserved());
        intent.putExtra("showSmall", showSmall);
        // If it is still -1, startActivityForResult acts like startActivity, so the card-entry
        // screen returns no result to the host.
        int reqCode = -1;
        String inputType = hostActivity.getIntent().getStringExtra("huaweipay_bank_pay");
        if (showSmall) {
            intent.setClass(hostActivity, BankPayActivity.class);
            reqCode = 700;
        } else {
            intent.setClass(hostActivity, BankInputCardNumUI.class);
            BankPayEntity bankEntity = (BankPayEntity) hostActivity.getIntent().getSerializableExtra(
                    "huaweipay_bank_pay_entity");
            PayUtils.logDebug(
                    TAG,
                    new StringBuffer("bankPayEntity ").append(bankEntity).append(" bindPayType")
                            .append(inputType).toString());
            // The saved-card shortcut applies only when the host intent has no
            // "huaweipay_bank_pay" type and carries an entity with a non-empty card number. It
            // then opens BankCardInfoUI with request code 2201 and passes the card number and bank
            // name.
            if (TextUtils.isEmpty(inputType) && bankEntity != null) {
                String cardNumber = bankEntity.getCreditCardNumber();
                PayUtils.logDebug(TAG, "cardNumber " + maskCardNumber(cardNumber));
                if (!TextUtils.isEmpty(cardNumber)) {
                    intent.putExtra("cardNum", cardNumber);
                    intent.putExtra("bankName", bankEntity.getBankName());
                    intent.setClass(hostActivity, BankCardInfoUI.class);
                    reqCode = 2201;
                    dismissLoading();
                }
            }
        }

        intent.putExtra("MyPayType", payParams.payType);
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("isBindCard", isBindCard);
        intent.putExtra("prepage", payParams.pageStyle);
        intent.putExtra("packageName", payParams.getPackageName());
        intent.putExtra("canChangeAccount", payParams.isCanChangeAccount());
        // The account-to-bank map is left out only when the input type is exactly "NEW", so a
        // new-card flow starts without bound-card data.
        if (!"NEW".equals(inputType)) {
            intent.putExtra("accountBindMap", payParams.getParams());
        }
        intent.putIntegerArrayListExtra("paytype", payParams.sdkConfig.payTypes);
        intent.putExtra("accountInfo", payParams.getBizInfo());
        intent.putExtra("notifyUrl", payParams.getNotifyUrl());
        intent.putExtra("userID", payParams.getUserId());
        intent.putExtra("applicationID", payParams.getApplicationId());
        intent.putExtra("payEvent", payParams.sdkConfig.payEvent);
        intent.putExtra("userName", payParams.getUserName());
        intent.putExtra("requestId", payParams.getRequestId());
        intent.putExtra("productName", payParams.getProductName());
        intent.putExtra("productDesc", payParams.getProductDesc());
        intent.putExtra("serviceCatalog", payParams.getServiceCatalog());
        // The host's card entity is passed on as is, whichever screen was chosen.
        intent.putExtra("huaweipay_bank_pay_entity",
                hostActivity.getIntent().getSerializableExtra("huaweipay_bank_pay_entity"));
        intent.putExtra("amount", payParams.getAmount());
        intent.putExtra("environment", payParams.getEnvironment());
        intent.putExtra("huaweiSDKKey", payParams.sdkConfig.getHuaweiSDKKey());
        intent.putExtra("CallingPid", payParams.sdkConfig.getCallingPid());
        intent.putExtra("sdkChannel", payParams.getSdkChannel());
        intent.putExtra("sysinfor", payParams.queryInfo);
        hostActivity.startActivityForResult(intent, reqCode);
    }

    /**
     * Sends a "bank_chanel" query for the current request. checkBindCard lets it fill in a card
     * from the account's bound cards when none was set. showBusyDlg controls whether a progress
     * dialog appears before the request goes out.
     */
    public final void checkCardChannel(boolean checkBindCard, boolean showBusyDlg) {
        // This local entity hides the field of the same name, so a channel check does not disturb
        // the sign request that start() builds.
        PayEntity payRequest = new PayEntity();
        payRequest.setServerServiceName("bank_chanel");
        payRequest.setEnvironment(payParams.getEnvironment());
        payRequest.setUserId(payParams.getUserId());
        payRequest.setApplicationId(payParams.getApplicationId());
        payRequest.setSdkVersion(PayRequest.getSdkVersion());
        payRequest.setDeviceId(PayUtils.getDeviceIdentifier((Context) hostActivity));
        if (!PayUtils.isNull(payParams.getBizInfo())) {
            payRequest.setAccountId(payParams.getBizInfo().getAccountId());
        }
        payRequest.setUserIp(PayUtils.getLocalIpAddress());
        payRequest.setRequestId(payParams.getRequestId());
        // The amount is sent with every dot removed. "12.50" becomes "1250", but "12.5" becomes
        // "125", so the result depends on how many decimals the caller used.
        payRequest.setAmount(payParams.getAmount().replaceAll("\\.", ""));
        payRequest.setTime(PayUtils.getTimestamp());
        if (checkBindCard) {
            // Only the first card in the client's card list is used. It is stored in the field, so
            // a later start() signs with that same card.
            if (bankCardEntity == null) {
                BankClientInfo clientInfo =
                        PayUtils.findBankInfo(payParams.getBizInfo().getAccountId(), payParams.getParams());
                if (clientInfo != null) {
                    Iterator iterator = clientInfo.getCardList().iterator();
                    if (iterator.hasNext()) {
                        BankPayEntity bank = (BankPayEntity) iterator.next();
                        PayUtils.logDebug(TAG, "bank.getBankName()" + bank.getBankName()
                                + "bank.getCreditCardNumber()" + maskCardNumber(bank.getCreditCardNumber()));
                        bankCardEntity = bank;
                    }
                }
            }
            // Both branches send the field's current value. When checkBindCard is false it may be
            // null.
            payRequest.setBankPayEntity(bankCardEntity);
        } else {
            payRequest.setBankPayEntity(bankCardEntity);
        }
        // 显示进度框
        if (showBusyDlg) {
            payParams.sdkConfig.getDialogHelper().showProgressDialog(hostActivity, R.string.please_wait, false);
        }
        PayUtils.logDebug(TAG, "BankCardInfoUI cardChanelCheck payEntity::" + payRequest);
        // Replies go to resultHandler with 54000 and 54001. Only the four-argument constructor sets
        // resultHandler.
        new ServiceRequestThread(payRequest, payParams.sdkConfig.getHuaweiSDKKey(), resultHandler,
                54000, 54001).start();
    }

    // 日志中只显示卡号后四位
    private static String maskCardNumber(String cardNumber) {
        // A number of four characters or fewer shows nothing but the mask. For example, "1234"
        // gives "****" and "6222001234567890" gives "****7890".
        if (cardNumber == null || cardNumber.length() <= 4) {
            return "****";
        }
        return "****" + cardNumber.substring(cardNumber.length() - 4);
    }

    @Override
    public final void onNetworkError() {
        PayUtils.logDebug(TAG, " payResultReportFail ");

    }

    @Override
    public final void onLoadStart() {
        PayUtils.logDebug(TAG, " payResultReportSuccess ");

    }

    @Override
    public final void onLoadingDone() {
        PayUtils.logDebug(TAG, " payResultReport ");

    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onConfirmed() {

    }
}

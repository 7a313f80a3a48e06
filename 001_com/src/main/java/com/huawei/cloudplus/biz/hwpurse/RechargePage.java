/*
 * Shows the recharge amount dialog and turns a valid amount into a getSign request. start2 builds
 * a CustomDialog with four preset tiles, an amount field and left/right buttons, applies any
 * recharge limit from the query info, and restores the last amount. Text changes go through
 * AmountTextWatcher for tile highlighting and InputChangeWatcher for button state, both relying on
 * startPayTask's validation. A valid recharge click sends getSign on a ServiceRequestThread whose
 * results reach RechargeHandler, which on success hands payConfig to PaySignHelper. lastSelectedId
 * and lastAmount persist across start2 calls, so a rebuilt dialog shows the same choice.
 */
package com.huawei.cloudplus.biz.hwpurse;

import android.app.Activity;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.config.BankConstants;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.uiutil.BankPayPage;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePage extends BankPayPage implements View.OnClickListener {
    static final String TAG = RechargePage.class.getSimpleName();
    /**
     * Created along with the page, so its messages run on the constructing thread; codes 25 and 26
     * come from the getSign request in onClick.
     */
    Handler rechargeHandler = new RechargeHandler(this);
    /**
     * View id of the preset tile last clicked, or -1 for none. AmountTextWatcher resets it when
     * the typed text matches no tile.
     */
    int lastSelectedId = -1;
    private EditText amountInput;
    private TextView fiftyYuanView;
    private TextView oneHundredYuanView;
    private TextView twoHundredYuanView;
    private TextView fiveHundredYuanView;
    private Button cancelButton4;
    /**
     * The ceiling is in hundredths of the entered unit, so the default 200000 allows amounts up to
     * 2000.00. start2 may replace it with RechargeLimit.
     */
    private int maxInputMoney = 200000;
    /**
     * A sentinel meaning nothing has been submitted yet. start2 restores lastAmount only when it
     * is non-empty and differs from this value.
     */
    private String lastAmount = "-123456789";
    /**
     * At construction the four tile fields are still null, so this array holds nulls until start2
     * stores the inflated tiles in it.
     */
    TextView[] amountViews = new TextView[]{this.fiftyYuanView, this.oneHundredYuanView, this.twoHundredYuanView, this.fiveHundredYuanView};

    public RechargePage(Activity activity, PayRequest payRequest) {
        super(activity, payRequest, null);
    }

    /**
     * Called by RechargeHandler on getSign success. It pays through a PaySignHelper built on this
     * page's activity and payConfig, whose amount buildSignBizContent has already set.
     */
    static void requestPaySign(RechargePage rechargePage) {
        new PaySignHelper(rechargePage.activity, rechargePage.payConfig).pay(rechargePage.activity);
    }

    /**
     * Classifies the input as "NULL" when empty, and as "ERROR" for a lone "." or for non-zero
     * digits past the second decimal. It gives "0" for zero and "MORE" above maxInputMoney/100.
     * Otherwise it returns "YES" when confirm is false, or the input text itself when confirm is
     * true.
     */
    private String startPayTask(boolean confirm) {
        double amountNum;
        String amountStr = this.amountInput.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            amountStr = "NULL";
        } else {
            String amountStr1;
            if (amountStr.indexOf(".") >= 0) {
                // A lone "." cannot be parsed, so it is rejected before parseDouble.
                if (amountStr.length() == 1) {
                    return "ERROR";
                }
                amountStr1 = amountStr.substring(amountStr.indexOf(".") + 1);
                // Extra decimals are allowed only if they are all zero. "1.2300" passes because
                // "00" parses to 0, while "1.234" fails because "4" is above 0.
                if (amountStr1.length() > 2 && Double.parseDouble(amountStr1.substring(2)) > 0.0d) {
                    return "ERROR";
                }
            }
            amountNum = Double.parseDouble(amountStr);
            // A second precision check compares hundredths before and after rounding to two
            // decimals. This catches input without a dot, such as "1e-3": it parses to 0.001 and
            // formats to "0", so 0.1 minus 0 is positive and the result is "ERROR".
            amountStr1 = new DecimalFormat("0.##").format(amountNum);
            double amountDouble1 = Double.parseDouble(amountStr1) * 100.0d;
            double amountDouble2 = 100.0d * amountNum;
            PayUtils.logDebug(TAG, "amountStr1 " + amountStr1 + "amountDouble1= " + amountNum + "; amountDouble2= " + amountDouble1 + "; amountDouble3= " + amountDouble2 + "; amountDouble3 - amountDouble2= " + (amountDouble2 - amountDouble1));
            if (amountDouble2 - amountDouble1 > 0.0d) {
                amountStr = "ERROR";
            } else if (amountNum == 0.0d) {
                PayUtils.logDebug(TAG, "amountNum 为0 " + amountNum);
                amountStr = "0";
            } else if (amountNum > this.maxInputMoney * 0.01d) {
                PayUtils.logDebug(TAG, "amountNum 超过2000 " + amountNum);
                amountStr = "MORE";
            } else if (!confirm) {
                amountStr = "YES";
            }
        }
        return amountStr;
    }

    /**
     * Builds the bizContent for getSign. As a side effect it stores the formatted amount in
     * payConfig, which PaySignHelper later reads. A JSONException is only logged, and the partly
     * filled object is returned.
     */
    private JSONObject buildSignBizContent(String amount) {
        JSONObject bizContent = new JSONObject();
        try {
            bizContent.put("userID", this.payConfig.getUserId());
            bizContent.put("applicationID", this.payConfig.getApplicationId());
            this.payConfig.setAmount(PayUtils.formatAmountDecimal(amount));
            bizContent.put("amount", this.payConfig.getAmount());
            bizContent.put("productName", this.payConfig.getProductName());
            bizContent.put("productDesc", this.payConfig.getProductDesc());
            bizContent.put("currency", this.payConfig.getCurrency());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bizContent;
    }

    /**
     * Shared exit for the back button, the left button and dialog cancellation: progress is
     * dismissed first, then key code 4 with a null event goes to the activity's onKeyDown.
     */
    final void close() {
        dismissProgress();
        this.activity.onKeyDown(4, null);
    }

    /**
     * Only a "YES" result from the non-confirm check enables the recharge button; every other
     * result, including "0" and "MORE", disables it.
     */
    final void refreshConfirmButton() {
        if ("YES".equals(startPayTask(false))) {
            PayUtils.enableButtonView(this.cancelButton);
        } else {
            PayUtils.disableButton(this.cancelButton);
        }
    }

    @Override
    public final void onClick(View view) {
        // z records whether the getSign request should be sent; only the recharge-button path can
        // set it true.
        boolean z;
        if (view.equals(this.backButton)) {
            close();
            WelmeRio.onEvent(this.activity, "recharge_money_page", "title_back");
            z = false;
        } else if (view.equals(this.cancelButton)) {
            double amountNum;
            WelmeRio.onEvent(this.activity, "recharge_money_page", "recharge_button");
            // Each failing result from startPayTask puts its own error on the input. A plain
            // number goes on to the balance and agreement checks.
            String amount = startPayTask(true);
            if ("NULL".equals(amount)) {
                PayUtils.logDebug(TAG, "amountNum 不能为空 ");
                this.amountInput.requestFocus();
                this.amountInput.setError(this.activity.getResources().getString(R.string.huaweipay_recharge_empty));
                z = false;
            } else if ("ERROR".equals(amount)) {
                PayUtils.logDebug(TAG, "amountNum 金额错误 ");
                this.amountInput.requestFocus();
                this.amountInput.setError(this.activity.getResources().getString(R.string.huaweipay_recharge_fail));
                z = false;
            } else if ("0".equals(amount)) {
                PayUtils.logDebug(TAG, "amountNum 为0 ");
                this.amountInput.requestFocus();
                this.amountInput.setError(this.activity.getResources().getString(R.string.huaweipay_recharge_zero));
                z = false;
            } else if ("MORE".equals(amount)) {
                PayUtils.logDebug(TAG, "amountNum 超过2000 ");
                this.amountInput.requestFocus();
                this.amountInput.setError(this.activity.getResources().getString(R.string.huaweipay_recharge_higher));
                z = false;
            } else {
                amountNum = Double.parseDouble(amount);
                PayUtils.logDebug(TAG, "parseDouble 不能为空 " + amountNum);
                // The amount in hundredths plus the balance must reach the required recharge
                // amount in hundredths. For example, 10.00 entered with a balance of 500 gives
                // 1500, which fails against a required 20.00 (2000).
                if (100.0d * amountNum + this.payConfig.getBizInfo().getBalance() < PayUtils.parseAmountToCents(this.payConfig.sdkConfig.rechargeAmount)) {
                    PayUtils.logDebug(TAG, "amountNum 加上余额不够支付  " + amountNum);
                    this.amountInput.requestFocus();
                    this.amountInput.setError(this.activity.getResources().getString(R.string.huaweipay_recharge_smaller));
                    z = false;
                } else if (this.licenseButton != null) {
                    if ("YES".equals(this.licenseButton.getTag())) {
                        PayPreferences.setAcceptAgreement("YES", this.activity);
                        z = true;
                    } else {
                        Toast.makeText(this.activity, R.string.agree_note, Toast.LENGTH_SHORT).show();
                        z = false;
                    }
                } else {
                    z = true;
                }
            }
            if (z) {
                // The raw input text, not the validated string, is kept as lastAmount for start2
                // to restore. It is also formatted to exactly two decimals, so "12.5" becomes
                // "12.50".
                String amountText = this.amountInput.getText().toString();
                PayUtils.logDebug(TAG, "预充值金额 " + amountText);
                this.lastAmount = amountText;
                amountNum = Double.parseDouble(amountText);
                String format = new DecimalFormat("0.00").format(amountNum);
                this.payConfig.sdkConfig.getDialogHelper().showProgressDialog(this.activity, R.string.loading, false);
                PayEntity payEntity = new PayEntity();
                payEntity.setServerServiceName("huawei.trade.service.getSign");
                payEntity.setNotifyData("huawei.trade.service.getSign");
                payEntity.setNotifySign(this.payConfig.getBizInfo().getAccessToken());
                payEntity.setEnvironment(this.payConfig.getEnvironment());
                payEntity.setUserId(this.payConfig.getUserId());
                payEntity.setAccountId(this.payConfig.getBizInfo().getAccountId());
                // tradeNo is the current time as yyyyMMddhhmmssSSS plus a generated suffix. It is
                // stored on the shared SDK config and sent as the app id.
                this.payConfig.sdkConfig.tradeNo = new StringBuilder(String.valueOf(PayUtils.formatCurrentDate("yyyyMMddhhmmssSSS"))).append(PayUtils.generateUuidSuffix()).toString();
                payEntity.setAppId(this.payConfig.sdkConfig.tradeNo);
                // This call also writes the formatted amount into payConfig, which must happen
                // before requestPaySign hands payConfig to PaySignHelper.
                payEntity.setExtJson(buildSignBizContent(format));
                payEntity.setTradeKey("RSA");
                payEntity.setTime(PayUtils.getTimestamp());
                Handler handler = this.rechargeHandler;
                // A fresh pool runs the single request and is shut down right after submission;
                // shutdown still lets the queued task finish. PurseResultCallback and
                // ResultWaitThread share the same one-count latch.
                ExecutorService pool = Executors.newCachedThreadPool();
                CountDownLatch countDownLatch = new CountDownLatch(1);
                pool.execute(new ServiceRequestThread(payEntity, null, handler, 25, 26, new PurseResultCallback(this, handler, countDownLatch), this.activity));
                pool.shutdown();
                new ResultWaitThread(this, countDownLatch).start();
            }
        } else if (view.equals(this.cancelButton4)) {
            close();
            z = false;
        } else {
            z = false;
        }
        // Runs for any clicked view whose id is a preset amount id. The tile is highlighted and
        // its unit-free label is written to the input, with the cursor placed at its end.
        if (BankConstants.amountButtonIds.contains(Integer.valueOf(view.getId()))) {
            TextView textView = (TextView) this.smallPageView.findViewById(view.getId());
            this.lastSelectedId = view.getId();
            PayUtils.logDebug(TAG, " lastId " + this.lastSelectedId + ((Object) textView.getText()));
            String replace = textView.getText().toString().replace(this.activity.getResources().getString(R.string.huaweipay_unit), "");
            textView.setBackgroundColor(this.activity.getResources().getColor(R.color.tablePressColor));
            textView.setTextColor(-1);
            this.amountInput.setText(replace);
            Selection.setSelection(this.amountInput.getText(), replace.length());
            WelmeRio.onEvent(this.activity, "recharge_money_page", "recharge_money_button" + replace);
        }
    }

    /**
     * RechargeHandler calls this again for codes 17 and 20, so it rebuilds the whole dialog and
     * restores lastSelectedId and lastAmount each time.
     */
    public final void start2() {
        WelmeRio.onEvent(this.activity, "pay_200_purse_pay", "recharge_money_page");
        // RechargeLimit from the query info, when present and numeric, replaces maxInputMoney. A
        // non-numeric value is only logged, and the previous limit stays.
        if (this.payConfig.queryInfo.getDicOs() != null) {
            String rechargeLimit = (String) this.payConfig.queryInfo.getDicOs().get("RechargeLimit");
            PayUtils.logDebug(TAG, "payConfig.queryInfo.getDicOs " + rechargeLimit);
            if (!TextUtils.isEmpty(rechargeLimit)) {
                try {
                    this.maxInputMoney = Integer.parseInt(rechargeLimit);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        PayUtils.logDebug(TAG, "maxInputMoney " + this.maxInputMoney);
        this.payConfig.pageStyle = PageType.RechargeMoneyPage;
        this.activity.setContentView(PayViewUtils.createEmptyView(this.activity));
        dismissProgress();
        CustomDialog customDialog = new CustomDialog(this.activity);
        customDialog.setCancelable(true);
        customDialog.setOnCancelListener(new RechargeCancelListener(this));
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setFullWidth();
        customDialog.getWindow().setSoftInputMode(3);
        initSmallPage();
        ((TextView) this.smallPageView.findViewById(R.id.small_page_title)).setText(R.string.hwpay_safe_pay_sure);
        ((LinearLayout) this.smallPageView.findViewById(R.id.small_header_bottom)).setVisibility(View.GONE);
        LinearLayout linearLayout = (LinearLayout) this.smallPageView.findViewById(R.id.small_pay_body);
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.recharge_select_table, null);
        ((TextView) inflate.findViewById(R.id.select_recharge_amount)).requestFocus();
        this.fiftyYuanView = (TextView) inflate.findViewById(R.id.fifty_yuan);
        this.oneHundredYuanView = (TextView) inflate.findViewById(R.id.one_hundred_yuan);
        this.twoHundredYuanView = (TextView) inflate.findViewById(R.id.two_hundred_yuan);
        this.fiveHundredYuanView = (TextView) inflate.findViewById(R.id.five_hundred_yuan);
        this.fiftyYuanView.setOnClickListener(this);
        this.oneHundredYuanView.setOnClickListener(this);
        this.twoHundredYuanView.setOnClickListener(this);
        this.fiveHundredYuanView.setOnClickListener(this);
        // Fills the array AmountTextWatcher iterates over, before that watcher is attached a few
        // lines below.
        this.amountViews[0] = this.fiftyYuanView;
        this.amountViews[1] = this.oneHundredYuanView;
        this.amountViews[2] = this.twoHundredYuanView;
        this.amountViews[3] = this.fiveHundredYuanView;
        this.amountInput = (EditText) inflate.findViewById(R.id.recharge_amount_edit);
        // The hint shows the limit in units with two decimals; for example, 200000 becomes
        // "2000.00".
        String format = new DecimalFormat("0.00").format(this.maxInputMoney * 0.01d);
        this.amountInput.setHint(this.activity.getResources().getString(R.string.recharge_limit_hint, format));
        EditTextHelper.addTextWatcherWithCallbacks(this.amountInput, new AmountTextWatcher(this), new InputChangeWatcher(this));
        PayUtils.logDebug(TAG, "lastid " + this.lastSelectedId + " lastNum " + this.lastAmount);
        // The previously chosen tile is re-highlighted only if its label still equals the last
        // submitted amount.
        if (BankConstants.amountButtonIds.contains(Integer.valueOf(this.lastSelectedId))) {
            TextView textView = (TextView) inflate.findViewById(this.lastSelectedId);
            format = textView.getText().toString().replace(this.activity.getResources().getString(R.string.huaweipay_unit), "");
            if (format.equals(this.lastAmount)) {
                textView.setBackgroundColor(this.activity.getResources().getColor(R.color.tablePressColor));
                textView.setTextColor(-1);
                this.amountInput.setText(format);
            }
        }
        // The last submitted amount is then restored whether or not a tile matched; when one did,
        // this writes the same text again.
        if (!(TextUtils.isEmpty(this.lastAmount) || "-123456789".equals(this.lastAmount))) {
            this.amountInput.setText(this.lastAmount);
        }
        linearLayout.addView(inflate);
        ((LinearLayout) this.smallPageView.findViewById(R.id.small_page_bottom)).setVisibility(View.VISIBLE);
        this.cancelButton4 = (Button) this.smallPageView.findViewById(R.id.small_page_left_button);
        this.cancelButton4.setText(R.string.cancel);
        this.cancelButton4.setBackgroundResource(R.drawable.huaweipay_small_btn);
        this.cancelButton4.setOnClickListener(this);
        // The right button is kept in the inherited cancelButton field but is labelled and handled
        // as the recharge button.
        this.cancelButton = (Button) this.smallPageView.findViewById(R.id.small_page_right_button);
        this.cancelButton.setBackgroundResource(R.drawable.hwpay_button_orange);
        this.cancelButton.setText(R.string.recharge);
        this.cancelButton.setOnClickListener(this);
        customDialog.setContentView(this.smallPageView);
        customDialog.show();
        // The shown dialog is stored on the shared SDK config.
        this.payConfig.sdkConfig.dialog = customDialog;
        // Sets the recharge button's first state from whatever text was restored above.
        refreshConfirmButton();
    }
}

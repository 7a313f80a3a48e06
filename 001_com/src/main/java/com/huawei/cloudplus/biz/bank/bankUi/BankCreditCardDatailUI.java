/*
 * Shows a saved credit card's logo, bank name, masked number and type, and lets the user make it
 * the default card or unbind it. onCreate rebuilds a PayRequest from the intent extras and reads
 * the card from "creditEntity". It finishes at once when the intent, extras, card or account info
 * is missing. The set-default button calls startQuery, which shows a progress dialog and starts
 * BankCreditCardQueryThread. handleSetDefaultResult reads a JSON reply and either marks the card
 * default or falls to showError. The unbind button opens a confirmation dialog answered by
 * BankCardDetailCallback.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCreditCardDatailUI extends HwPayBaseActivity implements
        View.OnClickListener {

    /**
     * Tag used for every log line in this activity.
     */
    static final String className = BankCreditCardDatailUI.class.getSimpleName();
    PayRequest initParams;
    BankPayEntity cardEntity;

    /**
     * Built with this activity so its messages can reach methods such as handleSetDefaultResult.
     */
    Handler handler=new BankCreditCardHandler(this);

    /**
     * Parses message.obj as JSON text; only returnCode "0" counts as success. For example,
     * {"returnCode":"0"} marks the card default ("1"), toasts, hides the button and dispatches
     * AccountEvent(accountId, 5). {"returnCode":"1"}, a missing key or unparsable text goes to
     * showError.
     */
    void handleSetDefaultResult(Message message) {
        initParams.sdkConfig.getDialogHelper().dismissDialog();
        PayUtils.logDebug(className, " ok");
        try {
            if ("0".equals(new JSONObject(message.obj.toString()).getString("returnCode"))) {
                PayUtils.logDebug(className, "设置成功");
                cardEntity.setDefaultCard("1");
                Toast.makeText(this, R.string.hwpay_setting_success, Toast.LENGTH_SHORT).show();
                hideDefaultButton();
                PayEventDispatcher.dispatchBankEvent(this,
                        new AccountEvent(initParams.getBizInfo().getAccountId(), 5), cardEntity);
            } else {
                showError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * bindId comes from cardEntity in onClick; the thread is started only after the loading dialog
     * is shown.
     */
    final void startQuery(String bindId) {
        initParams.sdkConfig.getDialogHelper().showProgressDialog(this, R.string.loading, false);
        new BankCreditCardQueryThread(this, bindId).start();
    }

    /**
     * Dismisses the loading dialog, then offers a retry through BankCreditCardActionListener when
     * the network is available, or a connect-fail dialog when it is not.
     */
    final void showError() {
        initParams.sdkConfig.getDialogHelper().dismissDialog();
        PayUtils.logDebug(className, " error");
        if (PayUtils.isNetworkAvailable(this)) {
            initParams.sdkConfig.getDialogHelper().showRetryDialog(this,R.string.bind_fail_retry, new BankCreditCardActionListener(this));
        } else {
            initParams.sdkConfig.getDialogHelper().showConnectFailDialog(this,null);
        }
    }

    /**
     * Used both when the card is already default on load and after a successful set; the unbind
     * button gets a 20dp bottom margin once the default button is gone.
     */
    final void hideDefaultButton() {
        firstBottomButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams biLayoutParams = (RelativeLayout.LayoutParams) secondAboveButton
                .getLayoutParams();
        biLayoutParams.bottomMargin = PayUtils.dipToPx(this, 20);
        secondAboveButton.setLayoutParams(biLayoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(firstBottomButton)) {
            startQuery(cardEntity.getBindid());
        }
        else if (view.equals(secondAboveButton)) {
            // Unbinding happens only through the confirmation callback, not directly from this
            // click.
            initParams.sdkConfig.getDialogHelper().showCustomDialog(R.string.huaweipay_unbind_card_title, R
                            .string.huaweipay_unbind_card_msg, R.string.confirm,
                    R.string.cancel, this, new BankCardDetailCallback(this));
        }
    }

    /**
     * Both the card and bizInfo are required, because handleSetDefaultResult reads the account id
     * from bizInfo and the UI reads the card's fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从intent获取数据
        Intent intent = getIntent();
        boolean initData = true;
        if (intent == null) {
            initData = false;
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                initData = false;
            } else {
                initParams = new PayRequest();

                if (bundle.getSerializable("sysinfor") != null) {
                    initParams.queryInfo = (SystemInfo) bundle
                            .getSerializable("sysinfor");
                }

                initParams.setRequestType(bundle.getInt("siteID"));
                initParams.setExtReserved(bundle.getString("extReserved"));
                initParams.setRequestId(bundle.getString("requestId"));
                initParams.setAmount(bundle.getString("amount"));
                initParams.setNotifyUrl(bundle.getString("notifyUrl"));

                initParams.setPackageName(bundle.getString("packageName"));

                initParams.setUserName(bundle.getString("userName"));
                initParams.setProductName(bundle.getString("productName"));
                initParams.setProductDesc(bundle.getString("productDesc"));
                initParams.setUserId(bundle.getString("userID"));
                initParams.setApplicationId(bundle.getString("applicationID"));
                initParams.setEnvironment(bundle.getString("environment"));
                bundle.getBoolean("canChangeAccount");
                PayRequest.init();
                initParams.setParams((HashMap<String, Object>) bundle
                        .getSerializable("accountBindMap"));
                initParams.setBizInfo((AccountInfo) bundle
                        .getSerializable("accountInfo"));
                initParams.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
                initParams.sdkConfig.setCallingPid(bundle.getString("CallingPid"));

                initParams.setSdkChannel(bundle.getInt("sdkChannel"));
                initParams.setServiceCatalog(bundle.getString("serviceCatalog"));
                PageType prePage = (PageType) bundle
                        .getSerializable("prepage");
                PayUtils.logDebug(className, "PREPAGE " + prePage + "  initParams"
                        + initParams.getBizInfo());
                initParams.sdkConfig.payEvent = (PayEvent) bundle
                        .getSerializable("payEvent");
                cardEntity = (BankPayEntity) bundle
                        .getSerializable("creditEntity");
                if (cardEntity == null) {
                    initData = false;
                } else if (initParams.getBizInfo() == null) {
                    initData = false;
                } else {
                    initData = true;
                }
            }
        }
        if (!initData) {
            this.finish();
        } else {
            titleText.setText(R.string.hwpay_creditcard_detail);
            secondAboveButton.setVisibility(View.VISIBLE);
            secondAboveButton.setText(R.string.huaweipay_unbind_card_title);
            secondAboveButton.setOnClickListener(this);
            // A default-card value of "1" means the card is already default, so the set-default
            // button is not offered.
            if ("1".equals(cardEntity.getDefaultCard())) {
                this.hideDefaultButton();
            } else {
                firstBottomButton.setVisibility(View.VISIBLE);
                firstBottomButton.setText(R.string.hwpay_set_default_card);
                firstBottomButton.setOnClickListener(this);
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.item_credit_card_detail,
                    null);

            this.aboveLayout.addView(layout);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            // The logo is looked up by bank name and bounded by the two values scaleToFit returns
            // for a 24dp target height.
            Drawable drawable = PayUtils.loadAssetDrawable(this,
                    BankLogoResolver.getBankLogoPath(cardEntity.getBankName()));
            int minimumHeight = drawable.getMinimumHeight();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int height = PayUtils.dipToPx(this, 24);
            int[] results = PayUtils.scaleToFit(intrinsicHeight, minimumHeight,
                    height);
            drawable.setBounds(0, 0, results[0], results[1]);
            ImageView imageIcon = (ImageView) this
                    .findViewById(R.id.creditcard_detail_icon);
            imageIcon.setImageDrawable(drawable);

            TextView nameBank = (TextView) this
                    .findViewById(R.id.creditcard_detail_bankname);
            nameBank.setText(cardEntity.getBankName());

            TextView endCard = (TextView) this
                    .findViewById(R.id.creditcard_detail_end);
            String cardNo = cardEntity.getCreditCardNumber();
            // Only a masked form of the card number is put on screen.
            endCard.setText(PayUtils.maskCardNumber(true, cardNo));

            TextView sortCard = (TextView) this
                    .findViewById(R.id.creditcard_detail_sort);
            // Card type "16" shows the debit-card label; any other type leaves the layout's own
            // text.
            if ("16".equals(cardEntity.getCardType())) {
                sortCard.setText(R.string.hwpay_debitcard);
            }

        }
    }
}

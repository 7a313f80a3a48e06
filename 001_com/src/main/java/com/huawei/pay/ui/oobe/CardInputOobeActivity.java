/*
 * Card-number entry step of the OOBE card flow. The user types digits on an in-app keyboard or
 * reads them over NFC, a server check fills bankInfo and enables Next, and Next picks a pay type
 * from the card type and card length. goNextStep then either authenticates first and resumes
 * through onAuthSuccess, binds directly, or starts CardInfoOobeActivity with a flag string and the
 * encrypted init params. A RESULT_OK coming back is passed up and this screen finishes. The
 * listener classes in this package read and write the package-visible fields nextButton,
 * inputView, bankInfo and keyBoard.
 */
package com.huawei.pay.ui.oobe;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.bankinfo.PayChannelManager;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.state.StateFlag;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.ui.setting.WebViewActivity;
import com.huawei.pay.ui.widget.ActivityLinkSpan;
import com.huawei.pay.ui.widget.CardNumberInputHelper;
import com.huawei.pay.ui.widget.HwPayKeyBoardView;
import com.huawei.pay.ui.widget.SpanLinkMovementMethod;
import com.huawei.pay.util.common.CardValidator;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.cardread.CardReadManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CardInputOobeActivity extends CardOOBEBaseActivity implements View.OnClickListener {

    private Button upButton;

    Button nextButton;
    CardNumberInputHelper inputView;
    /**
     * Lookup result set by InputCallbackListener; while it is null, a valid number on Next does
     * nothing.
     */
    BankCardInfo bankInfo;
    HwPayKeyBoardView keyBoard;
    /**
     * Holder name, id value and extra from wallet info, or null; goNextStep copies them into
     * bankCardInfo, and when it is null adds bits 4, 2 and 1 to the flag.
     */
    private LabeledValue identityInfo;

    /**
     * Card reader built in onCreate and driven by onPause, onResume and onDestroy; read numbers
     * arrive through WeakActivityListener.
     */
    private CardReadManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new CardReadManager(this, new WeakActivityListener(this), false);
        dataManager.init();
        // The pay event, built from the calling pid with code 17, becomes the extra of the shared
        // init params.
        initParams.extra = new PayEvent(initParams.callingPid, 17);
        setContentView(LayoutIds.oobe_input);
        TextView tips = (TextView) findViewById(ViewIds.tips_text);

        String text = getString(StringResourceIds.huaweipay_cardType_support);
        SpannableString spannable = new SpannableString(text);
        // The searched string is the text itself, so index is 0 and the link span covers the whole
        // tip, opening WebViewActivity with the bank-list action.
        int index = text.indexOf(getString(StringResourceIds.huaweipay_cardType_support));
        int length = text.length();
        ActivityLinkSpan activityLinkSpan = new ActivityLinkSpan(this, WebViewActivity.class);
        activityLinkSpan.action = "action_yeepay_support_banklist";
        spannable.setSpan(activityLinkSpan, index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(spannable);
        // Without a link movement method the span would not receive taps.
        tips.setMovementMethod(SpanLinkMovementMethod.getInstance());

        LinearLayout cardIdIdentifyLayout = (LinearLayout) findViewById(ViewIds.card_holder_top_layout);
        TextView name = (TextView) findViewById(ViewIds.card_holder_name);
        findViewById(ViewIds.card_holder_tips_img).setOnClickListener(this);

        // The holder row shows only when wallet info is valid and holds card info; in both other
        // cases it is hidden.
        if (WalletInfoHolder.walletInfoManager.isWalletInfoValid(initParams.userId)) {
            identityInfo = WalletInfoHolder.walletInfoManager.getCardInfo(initParams.userId);

            if (identityInfo == null) {
                Logger.d("hwpaysdk", "castate is real, but there is no ideIdentityInfo", false);
                cardIdIdentifyLayout.setVisibility(View.GONE);
            } else {
                name.setText(identityInfo.name);
            }
        } else {
            Logger.d("hwpaysdk", "castate is false", false);
            cardIdIdentifyLayout.setVisibility(View.GONE);
        }
        boolean isNeedCountryCh = false;
        // With false, the bottom tips are hidden only when wallet info is valid and StateFlag is
        // set; in every other case they stay visible.
        setBottomTipsVisible(isNeedCountryCh);
        nextButton = (Button) findViewById(ViewIds.button_next);
        nextButton.setOnClickListener(this);
        upButton = (Button) findViewById(ViewIds.button_up);
        upButton.setOnClickListener(this);
        // Stays disabled until InputCallbackListener.checkServerResult enables it.
        nextButton.setEnabled(false);
        inputView = new CardNumberInputHelper(this, new InputCallbackListener(this), initParams);
        View inputLayout = findViewById(ViewIds.card_edit_layout);
        inputView.initView(inputLayout);
        TextView nfc_read_card_tips_txt = (TextView) getWindow().getDecorView().findViewById(
                ViewIds.nfc_read_card_tips_txt);
        if ("1".equals(SystemInfoUtil.getDicValue("ReadCardByNFC", "0"))) {// 加配置----为“1”时才展现，“0”则不展现
            nfc_read_card_tips_txt.setVisibility(View.VISIBLE);
        } else {
            nfc_read_card_tips_txt.setVisibility(View.GONE);
        }

        // Even when the config shows the tip, a device without NFC hides it again; only
        // NFC-capable devices get the click listener.
        if (dataManager.isNfcSupported()) {
            nfc_read_card_tips_txt.setOnClickListener(new NfcReadClickListener(this));
        } else {
            nfc_read_card_tips_txt.setVisibility(View.GONE);
        }

        // With StateFlag set the status layout is hidden, as applySystemUiFlags does in the base
        // class.
        if (StateFlag.getFlag()) {
            findViewById(ViewIds.status_layout).setVisibility(View.GONE);
        }
        keyBoard = (HwPayKeyBoardView) findViewById(ViewIds.hwpay_keyboard_input);
        // From Honeycomb on, the system keyboard is suppressed through the window mode and, by
        // reflection, setShowSoftInputOnFocus(false), so only the custom HwPayKeyBoardView enters
        // digits; older versions use TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            Method method;
            try {
                method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[] {boolean.class});
                method.setAccessible(true);
                method.invoke(inputView.cardNumberInput, false);
            } catch (NoSuchMethodException e) {
                Logger.d("hwpaysdk", "NoSuchMethodException error: ", false);

            } catch (IllegalAccessException e) {
                Logger.d("hwpaysdk", "IllegalAccessException error: ", false);
            } catch (IllegalArgumentException e) {
                Logger.d("hwpaysdk", "IllegalArgumentException error: ", false);
            } catch (InvocationTargetException e) {
                Logger.d("hwpaysdk", "InvocationTargetException  error: ", false);
            }
        } else {
            inputView.cardNumberInput.setInputType(InputType.TYPE_NULL);
        }
        // Touches go through InputTouchListener to show the custom keyboard, and its keys reach
        // inputView through InputKeyBoardListener.
        inputView.cardNumberInput.setOnTouchListener(new InputTouchListener(this));
        keyBoard.setKeyBoardListener(new InputKeyBoardListener(this));
    }

    /**
     * upButton按钮和nextButton按钮响应事件.
     */
    @Override
    public void onClick(View v) {
        // The number is validated first; an invalid one shows the card-number error whatever
        // bankInfo holds.
        if (nextButton != null && nextButton.getId() == v.getId()) {
            String cardNum = initParams.getPayInfo().bankCardInfo.cardNo;
            if (!CardValidator.isValidBankCard(cardNum)) {
                inputView.showCardNumberError(true, StringResourceIds.huaweipay_card_num_error, false);
            } else if (bankInfo != null) {
                // The alias takes the bank code before any type decision, so goNextStep's
                // bank-pack lookup can use it.
                initParams.getPayInfo().bankCardInfo.cardAlias = bankInfo.bankCode;
                int length = bankInfo.length;
                // When the bank gives a length that matches the typed length, the type decides:
                // "1" gives pay type 16 and stored type "1", "2" or "4" give pay type 4 and stored
                // type "0", anything else shows the credit error. A length mismatch goes on with
                // pay type 4 and leaves cardType as it was. Example: bankInfo.length 16, a
                // 16-character number and cardType "4" give pay type 4 and type "0".
                if (length > 0) {
                    if (length == cardNum.length()) {
                        String cardType = bankInfo.cardType;
                        if ("1".equals(cardType)) {
                            initParams.setPayType(16);
                            initParams.getPayInfo().bankCardInfo.cardType = "1";
                            clearEditError(inputView.cardNumberInput);
                            goNextStep();
                        } else if (!"2".equals(cardType) && !"4".equals(cardType)) {
                            inputView.showCardNumberError(true, StringResourceIds.huaweipay_credit_error, false);
                        } else {
                            initParams.setPayType(4);
                            initParams.getPayInfo().bankCardInfo.cardType = "0";
                            clearEditError(inputView.cardNumberInput);
                            goNextStep();
                        }
                    } else {
                        initParams.setPayType(4);
                        clearEditError(inputView.cardNumberInput);
                        goNextStep();
                    }
                } else { // 没有卡号长度信息时由用户选择卡类型
                    // get prompts from the resource
                    String[] types = {getString(StringResourceIds.huaweipay_cardType_savings),
                            getString(StringResourceIds.huaweipay_cardType_credit)};
                    // Item 0 is the savings label and item 1 the credit label;
                    // CardTypeDialogListener maps them to the same results as card types "1" and
                    // "2".
                    HwDialogInterface builder = WidgetBuilder.createDialog(this);
                    builder.setTitle(StringResourceIds.hwpay_options_card);
                    builder.setItems(types, new CardTypeDialogListener(this));
                    builder.show();
                }
            }
        } else if (upButton != null && upButton.getId() == v.getId()) {
            finish();
        } else if (ViewIds.card_holder_tips_img == v.getId()) {
            // The holder-tip icon only shows an explanatory dialog; no card state changes.
            showAlertWithCallbacks(20150508, this
                            .getString(StringResourceIds.hwpay_card_holder_interview),
                    this.getString(StringResourceIds.hwpay_card_holder_interview_detail),
                    this.getString(StringResourceIds.know_the_policy), null, true);
        }
    }

    /**
     * Reached from Next, the card-type dialog and onAuthSuccess; either authenticates first or
     * builds the card-info flag and moves on.
     */
    final void goNextStep() {
        PayChannelManager channelManager = PayChannelManagerHolder.channelManager;
        // While unsigned, authNew runs under a progress dialog and onAuthSuccess calls goNextStep
        // again; onAuthFail ends the attempt.
        if (PayChannelManager.isUnsigned("com.huawei.wallet")) {
            showProgress(getString(StringResourceIds.loading));
            authNew();
        } else {
            String cardNo = initParams.getPayInfo().bankCardInfo.cardNo;

            // 最终将银行卡号压缩一次空格后保存进initParams
            if (cardNo != null) {
                cardNo = cardNo.replace(" ", "");
            }
            // The stripped number is stored back, so later steps and the encrypted params see it
            // without spaces.
            initParams.getPayInfo().bankCardInfo.cardNo = cardNo;

            String cardAlias = initParams.getPayInfo().bankCardInfo.cardAlias;
            // Only the first four characters of the alias feed the bank-pack lookup; a shorter or
            // null alias passes null. For example "ABCDEF" becomes "ABCD".
            if (cardAlias != null && cardAlias.length() >= 4) {
                cardAlias = cardAlias.substring(0, 4);
            } else {
                cardAlias = null;
            }
            boolean isNeedBankPackUrl = SystemInfoUtil.isNeedBankPackUrl(cardAlias,
                    initParams.getPayInfo().bankCardInfo.cardType);

            // Flag starts at 256; stored type "0" adds 24, no bank-pack URL adds 96, and missing
            // identity adds 7. Example: type "0", no pack URL and no identity give 256|24|96|7 =
            // 383, sent as "101111111".
            int flag = 256;

            if ("0".equals(initParams.getPayInfo().bankCardInfo.cardType)) {
                flag |= 24;

                if (!isNeedBankPackUrl) {
                    flag |= 96;
                }
            } else {
                if (!isNeedBankPackUrl) {
                    flag |= 96;
                }
            }

            if (identityInfo != null) {
                initParams.getPayInfo().bankCardInfo.name = identityInfo.name;
                initParams.getPayInfo().bankCardInfo.cardId = identityInfo.value;
                initParams.getPayInfo().bankCardInfo.cardKey = identityInfo.extra;
            } else {
                flag = flag | 4 | 2 | 1;
            }

            // 二进制格式card_info_flag
            String binaryCardInfoFlagStr = Integer.toBinaryString(flag);

            // True only when flag is exactly 256, that is type not "0", a bank-pack URL needed and
            // identity known; then CardInfoOobeActivity is skipped and requestBindCard runs here.
            if ((flag | 256) == 256 && isNeedBankPackUrl) {
                requestBindCard();
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("card_info_flag", binaryCardInfoFlagStr);
            boolean isStartCCardBank = isNeedBankPackUrl;

            intent.putExtra("intent_key_bank_pack_mode", isStartCCardBank);
            // Init params travel encrypted in the intent; request code 102 is handled in
            // onActivityResult.
            PayParamsCipher.encryptInitParams(intent, initParams);
            intent.setClass(this, CardInfoOobeActivity.class);
            startActivityForResult(intent, 102);
        }
    }

    /**
     * 控制卡信息提示的显示和隐藏.
     * 
     * @param visible
     *            是否为显示
     */
    final void setBottomTipsVisible(boolean visible) {
        // The requested visibility applies only when wallet info is valid and StateFlag is set;
        // otherwise the tips are forced visible, so hiding them while typing works only in that
        // case.
        int visibility = (visible ? View.VISIBLE : View.GONE);

        if (WalletInfoHolder.walletInfoManager.isWalletInfoValid(initParams.userId)) {
            if (StateFlag.getFlag()) {
                findViewById(ViewIds.yeepay_bottom_tips).setVisibility(visibility);
            } else {
                findViewById(ViewIds.yeepay_bottom_tips).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(ViewIds.yeepay_bottom_tips).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onAuthFail(String errMsg) {
        super.onAuthFail(errMsg);
        // Drops the progress dialog from goNextStep and lets checkServiceOverload report the
        // message under the server-busy title.
        dismissProgress();
        String title = getResources().getString(StringResourceIds.server_busy_tip);
        checkServiceOverload(errMsg, title);
    }

    /**
     * 鉴权成功要处理的操作.
     */
    @Override
    protected final void onAuthSuccess() {
        super.onAuthSuccess();
        dismissProgress();
        // Reruns goNextStep once the progress dialog is gone.
        goNextStep();
    }

    /**
     * core activity返回数据的后续操作.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from CardInfoOobeActivity (102) or from request 52116 ends this step with
        // RESULT_OK for the caller; any other result keeps the user here.
        switch (requestCode) {
            case 102:
            case 52116:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The card reader pauses, resumes and is destroyed in step with the activity.
        dataManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataManager.destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((hasFocus) && (inputView != null)) {
            // Runs on every focus gain, not only the first, refilling any card number passed in
            // the intent.
            inputView.fillCardNumberFromIntent();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean state = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back on key down closes the custom keyboard and restores the tips if it is
                // shown, otherwise finishes; key up is left to the superclass.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 如果键盘可见，则取消键盘，否则退出activity
                    if (keyBoard != null && keyBoard.getVisibility() == View.VISIBLE) {
                        keyBoard.setVisibility(View.GONE);
                        setBottomTipsVisible(true);
                    } else {
                        finish();
                    }
                } else {
                    state = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                state = super.onKeyDown(keyCode, event);
                break;
        }
        return state;
    }

}

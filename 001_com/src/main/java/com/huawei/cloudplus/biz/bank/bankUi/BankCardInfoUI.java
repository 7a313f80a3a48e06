/*
 * Collects a bank card's expiry month and year, a three-digit CVV2 and an 11-digit phone number,
 * then forwards them with the incoming payment request to BankAuthCodeUI. onCreate rebuilds a
 * PayRequest from the launching intent's extras. When payEvent.getPayTarget() is 3, the form goes
 * into the activity's own scrolling layout. For any other target, the form goes into a
 * CustomDialog stored as sdkConfig.dialog, and requestBind(false) checks the card channel.
 * updateNextButton enables the next button only when the date is filled and both validators return
 * "YES". goToAuthCode either requests a bind first or starts BankAuthCodeUI for request code 2200,
 * and onActivityResult reshows the stored dialog when that screen returns code "30000".
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.PayApplication;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.BankPayController;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.EditTextHelper;
import com.huawei.cloudplus.common.uiutil.PayViewUtils;
import com.huawei.cloudplus.common.util.ConfigProperties;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.pay.HwPayBaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class BankCardInfoUI extends HwPayBaseActivity implements
        View.OnClickListener {

    /**
     * Set to this instance in onCreate and used as the Context for dialogs, tips and the payment
     * controller.
     */
    Activity activity;
    private Button nextButton;
    private Button lastStepButton;

    /**
     * Null until onCreate builds it from the intent extras; dismissProgress and onDestroy check
     * for null before using it.
     */
    PayRequest initParams = null;
    EditText cardDateEdit;
    EditText cvv2Edit;
    EditText phoneEdit;
    private ImageView cannotFindDateImage;
    private ImageView cannotFindCvv2Image;

    /**
     * -1 in either picker field means no starting value has been chosen yet, and onClick fills
     * both the first time the date field is tapped.
     */
    int pickerYear = -1;

    int pickerMonth = -1;
    /**
     * Set to 0 on SDK 14 and above and 1 below it, then passed unchanged to
     * BankCardDatePickerDialog.
     */
    private int pickerMode = -1;
    private BankCardDatePickerDialog datePickerDialog = null;

    private String bankName;

    private  String cardNum;

    /**
     * Package-visible so the helper listener classes built with this activity can read and change
     * them; dateDialogShowing is set true when onClick opens the picker.
     */
    boolean cvv2ErrorShown = false;
    boolean phoneErrorShown = false;
    boolean dateDialogShowing = false;
    /**
     * Receives the bank name and card number in onCreate and is handed to BankPayController;
     * goToAuthCode reads its channel, month and year.
     */
    BankPayEntity cardEntity = new BankPayEntity();

    /**
     * Starts from the "isBindCard" extra and may be recomputed in goToAuthCode from the account's
     * card count before being passed on.
     */
    private boolean isBindCard = false;

    private boolean isLogin = false;

    /**
     * 是否走了先绑定卡的流程
     */
    boolean startedBind = false;

    /**
     * Built with this activity and passed to every BankPayController that requestBind creates, so
     * controller results come back through it.
     */
    Handler handler = new BankCardInfoHandler(this);

    /**
     * Time of the previous next-button click in milliseconds; starts at 0, so the first click is
     * never treated as too fast.
     */
    private long lastClickTime;

    /**
     * Dismisses only the dialog registered in sdkConfig.dialog, and only while it is
     * showing.
     */
    private void dismissProgress() {
        if (initParams != null && initParams.sdkConfig.dialog != null
                && initParams.sdkConfig.dialog.isShowing()) {
            initParams.sdkConfig.dialog.dismiss();
        }
    }

    /**
     * Creates a new controller over the current request, card entity and handler on each call;
     * onCreate passes isNet false and goToAuthCode passes true.
     */
    private void requestBind(boolean isNet) {
        BankPayController bankBiz = new BankPayController(activity, initParams, cardEntity, handler);
        bankBiz.checkCardChannel(false, isNet);
    }

    /**
     * Inflates the form and wires its listeners; it points nextButton at firstBottomButton, but
     * the dialog branch of onCreate then replaces nextButton with the dialog's right button, so
     * later enabling acts on that one.
     */
    private View createCardInfoView() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.item_card_info_details, null);

        TextView bankNameText = (TextView) contentView
                .findViewById(R.id.bank_name);
        // A null or empty bank name hides the label rather than showing it with nothing appended.
        if (TextUtils.isEmpty(bankName)) {
            bankNameText.setVisibility(View.GONE);
        } else {
            bankNameText.append(bankName);
        }

        cardDateEdit = (EditText) contentView
                .findViewById(R.id.card_date_spinner);
        cardDateEdit.setHint(getString(R.string.huaweipay_card_date)
                + getString(R.string.huaweipay_month_year));
        // Tapping the date field goes through onClick, which opens a month and year picker instead
        // of relying on typed text.
        cardDateEdit.setOnClickListener(this);
        EditTextHelper.addTextWatcher(cardDateEdit,new BankCardSubmitListener(this));


        nextButton = firstBottomButton;
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setText(getString(R.string.next));
        nextButton.setOnClickListener(this);

        cvv2Edit = (EditText) contentView
                .findViewById(R.id.cvv2_editText);
        // The limit of 3 matches the \d{3} pattern used by validateCvv2, so the field can never
        // hold more digits than the check accepts.
        cvv2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        EditTextHelper.addTextWatcher(cvv2Edit,new BankCardCompleteListener(this));

        cvv2Edit.setOnFocusChangeListener(new BankCardFieldFocusListener(this));

        phoneEdit = (EditText) contentView
                .findViewById(R.id.phone_number_edit);
        // The limit of 11 matches the phone pattern: a leading 1 followed by ten digits.
        phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        EditTextHelper.addTextWatcher(phoneEdit,new BankCardPhoneInputListener(this));
        phoneEdit.setOnFocusChangeListener(new BankCardFocusListener(this));
        cannotFindDateImage = (ImageView) contentView
                .findViewById(R.id.cannot_find_date_image);
        cannotFindDateImage.setOnClickListener(this);
        cannotFindCvv2Image = (ImageView) contentView
                .findViewById(R.id.cannot_find_cvv2_image);
        cannotFindCvv2Image.setOnClickListener(this);
        return contentView;

    }

    /**
     * With true, shows the CVV2 image and label; with false, shows the expiry image with a centred
     * label and a 6dp left margin. The dialog comes from sdkConfig's helper, so initParams must
     * already be set.
     */
    private void showTipDialog(boolean showCvv2Tip) {

        WelmeRio.onEvent(activity, "creditpay_page", "cvv2_note_button");

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.item_show_tip_card, null);
        ImageView imageTip = (ImageView) contentView
                .findViewById(R.id.image_tip);
        TextView textTip = (TextView) contentView.findViewById(R.id.text_tip);
        if (showCvv2Tip) {
            imageTip.setImageBitmap(PayUtils.loadAssetBitmap(activity, "cvv2_tip.png"));
            // Upper-casing with Locale.US keeps the label's letters from changing under
            // locale-specific case rules such as Turkish dotted i.
            textTip.setText(getString(R.string.huaweipay_cvv2).toUpperCase(Locale.US));
        } else {
            imageTip.setImageBitmap(PayUtils.loadAssetBitmap(activity, "dead_date_tip.png"));
            String text = getString(R.string.huaweipay_card_date_for_tip);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textTip.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.rightMargin = 0;
            params.leftMargin = PayUtils.dipToPx(activity, 6);
            textTip.setLayoutParams(params);
            textTip.setText(text);

        }
        initParams.sdkConfig.getDialogHelper().showViewDialog(contentView, activity);
    }


    /**
     * Always dismisses the stored dialog and finishes; only when hasFinished is true does it first
     * set RESULT_OK with returnCode "30000" for the caller.
     */
    final void finishWithResult(boolean hasFinished) {
        dismissProgress();
        if (hasFinished) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("returnCode", "30000");
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
        }
        this.finish();
    }

    /**
     * Does nothing while nextButton is null. The date only needs to be non-empty, while CVV2 and
     * phone must each validate; for example, CVV2 "12" fails \d{3}, so the button is disabled.
     */
    final void updateNextButton() {
        if (nextButton != null) {
            String cardDataResult = "ERROR";

            if (!TextUtils.isEmpty(cardDateEdit.getText().toString())) {
                cardDataResult = "YES";
            }

            if ("YES".equals(cardDataResult) && "YES".equals(validateCvv2())
                    && "YES".equals(validatePhone())) {
                PayUtils.enableButtonView(nextButton);
            } else {
                PayUtils.disableButton(nextButton);
            }
        }
    }


    /**
     * When the pay target is not 3, the caller reports an external card list and the card has no
     * channel yet, this sets startedBind and asks the controller to bind over the network instead
     * of leaving the screen. Otherwise it packs the request, account and card data into an intent
     * for BankAuthCodeUI.
     */
    final void goToAuthCode(boolean has_ext_cardList) {
        if (initParams.sdkConfig.payEvent.getPayTarget() != 3
                && has_ext_cardList
                && cardEntity.getChannel() == null) {
            startedBind = true;
            requestBind(true);
        } else {
            Intent intent = new Intent(this, BankAuthCodeUI.class);
            intent.putExtra("extReserved", initParams.getExtReserved());
            intent.putExtra("siteID", initParams.getRequestType());
            intent.putExtra("isLogin", isLogin);
            AccountInfo bizInfo = initParams.getBizInfo();
            if (bizInfo != null) {
                // The params map is keyed by account name, and its BankClientInfo supplies the
                // card list. isBindCard becomes true once the list size reaches
                // ConfigProperties.getBindCardNum; for example, a limit of 5 with 5 cards gives
                // true.
                HashMap<String, Object> accountBindMap = initParams.getParams();
                if (accountBindMap != null) {
                    ArrayList<BankPayEntity> creditList = ((BankClientInfo) accountBindMap
                            .get(bizInfo.getAccountName())).getCardList();
                    if (creditList != null) {
                        isBindCard = creditList.size() >= ConfigProperties.getBindCardNum(this);
                    }
                }

            }
            intent.putExtra("isBindCard", isBindCard);
            intent.putExtra("prepage", initParams.pageStyle);
            intent.putExtra("packageName", initParams.getPackageName());
            intent.putExtra("canChangeAccount",
                    initParams.isCanChangeAccount());
            intent.putExtra("accountBindMap", initParams.getParams());
            intent.putExtra("accountInfo", initParams.getBizInfo());

            intent.putExtra("notifyUrl", initParams.getNotifyUrl());
            intent.putExtra("userID", initParams.getUserId());
            intent.putExtra("applicationID", initParams.getApplicationId());
            intent.putExtra("userName", initParams.getUserName());
            intent.putExtra("requestId", initParams.getRequestId());
            intent.putExtra("productName", initParams.getProductName());
            intent.putExtra("productDesc", initParams.getProductDesc());
            intent.putExtra("serviceCatalog", initParams.getServiceCatalog());
            intent.putExtra("amount", initParams.getAmount());
            intent.putExtra("environment", initParams.getEnvironment());
            intent.putExtra("huaweiSDKKey",initParams.sdkConfig.getHuaweiSDKKey());
            intent.putExtra("CallingPid", initParams.sdkConfig.getCallingPid());
            intent.putExtra("sdkChannel", initParams.getSdkChannel());

            intent.putExtra("sysinfor", initParams.queryInfo);
            intent.putExtra("payEvent", initParams.sdkConfig.payEvent);

            // Month and year come from cardEntity rather than from the date field's text.
            intent.putExtra("cardMonth", cardEntity.getMonth());
            intent.putExtra("cardYear", cardEntity.getYear());
            intent.putExtra("cvv2", cvv2Edit.getText().toString());
            intent.putExtra("phone", phoneEdit.getText().toString());
            intent.putExtra("cardNum", cardNum);
            intent.putExtra("bankName", bankName);

            // The stored dialog is hidden while the next screen runs; onActivityResult shows it
            // again if that screen returns "30000".
            dismissProgress();
            // Request code 2200 must match the case handled in onActivityResult.
            startActivityForResult(intent, 2200);
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1; the result is compared with "YES" by
     * updateNextButton.
     */
    final String validatePhone() {
        return EditTextHelper.validateText(phoneEdit, "1\\d{10}");
    }

    final String validateCvv2() {
        return EditTextHelper.validateText(cvv2Edit, "\\d{3}");

    }

    void showCvv2Error() {
        cvv2Edit.setError(activity.getResources().getString(R.string.huaweipay_cvv2_error));
    }

    void showPhoneError() {
        phoneEdit.setError(activity.getResources().getString(R.string.huaweipay_telephone_error));
    }

    // android当activity返回时调用此函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2200 is acted on. Null data leaves mBundle null, so the dialog stays
        // hidden; any returnCode other than "30000" also leaves it hidden.
        Bundle mBundle = null;
        if (data != null) {
            mBundle = data.getExtras();
        }
        PayUtils.logError(BankCardInfoUI.class.getSimpleName(), new StringBuffer(
                "支付方式返回onActivityResult  resultCode = ").append(
                resultCode).append(" requestCode = ").append(requestCode)
                .append(" data = ").append(data).append(" mBundle = ").append(mBundle).toString());
        switch (requestCode) {
            case 2200:
                if (mBundle != null
                        && "30000".equals(mBundle.getString("returnCode"))) {
                    if (initParams.sdkConfig.dialog != null) {
                        initParams.sdkConfig.dialog.show();
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Dispatches by comparing the clicked view with the stored fields, and falls back to the view
     * id for views not held in a field.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(cardDateEdit)) {
            // On SDK 14 and above, a click while dateDialogShowing is true does nothing; below 14
            // the flag is ignored and each click builds a new picker.
            if (!dateDialogShowing || Build.VERSION.SDK_INT < 14) {
                dateDialogShowing = true;
                if (pickerYear == -1 || pickerMonth == -1) {
                    Calendar calendar = Calendar.getInstance();
                    // The starting year is the current year plus one.
                    pickerYear = calendar.get(Calendar.YEAR);
                    pickerYear = pickerYear + 1;
                    pickerMonth = calendar.get(Calendar.ERA);
                    if (Build.VERSION.SDK_INT >= 14) {
                        pickerMode = 0;
                    } else {
                        pickerMode = 1;
                    }
                }
                // A new picker is built on every allowed click, always with dateSetListener and
                // the stored year, month and mode.
                datePickerDialog = new BankCardDatePickerDialog(this, this,
                        dateSetListener, pickerYear, pickerMonth,
                        pickerMode);

                DatePickerDialog dialog = datePickerDialog.getDialog();

                datePickerDialog.setOnDismissListener(new BankCardDialogDismissListener(this));
                // Looks for a declared mDatePicker field on the dialog's class, then for
                // mDayPicker or mDaySpinner on that picker's class. Any exception during the
                // lookup leaves the picker unchanged, and the dialog is still shown.
                try {
                    // hide the day column so that only month and year can be picked
                    Class<?> classD = dialog.getClass();
                    Field[] fields = classD.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mDatePicker")) {
                            field.setAccessible(true);
                            DatePicker datePicker = (DatePicker) field.get(dialog);
                            Class<?> mDatePickerClass = field.getType();
                            Field[] pickerFields = mDatePickerClass.getDeclaredFields();
                            for (Field pickerField : pickerFields) {
                                if ("mDayPicker".equals(pickerField.getName())
                                        || "mDaySpinner".equals(pickerField.getName())) {
                                    pickerField.setAccessible(true);
                                    Object dayPicker = new Object();
                                    dayPicker = pickerField.get(datePicker);
                                    ((View) dayPicker).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                dialog.show();
            }
        } else if (view.equals(cannotFindDateImage)) {
            showTipDialog(false);
        } else if (view.equals(cannotFindCvv2Image)) {
            showTipDialog(true);
        } else if (view.equals(lastStepButton)) {
            finishWithResult(true);
        } else if (view.equals(nextButton)) {

            // Clicks within 1000 ms of the previous one are logged and ignored. lastClickTime is
            // updated even then, so clicks at 0, 800 and 1600 ms pass only the first, because each
            // gap is 800 ms.
            long houseClickTime = System.currentTimeMillis();
            if (houseClickTime - lastClickTime <= 1000) {
                PayUtils.logDebug(BankCardInfoUI.class.getSimpleName(),"is press too fast!");
            } else {
                goToAuthCode(true);
            }
            lastClickTime = houseClickTime;


        } else {
            // The telpurse icon finishes with the same result as the last-step button.
            switch (view.getId()) {
                case R.id.huaweipay_telpurse_icon:
                    finishWithResult(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Initialized with the instance, before onCreate runs, so every picker built in onClick shares
     * this listener.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new BankCardDateSetListener(this);


    /**
     * A missing intent, a missing bundle or a null payEvent finishes the activity and sets
     * initData false, so none of the UI below is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        boolean initData = true;
        Intent intent = getIntent();
        if (intent == null) {
            initData = false;
            finishWithResult(true);
        } else {
            cardNum = intent.getStringExtra("cardNum");
            bankName = intent.getStringExtra("bankName");
            cardEntity.setBankName(bankName);

            cardEntity.setCreditCardNumber(cardNum);
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                finishWithResult(true);
                initData = false;
            } else {
                if (bundle != null) {
                    isBindCard = bundle.getBoolean("isBindCard");
                    isLogin = bundle.getBoolean("isLogin");
                }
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
                initParams.sdkConfig.payEvent = (PayEvent) bundle
                        .getSerializable("payEvent");
                // payEvent is required because the rest of onCreate branches on its
                // getPayTarget().
                if (initParams.sdkConfig.payEvent == null) {
                    PayUtils.logDebug(BankCardInfoUI.class.getSimpleName(), "initParams.temp.payEvent is null");
                    initData = false;
                    finishWithResult(true);
                }
                PayUtils.logDebug(BankCardInfoUI.class.getSimpleName(), "PREPAGE " + prePage + "  initParams"
                        + initParams.getBizInfo());

            }
        }
        if (initData) {

            // Target 3 shows the form full screen in aboveLayout inside a ScrollView, with a
            // resize listener on rootLayout.
            if(initParams.sdkConfig.payEvent.getPayTarget()==3){
                backButton.setOnClickListener(this);
                titleText.setText(activity.getString(R.string.huaweipay_input_credit_info));
                ScrollView scrollpanel = new ScrollView(titleText.getContext());
                scrollpanel.addView(this.createCardInfoView());
                aboveLayout.addView(scrollpanel);
                lineImage.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.VISIBLE);
                bottomText.setText(R.string.huaweipay_yeepay_note);

                rootLayout.setOnResizeListener(new BankCardKeyboardListener(this));

            }else{
                // Any other target shows an empty activity view and places the form in a
                // CustomDialog instead.
                activity.setContentView(PayViewUtils.createEmptyView(activity));

                // Hides whatever dialog sdkConfig holds before a new one is stored there at the
                // end of this branch.
                dismissProgress();

                CustomDialog alertDialog = new CustomDialog(activity);
                // Back cancels the dialog through BankCardDialogCancelListener, while a touch
                // outside it does not cancel.
                alertDialog.setCancelable(true);
                DialogInterface.OnCancelListener cancelListener = new BankCardDialogCancelListener(this);
                alertDialog.setOnCancelListener(cancelListener);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setFullWidth();
                // The soft keyboard starts hidden when the dialog opens.
                alertDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                LayoutInflater inflater = LayoutInflater.from(activity);
                View layout = inflater.inflate(R.layout.small_page, null);

                TextView title = (TextView) layout
                        .findViewById(R.id.small_page_title);
                title.setText(R.string.huaweipay_input_credit_info);

                View sub = layout.findViewById(R.id.small_header_bottom);
                sub.setVisibility(View.GONE);
                LinearLayout content = (LinearLayout) layout
                        .findViewById(R.id.small_pay_body);
                content.addView(createCardInfoView());

                View button = layout.findViewById(R.id.small_page_bottom);
                button.setVisibility(View.VISIBLE);
                // lastStepButton is assigned only in this branch; on target 3 it stays null, so
                // onClick never matches it.
                lastStepButton = (Button) layout
                        .findViewById(R.id.small_page_left_button);
                lastStepButton.setText(R.string.hwpay_last_step);
                lastStepButton.setBackgroundResource(R.drawable.huaweipay_small_btn);
                lastStepButton.setOnClickListener(this);

                nextButton = (Button) layout
                        .findViewById(R.id.small_page_right_button);
                nextButton.setText(R.string.next);
                nextButton.setBackgroundResource(R.drawable.hwpay_button_green);
                nextButton.setOnClickListener(this);

                alertDialog.setContentView(layout);
                alertDialog.show();
                // Stored so dismissProgress, goToAuthCode and onActivityResult can hide and reshow
                // this dialog.
                initParams.sdkConfig.dialog = alertDialog;


            }
            // Channel checking at start-up happens only for non-3 targets, and without the network
            // flag.
            if(initParams.sdkConfig.payEvent.getPayTarget()!=3){
                requestBind(false);
            }
            // Sets the starting button state; the date field begins empty, so the button starts
            // disabled.
            updateNextButton();
        }
    }

    /**
     * Removes the key listener under the same key that onPause registers: class name plus calling
     * pid.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initParams != null) {
            PayEventDispatcher.removeKeyListener(this, BankCardInfoUI.class
                    .getSimpleName() + initParams.sdkConfig.getCallingPid());
        }
    }

    /**
     * On each pause, registers a bank listener and puts a new BankCardPayEventListener under the
     * key that onDestroy removes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PayUtils.logError(BankCardInfoUI.class.getSimpleName(), "  onPause ");
        PayEventDispatcher.registerBankListener(this, BankCardInfoUI.class
                .getSimpleName() + initParams.sdkConfig.getCallingPid(), initParams);
        PayUtils.logDebug(BankCardInfoUI.class.getSimpleName(),"BankAccountBindUI payEvent PID"
                + initParams.sdkConfig.getCallingPid());
        PayApplication application = (PayApplication) this.getApplication();
        application.getCommonUtil().putKeyListener(BankCardInfoUI.class.getSimpleName() + initParams.sdkConfig.getCallingPid(),
                new BankCardPayEventListener(this));

    }
}

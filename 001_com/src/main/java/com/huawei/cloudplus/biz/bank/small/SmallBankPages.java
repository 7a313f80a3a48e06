/*
 * Runs two small-dialog flows for a bound bank card: paying with it, and unbinding it.
 * toShowSmallPayDialog shows the card page built by getSmallPayView, and its pay button opens the
 * password page from getSmallBindView in pay mode, whose confirm runs checkPasswordToPay and hands
 * the chosen card to ProductInfoShow.pay. showInputPwdPageDialog opens the same password page in
 * unbind mode, and its confirm posts TO_UNBIND to unbindCardHandler, which starts a
 * TradeServerThread whose reply comes back through the same handler to getBindResult. Shared state
 * ties the steps together: credit_name_num is set by getSmallPayView and read by
 * checkPasswordToPay, and the inherited passwordText and isDismissPay are set by getSmallBindView
 * before either confirm action reads them. Outcomes of an unbind go to preHandler as 10000 on
 * success or 10001 on failure.
 */
package com.huawei.cloudplus.biz.bank.small;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.common.bean.AccountEvent;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.interfaces.ICallback;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.interfaces.IEditTextChanged;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.uiutil.CommonDialog;
import com.huawei.cloudplus.common.uiutil.EditTextUtil;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.uiutil.SmallPageBase;
import com.huawei.cloudplus.common.uiutil.UiUtil;
import com.huawei.cloudplus.common.util.EventUtil;
import com.huawei.cloudplus.common.util.ImageUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallBankPages extends SmallPageBase {
    private String TAG = SmallBankPages.class.getSimpleName();

    /**
     * The card given to the constructor; unbindCreditCard sends it and getBindResult reports it in
     * the account event, while checkPasswordToPay uses its own local card instead.
     */
    private BankPayEntity bankPayEntity;

    /**
     * Set only by showInputPwdPageDialog, so getBindResult can close the unbind password page
     * after a successful unbind; null in the pay flow.
     */
    private CommonDialog commonDialog;

    private TextView forgetPasswordTextView;

    public SmallBankPages(InitParams initParams, Activity activity, Handler preHandler, BankPayEntity bankPayEntity) {
        super(activity, initParams);
        this.preHandler = preHandler;
        this.bankPayEntity = bankPayEntity;
    }

    /**
     * Caller's handler; receives 10000 after a successful unbind and 10001 after a failed one.
     */
    private Handler preHandler;

    /**
     * Message codes for unbindCardHandler; UNBIND_SUCCESS and UNBIND_FAIL are also handed to
     * TradeServerThread as its reply codes.
     */
    private static final int UNBIND_SUCCESS = 2000;

    private static final int UNBIND_FAIL = 2001;

    public static final int TO_UNBIND = 2002;

    @Override
    public void toShowSmallPayDialog() {
        ThirdMethod.analyticsOnEvent(activity, "pay_171_credit_pay", "samll_bind_card_page");
        activity.setContentView(UiUtil.getBlankBackground(activity));
        // The cancel listener closes the dialog and ends the payment, returning false.
        initParams.temp.getDialogHelper().showSmallPayDialog(activity, getSmallPayView(), 2, new ICancelListener() {

            @Override
            public boolean onCancel() {
                initParams.temp.getDialogHelper().closeCommonDialog();
                finishPay();
                return false;
            }

        });

        // The buttons are looked up on the helper's current common dialog, so this must come after
        // showSmallPayDialog has created it.
        Button cancelB = (Button) initParams.temp.getDialogHelper().getCommonDialog()
                .findViewById(R.id.huaweipay_cancel_button);
        cancelB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ThirdMethod.analyticsOnEvent(activity, "samll_bind_card_page", "cancel_button");
                initParams.temp.getDialogHelper().closeCommonDialog();

                finishPay();
            }
        });

        Button cancelP = (Button) initParams.temp.getDialogHelper().getCommonDialog()
                .findViewById(R.id.huaweipay_p_button);
        // Closes the card page before opening the password page, so only one small dialog is shown
        // at a time.
        cancelP.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ThirdMethod.analyticsOnEvent(activity, "samll_bind_card_page", "pay_button");
                initParams.temp.getDialogHelper().closeCommonDialog();
                showSmallCreditPay();
            }
        });
    }

    private void showSmallCreditPay() {
        ThirdMethod.analyticsOnEvent(activity, "pay_171_credit_pay", "small_account_password_page");
        // Cancelling the password page in pay mode ends the whole payment and returns true.
        final CommonDialog commonDialog = getSmallCommonDialog(true, new ICancelListener() {
            @Override
            public boolean onCancel() {
                finishPay();
                return true;
            }
        });
        // Keeps the keyboard hidden when the page first opens; the user must tap the password
        // field to bring it up.
        commonDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        commonDialog.setContentView(getSmallBindView(commonDialog, false));
        commonDialog.show();
    }

    public void showInputPwdPageDialog() {
        // In unbind mode cancelling only returns true and does not end any payment; the dialog is
        // kept in the field so getBindResult can dismiss it.
        commonDialog = getSmallCommonDialog(true, new ICancelListener() {
            @Override
            public boolean onCancel() {
                return true;
            }
        });
        commonDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        commonDialog.setContentView(getSmallBindView(commonDialog, true));
        commonDialog.show();
    }

    private void checkPasswordToPay() {
        String accountPass = passwordText.getText().toString();
        // An empty password is rejected with an inline error, except in no-password mode, where
        // the field is hidden and an empty password goes through.
        if (!isDismissPay && TextUtils.isEmpty(accountPass)) {
            passwordText.requestFocus();
            passwordText.setError(activity.getResources().getString(R.string.huaweipay_account_password_empty));
        } else {
            // Used as is if no bound card matches the label below, so the payment is then made
            // with an empty card entity.
            BankPayEntity bankPayEntity = new BankPayEntity();
            String credit_end = activity.getResources().getString(R.string.credit_end);
            AccountInfo accountInfo = initParams.getAccountInfo();

            accountInfo.setClientPass(accountPass);

            String accountId = initParams.getAccountInfo().getAccountId();

            HashMap<String, AccountBindCardList> accountBindList = initParams.getAccountBindMap();
            AccountBindCardList list = Util.getAccountBindCardListbyId(accountId, accountBindList);
            if (list != null) {
                // Rebuilds each bound card's label the same way getSmallPayView does and keeps the
                // first card whose label equals credit_name_num, the label shown on the card page.
                for (BankPayEntity bank : list.getCardList()) {
                    Util.logDetaile(TAG,
                            "bank.getBankName()" + bank.getBankName() + "bank.getCreditCardNumber()"
                                    + bank.getCreditCardNumber());
                    StringBuilder sb = new StringBuilder();
                    String cardNum = bank.getCreditCardNumber();
                    // Strips up to 15 leading asterisks from the masked number; for example
                    // "************1234" becomes "1234", and a number with no leading asterisk is
                    // left unchanged because the pattern then matches the empty string.
                    cardNum = cardNum.replaceFirst("\\*{0,15}", "");
                    sb.append(bank.getBankName()).append(credit_end.replace("$", cardNum));
                    if (sb.toString().equals(credit_name_num)) {
                        bankPayEntity = bank;
                        break;
                    }
                }
            }
            // Pay type "4" is the same type passed to Util.isDismissPay when the password page
            // decided whether a password is needed.
            initParams.temp.setTempPayType("4");
            initParams.setAccountInfo(accountInfo);
            // The progress dialog is shown before pay starts and is left for the pay flow to
            // close.
            initParams.temp.getDialogHelper().showProgressDia(activity, 0, R.string.huaweipay_bank_paying, false,
                    false);

            ProductInfoShow productInfoShow = new ProductInfoShow(activity, initParams, bankPayEntity);
            ICallback callback = new ICallback() {
                @Override
                public boolean smsErrorCallback() {
                    return false;
                }

                @Override
                public boolean passwordErrorCallback() {
                    boolean isError;
                    if (!isDismissPay) {
                        passwordText.requestFocus();
                        passwordText.setError(activity.getResources().getString(R.string.returnCode900009des));
                        isError = true;
                    } else {
                        isError = false;
                    }
                    return isError;
                }
            };
            // No-password mode sets payByNoPass to "1" and pays with "purse"; otherwise "TRUE" is
            // passed.
            if (isDismissPay) {
                initParams.temp.payByNoPass = "1";
                productInfoShow.pay("purse", callback);
            } else {
                productInfoShow.pay("TRUE", callback);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages, including the replies from
     * TradeServerThread, run on the looper of the thread that creates this object.
     */
    private Handler unbindCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UNBIND_SUCCESS:
                    Util.logDetaile(TAG,
                            "BankAccountBindUI payEvent PID" + initParams.temp.getPid());
                    getBindResult(msg);
                    break;
                case UNBIND_FAIL:
                    initParams.temp.getDialogHelper().closeD();
                    Toast.makeText(activity, R.string.huaweipay_unbind_fail, Toast.LENGTH_LONG).show();
                    break;
                // msg.obj carries the typed password from the unbind confirm button; the progress
                // dialog opens before the request is sent.
                case TO_UNBIND:
                    initParams.temp.getDialogHelper().showProgressDia(activity, 0, R.string.huaweipay_unbinding, false,
                            false);
                    if (msg.obj != null) {
                        unbindCreditCard(msg.obj.toString());
                    }
                    break;
            }
        }

    };

    /**
     * Builds an "unbindcardSetting" request from the account, user, device, environment, current
     * time and password, attaches the constructor's card and runs it on a TradeServerThread, whose
     * reply arrives at unbindCardHandler as UNBIND_SUCCESS or UNBIND_FAIL.
     */
    private void unbindCreditCard(String password) {
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("unbindcardSetting");
        payEntity.setEnvironment(initParams.getEnvironment());
        payEntity.setUserID(initParams.getUserID());
        payEntity.setAccountId(initParams.getAccountInfo().getAccountId());
        payEntity.setDeviceID(Util.getDeviceID(activity));
        payEntity.setDeviceType(initParams.getDeviceType());
        payEntity.setTime(Util.creatTime());
        payEntity.setClientPass(password);

        Util.logDetaile(TAG, "payEntity " + payEntity.toString() + " bankPayEntity::" + bankPayEntity.toString());

        payEntity.setBankPayEntity(bankPayEntity);
        TradeServerThread thread = new TradeServerThread(payEntity, null, unbindCardHandler, UNBIND_SUCCESS,
                UNBIND_FAIL);
        thread.start();
    }

    /**
     * Parses the server reply as JSON and reads returnCode; "0" and "900208" both count as a
     * successful unbind, and any other code closes the progress dialog, sends 10001 to preHandler
     * and shows the mapped error.
     */
    private void getBindResult(Message msg) {
        Util.loge(TAG, "getPayResult = " + msg.obj.toString());
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg.obj.toString());
            String returnCode = jsonObject.getString("returnCode");
            if (!"0".equals(returnCode) && !"900208".equals(returnCode)) {
                initParams.temp.getDialogHelper().closeD();
                preHandler.sendEmptyMessage(10001);
                showErrorMessage(returnCode, null);
            } else {
                initParams.temp.getDialogHelper().closeD();
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                Util.logDetaile(TAG, "unbind success");
                // A fresh ReportEntity is stored before the pay event is sent, so the event
                // reports this new entity instead of any earlier one.
                ReportEntity reportEntity = new ReportEntity();
                initParams.setReportEntity(reportEntity);

                Toast.makeText(activity, R.string.huaweipay_unbind_success, Toast.LENGTH_LONG).show();

                EventUtil.onPayEvent(activity, initParams.temp.payEvent, initParams.getReportEntity());

                // The account event has type 2 and carries the unbound card.
                AccountEvent accountEvent = new AccountEvent(initParams.getAccountInfo().getAccountId(), 2);
                EventUtil.onAccountEvent(activity, accountEvent, bankPayEntity);

                preHandler.sendEmptyMessage(10000);

            }
        } catch (JSONException e) {
            // A malformed reply or a missing returnCode is logged and reported as a failure.
            Util.loge(TAG, "JSON ERROR !");
            initParams.temp.getDialogHelper().closeD();
            preHandler.sendEmptyMessage(10001);
            Toast.makeText(activity, R.string.huaweipay_unbind_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the progress dialog, then maps the code to a message: "900009" puts an error on the
     * password field, each listed code shows the fixed dialog with the string named after it, and
     * an unknown code shows returnCode1des. returnCode must not be null, because equals is called
     * on it.
     */
    protected void showErrorMessage(String returnCode, String errMsg) {
        initParams.temp.getDialogHelper().closeD();
        if (returnCode.equals("900009")) {
            passwordText.requestFocus();
            passwordText.setError(activity.getResources().getString(R.string.returnCode900009des));
        } else if (returnCode.equals("600000")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600000des, activity);
        } else if (returnCode.equals("600010")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600010des, activity);
        } else if (returnCode.equals("600020")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600020des, activity);
        } else if (returnCode.equals("600041")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600041des, activity);
        } else if (returnCode.equals("600042")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600042des, activity);
        } else if (returnCode.equals("600043")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600043des, activity);
        } else if (returnCode.equals("600044")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600044des, activity);
        } else if (returnCode.equals("600045")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600045des, activity);
        } else if (returnCode.equals("600046")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600046des, activity);
        } else if (returnCode.equals("600047")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600047des, activity);
        } else if (returnCode.equals("600048")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600048des, activity);
        } else if (returnCode.equals("600051")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600051des, activity);
        } else if (returnCode.equals("600053")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600053des, activity);
        } else if (returnCode.equals("600071")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600071des, activity);
        } else if (returnCode.equals("600072")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600072des, activity);
        } else if (returnCode.equals("600073")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600073des, activity);
        } else if (returnCode.equals("600074")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600074des, activity);
        } else if (returnCode.equals("600075")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600075des, activity);
        } else if (returnCode.equals("600091")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600091des, activity);
        } else if (returnCode.equals("600092")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600092des, activity);
        } else if (returnCode.equals("600093")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600093des, activity);
        } else if (returnCode.equals("600094")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600094des, activity);
        } else if (returnCode.equals("600095")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600095des, activity);
        } else if (returnCode.equals("600097")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600097des, activity);
        } else if (returnCode.equals("600099")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600099des, activity);
        } else if (returnCode.equals("600100")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600100des, activity);
        } else if (returnCode.equals("600102")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600102des, activity);
        } else if (returnCode.equals("600103")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600103des, activity);
        } else if (returnCode.equals("600104")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600104des, activity);
        } else if (returnCode.equals("600109")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600109des, activity);
        } else if (returnCode.equals("600116")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600116des, activity);
        } else if (returnCode.equals("600117")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600117des, activity);
        } else if (returnCode.equals("600118")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600118des, activity);
        } else if (returnCode.equals("600119")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode600119des, activity);
        } else if (returnCode.equals("404")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode404des, activity);
        } else if (returnCode.equals("500")) {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode500des, activity);
        } else {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.returnCode1des, activity);
        }
    }

    /**
     * Adds the password layout to the shared small page and returns that page, not the inflated
     * view. isUnbindCard picks the header, the confirm button text and what cancel and confirm do.
     * It also sets the fields read later: passwordText, forgetPasswordTextView, isDismissPay and
     * passwordSurePayB.
     */
    private View getSmallBindView(Dialog commonDialog, boolean isUnbindCard) {
        if (isUnbindCard) {
            setHeadTextOnly();
        } else {
            setHead();
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View passwordView = inflater.inflate(R.layout.small_password_pay, null);
        smallPayBody.addView(passwordView);

        TextView accountText = (TextView) smallPayPage.findViewById(R.id.huaweipay_account_name);
        String id_note = activity.getResources().getString(R.string.huaweipay_id);
        // The account name fills the "$" placeholder in the huaweipay_id string.
        accountText.setText(id_note.replace("$", initParams.getAccountInfo().getAccountName()));
        passwordText = (EditText) smallPayPage.findViewById(R.id.huaweipay_small_password_edit);
        // The confirm button's state is checked again after every change to the password text.
        EditTextUtil.getEditTextChanged(passwordText, new IEditTextChanged() {
            @Override
            public void onTextChanged(String beforeText, String afterText) {
                validSureButton();
            }
        });

        forgetPasswordTextView = (TextView) smallPayPage.findViewById(R.id.forget_password);
        Util.setFindPasswordTextViewFunction(forgetPasswordTextView, initParams, activity);

        // Computed for pay type "4"; when true the password field is hidden, and
        // checkPasswordToPay and its callback skip password checks.
        isDismissPay = Util.isDismissPay(initParams, "4");
        Util.logDetaile(TAG, "isDismissPay" + isDismissPay);
        Button cancelB = (Button) smallPayPage.findViewById(R.id.huaweipay_cancle_btn);
        cancelB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In pay mode cancel ends the payment; in unbind mode it only hides the keyboard
                // (flag 2 is InputMethodManager.HIDE_NOT_ALWAYS). The dialog is dismissed in both
                // cases.
                if(!isUnbindCard){
                    ThirdMethod.analyticsOnEvent(activity, "small_account_password_page", "cancel_button");
                    finishPay();
                }else{
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(passwordText.getWindowToken(), 2);
                }
                commonDialog.dismiss();
            }
        });

        passwordSurePayB = (Button) smallPayPage.findViewById(R.id.huaweipay_small_account_pay_btn);
        if (isUnbindCard) {
            passwordSurePayB.setText(R.string.huaweipay_unbind_card_confirm);
        }
        passwordSurePayB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isUnbindCard) {
                    ThirdMethod.analyticsOnEvent(activity, "small_account_password_page", "pay_button");
                    checkPasswordToPay();
                } else {
                    // Unbind is requested through the handler, which shows the progress dialog and
                    // then starts the request.
                    Message msg = new Message();
                    msg.what = TO_UNBIND;
                    msg.obj = passwordText.getText().toString();
                    unbindCardHandler.sendMessage(msg);
                }
            }

        });
        // The confirm button is checked only when the password field is shown; in no-password mode
        // its state is left as the layout sets it.
        if (isDismissPay) {
            passwordText.setVisibility(View.GONE);
        } else {
            validSureButton();
        }
        // Focus goes to the account label, so the password field is not focused when the page
        // opens.
        accountText.requestFocus();
        return smallPayPage;
    }

    /**
     * Label of the first bound card, such as bank name plus the filled credit_end text; stays null
     * when the account has no bound cards.
     */
    String credit_name_num = null;

    /**
     * Builds a label for every bound card of the current account but shows only the first,
     * together with its bank logo and a link to choose another way to pay.
     */
    private View getSmallPayView() {
        setHead();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View smallCreditDialog = inflater.inflate(R.layout.small_credit_pay, null);
        smallPayBody.addView(smallCreditDialog);

        String otherpay_text = activity.getResources().getString(R.string.huaweipay_other_pay);

        ArrayList<String> cardList = new ArrayList<String>();
        String credit_end = activity.getResources().getString(R.string.credit_end);

        String accountId = initParams.getAccountInfo().getAccountId();
        HashMap<String, AccountBindCardList> accountBindList = initParams.getAccountBindMap();
        AccountBindCardList list = Util.getAccountBindCardListbyId(accountId, accountBindList);
        if (list != null) {
            for (BankPayEntity bank : list.getCardList()) {
                String bankName = bank.getBankName();
                String card = bank.getCreditCardNumber();
                StringBuilder sb = new StringBuilder();
                card = card.replaceFirst("\\*{0,15}", "");
                sb.append(bankName).append(credit_end.replace("$", card));
                cardList.add(sb.toString());
            }
        }
        if (!cardList.isEmpty()) {
            credit_name_num = cardList.get(0);
        }
        TextView creditText = (TextView) smallPayPage.findViewById(R.id.huaweipay_bankcard_number);
        creditText.setText(credit_name_num);

        // The logo key is the label text before the first full-width "（", which is the bank name
        // part; with no card the key is the empty string.
        String logoPath = credit_name_num == null ? "" : credit_name_num.substring(0, credit_name_num.indexOf("（"));
        Drawable drawable = Util.getAssetsDrawable(activity, ImageUtil.getBankLogo(logoPath));
        // The drawable is scaled by Util.getRatio from its heights and 24dp, and its bounds are
        // then set by hand because setCompoundDrawables draws only drawables that already have
        // bounds.
        int[] widthHeight = Util.getRatio(drawable.getIntrinsicHeight(), drawable.getMinimumHeight(),
                Util.dip2px(activity, 24));
        drawable.setBounds(0, 0, widthHeight[0], widthHeight[1]);
        creditText.setCompoundDrawables(drawable, null, null, null);

        TextView otherText = (TextView) smallPayPage.findViewById(R.id.huaweipay_pay_otherway);

        otherText.setText(Html.fromHtml("<u>" + otherpay_text + "</u>"));
        // The link closes the card dialog and sends a back key press to the activity, so the
        // activity decides which page comes next.
        otherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                initParams.temp.getDialogHelper().closeCommonDialog();
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                ThirdMethod.analyticsOnEvent(activity, "samll_bind_card_page", "otherpay_link");
            }
        });
        // Makes the underlined HTML text respond to touches like a link.
        otherText.setMovementMethod(LinkMovementMethod.getInstance());
        return smallPayPage;

    }
}

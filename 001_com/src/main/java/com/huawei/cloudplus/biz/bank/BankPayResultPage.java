/*
 * Shows the result screen after a bank-card payment or card binding and lets the user bind the
 * card, retry, or leave. The layout is chosen by comparing the title string with the localized
 * pay-success, pay-fail, binding-success and binding-fail strings. onCreate either hands the
 * result to a small dialog page or rebuilds the full page through showHead and showBody. Button
 * clicks reach one of two paths. tobindCard checks the license box, logs in if needed and starts a
 * bindcard server request. toReportResult reports the pay event and then finishes the activity.
 * bankResultPageHandler receives login, account and server replies by message code and re-renders
 * through showBindResultPage. The shared state is the fields title, isLogin and checkbox, plus
 * initParams.
 */
package com.huawei.cloudplus.biz.bank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.HwAccountUtil;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.biz.bank.small.SmallPayResultPage;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.ICallback;
import com.huawei.cloudplus.common.interfaces.IReportEvent;
import com.huawei.cloudplus.common.interfaces.IReportListener;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.util.EventUtil;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

/**
 * Extends ProductInfoShow and builds on the views it inherits from it (main_body_linearlayout,
 * result_downbody_linearlayout, title_back_button and others). It listens to its own buttons as an
 * OnClickListener. It also receives the confirm dialog's button callbacks as an IButtonOnClick.
 */
@SuppressLint("HandlerLeak")
public class BankPayResultPage extends ProductInfoShow implements OnClickListener,
        IButtonOnClick {
    private static final String TAG = BankPayResultPage.class.getName();
    /**
     * Each button is created only in the layout branch that matches the current title, and the
     * others stay null. onClick compares the clicked view with each field in turn, so a field that
     * was never created never matches.
     */
    private Button bind_button, notbind_button, rebind_button,
            bind_success_button, bind_paysuccess_button, bind_fail_back_button,         pay_fail_button,repay_button;
    /**
     * title selects which result layout is built. bind_fail_err is appended after the fixed
     * binding-fail text, and it starts empty so that text can appear alone.
     */
    private String title, bind_fail_err = "";
    /**
     * On a pay-success title, isBindCard true shows a single back button, while false offers to
     * bind the card through newBankPay. isLogin decides whether tobindCard must log in first. It
     * is set in the constructor and again by handler code 1006.
     */
    private boolean isBindCard, isLogin;

    public BankPayResultPage(Activity activity, InitParams initParams,
                             BankPayEntity bankPayEntity, boolean isBindCard, String title) {
        super(activity, initParams, bankPayEntity);
        this.activity = activity;
        this.isBindCard = isBindCard;
        this.title = title;
        // Counts as logged in only when account info exists and both its id and its name are
        // non-empty. A missing name therefore forces a login before binding.
        if (initParams.getAccountInfo() != null
                && Util.isNotNullorEmpty(initParams.getAccountInfo()
                .getAccountId())
                && Util.isNotNullorEmpty(initParams.getAccountInfo()
                .getAccountName())) {
            isLogin = true;
        }
    }

    /**
     * Also re-entered by showBindResultPage and by handler codes 20 and 17. Each time,
     * setContentView replaces the whole view tree, so every button and the checkbox are rebuilt.
     * currentPage is set before the small-page check, so it changes even when the small dialog
     * takes over.
     */
    public void onCreate() {
        initParams.currentPage = Pages.BANKPAY_RESULT_PAGE;
        if (!isShowSmallPage()) {
            activity.setContentView(R.layout.huaweipay_select_pay1);
            Util.loge(TAG, "onCreate " + initParams.currentPage);
            showBodyPageBg();
            showHead();
            showBody();
        }
    }

    /**
     * Picks the header from the pay target. Target 3 gets page title 9, full-screen style and the
     * bind-card caption. Target 1 gets the bank-pay caption. Any other target, or no pay event,
     * gets the recharge caption.
     */
    private void showHead() {
        if (initParams.temp.payEvent != null
                && initParams.temp.payEvent.getPayTarget() == 3) {
            showPageTitle(9);
            showAllScreenStyle();
            bankcard_title_textview.setText(R.string.huaweipay_bank_bind_card);
        } else {
            showPageTitle(2);
            if (initParams.temp.payEvent != null && 
              initParams.temp.payEvent.getPayTarget()==1) {
                bankcard_title_textview.setText(R.string.huaweipay_bankpay);
            } else {
                bankcard_title_textview.setText(R.string.huaweipay_bank_recharge);
            }
        }
        title_back_button.setOnClickListener(this);
        custome_imagebutton.setOnClickListener(this);
    }

    private void showBody() {
        showPayResultTop(title);
        showPayResultBottom();
    }

    /**
     * The title is matched with equals against four resource strings, so only an exact match
     * builds buttons. Any other title leaves just the top part and the main info. The main info is
     * added up front for every title except pay-fail, which adds it after the failure reason.
     */
    private void showPayResultBottom() {
        if (!title.equals(activity.getResources().getString(
                R.string.huaweipay_pay_fail))) {
            getHuaweipayMainInfo();
        }
        if (title.equals(activity.getResources().getString(
                R.string.huaweipay_pay_success))) {
            if (isBindCard) {
                ThirdMethod.analyticsOnEvent(activity,
                        "pay_171_credit_pay",
                        "pay_success_page");
                showOnlySuccessButton();
            } else {
                ThirdMethod.analyticsOnEvent(activity,
                        "pay_171_credit_pay",
                        "unbind_pay_success_card_page");
                newBankPay();
            }
        } else if (title.equals(activity.getResources().getString(
                R.string.huaweipay_pay_fail))) {
            if (isBindCard) {
                ThirdMethod.analyticsOnEvent(activity,
                        "pay_171_credit_pay",
                        "pay_fail_page");
            } else {
                ThirdMethod.analyticsOnEvent(activity,
                        "pay_171_credit_pay",
                        "unbind_pay_fail_card_page");
            }
            LinearLayout.LayoutParams fail_params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            fail_params.rightMargin = Util.dip2px(activity,
                    16);
            fail_params.leftMargin = Util.dip2px(activity,
                    16);
            fail_params.topMargin = Util.dip2px(activity, 20);
            TextView fail_text = new TextView(activity);
            fail_text.setLayoutParams(fail_params);
            fail_text.setTextColor(Color.BLACK);
            fail_text.setTextSize(14);
            fail_text.setLineSpacing(15, 1);
            String fail_content="";
            String returnCode="";
            // With no report entity, one is created with code 30099 and its description, so
            // toReportResult always has an entity to send back. The local returnCode stays empty
            // in that case, so the repay button is still shown.
            if(Util.isNull(initParams.getReportEntity())){
                fail_content=activity.getResources().getString(R.string.returnCode30099des);
                ReportEntity reportEntity=new ReportEntity();
                reportEntity.setReturnCode("30099");
                reportEntity.setErrMsg(fail_content);
                initParams.setReportEntity(reportEntity);
            }else{
                fail_content = initParams.getReportEntity().getErrMsg();
                returnCode=initParams.getReportEntity().getReturnCode();
            }
            // The text is the fail-reason label, a line break, then the error message, for example
            // "<label>\n<errMsg>".
            fail_text.setText(new StringBuilder().append(activity.getResources().getString(R.string.huaweipay_fail_reason))
                    .append("\n").append(fail_content).toString());
            main_body_linearlayout.addView(fail_text);
            getHuaweipayMainInfo();
            LinearLayout two_button_layout = new LinearLayout(activity);
            LinearLayout.LayoutParams two_button_params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            two_button_params.bottomMargin = Util.dip2px(activity,  
                    20);
            two_button_layout.setLayoutParams(two_button_params);
            two_button_layout.setOrientation(LinearLayout.HORIZONTAL);

           // The back and repay buttons share a horizontal row with weight 1 each and a 3dp gap on
           // either side of the split, so each takes half the width.
           pay_fail_button= getButton();
            LinearLayout.LayoutParams one_param = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                            48));
            one_param.rightMargin = Util.dip2px(activity, 3);
            one_param.weight = 1;
            pay_fail_button.setLayoutParams(one_param);
            pay_fail_button.setText(R.string.back);
            pay_fail_button.setOnClickListener(this);
            two_button_layout.addView(pay_fail_button);
            repay_button= getButton();
            LinearLayout.LayoutParams two_param = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                            48));
            two_param.leftMargin = Util.dip2px(activity, 3);
            two_param.weight = 1;
            repay_button.setLayoutParams(two_param);
            repay_button.setOnClickListener(this);
            repay_button.setText(R.string.huaweipay_repay);
            result_downbody_linearlayout.setGravity(Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL);
            // Only return code "30002" hides the repay button. The back button then gets
            // margin-free params so it fills the row on its own.
            if (!"30002".equals(returnCode)) {
                two_button_layout.addView(repay_button); 
            } else {
                LinearLayout.LayoutParams only_one_button = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                                48));
                only_one_button.weight = 1;
                pay_fail_button.setLayoutParams(only_one_button);
            }
            result_downbody_linearlayout.addView(two_button_layout);
            addTeleLinearlayout();
        } else if (title.equals(activity.getResources().getString(
                R.string.huaweipay_binding_success))) {
            // Binding succeeded: a single confirm button that leads through toReportResult.
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_171_credit_pay",
                    "bind_account_success_card_page");
            result_downbody_linearlayout.setGravity(Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL);
            bind_success_button = new Button(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                            48));
            lp.bottomMargin = Util.dip2px(activity,
                    20);
            bind_success_button.setLayoutParams(lp);
            bind_success_button.setTextSize(18);
            bind_success_button.setTextColor(activity.getResources()
                    .getColorStateList(R.color.button_text_color_plain));
            bind_success_button
                    .setBackgroundResource(R.drawable.huaweipay_small_btn);
            bind_success_button.setText(R.string.huaweipay_sure);
            bind_success_button.setOnClickListener(this);
            result_downbody_linearlayout.addView(bind_success_button);
            addTeleLinearlayout();
        } else if (title.equals(activity.getResources().getString(
                R.string.huaweipay_binding_fail))) {
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_171_credit_pay",
                    "bind_account_fail_card_page");
            // The reason text is the fixed binding-fail string followed by bind_fail_err. For
            // example, a login failure passes the account-login-error string as that suffix.
            TextView huaweipay_options = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = Util.dip2px(activity,
                    20);
            lp.leftMargin = Util.dip2px(activity,
                    16);
            huaweipay_options.setLayoutParams(lp);
            huaweipay_options.setGravity(Gravity.LEFT);
            huaweipay_options.setTextColor(Color.BLACK);
            huaweipay_options.setTextSize(14);
            huaweipay_options.setLineSpacing(15, 1);
            huaweipay_options.setText(new StringBuilder().append(
                    activity.getResources()
                            .getString(R.string.huaweipay_binding_card_fail))
                    .append(bind_fail_err).toString());

            // Detaches the lower button area from the main body before the reason text is added.
            // The buttons built below still go into result_downbody_linearlayout.
            main_body_linearlayout.removeView(result_downbody_linearlayout);
            main_body_linearlayout.addView(huaweipay_options);
            getHuaweipayMainInfo();
            result_downbody_linearlayout.setGravity(Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL);
            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layout_lp.bottomMargin = Util.dip2px(activity,
                    20);
            layout.setLayoutParams(layout_lp);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams one_params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                            48));
            rebind_button = getButton();
            one_params.weight = 1;
            one_params.rightMargin = Util.dip2px(activity, 3);
            bind_fail_back_button = new Button(activity);
            bind_fail_back_button.setLayoutParams(one_params);
            bind_fail_back_button.setText(R.string.huaweipay_back);
            bind_fail_back_button
                    .setTextColor(activity.getResources().getColorStateList(
                            R.color.button_text_color_plain));
            bind_fail_back_button.setTextSize(18);
            bind_fail_back_button.setOnClickListener(this);
            bind_fail_back_button
                    .setBackgroundResource(R.drawable.huaweipay_small_btn);

            LinearLayout.LayoutParams two_params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                            48));
            rebind_button = getButton();
            two_params.weight = 1;
            two_params.leftMargin = Util.dip2px(activity, 3);
            // The rebind button that is kept is the plain Button created here, styled like the
            // back button beside it. Both buttons use weight 1 in the same row.
            rebind_button = new Button(activity);
            rebind_button.setLayoutParams(two_params);
            rebind_button.setText(R.string.huaweipay_binding_again);
            rebind_button.setTextColor(activity.getResources()
                    .getColorStateList(R.color.button_text_color_plain));
            rebind_button.setTextSize(18);
            rebind_button.setOnClickListener(this);
            rebind_button
                    .setBackgroundResource(R.drawable.huaweipay_small_btn);
            layout.addView(bind_fail_back_button);
            layout.addView(rebind_button);
            result_downbody_linearlayout.addView(layout);
            addTeleLinearlayout();
        }
    }

    /**
     * A single full-width back button shown after a payment with an already bound card. Its click
     * goes through toReportResult.
     */
    private void showOnlySuccessButton() {
        bind_paysuccess_button = new Button(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                48));
        lp.bottomMargin = Util.dip2px(activity, 20);
        bind_paysuccess_button.setLayoutParams(lp);
        bind_paysuccess_button.setTextSize(18);
        bind_paysuccess_button.setTextColor(activity.getResources()
                .getColorStateList(R.color.button_text_color_plain));
        bind_paysuccess_button
                .setBackgroundResource(R.drawable.huaweipay_small_btn);
        bind_paysuccess_button.setText(R.string.back);
        bind_paysuccess_button.setOnClickListener(this);
        result_downbody_linearlayout.setGravity(Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL);
        result_downbody_linearlayout.addView(bind_paysuccess_button);
        addTeleLinearlayout();
    }

    /**
     * Adds the customer phone line under the buttons only when a number is configured. The first
     * "$" in the resource text is replaced by the number, so "call $" with number "123" becomes
     * "call 123".
     */
    private void addTeleLinearlayout() {
        String tele = Util.getCustomerTele(initParams);
        Util.logDetaile(TAG, "tele is " + tele);
        if (!TextUtils.isEmpty(tele)) {
            String preTele = activity.getResources()
                    .getString(R.string.huaweipay_customer_tele)
                    .replace("$", tele);
            LinearLayout teleView = getBottomTipTextLayout(preTele);
            teleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            result_downbody_linearlayout.addView(teleView);
        }
    }

    /**
     * Inflated with a null parent, so the root's XML layout params are not applied. The caller
     * sets the gravity itself.
     */
    private LinearLayout getBottomTipTextLayout(String strTip) {
        LinearLayout itemBody = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.item_tip_bottom, null);
        TextView tiText = (TextView) itemBody
                .findViewById(R.id.huaweipay_bottom_text);
        tiText.setText(strTip);
        return itemBody;
    }

    /**
     * Shown after a successful payment with a card that is not yet bound. It describes the card
     * and account, offers the license checkbox when not yet agreed, and gives cancel and bind
     * buttons.
     */
    private void newBankPay() {
        main_body_linearlayout.removeView(result_downbody_linearlayout);
        TextView huaweipay_options = new TextView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Util.dip2px(activity, 22);
        lp.leftMargin = Util
                .dip2px(activity, 16);
        lp.rightMargin = Util
                .dip2px(activity, 16);
        huaweipay_options.setLayoutParams(lp);
        huaweipay_options.setTextColor(Color.BLACK);
        huaweipay_options.setTextSize(14);
        huaweipay_options.setLineSpacing(15, 1);
        String credit_end = activity.getResources().getString(
                R.string.credit_end);
        // Keeps only the last four digits, so "1234567890123456" becomes "3456". A value shorter
        // than four characters is used as it is.
        String bankNum = bankPayEntity.getCreditCardNumber();
        if (bankNum != null && bankNum.length() >= 4) {
            bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
        }
        String cardText = new StringBuilder().append(
                bankPayEntity.getBankName()).append(
                credit_end.replace("$", bankNum)).toString();
        // The account name is shown in parentheses, such as "(user01)". It is empty when there is
        // no account info or no name.
        String accountName = "";
        if (initParams.getAccountInfo() != null
                && initParams.getAccountInfo().getAccountName() != null) {
            accountName = "(" + initParams.getAccountInfo().getAccountName()
                    + ")";
        }
        huaweipay_options.setText(activity.getResources().getString(
                R.string.huaweipay_bank_binding_note_new, cardText,
                accountName));

        main_body_linearlayout.addView(huaweipay_options);
        getHuaweipayMainInfo();
        result_downbody_linearlayout.setGravity(Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL);
        // Cleared on every rebuild so that hasCheckBox skips the agreement check when the license
        // was already agreed and no box is drawn.
        checkbox=null;
        // The checkbox is drawn only while the stored license flag is "NO".
        if ("NO".equals(FileUtil.isAgreeLicense(activity))) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View checkboxView = inflater.inflate(R.layout.checkbox, null);
            result_downbody_linearlayout.setPadding(Util.dip2px(activity, 16),
                    0, Util.dip2px(activity, 16), Util.dip2px(activity, 16));
            result_downbody_linearlayout.addView(checkboxView);
            LinearLayout huaweipay_checkbox = (LinearLayout) checkboxView
                    .findViewById(R.id.huaweipay_checkbox);
            huaweipay_checkbox.setVisibility(View.VISIBLE);
            checkbox = (ImageButton) checkboxView
                    .findViewById(R.id.huaweipay_license_note);
            // The box starts checked, shown by tag "YES". The toggle below decides by reading this
            // tag, and hasCheckBox reads the same tag later.
            checkbox.setTag("YES");
            checkbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("YES".equals(checkbox.getTag())) {
                        Util.setCheckBoxUnchecked(checkbox);
                    } else {
                        Util.setCheckBoxChecked(checkbox);
                    }
                    Util.logDetaile(TAG,
                            " checkbox  " + checkbox.getTag());
                }
            });
            TextView checkBoxNote = (TextView) checkboxView
                    .findViewById(R.id.check_box_content);
            String license_note = activity.getResources().getString(
                    R.string.huaweipay_license);
            checkBoxNote.setTextSize(18);
            checkBoxNote.setText(Html.fromHtml(new StringBuilder().append("<u>")
                    .append(license_note).append("</u>").toString()));
            // Opening the license closes any common dialog and shows the agreement page with this
            // page's handler. The handler's codes 20 and 17 rebuild this page and then set the box
            // unchecked or checked.
            checkBoxNote.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThirdMethod.analyticsOnEvent(activity,"pay_success_page" ,
                            "license_link");
                    initParams.temp.getDialogHelper().closeCommonDialog();
                    directShowAgreementOrMorePage(bankResultPageHandler);
                }
            });
            checkBoxNote.setMovementMethod(LinkMovementMethod.getInstance());
        }
        LinearLayout two_button_layout = new LinearLayout(activity);
        LinearLayout.LayoutParams two_button_params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        two_button_params.bottomMargin = Util.dip2px(activity,
                 20);
        two_button_layout.setLayoutParams(two_button_params);
        two_button_layout.setOrientation(LinearLayout.HORIZONTAL);
        two_button_layout.setGravity(Gravity.BOTTOM);
        notbind_button = new Button(activity);
        LinearLayout.LayoutParams one_params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                48));
        one_params.weight = 1;
        one_params.rightMargin = Util.dip2px(activity, 3);
        notbind_button.setLayoutParams(one_params);
        notbind_button.setText(R.string.huaweipay_cancle_Button);
        notbind_button.setTextColor(activity.getResources()
                .getColorStateList(R.color.button_text_color_plain));
        notbind_button.setTextSize(18);
        notbind_button.setBackgroundResource(R.drawable.huaweipay_small_btn);
        bind_button = new Button(activity);
        LinearLayout.LayoutParams two_params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dip2px(activity,
                48));
        two_params.weight = 1;
        two_params.leftMargin = Util.dip2px(activity, 3);
        bind_button.setLayoutParams(two_params);
        bind_button.setText(R.string.huaweipay_binding_sure);
        bind_button.setTextColor(activity.getResources().getColorStateList(
                R.color.button_text_color_plain));
        bind_button.setTextSize(18);
        bind_button.setBackgroundResource(R.drawable.huaweipay_small_btn);
        two_button_layout.addView(notbind_button);
        two_button_layout.addView(bind_button);
        result_downbody_linearlayout.addView(two_button_layout);
        addTeleLinearlayout();
        // Cancel opens the bind-confirm dialog and bind starts tobindCard. Both are routed through
        // onClick.
        notbind_button.setOnClickListener(this);
        bind_button.setOnClickListener(this);
    }

    /**
     * Stores the new title and error suffix, then rebuilds the whole page. The handler uses it to
     * show a binding failure when login fails.
     */
    public void showBindResultPage(String title, String bind_fail_err) {
        this.title = title;
        this.bind_fail_err = bind_fail_err;
        onCreate();
    }

    /**
     * The login reply comes back to bankResultPageHandler as message 1006.
     */
    private void loginAccount() {
        loginAccount(bankResultPageHandler, 1006);
    }

    /**
     * Returns true when no checkbox was drawn. With mustCheck set, an unchecked box shows a toast
     * and returns false. In every other case where a box exists, the license flag is stored as
     * "YES"; with mustCheck false the tag is not looked at.
     */
    private boolean hasCheckBox(boolean mustCheck) {
        Util.logDetaile(TAG, "checkbox " + checkbox);
        if (checkbox != null) {
            if (!"YES".equals(checkbox.getTag()) && mustCheck) {
                Toast.makeText(activity, R.string.agree_note,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            FileUtil.setYesOrNo("YES", activity);
        }
        return true;
    }

    /**
     * Binding runs only after the license check passes. Without a login it starts the login flow,
     * and the 1006 reply calls this method again. When logged in, it shows the binding progress
     * dialog and sends the request.
     */
    public void tobindCard(ICallback icallBack) {
        if (hasCheckBox(true)) {
            sendBroadCast();
            Util.logDetaile(TAG, "isLogin= " + isLogin);
            if (!isLogin) {
                loginAccount();
            } else {
                Dialog dialog = initParams.temp.getDialogHelper().getDialog();
                // Skips the request while a dialog is already showing, so repeated taps do not
                // start a second binding.
                if (dialog == null || !dialog.isShowing()) {
                    initParams.temp.getDialogHelper().showProgressDia(activity,
                            0, R.string.huaweipay_bank_binding,
                            false, false);
                    Util.logDetaile(TAG, "accountId= "
                            + initParams.getAccountInfo().getAccountId()
                            + "account"
                            + initParams.getAccountInfo().getAccountName());
                    // Pay target 3 binds through tobindCardFromGetSmsPage instead of sending the
                    // bindcard request from here.
                    if (initParams.temp.payEvent != null
                            && initParams.temp.payEvent.getPayTarget() == 3) {
                        tobindCardFromGetSmsPage(null);
                    } else {
                        PayEntity payEntity = new PayEntity();
                        payEntity.setServerServiceName("bindcard");
                        payEntity.setEnvironment(initParams.getEnvironment());
                        payEntity.setHuaweiSDKKey(initParams.temp
                                .getHuaweiSDKKey());
                        payEntity.setUserID(initParams.getUserID());
                        payEntity.setAccountId(initParams.getAccountInfo()
                                .getAccountId());
                        payEntity.setAccount(initParams.getAccountInfo()
                                .getAccountName());
                        payEntity.setTime(Util.creatTime());
                        payEntity.setBankPayEntity(bankPayEntity);
                        // The handler treats 2070 as a reply to parse with getBindResult and 2071
                        // as a connection failure. Both close the progress dialog first.
                        new TradeServerThread(payEntity,
                                initParams.temp.getHuaweiSDKKey(),
                                bankResultPageHandler, 2070,
                                2071).start();
                    }
                }
            }
        }
    }

    /**
     * For pay target 3, the event is reported with a report entity, created empty if absent, and
     * the activity finishes at once. Otherwise a "payResult" of "success" or "fail" is put into
     * the activity result together with the report entity. Then either a report dialog waits for
     * confirmation or the activity finishes.
     */
    public void toReportResult() {
        if (initParams.temp.payEvent != null
                && 3 == initParams.temp.payEvent
                .getPayTarget()) {
            Util.logDetaile(TAG, "IPayEvent.BINDCARD");
            Util.logDetaile(TAG, "BankAccountBindUI payEvent PID"
                    + initParams.temp.getPid());
            if (initParams.getReportEntity() == null) {
                initParams.setReportEntity(new ReportEntity());
            }
            EventUtil.onPayEvent(activity, initParams.temp.payEvent,
                    initParams.getReportEntity());
            activity.finish();
        } else {
            // info is "fail" only for the pay-fail title. Every other title, binding-fail
            // included, yields "success".
            String info = "fail";
            if (!title.equals(activity.getResources().getString(
                    R.string.huaweipay_pay_fail))) {
                info = "success";
            }
            EventUtil.onPayEvent(activity, initParams.temp.payEvent,
                    initParams.getReportEntity());
            if (!title.equals(activity.getResources().getString(
                    R.string.huaweipay_pay_fail))) {
                info = "success";
            }
            Intent ino = new Intent();
            Bundle data = new Bundle();
            data.putString("payResult", info);
            data.putSerializable("reportEntity", initParams.getReportEntity());
            ino.putExtras(data);
            activity.setResult(Activity.RESULT_OK, ino);
            // The activity waits in toDealReportDialog only when a pay event exists, the launch
            // extras do not set "showSmall", and the return code is not "40000". The repay button
            // sets "40000", so that path finishes at once.
            if (initParams.temp.payEvent != null
                    && !activity.getIntent().getExtras().getBoolean("showSmall")
                    && (initParams.getReportEntity() == null
                    || !"40000".equals(initParams.getReportEntity()
                    .getReturnCode()))) {
                toDealReportDialog();
            } else {
                activity.finish();
            }

        }

    }

    /**
     * The progress text is the report string for pay target 1 and the loading string otherwise.
     * The listener key is the class simple name plus the pid, so pid 42 gives
     * "BankPayResultPage42". The activity finishes only when a reported event equals this page's
     * pay event.
     */
    private void toDealReportDialog() {
        int id;
        if (1== initParams.temp.payEvent.getPayTarget()) {
            id=R.string.huaweipay_report;
        } else {
            id=R.string.loading;
        }
        initParams.temp.getDialogHelper().showProgressDia(activity,
                R.string.huaweipay_purse, id,false,false);
        EventUtil.setReportListener(activity, new StringBuilder().append(
                BankPayResultPage.class.getSimpleName()).append(
                initParams.temp.getPid()).toString(), new IReportListener() {
            @Override
            public void reportEvent(IReportEvent reportEvent) {
                if (initParams.temp.payEvent.equals(reportEvent.getPayEvent())) {
                    Util.logDetaile(TAG, "setReportListener ");
                    initParams.temp.getDialogHelper().closeD();
                    activity.finish();
                }
            }
        });
    }

    /**
     * Passes this page as the button callback, so the dialog's buttons return through
     * positiveButtonClick and negativeButtonClick.
     */
    @SuppressWarnings("deprecation")
    private void showbindConfirmDialog() {
        initParams.temp.getDialogHelper().showclickIsNotCancel(
                R.string.huaweipay_note,
                R.string.huaweipay_binding_confirm_content,
                activity, this, true,
                R.string.huaweipay_binding, R.string.huaweipay_binding_cancel, false,
                null, true);
    }

    /**
     * Each branch logs an analytics event and then acts. Cancel records agreement without
     * requiring the box and opens the confirm dialog. Bind and rebind start tobindCard. Repay,
     * back, confirm and the title back button all end in toReportResult, and the customer button
     * opens the dialer prompt.
     */
    @Override
    public void onClick(View arg0) {
        if (arg0.equals(notbind_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_success_page",
                    "unbind_button");
            hasCheckBox(false);
            showbindConfirmDialog();
        } else if (arg0.equals(rebind_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "bind_account_fail_card_page",
                    "bind_button");
            tobindCard(null);
        } else if (arg0.equals(bind_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_success_page",
                    "bind_button");
            tobindCard(null);
        }else if(arg0.equals(repay_button)){
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_success_page",
                    "repay_button");
            // Marks the report with "40000" before reporting, so toReportResult finishes the
            // activity without waiting on the report dialog.
            initParams.getReportEntity().setReturnCode("40000");
            toReportResult();
        } else if (arg0.equals(title_back_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_171",
                    "title_back");
            toReportResult();
        }else if (arg0.equals(custome_imagebutton)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_171",
                    "customer_tele_button");
            showDIAL();
        } else if (arg0.equals(bind_paysuccess_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "bind_account_success_card_page",
                    "sure_button");
            toReportResult();
        } else if (arg0.equals(pay_fail_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "pay_fail_page",
                    "sure_button");
            toReportResult();
        } else if (arg0.equals(bind_fail_back_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "bind_account_fail_card_page",
                    "back_button");
            toReportResult();
        }else if (arg0.equals(bind_success_button)) {
            ThirdMethod.analyticsOnEvent(activity,
                    "bind_account_success_card_page",
                    "sure_button");
            toReportResult();
        }
    }

    /**
     * All asynchronous replies for this page arrive here and are keyed by message code. Codes 20
     * and 17 rebuild the page, 1006 and 1007 handle login, and 2070 and 2071 handle the bindcard
     * server reply.
     */
    private Handler bankResultPageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Both codes rebuild the page. 20 then unchecks the license box and 17 checks it,
                // each only if a box was drawn.
                case 20:
                    onCreate();
                    if (checkbox != null) {
                        Util.setCheckBoxUnchecked(checkbox);
                    }
                    break;
                case 17:
                    Util.logDetaile(TAG, "toShowSmallPayDialog ");
                    onCreate();
                    if (checkbox != null) {
                        Util.setCheckBoxChecked(checkbox);
                    }
                    break;
                // On success the account is stored and marked as logged in, then binding is
                // retried through tobindCard. The st value is also handed to HwAccountUtil with
                // this handler. Any other return code shows the binding-fail page with the login
                // error text.
                case 1006:
                    String returncode = msg.getData().getString(
                            "hwaccount_info_returncode");
                    if ("success".equals(returncode)) {
                        String userID = msg.getData().getString(
                                "account_userid");
                        String accountName = msg.getData().getString(
                                "account_username");
                        String st = msg.getData().getString("account_st");
                        isLogin = true;
                        AccountInfo accountInfo = new AccountInfo();
                        accountInfo.setAccountId(userID);
                        accountInfo.setAccountName(accountName);
                        initParams.setAccountInfo(accountInfo);
                        tobindCard(null);
                        new HwAccountUtil(activity, this, 0, initParams)
                                .st2at(st, false);
                    } else {
                        isLogin = false;
                        String title = activity.getResources().getString(
                                R.string.huaweipay_binding_fail);
                        String desc = activity.getResources().getString(
                                R.string.account_login_error);
                        showBindResultPage(title, desc);
                    }
                    break;
                // A successful login yields an access token, which is used to fetch the account
                // info. That reply comes back as 1006. On failure the binding-fail page is shown.
                case 1007:
                    String login_backinfo = msg.getData().getString(
                            "hwaccount_returncode");
                    Util.logDetaile(TAG, "登陆成功：" + login_backinfo);
                    if (Util.isNotNullorEmpty(login_backinfo)
                            && login_backinfo.equals("success")) {
                        String accessToken = msg.getData().getString(
                                "hwaccount_access_token");
                        getHwaccountInfo(this, accessToken,
                                1006);
                    } else {
                        isLogin = false;
                        String title = activity.getResources().getString(
                                R.string.huaweipay_binding_fail);
                        String desc = activity.getResources().getString(
                                R.string.account_login_error);
                        showBindResultPage(title, desc);
                    }
                    break;
                case 2070:
                    initParams.temp.getDialogHelper().closeD();
                    getBindResult(msg);
                    break;
                case 2071:
                    initParams.temp.getDialogHelper().closeD();
                    initParams.temp.getDialogHelper().showConnectFail(activity, null);
                    break;

                default:
                    Util.logDetaile(TAG, "bankResultPageHandler default");
                    break;
            }
        }

    };

    /**
     * The confirm dialog's positive button goes on to bind the card.
     */
    @Override
    public void positiveButtonClick() {
        Util.loge(TAG, "positiveButtonClick  ");
        tobindCard(null);

    }

    /**
     * The confirm dialog's negative button leaves by reporting the result.
     */
    @Override
    public void negativeButtonClick() {
        Util.loge(TAG, "negativeButtonClick  ");
        toReportResult();
    }

    /**
     * When a common dialog is open, it is dismissed and cleared, and the result is shown by
     * SmallPayResultPage, whose success and error callbacks both lead to toReportResult. This
     * returns true only for the pay-success and pay-fail titles. For other titles the dialog is
     * still dismissed, and onCreate builds the full page.
     */
    protected boolean isShowSmallPage() {
        boolean isShow = false;
        if (initParams.temp.commonDialog != null) {
            initParams.temp.commonDialog.dismiss();
            initParams.temp.commonDialog = null;
            SmallPayResultPage payResult = new SmallPayResultPage(
                    activity,
                    initParams,
                    new IServerCallback() {
                        @Override
                        public boolean onSucess(String result) {
                            toReportResult();
                            return true;
                        }

                        @Override
                        public boolean onError(String result) {
                            toReportResult();
                            return true;
                        }
                    });
            if (title.equals(activity.getResources().getString(
                    R.string.huaweipay_pay_success))) {
                payResult.showPaySuccess();
                isShow = true;
            } else if (title.equals(activity.getResources().getString(
                    R.string.huaweipay_pay_fail))) {
                payResult.showPayFail();
                isShow = true;
            }
        }
        return isShow;
    }
}

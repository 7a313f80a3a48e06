/*
 * Builds and drives a card payment page that has three layouts, chosen by the isBindCard and
 * isLogin flags: a picker for cards already bound to an account, a new-card entry form with an
 * account bar above it, and the same form with no account bar. showPayFailed clears the pay-item
 * area and rebuilds it; the check methods validate the form fields and can copy good values into
 * bankCard. onClick tells the form and the bound-card layout apart by the next button's id (12 or
 * 11). It then opens an SMS step for a new card or starts a bound-card payment. Account-map edits
 * and account switching write through to the shared payContext, which later steps read.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankAccount;
import com.huawei.cloudplus.biz.bank.model.CreditCard;
import com.huawei.cloudplus.common.constant.PageType;
import com.huawei.cloudplus.common.entity.AccountItem;
import com.huawei.cloudplus.common.entity.PayContext;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.uiutil.BankPayView;
import com.huawei.cloudplus.common.uiutil.DividerView;
import com.huawei.cloudplus.common.uiutil.InputFieldUtils;
import com.huawei.cloudplus.common.util.AccountStore;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The page is its own click listener, so onClick handles every button this class wires up;
 * callbackHandler carries asynchronous results from dialogs and network requests back to the page.
 */
public class BankCardPayPage extends BankPayView implements View.OnClickListener {
    static final String TAG = BankCardPayPage.class.getName();

    TextView accountNameView;

    EditText cardNumberEdit;

    EditText monthEdit;

    EditText yearEdit;

    private EditText cvv2Edit;
    
    private Button nextButton;

    private ImageButton cvv2HelpButton;
    
    private Button changeAccountButton;

    Button cardSpinnerButton;

    private EditText passwordEdit;

    private TextView cardNameView;

    /**
     * Labels shown by the card selector dialog, each one a bank name plus a card number, with the
     * new-card label last; updateCardList fills it.
     */
    List cardNames;
    
    /**
     * Selects the bound-card layout in showPayFailed; the back button can switch it on later to
     * rebuild the page.
     */
    boolean isBindCard;

    /**
     * In the bound-card layout, true hides the password field and lets the pay button be enabled
     * without a password; startBindCardPay then routes the payment to the "purse" path.
     */
    boolean isPurse = false;

    boolean cardNumberFocusLost = false;

    boolean monthFocusLost = false;

    boolean cvv2FocusLost = false;

    boolean yearFocusLost = false;

    boolean isLogin = false;

    /**
     * Length of the full card number that was loaded into the form, before masking; 0 means no
     * number was loaded. checkCardNumber accepts a masked entry only when its length equals this
     * value.
     */
    private int cardNumberLength = 0;

    Handler callbackHandler = new BankPageHandler(this);

    /**
     * Only stores the mode flags; no views are built until showPayFailed runs.
     */
    public BankCardPayPage(Activity activity, final PayContext context,
            boolean isLogin, boolean isBindCard) {
        super(activity, context, null);
        this.activity = activity;
        this.isLogin = isLogin;
        this.isBindCard = isBindCard;
    }

    /**
     * Builds the new-card form (number, month/year row, CVV2 row, next button, note) inside
     * payItemLayout and prefills it when a saved card exists, so it must run after payItemLayout
     * has been found and cleared.
     */
    private void initCardInputViews() {
        // card number
        cardNumberEdit = InputFieldUtils.createEditText(activity);
        LinearLayout.LayoutParams cardNumberParams = (LinearLayout.LayoutParams) cardNumberEdit
                .getLayoutParams();
        cardNumberParams.gravity = Gravity.CENTER_VERTICAL;

        cardNumberEdit.setLayoutParams(cardNumberParams);
        cardNumberEdit
                .setHint(com.huawei.android.hwpay.R.string.huaweipay_credit_card_number);
        cardNumberEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardNumberEdit.setSingleLine();
        cardNumberEdit.setOnKeyListener(new DeleteKeyListener(this));
        // 23 characters leaves room for spaces typed between digit groups; checkCardNumber strips
        // the spaces before it checks length and digits.
        cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                23) });
        cardNumberEdit
                .setOnEditorActionListener(new SecondEditorActionListener(this));
        InputFieldUtils.addTextChangeWatcher(cardNumberEdit,
                new ClearCallback(this));
        cardNumberEdit.setOnFocusChangeListener(new PhoneFocusListener(this));

        LinearLayout dateLayout = new LinearLayout(activity);
        dateLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateLayout.setOrientation(LinearLayout.HORIZONTAL);

        monthEdit = InputFieldUtils.createEditText(activity);
        LinearLayout.LayoutParams monthParams = (LinearLayout.LayoutParams) monthEdit
                .getLayoutParams();
        monthParams.gravity = Gravity.CENTER_VERTICAL;
        monthParams.weight = 1;
        monthParams.rightMargin = PayUtils.dpToPx(activity, 4);
        monthEdit.setLayoutParams(monthParams);
        monthEdit.setHint(com.huawei.android.hwpay.R.string.huaweipay_month);
        monthEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        monthEdit
                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        // Each field gets its own text watcher and focus listener, all built around this page.
        InputFieldUtils.addCallbackWatcher(monthEdit, new ResetCallback(this));
        monthEdit.setOnFocusChangeListener(new CvvFocusListener(this));

        yearEdit = InputFieldUtils.createEditText(activity);
        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearEdit
                .getLayoutParams();
        yearParams.gravity = Gravity.CENTER_VERTICAL;
        yearParams.weight = 1;
        yearParams.leftMargin = PayUtils.dpToPx(activity, 4);
        yearEdit.setLayoutParams(yearParams);
        yearEdit.setHint(com.huawei.android.hwpay.R.string.huaweipay_year);
        yearEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        yearEdit
                .setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
        InputFieldUtils.addCallbackWatcher(yearEdit, new UpdateCallback(this));
        yearEdit.setOnFocusChangeListener(new AccountFocusListener(this));

        monthEdit.setOnEditorActionListener(new FirstEditorActionListener(this));

        dateLayout.addView(monthEdit);
        dateLayout.addView(yearEdit);

        TextView cvv2TipView = new TextView(activity);
        cvv2TipView
                .setText(com.huawei.android.hwpay.R.string.huaweipay_input_tip);
        cvv2TipView.setTextSize(16f);
        cvv2TipView.setTextColor(Color.parseColor("#7c7c7c"));
        LinearLayout.LayoutParams cvv2TipParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, PayUtils.dpToPx(activity, 26));
        cvv2TipParams.gravity = Gravity.CENTER_VERTICAL;
        cvv2TipView.setLayoutParams(cvv2TipParams);

        LinearLayout cvv2Layout = new LinearLayout(activity);
        LinearLayout.LayoutParams cvv2LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, PayUtils.dpToPx(activity, 49));
        cvv2LayoutParams.gravity = Gravity.CENTER_VERTICAL;
        cvv2Layout.setLayoutParams(cvv2LayoutParams);
        cvv2Layout.setOrientation(LinearLayout.HORIZONTAL);
        cvv2Layout.addView(LayoutInflater.from(activity).inflate(
                com.huawei.android.hwpay.R.layout.cvv2_image, null));

        // The CVV2 field and its help button live inside the inflated cvv2_image layout and are
        // looked up by id there, so that layout must define both ids.
        cvv2Edit = (EditText) cvv2Layout
                .findViewById(com.huawei.android.hwpay.R.id.cvv2_edit);
        cvv2Edit.setHint(com.huawei.android.hwpay.R.string.huaweipay_cvv2);
        cvv2Edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // CVV2 is capped at three characters, matching the exact three-digit pattern in checkCvv2.
        cvv2Edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        InputFieldUtils.addCallbackWatcher(cvv2Edit, new RefreshCallback(this));
        cvv2Edit.setOnFocusChangeListener(new CardFocusListener(this));

        // A card passed in through the intent takes priority over a card number saved on the
        // device.
        Intent intent = activity.getIntent();
        if (intent != null) {
            bankCard = (CreditCard) intent
                    .getSerializableExtra("huaweipay_bank_pay_entity");

        }
        // The field shows the masked number, and cardNumberLength keeps the real length. Later,
        // checkCardNumber accepts the masked text unchanged only when its length without spaces
        // equals this value, and then leaves the loaded number in bankCard.
        if (bankCard != null) {
            String creditCardNumber = bankCard.getCreditCardNumber();
            cardNumberLength = creditCardNumber.length();
            cardNumberEdit.setText(PayUtils.maskName(false, creditCardNumber));
            monthEdit.setText(bankCard.getMonth());
            yearEdit.setText(bankCard.getYear());
            cvv2Edit.setText(bankCard.getCvv2());
            PayUtils.logDebug(TAG, "creditCardNumber" + maskForLog(creditCardNumber));
        } else {
            // Fallback to the card number saved on the device. A new CreditCard is made only when
            // a number was found, so bankCard can stay null here.
            String creditCardNumber = AccountStore.getStoredValue(activity,
                    "creditCardNumber");
            PayUtils.logDebug(TAG, "手机上保存的卡号  creditCardNumber"
                    + maskForLog(creditCardNumber));
            if (!TextUtils.isEmpty(creditCardNumber)) {
                bankCard = new CreditCard();
                bankCard.setCreditCardNumber(creditCardNumber);
                cardNumberLength = creditCardNumber.length();
                String maskedByteCardNumber = PayUtils.maskName(false,
                        creditCardNumber);
                cardNumberEdit.setText(maskedByteCardNumber);
            }
        }

        // help
        StateListDrawable cvv2Background = PayUtils.buildStateDrawable(activity,
                com.huawei.android.hwpay.R.drawable.huaweipay_icon_question_140,
                com.huawei.android.hwpay.R.drawable.huaweipay_icon_question_pressed_140,
                -1, -1);
        cvv2HelpButton = (ImageButton) cvv2Layout
                .findViewById(com.huawei.android.hwpay.R.id.cvv2_image);
        cvv2HelpButton.setBackgroundDrawable(cvv2Background);
        cvv2HelpButton.setOnClickListener(this);

        payItemLayout.addView(cardNumberEdit);
        payItemLayout.addView(dateLayout);
        payItemLayout.addView(cvv2TipView);
        payItemLayout.addView(cvv2Layout);

        // Id 12 marks the new-card form; refreshNextButtonState and onClick both branch on it.
        nextButton = createActionButton();
        LinearLayout buttonLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = PayUtils.dpToPx(activity, 14);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.addView(nextButton);
        nextButton.setText(com.huawei.android.hwpay.R.string.next);
        nextButton.setId(12);
        nextButton.setOnClickListener(this);
        payItemLayout.addView(buttonLayout);

        // note
        payItemLayout.addView(createNoteText());
    }

    /**
     * Builds the account row (label, current account name, change-account link) plus a divider. In
     * the bound-card layout it also loads the current account's cards into the card selector,
     * which is why the selector views must exist before this is called.
     */
    private LinearLayout buildAccountBar() {
        LinearLayout accountBar = new LinearLayout(activity);
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barLayoutParams.bottomMargin = PayUtils.dpToPx(activity, 10);
        accountBar.setLayoutParams(barLayoutParams);
        accountBar.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mainView = new LinearLayout(activity);
        LinearLayout.LayoutParams mainViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainViewParams.bottomMargin = PayUtils.dpToPx(activity, 2);
        mainView.setLayoutParams(mainViewParams);
        mainView.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout nameView = new LinearLayout(activity);
        LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        nameViewParams.weight = 4;
        nameView.setLayoutParams(nameViewParams);
        nameView.setOrientation(LinearLayout.HORIZONTAL);

        TextView huaweiAccountText = new TextView(activity);
        huaweiAccountText.setText(com.huawei.android.hwpay.R.string.huaweipay_huaweiaccount);
        huaweiAccountText.setTextSize(14f);
        huaweiAccountText.setTextColor(Color.parseColor("#7c7c7c"));
        LinearLayout.LayoutParams huaweiAccountParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, PayUtils.dpToPx(activity, 25));
        huaweiAccountText.setLayoutParams(huaweiAccountParams);
        huaweiAccountText.setGravity(Gravity.LEFT);

        // account name view
        accountNameView = new TextView(activity);
        // Reads the current account's name from payContext; in the bound-card layout mergeAccounts
        // may already have renamed it.
        String accountName = payContext.getCurrentAccount().getAccountName();
        accountNameView.setText(accountName);
        // updateCardList writes to cardSpinnerButton or cardNameView, which only the bound-card
        // branch of showPayFailed creates before calling this method.
        if (isBindCard) {
            BankAccount account = (BankAccount) payContext.getAccountMap().get(accountName);
            if (account != null && account.getCardList() != null) {
                updateCardList(account.getCardList());
            }
        }
        accountNameView.setTextSize(14f);
        accountNameView.setTextColor(Color.parseColor("#7c7c7c"));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        accountNameView.setLayoutParams(nameParams);
        accountNameView.setGravity(Gravity.LEFT);
        accountNameView.setSingleLine();
        accountNameView.setEllipsize(TruncateAt.valueOf("END"));

        // switch button

        changeAccountButton = new Button(activity);
        changeAccountButton.setBackgroundDrawable(null);
        changeAccountButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeAccountButton.getPaint().setAntiAlias(true);
        changeAccountButton.setTextColor(Color.parseColor("#23a7d6"));
        changeAccountButton.setTextSize(14f);
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The name group has weight 4 and the link weight 2, so extra width is shared 4:2 between
        // them.
        switchParams.weight = 2;
        changeAccountButton
                .setText(com.huawei.android.hwpay.R.string.huaweipay_change_account);
        changeAccountButton.setGravity(Gravity.RIGHT);
        changeAccountButton.setLayoutParams(switchParams);
        changeAccountButton.setOnClickListener(this);

        nameView.addView(huaweiAccountText);
        nameView.addView(accountNameView);
        mainView.addView(nameView);

        // The link is still added when hidden; with GONE it takes no space.
        if (payContext.canChangeAccount()) {
            changeAccountButton.setVisibility(View.VISIBLE);
        } else {
            changeAccountButton.setVisibility(View.GONE);
        }
        mainView.addView(changeAccountButton);

        DividerView dividerView = new DividerView(activity);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, PayUtils.dpToPx(activity, 8));
        dividerView.setLayoutParams(dividerParams);

        accountBar.addView(mainView);
        accountBar.addView(dividerView);

        return accountBar;
    }

    /**
     * Returns the status string from InputFieldUtils.matchText for an exact three-digit match.
     * With store set and status "YES", it also copies the value into bankCard, which must then be
     * non-null.
     */
    final String checkCvv2(boolean store) {
        String cvv2CheckStatus = InputFieldUtils.matchText(cvv2Edit,
                "\\d{3}");
        if (store && "YES".equals(cvv2CheckStatus)) {
            bankCard.setCvv2(cvv2Edit.getText().toString());
        }
        return cvv2CheckStatus;
    }

    /**
     * Same pattern as checkCvv2 for the two-digit year. No range or expiry check is made here, so
     * "00" gives "YES".
     */
    private String checkYear(boolean store) {
        String yearCheckStatus = InputFieldUtils.matchText(yearEdit,
                "\\d{2}");
        if (store && "YES".equals(yearCheckStatus)) {
            bankCard.setYear(yearEdit.getText().toString());
        }
        return yearCheckStatus;
    }

    /**
     * Returns "NULL" for empty text, "ERROR" unless the text is exactly two digits from 01 to 12,
     * otherwise "YES". For example, "07" gives "YES", while "7", "00" and "13" give "ERROR". The
     * month is stored only on "YES".
     */
    private String checkMonth(boolean store) {
        String monthCheckStatus = null;
        String monthNumber = monthEdit.getText().toString();
        if (TextUtils.isEmpty(monthNumber)) {
            // Empty input is reported apart from bad input, so callers could tell a missing value
            // from a wrong one.
            monthCheckStatus = "NULL";
        } else if (!monthNumber.matches("\\d{2}")
                || Integer.parseInt(monthNumber) > 12
                || Integer.parseInt(monthNumber) <= 0) {
            monthCheckStatus = "ERROR";
        } else {
            monthCheckStatus = "YES";
            if (store) {
                bankCard.setMonth(monthNumber);
            }
        }
        return monthCheckStatus;
    }

    /**
     * Returns "NULL", "LESS", "ERROR" or "YES" for the number field after spaces are removed. For
     * example, "4111 1111 1111 1111" becomes 16 digits and gives "YES". Fourteen digits give
     * "LESS", and "41a1111111111111" gives "ERROR". Text with '*' in it is handled as a masked
     * prefill.
     */
    private String checkCardNumber(boolean store) {
        String cardNumberCheckStatus = null;
        String cardNumber = cardNumberEdit.getText().toString();

        if (TextUtils.isEmpty(cardNumber)) {
            cardNumberCheckStatus = "NULL";
        } else {
            cardNumber = cardNumber.replaceAll(" ", "");

            // The length test comes before the character test, so a short entry with letters
            // reports "LESS", not "ERROR".
            if (cardNumber.length() < 15) {
                cardNumberCheckStatus = "LESS";
            } else if (!(cardNumber.matches("\\d{15,}") || cardNumber
                    .indexOf("*") >= 0)) {
                cardNumberCheckStatus = "ERROR";
            } else {
                // With store set, bankCard is reassigned before any field value is written to it.
                // The month, year and CVV2 checks in onClick rely on this, since they run only
                // after this one passes.
                if (store) {
                    bankCard = getBankCard();
                }
                int afterCreditCardLenth = cardNumber.length();
                PayUtils.logDebug(TAG, cardNumberLength
                        + " afterCreditCardLength " + afterCreditCardLenth);
                // Only an unmasked number is written into bankCard. An accepted masked entry keeps
                // whatever number bankCard already holds from the prefill.
                if (cardNumber.indexOf("*") < 0) {
                    cardNumberCheckStatus = "YES";
                    if (store) {
                        bankCard.setCreditCardNumber(cardNumber);
                    }
                } else if (cardNumberLength == 0
                        || (cardNumberLength > 0 && afterCreditCardLenth != cardNumberLength)) {
                    // a masked number is only valid when it matches the length of the loaded card
                    cardNumberCheckStatus = "ERROR";
                } else {
                    cardNumberCheckStatus = "YES";
                }
            }
        }
        return cardNumberCheckStatus;
    }

    /**
     * Despite its name, this builds the whole page: it sets the content view, sets up the top and
     * bottom bars and the shopping info, then clears payItemLayout and fills it with the layout
     * chosen by isBindCard and isLogin. Calling it again, as the back button does, rebuilds the
     * page from scratch.
     */
    public final void showPayFailed() {
        payContext.pageType = PageType.BANKPAY_PAGE;

        long startTime = System.currentTimeMillis();
        PayUtils.logDebug(TAG,
                "-----------bankPayEntity == null " + (bankCard == null ? null : bankCard.toString()) + " info "
                        + payContext.getCurrentAccount());
        // The content view must be set before the bar, title and layout lookups below, which find
        // their views in it.
        activity.setContentView(com.huawei.android.hwpay.R.layout.huaweipay_select_pay1);

        long endTime = System.currentTimeMillis();
        PayUtils.logErrorMessage(TAG, "onCreate " + payContext.pageType + "  time  " + (endTime - startTime) + " isLogin= " + isLogin
                + " isBindCard =" + isBindCard);

        applyPageBackground();
        setBottomBarMode(3);
        setTopBarMode(2);

        // init top bar
        titleView.setText(com.huawei.android.hwpay.R.string.huaweipay_bankpay);
        backButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);

        // init middle
        fillShoppingInfo();

        // findMiddleLayout has to run before middleLayout's layout params are read and changed.
        findMiddleLayout();
        RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) middleLayout
                .getLayoutParams();
        mainParams.bottomMargin = 0;
        middleLayout.setLayoutParams(mainParams);

        // init payitem layout
        findPayItemLayout();
        // Views from an earlier build are removed so a rebuild does not stack a second copy.
        payItemLayout.removeAllViews();
        payItemLayout.setPadding(PayUtils.dpToPx(activity, 16),
                PayUtils.dpToPx(activity, 14), PayUtils.dpToPx(activity, 16),
                PayUtils.dpToPx(activity, 10));

        // Bound-card layout. mergeAccounts runs first so the account bar shows the merged current
        // account. The selector button and name view are created before buildAccountBar, which
        // writes the first card label into one of them.
        if (isBindCard) {
            WelmeRio.onEvent(activity, "pay_160_credit_pay",
                    "bind_card_page");
            mergeAccounts();

            cardSpinnerButton = new Button(activity);
            LayoutParams spinnerParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, PayUtils.dpToPx(activity, 48));
            cardSpinnerButton.setLayoutParams(spinnerParams);
            cardSpinnerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            cardSpinnerButton.setSingleLine();
            cardSpinnerButton.setTextColor(Color.BLACK);
            cardSpinnerButton.setText(com.huawei.android.hwpay.R.string.huaweipay_new_credit_card);
            cardSpinnerButton.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.LEFT);

            // A four-state background for the selector, with drawables looked up by name at
            // runtime; the default image is used for two of the states.
            StateListDrawable buttonSelector = PayUtils
                    .buildStateListDrawable(
                            activity.getResources().getDrawable(
                                    activity.getResources().getIdentifier(
                                            "huaweipay_spinner_default_140",
                                            "drawable", activity.getPackageName())),
                            activity.getResources().getDrawable(
                                    activity.getResources().getIdentifier(
                                            "huaweipay_spinner_pressed_140",
                                            "drawable", activity.getPackageName())),
                            activity.getResources().getDrawable(
                                    activity.getResources().getIdentifier(
                                            "huaweipay_spinner_default_140",
                                            "drawable", activity.getPackageName())),
                            activity.getResources().getDrawable(
                                    activity.getResources().getIdentifier(
                                            "huaweipay_spinner_disabled_140",
                                            "drawable", activity.getPackageName())));
            cardSpinnerButton.setBackgroundDrawable(buttonSelector);
            cardSpinnerButton.setOnClickListener(this);

            cardNameView = new TextView(activity);
            LayoutParams cardNameParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            cardNameView.setLayoutParams(cardNameParams);
            cardNameView
                    .setMinHeight(PayUtils.dpToPx(activity, 48));
            cardNameView.setTextSize(18);
            cardNameView.setTextColor(Color.BLACK);

            passwordEdit = InputFieldUtils.createEditText(activity);
            LinearLayout.LayoutParams passwordParams = (LinearLayout.LayoutParams) passwordEdit
                    .getLayoutParams();
            passwordParams.bottomMargin = PayUtils.dpToPx(activity, 14);
            passwordEdit.setLayoutParams(passwordParams);
            passwordEdit
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit
                    .setHint(com.huawei.android.hwpay.R.string.huaweipay_huaweiaccount_password);
            InputFieldUtils.addCallbackWatcher(passwordEdit,
                    new ReloadCallback(BankCardPayPage.this));

            payItemLayout.addView(buildAccountBar());

            // Only one of the two card views is added: in bind-card mode the tappable selector,
            // otherwise a plain text view showing the first card.
            if (payContext.isBindCardMode()) {
                payItemLayout.addView(cardSpinnerButton);
                cardNameView.setVisibility(View.GONE);
            } else {
                cardSpinnerButton.setVisibility(View.GONE);
                payItemLayout.addView(cardNameView);
            }

            // Must be set before refreshNextButtonState at the end of this method, which reads it
            // to decide whether the pay button needs a password.
            isPurse = PayUtils
                    .isPayLimited(payContext, "4");
            if (!isPurse) {
                // In purse mode the password field is never added, and startBindCardPay skips the
                // password check.
                payItemLayout.addView(passwordEdit);
            }

            nextButton = createActionButton();
            LinearLayout buttonLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.topMargin = PayUtils.dpToPx(activity, 14);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.setLayoutParams(buttonLayoutParams);
            buttonLayout.setGravity(Gravity.CENTER);
            buttonLayout.addView(nextButton);
            nextButton.setText(com.huawei.android.hwpay.R.string.huaweipay_sure_pay);
            // Id 11 marks the bound-card layout's pay button.
            nextButton.setId(11);
            nextButton.setOnClickListener(this);
            payItemLayout.addView(buttonLayout);

            payItemLayout.addView(createNoteText());
        } else if (isLogin) {
            WelmeRio.onEvent(activity, "pay_160_credit_pay",
                    "login_card_page");
            payItemLayout.addView(buildAccountBar());
            initCardInputViews();
        } else {
            WelmeRio.onEvent(activity, "pay_160_credit_pay",
                    "unlogin_card_page");
            initCardInputViews();
        }
        // Sets the starting enabled state of the next button from the current field contents,
        // including any prefilled card.
        refreshNextButtonState();
    }

    /**
     * Starts an order query whose result comes back through callbackHandler; showAccountPicker
     * uses it when there is no account map.
     */
    final void openAccountSelector() {
        queryOrder(callbackHandler);
    }

    /**
     * The four set...Error methods each put a fixed error message on one field. Only the focus
     * flag moves the cursor there, so onClick can focus just the first field that failed.
     */
    final void setCardNumberError(boolean focus) {
        if (focus) {
            cardNumberEdit.requestFocus();
        }
        cardNumberEdit.setError(activity.getResources().getString(
                com.huawei.android.hwpay.R.string.huaweipay_credit_error));
    }

    final void setMonthError(boolean focus) {
        if (focus) {
            monthEdit.requestFocus();
        }
        monthEdit.setError(activity.getResources().getString(
                com.huawei.android.hwpay.R.string.huaweipay_month_error));
    }

    final void setYearError(boolean focus) {
        if (focus) {
            yearEdit.requestFocus();
        }
        yearEdit.setError(activity.getResources().getString(
                com.huawei.android.hwpay.R.string.huaweipay_year_error));
    }

    final void setCvv2Error(boolean focus) {
        if (focus) {
            cvv2Edit.requestFocus();
        }
        cvv2Edit.setError(activity.getResources().getString(
                com.huawei.android.hwpay.R.string.huaweipay_cvv2_error));
    }

    /**
     * Builds the change-account list from the account map, one entry per account name with a bound
     * suffix when its bind flag is "1", then a final "other account" entry. The list follows the
     * HashMap's iteration order. With no map, an order query is made instead.
     */
    private void showAccountPicker() {
        HashMap<String, BankAccount> listMap = payContext.getAccountMap();
        final ArrayList<String> accounts = new ArrayList<String>();
        if (listMap != null) {
            PayUtils.logDebug(TAG, "((listMap.size()) " + listMap.size());
            Iterator<Map.Entry<String, BankAccount>> iter = listMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BankAccount> entry = iter.next();
                String str = (String) entry.getKey();
                String isBind = ((BankAccount) entry.getValue()).getBindFlag();
                if ("1".equals(isBind)) {
                    str += activity.getResources().getString(
                            com.huawei.android.hwpay.R.string.huaweipay_binded_card);
                }
                accounts.add(str);
            }
            PayUtils.logDebug(TAG, "((accounts == null) ? null : accounts.size()) "
                    + accounts.size());
            accounts.add(activity.getResources().getString(
                    com.huawei.android.hwpay.R.string.huaweipay_other_account));
            payContext.payManager.getDialogHelper().showPayTypeTable(activity, accounts,
                    callbackHandler);
        } else {
            PayUtils.logDebug(TAG, "((listMap == null) ");
            openAccountSelector();
        }
    }

    /**
     * Each label is the bank name joined directly to the card number. startBindCardPay rebuilds
     * the same joined string to find the selected card, so both must stay the same. With an empty
     * list, the first and only label is the new-card text.
     */
    private void updateCardList(ArrayList<CreditCard> cardList) {
        ArrayList<String> names = new ArrayList<String>();
        for (CreditCard entity : cardList) {
            String bankName = entity.getBankName();
            String creditCardNumber = entity.getCreditCardNumber();
            names.add(bankName + creditCardNumber);
        }
        names.add(activity.getResources().getString(
                com.huawei.android.hwpay.R.string.huaweipay_new_credit_card));
        if (payContext.isBindCardMode()) {
            cardSpinnerButton.setText(names.get(0));
        } else {
            cardNameView.setText(names.get(0));
        }
        cardNames = names;
    }

    /**
     * Enables the next button only when its layout's inputs are complete. The checks are called
     * with store set to false, so bankCard is never touched and may still be null while the user
     * types.
     */
    final void refreshNextButtonState() {
        if (nextButton != null) {
            if (nextButton.getId() == 12) {
                if ("YES".equals(checkCardNumber(false))
                        && "YES".equals(checkMonth(false))
                        && "YES".equals(checkYear(false))
                        && "YES".equals(checkCvv2(false))) {
                    PayUtils.enableButtonView(nextButton);
                    return;
                }
            } else {
                // Any id other than 12 is treated as the bound-card layout, where purse mode or
                // the password field enables the button.
                if (isPurse || "YES".equals(PayUtils
                        .checkInputStatus(passwordEdit))) {
                    PayUtils.enableButtonView(nextButton);
                    return;
                }
            }
            PayUtils.disableButton(nextButton);
        }
    }

    // merges bound accounts that share a client id, keeping the most recently logged-in one
    private void mergeAccounts() {
        AccountInfo info = payContext.getCurrentAccount();
        HashMap<String, BankAccount> map = payContext.getAccountMap();

        HashMap<String, AccountItem> map1 = new HashMap<String, AccountItem>();
        HashMap<String, AccountItem> map2 = new HashMap<String, AccountItem>();
        HashMap<String, AccountItem> map3 = new HashMap<String, AccountItem>();
        PayUtils.logDebug(TAG, "all accountInfo before " + map.toString() + "  accountInfo"
                + info.toString());
        Iterator<Map.Entry<String, BankAccount>> iter = map.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<String, BankAccount> entry = iter.next();
            String key = entry.getKey();
            BankAccount account = (BankAccount) entry.getValue();

            if ("1".equals(account.getBindFlag())) {
                if (PayUtils.isNull(account.getCardList())
                        || account.getCardList().size() <= 0) {
                    AccountItem clientItem = new AccountItem();
                    clientItem.setAccountId(account.getClientID());
                    clientItem.setLoginTime(account.getLoginTime());
                    map1.put(key, clientItem);
                } else {
                    AccountItem nameItem = new AccountItem();
                    nameItem.setAccountId(key);
                    nameItem.setLoginTime(account.getLoginTime());

                    AccountItem clientItem = new AccountItem();
                    clientItem.setAccountId(account.getClientID());
                    clientItem.setLoginTime(account.getLoginTime());
                    map3.put(key, clientItem);
                    map2.put(account.getClientID(), nameItem);
                }

            }
        }

        // Nothing is merged or written back to payContext unless at least one bound account has
        // cards.
        if (map2.size() > 0) {
            Set<String> clientIds = map2.keySet();
            Iterator<Map.Entry<String, AccountItem>> iterator = map1
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AccountItem> entry = iterator.next();
                String key = entry.getKey();
                AccountItem item1 = (AccountItem) entry.getValue();
                String clientId = item1.getAccountId();
                // A card-less name shares a client id with a card-holding name. For example, "a"
                // has cards and login time 200, "b" has none and login time 100, both with client
                // C: "b" is removed. If "b" had login time 300 instead, "b" takes "a"'s card list,
                // "a" is removed, and map2 then points C at "b" with time 300.
                if (clientIds.contains(clientId)) {
                    if (map2.get(clientId).getLoginTime() > item1
                            .getLoginTime()) {
                        map.remove(key);
                        // When the merged client id is the current account's, the current account
                        // is renamed to the name that survives, so buildAccountBar shows it.
                        if (info.getClientId().equals(clientId)) {
                            info.setAccountName(map2.get(clientId)
                                    .getAccountId());
                        }
                    } else {
                        String originalAccount = map2.get(clientId)
                                .getAccountId();
                        ArrayList<CreditCard> cardList = ((BankAccount) map.get(
                                originalAccount)).getCardList();

                        BankAccount account = (BankAccount) map.get(key);
                        account.setCardList(cardList);
                        map.put(key, account);
                        map.remove(map2.get(clientId).getAccountId());
                        map2.get(clientId).setAccountId(key);
                        map2.get(clientId).setLoginTime(item1.getLoginTime());
                        if (info.getClientId().equals(clientId)) {
                            info.setAccountName(key);
                        }
                    }
                }
            }

            // When two card-holding names share a client id, the earlier one (on equal login
            // times, the smaller name) is dropped from the account map. map3 itself is not
            // modified, so each pair is visited in both orders.
            Iterator<Map.Entry<String, AccountItem>> x = map3
                    .entrySet().iterator();
            while (x.hasNext()) {
                Map.Entry<String, AccountItem> entry = x.next();
                String key = entry.getKey();
                AccountItem v = entry.getValue();
                Iterator<Map.Entry<String, AccountItem>> y = map3
                        .entrySet().iterator();
                while (y.hasNext()) {
                    Map.Entry<String, AccountItem> entry_in = y.next();
                    String key_in = entry_in.getKey();
                    AccountItem v_in = entry_in.getValue();
                    if (v.getAccountId().equals(v_in.getAccountId())
                            && !key.equals(key_in)) {
                        if (v.getLoginTime() > v_in.getLoginTime()
                                || (v.getLoginTime() == v_in.getLoginTime() && key.compareTo(key_in) > 0)) {
                            map.remove(key_in);
                            if (info.getClientId().equals(
                                    v.getAccountId())) {
                                info.setAccountName(key);
                            }
                        } else {
                            map.remove(key);
                            if (info.getClientId().equals(
                                    v.getAccountId())) {
                                info.setAccountName(key_in);
                            }
                        }

                    }
                }

            }
            PayUtils.logDebug(TAG, "all accountInfo after " + map.toString() + "  accountInfo"
                    + info.toString());
            // The merged map and the possibly renamed current account are written back to
            // payContext for the later steps.
            payContext.setCurrentAccount(info);
            payContext.setAccountMap(map);
        }
    }

    /**
     * Runs the bound-card payment: it checks the password unless in purse mode, and switches
     * payContext's current account when the shown name belongs to another client id. It then finds
     * the chosen card by its joined bank-name-plus-number label, shows a progress dialog and
     * starts the payment with callbacks on a BackPressCallback.
     */
    private void startBindCardPay(String bankNameAndCard) {
        String accountName = accountNameView.getText().toString();
        BankAccount userAccount;
        String password = null;
        if(!isPurse) {
            String accountPwdErrorFlag = PayUtils.checkInputStatus(passwordEdit);
            if (!("YES".equals(accountPwdErrorFlag))) {
                showPasswordError(accountPwdErrorFlag);
                return;
            }
            password = passwordEdit.getText().toString();
        }
        // The account is found by the name shown in the account bar, so that name must be a key of
        // the account map.
        userAccount = (BankAccount) payContext.getAccountMap().get(accountName);
        if ( !payContext.getCurrentAccount().getClientId().equals(
                userAccount.getClientID())) {
            AccountInfo info = new AccountInfo();
            info.setClientId(userAccount.getClientID());
            info.setAccountName(accountName);
            info.setPassword(password);
            payContext.setCurrentAccount(info);
        } else {
            payContext.getCurrentAccount().setPassword(password);
        }

        // bankCard is cleared first, so a label with no matching card, such as the new-card entry,
        // leaves it null instead of keeping an earlier card.
        bankCard = null;
        PayUtils.logDebug(TAG, "bankNameCard" + bankNameAndCard);
        ArrayList<CreditCard> creditCardList = userAccount.getCardList();
        for (int i = 0; i < creditCardList.size(); i++) {
            CreditCard bank = (CreditCard) creditCardList.get(i);
            PayUtils.logDebug(TAG, "bank.getBankName()" + bank.getBankName()
                    + "bank.getCreditCardNumber()"
                    + bank.getCreditCardNumber());
            String cardAndName = bank.getBankName()+bank.getCreditCardNumber();
            if ((cardAndName).equals(bankNameAndCard)) {
                bankCard = bank;
                break;
            }
        }

        PayUtils.logDebug(TAG, "bankPayEntity == null  " + (bankCard == null));

        // If a dialog is already showing, the method returns without starting a second payment;
        // the account and password updates above have already been made by then.
        final Dialog dialog = payContext.payManager.getDialogHelper().getCurrentDialog();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        payContext.payManager.getDialogHelper().showProgressDialog(activity,
                com.huawei.android.hwpay.R.string.huaweipay_bank_paying, false);
        BackPressCallback callback = new BackPressCallback(this);
        // Purse mode sets the pay type and pay flag on the pay manager before starting; otherwise
        // the payment starts with "TRUE".
        if (isPurse) {
            payContext.payManager.setPayType("4");
            payContext.payManager.payFlag = "1";
            startBankPay("purse", callback);
        } else {
            startBankPay("TRUE", callback);
        }
	}

    /**
     * Replaces the current account with a new AccountInfo holding only the client id and name, so
     * a password stored on the old account is not carried over.
     */
    void showSelectedAccount(String accountName, String clientId) {
        accountNameView.setText(accountName);
        accountNameView.invalidate();
        AccountInfo info = new AccountInfo();
        info.setClientId(clientId);
        info.setAccountName(accountName);
        payContext.setCurrentAccount(info);
    }

    /**
     * True only when the name is a key of the account map and that account's bind flag is "1".
     */
    boolean isAccountBound(String accountName) {
        HashMap<String, BankAccount> map = payContext.getAccountMap();
        return map != null && map.keySet().contains(accountName)
                && "1".equals(((BankAccount) map.get(accountName)).getBindFlag());
    }

    /**
     * Like isAccountBound, but it also needs a non-empty card list; a null or empty map gives
     * false.
     */
    boolean hasBoundCards(String accountName) {
        boolean hasCards = false;
        HashMap<String, BankAccount> map = payContext.getAccountMap();
        if (map != null && map.size() > 0) {
            BankAccount account = (BankAccount) map.get(accountName);
            if (!PayUtils.isNull(account)) {
                hasCards = "1".equals(account.getBindFlag()) && account.getCardList() != null
                        && account.getCardList().size() > 0;
            }
        }
        return hasCards;
    }

    /**
     * Sends an "accountinfo" request on a new thread while a progress dialog shows. Its outcome is
     * delivered to callbackHandler with the two message codes passed here.
     */
    void queryAccountInfo(String accountName) {
        payContext.payManager.getDialogHelper().showProgressDialog(activity,
                com.huawei.android.hwpay.R.string.huaweipay_querying_binded_info, false);
        String timestamp = PayUtils.getTimestamp();
        PayRequest request = new PayRequest();
        request.setMethod("accountinfo");
        request.setUserId(payContext.getUserId());
        request.setAccountName(accountName);
        request.setTimestamp(timestamp);
        request.setDeviceId(payContext.getDeviceId());
        new HttpRequestThread(request, payContext.payManager.getServerUrl(), callbackHandler,
                2072, 2073).start();
    }

    // card numbers are masked before they reach the log
    private static String maskForLog(String cardNumber) {
        return TextUtils.isEmpty(cardNumber) ? cardNumber : PayUtils.maskName(false, cardNumber);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(customerServiceButton)) {
            WelmeRio.onEvent(activity, "creditpay_page", "customer_tele_button");
            dialCustomerService();
            return;
        }
        if (view.equals(backButton)) {
            WelmeRio.onEvent(activity, "creditpay_page", "title_back");
            PayUtils.logDebug(TAG, "title_back_button id=" + backButton.getId());
            // Only a back button with id 11011 rebuilds this page into the bound-card layout; any
            // other id passes a back key to the activity.
            if (backButton.getId() != 11011) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                return;
            }
            isBindCard = true;
            isLogin = true;
            PayUtils.logDebug(TAG, "到绑卡页");
            showPayFailed();
            return;
        }
        if (view.equals(nextButton)) {
            // Checks run in field order, and each one runs only if the previous one passed. Only
            // the first failure gets an error and focus, and bankCard is assigned by
            // checkCardNumber before the later checks store into it.
            if (nextButton.getId() == 12) {
                PayUtils.hideSoftKeyboard(activity, cardNumberEdit);
                WelmeRio.onEvent(activity, "creditpay_page", "next_button");
                boolean cardNumberOK = "YES".equals(checkCardNumber(true));
                boolean monthOK = cardNumberOK && "YES".equals(checkMonth(true));
                boolean yearOK = monthOK && "YES".equals(checkYear(true));
                boolean cvv2OK = yearOK && "YES".equals(checkCvv2(true));

                if (!cardNumberOK) {
                    setCardNumberError(true);
                } else if (!monthOK) {
                    setMonthError(true);
                } else if (!yearOK) {
                    setYearError(true);
                } else if (!cvv2OK) {
                    setCvv2Error(true);
                }
                // All four fields are valid here, so bankCard holds the number (or the loaded
                // masked card), month, year and CVV2 that the SMS page receives.
                if (cvv2OK) {
                    PayUtils.logDebug(TAG, "CARD NUMBER" + maskForLog(bankCard.getCreditCardNumber()));

                    BankSmsPage smsPage = new BankSmsPage(activity, payContext, callbackHandler, bankCard);
                    smsPage.showPayFailed();

                }

            } else if (nextButton.getId() == 11) {
                WelmeRio.onEvent(activity, "creditpay_page", "pay_button");
                String bankNameAndCard;
                // The selected card label is read from whichever card view this layout added.
                if(payContext.isBindCardMode()) {
                	bankNameAndCard = cardSpinnerButton.getText().toString();
                } else {
                	bankNameAndCard = cardNameView.getText().toString();
                }
                startBindCardPay(bankNameAndCard);
            }
            return;
        }
        if (view.equals(cvv2HelpButton)) {
            WelmeRio.onEvent(activity, "creditpay_page", "cvv2_note_button");
            ImageView image = new ImageView(activity);
            // The CVV2 help picture is loaded from the app's assets and shown in a dialog.
            Bitmap bitmap = PayUtils.loadAssetBitmap(activity, "yeepay_pic_cvv2.jpg");
            image.setImageBitmap(bitmap);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            imageParams.topMargin = PayUtils.dpToPx(activity, 6);
            image.setLayoutParams(imageParams);
            payContext.payManager.getDialogHelper().showImageDialog(image, activity);

            return;
        }
        if (view.equals(changeAccountButton)) {
            showAccountPicker();
        }
        if (view.equals(cardSpinnerButton)) {
        	payContext.payManager.getSelectHelper().showPayTypeDialog(activity,
        			"", cardNames, cardSpinnerButton, callbackHandler);
        }
    }

    /**
     * Takes a check status: "NULL" and "ERROR" become resource messages, and any other value is
     * shown as the error text unchanged.
     */
    protected final void showPasswordError(String password) {
        passwordEdit.requestFocus();
        if ("NULL".equals(password)) {
            password = activity.getResources().getString(
                    com.huawei.android.hwpay.R.string.huaweipay_account_password_empty);
        } else if ("ERROR".equals(password)) {
            password = activity.getResources().getString(com.huawei.android.hwpay.R.string.returnCode900009des);
        }
        passwordEdit.setError(password);
    }

}

/*
 * Runs the screen where a user types or NFC-reads a bank card number, checks it against card BIN
 * data, and hands the card on to a card-details step or a bind request. In the non-O2O path,
 * onCreate creates the card reader through initCardRead and asks for system info; the reply
 * reaches handleSystemInfoResult through resultHandler, and that method builds the layout with
 * initView. The Next button runs onClick, which sets the pay type and card type, then
 * confirmCardInfo. confirmCardInfo either shows a notice whose step comes back through
 * onStepChanged or goes straight to submitCardInfo. submitCardInfo starts the next activity, whose
 * result returns in onActivityResult. All steps read and write the shared bankCardInfo inside
 * initParams. While alive, the activity stays registered in NoPassGuard.accountStore under its
 * class name plus callingPid.
 */
package com.huawei.pay.ui.card;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.CardOption;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.util.common.CardValidator;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.bankinfo.CacheProvider;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.LabeledValue;
import com.huawei.pay.ui.cardlist.SupportCardAdapter;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.setting.WebViewActivity;
import com.huawei.pay.ui.widget.ActivityLinkSpan;
import com.huawei.pay.ui.widget.CardNumberInputHelper;
import com.huawei.pay.ui.widget.HwPayKeyBoardView;
import com.huawei.pay.ui.widget.SpanLinkMovementMethod;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.cardread.CardReadManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for clicks on the Next button and the holder-tips image, and receives pay request events
 * through handle.
 */
public class CardInputNumActivity extends CardBaseActivity implements View.OnClickListener, RequestHandler
{
    /**
     * Read from the "is_from_O2O" extra; it changes the creation path, the Back key result and the
     * handling of request code 102.
     */
    private boolean fromO2O = false;

    /**
     * True only when extra.payTarget is 11. In that mode the holder name is masked, and
     * submitCardInfo rejects, rather than fills, a card that needs the bank pack URL.
     */
    private boolean isRealNameMode = false;

    /**
     * From the "limit_card_type" extra. 0 means no limit. 1 sets the credit hint and rejects cards
     * whose stored type is not "0". 2 sets the debit hint and rejects cards whose type is not "1".
     */
    private int limitCardType = 0;

    /**
     * Loaded in initCardRead only when wallet info is valid; submitCardInfo copies its name, value
     * and extra into bankCardInfo.
     */
    private LabeledValue identityInfo;

    /**
     * Not assigned in this class; onClick reads its bankCode, length and cardType, and the click
     * does nothing while it is null.
     */
    BankCardInfo cardBinInfo;

    /**
     * Set only in real-name mode, from the saved bundle or from the pay info. A submitted number
     * must end with this card's last four digits.
     */
    private BindedCard lastBankEntity = null;

    LinearLayout bottomBtnLayout;

    LinearLayout cardHolderTopLayout;

    TextView yeepayBottomTips;

    Button nextButton;

    ScrollView topScrollView;

    protected CardNumberInputHelper cardNumInput;

    HwPayKeyBoardView keyBoardView;

    /**
     * Passed to SystemInfoUtil with reply codes 18 and 19, which route back to
     * handleSystemInfoResult.
     */
    private CardInputNumHandler resultHandler = new CardInputNumHandler(this);

    /**
     * Created in both onCreate paths and destroyed in onDestroy. initView asks it for NFC support,
     * and onPause and onResume forward to it.
     */
    public CardReadManager cardReadManager;

    private LinearLayout cardPayBtnLayout;

    /**
     * Only records a false bind result through finishBind; it does not close the activity.
     */
    void cancelBind()
    {
        finishBind(false);
    }

    /**
     * Does nothing until initView has set both views. Posting to the UI thread lets callers on
     * other threads use it.
     */
    void scrollToPosition(int position)
    {
        if ((this.topScrollView != null) && (this.cardHolderTopLayout != null))
        {
            runOnUiThread(new ScrollToRunnable(this, position));
        }
    }

    /**
     * Both replies build the view, so the screen appears even when the query fails. On error a
     * second query is sent to a fresh Handler with codes 0 and -1, so its reply never comes back
     * here.
     */
    void handleSystemInfoResult(Message message)
    {
        if (message.what == 18)
        {
            dismissProgress();
            Logger.d("hwpaysdk", "CardInputNumActivity OBTAINSYSTEMINFO_SUCCESS", false);
            initView();
        }
        else if (message.what == 19)
        {
            dismissProgress();
            Logger.d("hwpaysdk", "CardInputNumActivity OBTAINSYSTEMINFO_ERROR", false);
            initView();
            SystemInfoUtil.querySystemInfo(new Handler(), 0, -1);
        }
    }

    /**
     * Ignores a null or empty number. After setting the text, the cursor moves to the end so
     * further typing appends.
     */
    void setCardNumber(String cardNo)
    {
        if ((this.cardNumInput != null) && (!TextUtils.isEmpty(cardNo)))
        {
            this.cardNumInput.cardNumberInput.setText(cardNo);
            CharSequence text = this.cardNumInput.cardNumberInput.getText();
            if ((text instanceof Spannable))
            {
                Selection.setSelection((Spannable)text, text.length());
            }
        }
    }

    @Override
    public final void onStepChanged(int step)
    {
        // 20150516 is the id that confirmCardInfo passes to showAlertWithCallbacks, so the card is
        // submitted once that notice is acknowledged.
        if (20150516 == step)
        {
            submitCardInfo();
        }
        super.onStepChanged(step);
    }

    @Override
    public final void onPageChanged(int page)
    {
        super.onPageChanged(page);
    }

    @Override
    public final void onTabChanged(int tab)
    {
        super.onTabChanged(tab);
    }

    /**
     * Closes the progress and the activity before reporting the mode to checkServiceOverload.
     */
    @Override
    protected final void onModeChanged(int mode)
    {
        super.onModeChanged(mode);
        dismissProgress();
        finish();
        checkServiceOverload(Integer.valueOf(mode), "");
    }

    /**
     * Events from the same calling pid close the screen: type 5 with RESULT_OK, other types with
     * no result set. The exception is type 18, which only clears the SMS code and keeps the screen
     * open. Events from other callers close it only for types 15, 1 and 2; all others are ignored.
     */
    @Override
    public final void handle(PayRequestInfo requestInfo, BankPayRequest payRequest)
    {
        if ((this.initParams.callingPid != null) && (this.initParams.callingPid.equals(requestInfo.getPid())))
        {
            if (5 == requestInfo.getType())
            {
                setResult(RESULT_OK);
            }
            else
            {
                if (18 == requestInfo.getType())
                {
                    this.initParams.smsVerifyCode = null;
                    return;
                }
                Logger.d("hwpaysdk", "payEvent receive error", false);
            }
            finish();
            return;
        }
        if (requestInfo.getType() == 15)
        {
            Logger.d("hwpaysdk", "exit third invoke, " + getLocalClassName(), false);
        }
        else if ((requestInfo.getType() != 1) && (requestInfo.getType() != 2))
        {
            return;
        }
        finish();
    }

    @Override
    protected final void onAccountEvent(AccountInfo accountInfo)
    {
        super.onAccountEvent(accountInfo);
        initCardRead();
    }

    /**
     * Loads the identity, creates and starts the card reader, then requests system info. The
     * boolean given to CardReadManager is true when the stored callingPid starts with the current
     * calling pid, or equals the fixed wallet package name, or this is not the bind-card flow. The
     * "key_third_invoke" extra always forces it to false. Example: stored "1234" with Binder pid
     * 1234 gives true.
     */
    private void initCardRead()
    {
        if (WalletInfoHolder.walletInfoManager.isWalletInfoValid(this.initParams.accountId))
        {
            this.identityInfo = WalletInfoHolder.walletInfoManager.getCardInfo(this.initParams.accountId);
        }

        String callingPid = String.valueOf(Binder.getCallingPid());
        boolean equals = ((!TextUtils.isEmpty(callingPid)) && (!TextUtils.isEmpty(this.initParams.callingPid)) && (this.initParams.callingPid.startsWith(callingPid)))
                || ("com.huawei.wallet".equals(this.initParams.callingPid)) || (!isBindCardFlow());
        if (getIntent().getBooleanExtra("key_third_invoke", false))
        {
            equals = false;
        }

        this.cardReadManager = new CardReadManager(this, new CardInputNumResultListener(this), equals);
        this.cardReadManager.init();
        // This progress is dismissed by handleSystemInfoResult when either reply arrives.
        showProgress(getString(StringResourceIds.loading));

        // Replies 18 and 19 are routed to handleSystemInfoResult, which builds the view either
        // way. The reader is created first because initView calls isNfcSupported.
        SystemInfoUtil.querySystemInfo(this.resultHandler, 18, 19);
    }

    /**
     * Builds one CardOption per distinct bank name. Banks of allowed accounts are flagged
     * supportsQuickPay, and banks of blocked accounts supportsRefund. optionList and bankNames are
     * always appended together, so a name's index in bankNames is its option's index. Example:
     * allowed card at bank X, then blocked card at bank X, gives a single option X with both
     * flags.
     */
    private static ArrayList<CardOption> buildSupportBankList()
    {
        ArrayList<CardOption> optionList = new ArrayList<>();
        ArrayList bankNames = new ArrayList();
        SystemInfoUtil.initCreditCards();
        // Holding the collection's lock while iterating keeps other holders of that lock from
        // changing it mid-loop.
        synchronized (NoPassGuard.allowedAccounts)
        {
            Iterator allowedIterator = NoPassGuard.allowedAccounts.iterator();
            while (allowedIterator.hasNext())
            {
                String cardNo = (String)allowedIterator.next();
                String bankName = BankInfoUtils.getBankNameByCard(cardNo);
                if ((!TextUtils.isEmpty(bankName)) && (!bankNames.contains(bankName)))
                {
                    CardOption option = new CardOption();
                    option.bankName = bankName;
                    option.supportsQuickPay = true;
                    bankNames.add(bankName);
                    optionList.add(option);
                }
            }
        }
        // Unlike the allowed loop, a name already present only gains supportsRefund here, with no
        // new entry added.
        synchronized (NoPassGuard.blockedAccounts)
        {
            Iterator blockedIterator = NoPassGuard.blockedAccounts.iterator();
            while (blockedIterator.hasNext())
            {
                String cardNo = (String)blockedIterator.next();
                String bankName = BankInfoUtils.getBankNameByCard(cardNo);
                if (!bankNames.contains(bankName))
                {
                    CardOption option = new CardOption();
                    option.bankName = bankName;
                    option.supportsRefund = true;
                    bankNames.add(bankName);
                    optionList.add(option);
                }
                else
                {
                    optionList.get(bankNames.indexOf(bankName)).supportsRefund = true;
                }
            }
        }
        return optionList;
    }

    /**
     * Hides the custom keyboard, brings back the Next button and bottom tips, and attaches a
     * layout listener to the keyboard's view tree. Called from initView and when Back closes the
     * keyboard.
     */
    final void resetKeyBoardView()
    {
        this.keyBoardView.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.VISIBLE);
        this.yeepayBottomTips.setVisibility(View.VISIBLE);
        this.bottomBtnLayout.setVisibility(View.VISIBLE);
        CardInputNumLayoutListener layoutListener = new CardInputNumLayoutListener(this);
        this.keyBoardView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Stops the system soft keyboard from opening for the card field. On Honeycomb and later it
     * calls setShowSoftInputOnFocus(false) by reflection, so the field keeps focus and cursor.
     * Older versions use TYPE_NULL input instead. Reflection failures are only logged. The touch
     * listener is installed in every case.
     */
    private void initInputField()
    {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.HONEYCOMB)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Keep the system soft keyboard hidden; the card number uses the custom keyboard
            try
            {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(this.cardNumInput.cardNumberInput, new Object[]{Boolean.valueOf(false)});
            }
            catch (NoSuchMethodException e)
            {
                Logger.d("hwpaysdk", "NoSuchMethodException error: ", false);
            }
            catch (IllegalAccessException e)
            {
                Logger.d("hwpaysdk", "IllegalAccessException error: ", false);
            }
            catch (IllegalArgumentException e)
            {
                Logger.d("hwpaysdk", "IllegalArgumentException error: ", false);
            }
            catch (InvocationTargetException e)
            {
                Logger.d("hwpaysdk", "InvocationTargetException  error: ", false);
            }
        }
        else
        {
            this.cardNumInput.cardNumberInput.setInputType(InputType.TYPE_NULL);
        }

        this.cardNumInput.cardNumberInput.setOnTouchListener(new CardInputNumTouchListener(this));
    }

    /**
     * Inflates and wires the whole input screen, then sets it as content. cardReadManager must
     * already exist because isNfcSupported is called on it. The Next button, tips and keyboard are
     * looked up here, so methods that touch them need initView to have run.
     */
    final void initView()
    {
        View view = LayoutInflater.from(this).inflate(LayoutIds.huaweipay_inputcard_safe, null);
        this.topScrollView = ((ScrollView)view.findViewById(ViewIds.top_scrollview));
        this.cardPayBtnLayout = ((LinearLayout)view.findViewById(ViewIds.huaweipay_cardpay_btnlayout));
        this.bottomBtnLayout = ((LinearLayout)view.findViewById(ViewIds.bottom_btntext_layout));
        View supportCardView = view.findViewById(ViewIds.support_card_view);

        // In real-name mode with a known last card, the supported-bank list is hidden; the same
        // condition later replaces the input hint.
        if ((this.initParams.extra != null) && (this.initParams.extra.payTarget == 11) && (this.lastBankEntity != null) && (!TextUtils.isEmpty(this.lastBankEntity.cardNo)))
        {
            supportCardView.setVisibility(View.GONE);
        }

        TextView nfcTipsView = (TextView)view.findViewById(ViewIds.nfc_read_card_tips_txt);
        // The NFC tip is shown only when the "ReadCardByNFC" dictionary value is "1" (default
        // "0"). It is hidden again if the device lacks NFC.
        String readCardByNfc = SystemInfoUtil.getDicValue("ReadCardByNFC", "0");
        if ("1".equals(readCardByNfc))
        {
            nfcTipsView.setVisibility(View.VISIBLE);
        }
        else
        {
            nfcTipsView.setVisibility(View.GONE);
        }

        if (this.cardReadManager.isNfcSupported())
        {
            nfcTipsView.setOnClickListener(new NfcReadClickListener(this));
        }
        else
        {
            nfcTipsView.setVisibility(View.GONE);
        }

        ArrayList<CardOption> supportBankList = buildSupportBankList();
        if (supportBankList.size() > 0)
        {
            GridView bankGridView = (GridView)supportCardView.findViewById(ViewIds.support_bank_gridview);
            SupportCardAdapter supportCardAdapter = new SupportCardAdapter(this, supportBankList);
            bankGridView.setAdapter(supportCardAdapter);

            ListAdapter listAdapter = bankGridView.getAdapter();
            if (listAdapter != null)
            {
                // The grid is sized by hand from the first item's height and the row count, which
                // is count / 2 rounded up. Example: 5 items of 60 px give 3 rows, so 180 px. With
                // no items the height stays 0.
                int count = listAdapter.getCount();
                int height = 0;
                if (count > 0)
                {
                    View itemView = listAdapter.getView(0, null, bankGridView);
                    if (itemView != null)
                    {
                        // measure(0, 0) passes UNSPECIFIED for both sides, so the item reports its
                        // natural height.
                        itemView.measure(0, 0);
                        height = itemView.getMeasuredHeight();
                    }
                }
                // Two columns per row
                if (count % 2 == 0)
                {
                    height = height * (count / 2);
                }
                else
                {
                    height = height * (1 + count / 2);
                }
                ViewGroup.LayoutParams layoutParams = bankGridView.getLayoutParams();
                layoutParams.height = height;
                bankGridView.setLayoutParams(layoutParams);
            }

            // Clearing the item listener makes the bank grid display-only.
            bankGridView.setOnItemClickListener(null);
        }
        else
        {
            supportCardView.setVisibility(View.GONE);
        }

        this.cardHolderTopLayout = ((LinearLayout)view.findViewById(ViewIds.card_holder_top_layout));
        TextView holderNameView = (TextView)view.findViewById(ViewIds.card_holder_name);
        view.findViewById(ViewIds.card_holder_tips_img).setOnClickListener(this);

        // The holder row stays visible only when wallet info is valid and an identity was loaded.
        if (WalletInfoHolder.walletInfoManager.isWalletInfoValid(this.initParams.accountId))
        {
            if (this.identityInfo == null)
            {
                Logger.d("hwpaysdk", "castate is real, but there is no ideIdentityInfo", false);
                this.cardHolderTopLayout.setVisibility(View.GONE);
            }
            else if (this.isRealNameMode)
            {
                // Mask the holder name, leaving only its end visible
                String holderName = this.identityInfo.name;
                StringBuilder maskedName = new StringBuilder();
                // Names of Latin letters only keep their last two characters, and any other name
                // keeps its last one. Example: "Smith" becomes "***th", and a three-character
                // non-Latin name becomes two stars plus its last character.
                Matcher matcher = Pattern.compile("^[A-Za-z]+$").matcher(holderName);
                if (matcher.matches())
                {
                    for (int n = 0; n < -2 + holderName.length(); n++)
                    {
                        maskedName.append("*");
                    }
                    String nameEnd = holderName.substring(-2 + holderName.length(), holderName.length());
                    maskedName.append(nameEnd);
                }
                else
                {
                    for (int n = 0; n < -1 + holderName.length(); n++)
                    {
                        maskedName.append("*");
                    }
                    char lastChar = holderName.charAt(-1 + holderName.length());
                    maskedName.append(lastChar);
                }
                holderNameView.setText(maskedName.toString());
            }
            else
            {
                holderNameView.setText(this.identityInfo.name);
            }
        }
        else
        {
            Logger.d("hwpaysdk", "castate is false", false);
            this.cardHolderTopLayout.setVisibility(View.GONE);
        }

        this.nextButton = ((Button)view.findViewById(ViewIds.button_next));
        this.nextButton.setOnClickListener(this);
        this.yeepayBottomTips = ((TextView)view.findViewById(ViewIds.yeepay_bottom_tips));
        // Next starts disabled.
        this.nextButton.setEnabled(false);
        this.cardNumInput = new CardNumberInputHelper(this, new CardInputNumCheckListener(this), this.initParams);
        View cardEditLayout = view.findViewById(ViewIds.card_edit_layout);
        this.cardNumInput.initView(cardEditLayout);
        // Puts the cursor after any text the helper prefilled.
        CharSequence inputText = this.cardNumInput.cardNumberInput.getText();
        if ((inputText instanceof Spannable))
        {
            Spannable spannable = (Spannable)inputText;
            Selection.setSelection(spannable, inputText.length());
        }
        TextView tipsView = (TextView)view.findViewById(ViewIds.tips_text);
        // Any limitCardType other than 0, 1 or 2 keeps the layout's own hint.
        if (this.limitCardType == 0)
        {
            this.cardNumInput.cardNumberInput.setHint(StringResourceIds.huaweipay_bank_card_number);
        }
        else if (this.limitCardType == 1)
        {
            this.cardNumInput.cardNumberInput.setHint(StringResourceIds.hwpay_limit_credit_card);
        }
        else if (this.limitCardType == 2)
        {
            this.cardNumInput.cardNumberInput.setHint(StringResourceIds.hwpay_limit_debit_card);
        }

        // In real-name mode the hint names the last card and its last four digits, using the debit
        // or credit wording from isDebit.
        if ((this.initParams.extra != null) && (this.initParams.extra.payTarget == 11) && (this.lastBankEntity != null) && (!TextUtils.isEmpty(this.lastBankEntity.cardNo)))
        {
            int hintResId = StringResourceIds.hwpay_debit_card_paytype;
            if (!this.lastBankEntity.isDebit())
            {
                hintResId = StringResourceIds.hwpay_credit_card_paytype;
            }
            this.cardNumInput.cardNumberInput.setHint(getResources().getString(hintResId, new Object[] { this.lastBankEntity.cardName, StringUtil.getLastFour(this.lastBankEntity.cardNo) }));
        }
        String cardTypeStr = getString(StringResourceIds.huaweipay_cardType_support);
        SpannableString cardTypeSpan = new SpannableString(cardTypeStr);
        // A string's indexOf itself is 0, so the link span covers the whole text and opens
        // WebViewActivity with the support-bank-list action.
        int start = cardTypeStr.indexOf(cardTypeStr);
        int end = start + cardTypeStr.length();
        ActivityLinkSpan linkSpan = new ActivityLinkSpan(this, WebViewActivity.class);
        linkSpan.action = "action_yeepay_support_banklist";
        cardTypeSpan.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(cardTypeSpan);
        tipsView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        tipsView.setVisibility(View.GONE);
        this.keyBoardView = ((HwPayKeyBoardView)view.findViewById(ViewIds.hwpay_keyboard_input));
        initInputField();
        resetKeyBoardView();
        this.keyBoardView.setKeyBoardListener(new CardInputNumPanelListener(this));
        // Orientation 2 is landscape; the keyboard starts hidden there to leave room for the
        // content.
        if ((getResources().getConfiguration().orientation == 2) && (this.keyBoardView != null))
        {
            this.keyBoardView.setVisibility(View.GONE);
        }
        setContentView(view);
        adjustLayoutForOrientation();
    }

    /**
     * Applies only when the orientation-support flag is on and the views exist. In landscape with
     * the keyboard showing, the bottom buttons and tips are hidden; otherwise they are shown.
     */
    private void adjustLayoutForOrientation()
    {
        if ((!getResources().getBoolean(PayBoolRes.IsSupportOrientation)) || (this.topScrollView == null) || (this.cardPayBtnLayout == null))
        {
            return;
        }
        LayoutUtil.adaptContentLayout(this, this.topScrollView);
        LayoutUtil.adaptContentLayout(this, this.bottomBtnLayout);
        LayoutUtil.adaptButtonLayout(this, this.cardPayBtnLayout);
        if ((this.keyBoardView.isShown()) && (getResources().getConfiguration().orientation == 2))
        {
            this.bottomBtnLayout.setVisibility(View.GONE);
            this.yeepayBottomTips.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
            return;
        }
        this.nextButton.setVisibility(View.VISIBLE);
        this.bottomBtnLayout.setVisibility(View.VISIBLE);
        this.yeepayBottomTips.setVisibility(View.VISIBLE);
    }

    /**
     * When wallet info is not valid but the account already has bound cards, a notice is shown
     * first, with wording that depends on the flow. Its id 20150516 brings control back through
     * onStepChanged to submitCardInfo. Otherwise the card is submitted at once.
     */
    final void confirmCardInfo()
    {
        ArrayList<BindedCard> bindedCards = WalletInfoHolder.walletInfoManager.getBindCards(this.initParams.accountId);
        if ((!WalletInfoHolder.walletInfoManager.isWalletInfoValid(this.initParams.accountId)) && (bindedCards != null) && (bindedCards.size() > 0))
        {
            String bindTips = getString(StringResourceIds.hwpay_new_bind_card_tips);
            String message = bindTips;
            if (isBindCardFlow())
            {
                message = getString(StringResourceIds.hwpay_new_card_pay_tips);
            }
            showAlertWithCallbacks(20150516, getString(StringResourceIds.huaweipay_note), message, getString(StringResourceIds.know_the_policy), null, true);
            return;
        }
        submitCardInfo();
    }

    private void submitCardInfo()
    {
        // onClick stores "0" for BIN types "2" and "4" and "1" for BIN type "1". A credit limit
        // therefore needs "0" and a debit limit needs "1".
        boolean isCreditLimited = limitCardType == 1 && !"0".equals(this.initParams.getPayInfo().bankCardInfo.cardType);
        boolean isDebitLimited = limitCardType == 2 && !"1".equals(this.initParams.getPayInfo().bankCardInfo.cardType);
        if (isCreditLimited)
        {
            showAlertDialog(20150723, getString(StringResourceIds.hwpay_limit_credit_card), getResources().getString(StringResourceIds.confirm), "", true);
        }
        else if (isDebitLimited)
        {
            showAlertDialog(20150723, getString(StringResourceIds.hwpay_limit_debit_card), getResources().getString(StringResourceIds.confirm), "", true);
        }
        else
        {
            String cardNo = this.initParams.getPayInfo().bankCardInfo.cardNo;
            if (cardNo != null)
            {
                // The last-four check runs before spaces are stripped, and a mismatch stops
                // submission with an error on the field.
                if ((this.lastBankEntity != null) && (!cardNo.endsWith(StringUtil.getLastFour(this.lastBankEntity.cardNo))))
                {
                    this.cardNumInput.cardNumberInput.setError(getString(StringResourceIds.hwpay_input_error_card));

                    return;
                }
                cardNo = cardNo.replace(" ", "");
            }

            this.initParams.getPayInfo().bankCardInfo.cardNo = cardNo;
            String aliasPrefix = null;
            // The alias prefix is the first four characters of the bank code, or null when the
            // code is missing or shorter than four.
            if ((this.initParams.getPayInfo().bankCardInfo.cardAlias != null) && (this.initParams.getPayInfo().bankCardInfo.cardAlias.length() >= 4))
            {
                aliasPrefix = this.initParams.getPayInfo().bankCardInfo.cardAlias.substring(0, 4);
            }
            boolean isNeedBankPackUrl = SystemInfoUtil.isNeedBankPackUrl(aliasPrefix, this.initParams.getPayInfo().bankCardInfo.cardType);
            // Starting flags by case: type "0" gives 280 with bank pack or 376 without; other
            // types give 256 with bank pack or 352 without. As binary strings these are
            // "100011000", "101111000", "100000000" and "101100000".
            int flags;
            if ("0".equals(this.initParams.getPayInfo().bankCardInfo.cardType))
            {
                flags = 280;
                if (!isNeedBankPackUrl)
                {
                    flags = 376;
                }
            }
            else
            {
                if (!isNeedBankPackUrl)
                {
                    flags = 352;
                }
                else
                {
                    flags = 256;
                }
            }

            // If an identity exists outside real-name mode, it fills the holder fields. In
            // real-name mode a card needing the bank pack is refused. In all other cases the low
            // three bits are set, for example 280 | 7 = 287, or "100011111".
            boolean nameExist = this.identityInfo != null && !this.isRealNameMode;
            boolean enableFill = this.isRealNameMode && isNeedBankPackUrl;

            if (nameExist)
            {
                this.initParams.getPayInfo().bankCardInfo.name = this.identityInfo.name;
                this.initParams.getPayInfo().bankCardInfo.cardId = this.identityInfo.value;
                this.initParams.getPayInfo().bankCardInfo.cardKey = this.identityInfo.extra;
            }
            else if (enableFill)
            {
                this.cardNumInput.cardNumberInput.setError(getString(StringResourceIds.hwpay_forget_pwd_not_tips_modify));

                return;
            }
            else
            {
                flags = flags | 0x4 | 0x2 | 0x1;
            }

            String flagStr = Integer.toBinaryString(flags);
            // (flags | 0x100) == 256 holds only when flags is exactly 256. That needs a non-"0"
            // card type, the bank pack, and a copied identity, because the other branches add low
            // bits or return. Only that case calls requestBindCard.
            if (((flags | 0x100) == 256) && (isNeedBankPackUrl))
            {
                requestBindCard();
            }
            else
            {
                Intent intent = new Intent();
                // The whole initParams travel encrypted in the intent, along with the flag string
                // and the bank-pack mode.
                PayParamsCipher.encryptInitParams(intent, this.initParams);
                intent.putExtra("card_info_flag", flagStr);
                intent.putExtra("intent_key_bank_pack_mode", isNeedBankPackUrl);
                setNextIntent(intent);
                // The request code records which flow started the next step, so onActivityResult
                // can tell them apart.
                if (isBindCardFlow())
                {
                    startActivityForResult(intent, 52912);

                }
                else
                {
                    startActivityForResult(intent, 102);

                }
            }
        }
    }

    /**
     * Hook for the next-step target; subclasses can override it to open a different activity.
     */
    protected void setNextIntent(Intent intent)
    {
        intent.setClass(this, CardInfoActivity.class);
    }

    /**
     * Only RESULT_OK (-1) closes this screen. For 102, an O2O flow records a successful bind and
     * any other flow passes the intent back. For 52912, a returnCode of "30007" is turned into
     * RESULT_CANCELED. Any other result keeps the screen open for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch (requestCode)
        {
            case 102:
                if (-1 == resultCode)
                {
                    if (this.fromO2O)
                    {
                        finishBind(true);
                    }
                    else
                    {
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
                break;
            case 52912:
                String returnCode = "";
                if (intent != null)
                {
                    returnCode = intent.getStringExtra("returnCode");
                }
                if (-1 == resultCode)
                {
                    if ("30007".equals(returnCode))
                    {
                        setResult(RESULT_CANCELED, intent);
                    }
                    else
                    {
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only sets the result carrying "bind_card_data"; callers that need the screen closed call
     * finish themselves.
     */
    final void finishBind(boolean bind)
    {
        Intent intent = new Intent();
        intent.putExtra("bind_card_data", bind);
        setResult(RESULT_OK, intent);
    }

    /**
     * The Next button validates the number and then uses the BIN info. A positive BIN length must
     * equal the entered length: a BIN length of 16 with 19 digits entered shows the credit error.
     * A length of 0 or less asks the user to pick savings or credit through cardTypeListener. The
     * tips image opens an explanation notice.
     */
    @Override
    public void onClick(View view)
    {
        if ((this.nextButton != null) && (this.nextButton.getId() == view.getId()))
        {
            String cardNo = this.initParams.getPayInfo().bankCardInfo.cardNo;
            if (!CardValidator.isValidBankCard(cardNo))
            {
                this.cardNumInput.showCardNumberError(true, StringResourceIds.huaweipay_card_num_error, false);
                return;
            }
            if (this.cardBinInfo != null)
            {
                this.initParams.getPayInfo().bankCardInfo.cardAlias = this.cardBinInfo.bankCode;
                int length = this.cardBinInfo.length;
                if (length > 0)
                {
                    if (length == cardNo.length())
                    {
                        String cardType = this.cardBinInfo.cardType;
                        // BIN type "1" becomes pay type 16 with card type "1". Types "2" and "4"
                        // become pay type 4 with card type "0". Any other type is reported as
                        // unsupported.
                        if ("1".equals(cardType))
                        {
                            this.initParams.setPayType(16);
                            this.initParams.getPayInfo().bankCardInfo.cardType = "1";
                            clearEditError(this.cardNumInput.cardNumberInput);
                            confirmCardInfo();
                            return;
                        }
                        else if (!"2".equals(cardType) && !"4".equals(cardType))
                        {
                            this.cardNumInput.showCardNumberError(true, StringResourceIds.hwpay_not_support_card_type, false);
                            return;
                        }
                        else
                        {
                            this.initParams.setPayType(4);
                            this.initParams.getPayInfo().bankCardInfo.cardType = "0";
                            clearEditError(this.cardNumInput.cardNumberInput);
                            confirmCardInfo();
                            return;
                        }
                    }
                    else
                    {
                        this.cardNumInput.showCardNumberError(true, StringResourceIds.huaweipay_credit_error, false);
                        return;
                    }
                }
                else
                {
                    String[] cardTypeNames = new String[2];
                    cardTypeNames[0] = getString(StringResourceIds.huaweipay_cardType_savings);
                    cardTypeNames[1] = getString(StringResourceIds.huaweipay_cardType_credit);
                    HwDialogInterface dialog = WidgetBuilder.createDialog(this);
                    dialog.setTitle(StringResourceIds.hwpay_options_card);
                    dialog.setItems(cardTypeNames, this.cardTypeListener);
                    dialog.show();
                    return;
                }
            }
        }
        else if (ViewIds.card_holder_tips_img == view.getId())
        {
            showAlertWithCallbacks(20150429, getString(StringResourceIds.hwpay_card_holder_interview), getString(StringResourceIds.hwpay_card_holder_interview_detail), getString(StringResourceIds.know_the_policy), null, true);
        }
    }

    /**
     * Built at construction, so it exists before onClick can show the card-type dialog.
     */
    DialogInterface.OnClickListener cardTypeListener = new CardInputNumDialogListener(this);

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // Landscape hides the action bar and portrait restores the title; the layout is then
        // re-fitted for the new orientation.
        if (2 == getResources().getConfiguration().orientation)
        {
            hideActionBar();
        }
        else
        {
            setTitleResource(StringResourceIds.huaweipay_input_card_num);

        }
        super.onConfigurationChanged(configuration);
        adjustLayoutForOrientation();
    }

    /**
     * Leaves at once when the intent has no extras. Real-name mode is decided from payTarget
     * before the O2O path replaces extra with a new PayEvent. The O2O path shows a cancelable
     * progress, takes the account id from its extra, and creates the reader without the caller
     * flag. Every other path goes through initCardRead.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if ((getIntent() == null) || (getIntent().getExtras() == null))
        {
            finish();
            return;
        }

        PayLoginHelper.initWindow(this, false);

        if (1 == getResources().getConfiguration().orientation)
        {
            setTitleResource(StringResourceIds.huaweipay_input_card_num);
        }
        else
        {
            hideActionBar();
        }

        this.limitCardType = getIntent().getIntExtra("limit_card_type", 0);

        this.fromO2O = getIntent().getBooleanExtra("is_from_O2O", false);

        if (getIntent().getBooleanExtra("to_bind", false))
        {
            this.initParams.extra = new PayEvent(this.initParams.callingPid, 3);
        }
        if ((this.initParams.extra != null) && (this.initParams.extra.payTarget == 11))
        {
            this.isRealNameMode = true;
            // On re-creation the last card comes from the state saved in onSaveInstanceState
            // rather than from the pay info.
            if (bundle != null)
            {
                this.lastBankEntity = (BindedCard)bundle.getSerializable("key_fromlastactivitybankentity");
            }
            else
            {
                this.lastBankEntity = this.initParams.getPayInfo().bankCardInfo;
            }
        }

        if (this.fromO2O)
        {
            showProgressDialog(getString(StringResourceIds.loading), true, new InputNumCancelListener(this));

            fillDefaultParams();
            this.initParams.accountId = getIntent().getStringExtra("account_id_from_O2O");
            this.initParams.extra = new PayEvent(this.initParams.callingPid, 3);

            PayLoginHelper.initWindow(this, false);
            refreshSecurityState(false);
            this.cardReadManager = new CardReadManager(this, new CardInputNumResultListener(this));

            this.cardReadManager.init();
        }
        else
        {
            initCardRead();
        }
        CacheProvider.instance.startPendingTask();
        // The key is the class name plus callingPid, and onDestroy removes the same key, so
        // callingPid has to stay the same in between.
        NoPassGuard.accountStore.putKey(CardInputNumActivity.class.getSimpleName() + this.initParams.callingPid, this);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the bank info kept in initParams, so it does not outlive the screen.
        this.initParams.setBankInfo((BindedCard)null);
        if (this.cardReadManager != null)
        {
            this.cardReadManager.destroy();
        }
        NoPassGuard.accountStore.removeKey(CardInputNumActivity.class.getSimpleName() + this.initParams.callingPid);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            // A visible custom keyboard (visibility 0) takes the first Back press and is closed
            // instead of leaving.
            if ((this.keyBoardView != null) && (this.keyBoardView.getVisibility() == 0))
            {
                resetKeyBoardView();
                return true;
            }
            // Outside O2O, Back cancels and closes. In O2O a false bind result is recorded and the
            // key goes to the default handling.
            if (!this.fromO2O)
            {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            }
            finishBind(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        this.cardReadManager.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        this.cardReadManager.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Keeps the last card across re-creation; onCreate reads it back in real-name mode.
        bundle.putSerializable("key_fromlastactivitybankentity", this.lastBankEntity);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Once the window has focus and the input helper exists, the helper may fill in a card
        // number from the intent.
        if ((hasFocus) && (this.cardNumInput != null))
        {
            this.cardNumInput.fillCardNumberFromIntent();
        }
    }
}

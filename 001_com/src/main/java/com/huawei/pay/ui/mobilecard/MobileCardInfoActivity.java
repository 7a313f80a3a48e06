/*
 * Collects one or more phone-card entries in a dialog, each with a carrier, face value, card
 * number and secret, and submits them as one card payment. onCreate checks the launch parameters,
 * inflates the input view, adds the first row through addCardItem and shows the dialog fragment.
 * Each row's BalanceCard is kept as that row's view tag and is filled by its click listeners and
 * text watchers. submitCards reads those tags in row order, validates them, joins them into one
 * '^'-separated string and calls startPay. Results return through the overridden hooks, and error
 * alerts are routed by request code in onStepChanged.
 */
package com.huawei.pay.ui.mobilecard;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.DimenRes;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.request.PayRequestInfo;
import com.huawei.pay.request.RequestHandler;
import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.api.response.pay.PayResponse;
import com.huawei.pay.ui.DialogActionListener;
import com.huawei.pay.ui.baseactivity.BasePayActivity;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;

import java.util.HashMap;

public class MobileCardInfoActivity extends BasePayActivity
        implements RequestHandler, DismissListener, DialogActionListener {

    private final String TAG = MobileCardInfoActivity.class.getSimpleName();

    private final int requestCode = 902;

    /**
     * Root of the dialog content, set in onCreate; submitCards and the page and tab handlers look
     * up the checkbox in it, so it must exist before they run.
     */
    View inputView = null;

    /**
     * Carrier buttons in brand-index order: 1 is UNICOM, 2 is TELECOM, and 0 is any other region,
     * as mapped in bindCardItem.
     */
    int[] carrierButtonIds = new int[]{ViewIds.hwpay_szx, ViewIds.hwpay_unicom, ViewIds.hwpay_telecom};

    /**
     * Eight amount buttons; each carrier table below labels the first N of them, and
     * highlightAmountButtons makes the rest invisible.
     */
    int[] amountButtonIds = new int[]{ViewIds.rmb_no_1, ViewIds.rmb_no_2,
            ViewIds.rmb_no_3, ViewIds.rmb_no_4, ViewIds.rmb_no_5,
            ViewIds.rmb_no_6, ViewIds.rmb_no_7, ViewIds.rmb_no_8, };

    /**
     * Seven values for brand 0, so the eighth amount button stays invisible.
     */
    int[] szxAmountIds = new int[]{StringResourceIds.ten_yuan, // 10
            StringResourceIds.twenty_yuan, // 20
            StringResourceIds.thirty_yuan, // 30
            StringResourceIds.fifty_yuan, // 50
            StringResourceIds.one_hundred_yuan, // 100
            StringResourceIds.three_hundread_yuan, // 300
            StringResourceIds.five_hundred_yuan
            // 500
    };

    /**
     * Six values for brand 1, so amount buttons 7 and 8 become invisible; showAmountsForCarrier
     * also hides row 3 for this brand.
     */
    int[] unicomAmountIds = new int[]{StringResourceIds.twenty_yuan, // 20, 面值
            StringResourceIds.thirty_yuan, // 30
            StringResourceIds.fifty_yuan, // 50
            StringResourceIds.one_hundred_yuan, // 100
            StringResourceIds.three_hundread_yuan, // 300
            StringResourceIds.five_hundred_yuan
            // 500
    };

    /**
     * Eight values for brand 2, one for each amount button.
     */
    int[] telecomAmountIds = new int[]{StringResourceIds.ten_yuan, // 10
            StringResourceIds.twenty_yuan, // 20
            StringResourceIds.thirty_yuan, // 30
            StringResourceIds.fifty_yuan, // 50
            StringResourceIds.one_hundred_yuan, // 100
            StringResourceIds.two_hundred_yuan, // 200
            StringResourceIds.three_hundread_yuan, // 300
            StringResourceIds.five_hundred_yuan
            // 500
    };

    HashMap<Integer, String> cardTypeNames = new OperatorMap((byte) 0);

    /**
     * Fragment that hosts inputView; it is created in onCreate and dismissed as soon as a pay
     * result reaches shouldInterceptResult.
     */
    HeightDialogFragment dialog = null;

    /**
     * Link below the rows; DeleteCardClickListener makes it visible again after a row is removed,
     * and submitCards uses it as the view for hiding the keyboard.
     */
    TextView addCardsView = null;

    /**
     * Holds one inflated row per card, each tagged with its BalanceCard; submitCards reads the
     * rows in child order.
     */
    LinearLayout cardContainer = null;

    /**
     * Relabels the amount buttons for the brand index and toggles row 3; an index outside 0 to 2
     * falls through to default and changes nothing.
     */
    void showAmountsForCarrier(View inputView, BalanceCard card,
            int lastSelectedBrand) {
        switch (lastSelectedBrand) {
            case 0:
                bindAmountButtons(inputView, card, szxAmountIds);
                inputView.findViewById(ViewIds.hwpay_mobile_row3)
                .setVisibility(View.VISIBLE);
                break;
            case 1:
                bindAmountButtons(inputView, card, unicomAmountIds);
                inputView.findViewById(ViewIds.hwpay_mobile_row3)
                .setVisibility(View.GONE);
                break;
            case 2:
                bindAmountButtons(inputView, card, telecomAmountIds);
                inputView.findViewById(ViewIds.hwpay_mobile_row3)
                .setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void bindCardItem(View inputView, BalanceCard card,
            boolean bBalanceVisible) {
        // Brand index from card.region, where null, empty or unknown regions give 0. For example,
        // "TELECOM" gives 2, which highlights the third carrier button and loads the eight-value
        // table.
        int lastSelectedBrand;
        if ("UNICOM".equals(card.region)) {
            lastSelectedBrand = 1;
        } else if ("TELECOM".equals(card.region)) {
            lastSelectedBrand = 2;
        } else {
            lastSelectedBrand = 0;
        }
        highlightCarrierButton(lastSelectedBrand, inputView);
        EditText cardNumberInput = (EditText) inputView
                .findViewById(ViewIds.hwpay_mobile_cardnum_edit);
        EditText cardCodeInput = (EditText) inputView
                .findViewById(ViewIds.hwpay_mobile_cardsecret_edit);
        CardSelectClickListener listener;
        Button button;
        // Each carrier button gets its own listener carrying its index i, this row's card and this
        // row's view, so a click changes only this row.
        for (int i = 0; i < carrierButtonIds.length; i++) {
            button = (Button) inputView.findViewById(carrierButtonIds[i]);
            if (bBalanceVisible) {
                // In the compact layout the carrier labels are shrunk to 12dip.
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }
            listener = new CardSelectClickListener(this,
                    card, i, inputView, bBalanceVisible);
            button.setOnClickListener(listener);
        }
        showAmountsForCarrier(inputView, card, lastSelectedBrand);
        // The number and secret edits feed the row's card through these watchers; submitCards
        // later focuses these same two edits when card.cardName or card.cardType is empty.
        TextInputUtils.addFormatListener(cardNumberInput,
                new AmountTextWatcher(card, cardNumberInput));
        TextInputUtils.addFormatListener(cardCodeInput,
                new UnitTextWatcher(card, cardCodeInput));
    }

    /**
     * Relabels the buttons first, then gives all eight buttons, hidden ones included, a fresh
     * AmountClickListener that holds the current table, so a click resolves against the carrier
     * now shown.
     */
    void bindAmountButtons(View inputView, BalanceCard card,
            int[] amountIds) {
        highlightAmountButtons(inputView, card, amountIds);
        AmountClickListener l;
        Button button = null;
        for (int i = 0; i < amountButtonIds.length; i++) {
            button = (Button) inputView.findViewById(amountButtonIds[i]);
            l = new AmountClickListener(this, card, button, inputView,
                    amountIds);
            button.setOnClickListener(l);
        }
    }

    /**
     * Styles the button at lastSelectedBrand as selected and the others as normal. The EMUI 5
     * branch uses the top-up drawables with white or brand-colored text; other versions use the
     * select-money drawables and colors.
     */
    void highlightCarrierButton(int lastSelectedBrand, View inputView) {
        ColorStateList colorWhite = getResources().getColorStateList(
                PayResourceIds.huaweipay_white);
        ColorStateList colorBlue = getResources().getColorStateList(
                PayResourceIds.brandcolor);
        Button button;
        for (int i = 0; i < carrierButtonIds.length; i++) {
            button = (Button) inputView.findViewById(carrierButtonIds[i]);
            if (WidgetBuilder.isEmui50()) {
                if (i == lastSelectedBrand) {
                    button.setBackgroundResource(
                            PayDrawableIds.bg_hcoins_topup_pressed_emui5);
                    button.setTextColor(colorWhite);
                } else {
                    button.setBackgroundResource(
                            PayDrawableIds.bg_hcoins_topup_normal);
                    button.setTextColor(colorBlue);
                }
            } else if (i == lastSelectedBrand) {
                button.setBackgroundResource(
                        PayDrawableIds.hwpay_default_focus_btn);
                button.setTextColor(button.getContext().getResources().getColor(
                        PayResourceIds.hwpay_select_money_color));
            } else {
                button.setBackgroundResource(
                        PayDrawableIds.hwpay_select_money_normal);
                button.setTextColor(button.getContext().getResources()
                        .getColorStateList(PayResourceIds.hwpay_select_money));
            }
        }
    }

    private void highlightAmountButtons(View inputView, BalanceCard card,
            int[] brandValueIds) {
        ColorStateList colorWhite = getResources().getColorStateList(
                PayResourceIds.huaweipay_white);
        ColorStateList colorBlue = getResources().getColorStateList(
                PayResourceIds.recharge_unit_text_color);
        Button button;
        for (int i = 0; i < amountButtonIds.length; i++) {
            button = (Button) inputView.findViewById(amountButtonIds[i]);
            // Buttons past the table length become INVISIBLE rather than GONE, so they keep their
            // place in the row.
            if (i < brandValueIds.length) {
                button.setText(brandValueIds[i]);
                button.setVisibility(View.VISIBLE);
                // A button is highlighted when its label, with the unit string removed, equals
                // card.cardNo, so cardNo holds the bare face-value text; an empty cardNo
                // highlights no button.
                if (button.getText()
                        .toString()
                        .replace(
                                button.getContext()
                                .getResources()
                                .getString(
                                        StringResourceIds.huaweipay_unit),
                                        "").equals(card.cardNo)) {
                    button.setBackgroundResource(
                            PayDrawableIds.bg_hcoins_topup_pressed);
                    button.setTextColor(colorWhite);
                } else {
                    button.setBackgroundResource(
                            PayDrawableIds.bg_hcoins_topup_normal);
                    button.setTextColor(colorBlue);
                }
            } else {
                button.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Validates each row, builds the card string and starts payment only when every row is
     * complete and the face values together cover initParams.amount.
     */
    final void submitCards() {
        StringBuffer cardBuffer = new StringBuffer();
        String cardInfoBase = null;
        boolean isInputValid = true;
        int totalAmount = 0;
        int itemCount = cardContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            Logger.d("hwpaysdk", "item index=" + i, false);
            View mobileView = cardContainer.getChildAt(i);
            BalanceCard card = (BalanceCard) mobileView.getTag();
            Logger.d("hwpaysdk", "item index MobileCard=" + card, true);
            // Per row the checks run in this order and stop at the first failure: a missing region
            // fails without a message, a missing amount shows a toast, and an empty number or
            // secret moves focus to that edit.
            if (TextUtils.isEmpty(card.region)) {
                isInputValid = false;
                break;
            } else if (TextUtils.isEmpty(card.cardNo)) {
                ToastUtil.showToast(this,
                        StringResourceIds.hwpay_mbe_no_amount);
                isInputValid = false;
                break;
            } else {
                // The amount is added before the number and secret checks, and cardNo must be
                // plain digits or parseInt throws.
                totalAmount = totalAmount + Integer.parseInt(card.cardNo);
                if (TextUtils.isEmpty(card.cardName)) {
                    mobileView.findViewById(ViewIds.hwpay_mobile_cardnum_edit)
                    .requestFocus();
                    isInputValid = false;
                    break;
                } else if (TextUtils.isEmpty(card.cardType)) {
                    mobileView.findViewById(ViewIds.hwpay_mobile_cardsecret_edit)
                    .requestFocus();
                    isInputValid = false;
                    break;
                } else {
                    // One entry per card, each ending with '^'
                    cardBuffer.append(card.region).append("|")
                    .append(card.cardName).append("|")
                    .append(card.cardType).append("|")
                    .append(card.cardNo).append("00|reserved^");
                }
            }
        }
        if (isInputValid) {
            // Continues when the total is at least the order amount. Rows of 50 and 30 against an
            // amount of 100 total 80, so the all-amount toast is shown and cardInfoBase stays
            // null; rows of 50 and 50 pass.
            if (!(totalAmount < Float.valueOf(initParams.amount))) {
                // Each row was appended as region|cardName|cardType|cardNo followed by
                // "00|reserved^", so a 50 row ends in |5000|reserved^. Dropping the last character
                // removes the final '^', leaving one '^' between rows.
                String cardInfo = cardBuffer.toString();
                int cline = cardInfo.length() - 1;
                cardInfoBase = cardInfo.substring(0, cline);
            } else {
                ToastUtil.showToast(this,
                        StringResourceIds.hwpay_mbe_card_all_amount);
            }
        }
        // The checkbox is read even when validation failed, but its value is used only if payment
        // starts below.
        CheckBox opencheck = (CheckBox) inputView
                .findViewById(ViewIds.hb_mbe_check_box);
        String reservedInfoBase = "Iffullydespose=0";
        // The reserved text switches to the =2 form only when the box is ticked and
        // initParams.accountId is the current account.
        if (opencheck.isChecked()
                && AccountManager2.isCurrentAccount(initParams.accountId)) {
            reservedInfoBase = "Iffullydespose=2";
        }
        // cardInfoBase stays null after any failure above, so this is the only place payment
        // starts from this method.
        if (!TextUtils.isEmpty(cardInfoBase)) {
            // Pay id, pay type, interface id and both strings are assigned before startPay, which
            // receives only initParams.
            initParams.setPayId("SZF");
            initParams.setPayType(2);
            payInterfaceId = 5;
            this.cardInfoBase = cardInfoBase;
            this.reservedInfoBase = reservedInfoBase;
            startPay(initParams);
            if (addCardsView != null) {
                PayUtils.hideKeyboard(this, addCardsView);
            }
        }
    }

    /**
     * Alert with only a confirm button; the request codes passed here are ones onStepChanged acts
     * on: 101018 queries the result and 102417 retries payment.
     */
    private void showMessage(int requestCode, String message) {
        showAlertDialog(requestCode, message, "", getResources().getString(
                StringResourceIds.confirm), false);
    }

    /**
     * Adds a new row with a fresh BalanceCard. The child count is read before addView, so the
     * first row (count 0) gets no delete control, while later rows get a top divider and a delete
     * control bound to that row.
     */
    final void addCardItem(boolean bBalanceVisible) {
        LayoutInflater layoutInflater = LayoutInflater
                .from(cardContainer.getContext());
        View cardInfoItemView = layoutInflater.inflate(
                LayoutIds.hwpay_mobilecard_item, null);
        BalanceCard card = new BalanceCard();
        TextView deleteView = (TextView) cardInfoItemView
                .findViewById(ViewIds.hwpay_mobile_delete);
        Logger.d("hwpaysdk", "payLinearView.getChildCount() "
                + cardContainer.getChildCount(), true);
        LinearLayout.LayoutParams deleteLayout;
        if (cardContainer.getChildCount() > 0) {
            cardInfoItemView.findViewById(ViewIds.hb_mbe_item_top_line)
            .setVisibility(View.VISIBLE);
            deleteLayout = (LinearLayout.LayoutParams) deleteView.getLayoutParams();
            // In the compact layout the delete control is 28dp tall; otherwise it keeps its height
            // and gets a 10dp bottom margin.
            if (bBalanceVisible) {
                deleteLayout.height = PayUtils.dpToPx(
                        cardContainer.getContext(), 28.0F);
            } else {
                deleteLayout.bottomMargin = PayUtils.dpToPx(
                        cardContainer.getContext(), 10.0F);
            }
            deleteView.setLayoutParams(deleteLayout);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new DeleteCardClickListener(this,
                    cardInfoItemView));
        } else {
            deleteView.setVisibility(View.GONE);
        }
        // Compact layout: outer margins and table padding are zeroed, while the middle carrier
        // button and amount buttons 2, 5 and 8 get 5dp on each side.
        if (bBalanceVisible) {
            LinearLayout.LayoutParams layout = null;
            View childView = cardInfoItemView
                    .findViewById(ViewIds.hb_mbe_type_linear);
            layout = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layout.leftMargin = 0;
            layout.rightMargin = 0;
            childView.setLayoutParams(layout);
            childView = cardInfoItemView
                    .findViewById(ViewIds.hwpay_mobile_money_table);
            childView.setPadding(0, 0, 0, 0);

            Button unicom = (Button) cardInfoItemView
                    .findViewById(ViewIds.hwpay_unicom);
            layout = (LinearLayout.LayoutParams) unicom.getLayoutParams();
            layout.leftMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            layout.rightMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            unicom.setLayoutParams(layout);

            childView = cardInfoItemView
                    .findViewById(ViewIds.hb_mbe_amount_note);
            layout = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layout.leftMargin = 0;
            layout.height = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 31.0f);
            childView.setLayoutParams(layout);

            childView = cardInfoItemView.findViewById(ViewIds.rmb_no_2);
            layout = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layout.leftMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            layout.rightMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            childView.setLayoutParams(layout);

            childView = cardInfoItemView.findViewById(ViewIds.rmb_no_5);
            layout = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layout.leftMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            layout.rightMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            childView.setLayoutParams(layout);

            childView = cardInfoItemView.findViewById(ViewIds.rmb_no_8);
            layout = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layout.leftMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            layout.rightMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 5.0f);
            childView.setLayoutParams(layout);

            childView = cardInfoItemView
                    .findViewById(ViewIds.hb_mbe_input_linear);
            layout = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layout.leftMargin = 0;
            layout.bottomMargin = PayUtils.dpToPx(
                    cardInfoItemView.getContext(), 8.0f);
            childView.setLayoutParams(layout);
        }
        // Bound before setTag and addView; the same card object is the target of the listeners and
        // the tag that submitCards reads.
        bindCardItem(cardInfoItemView, card, bBalanceVisible);
        cardInfoItemView.setTag(card);
        cardContainer.addView(cardInfoItemView);
    }

    @Override
    public final void onStepChanged(int requestCode)
    {
        super.onStepChanged(requestCode);
        // Follow-ups keyed by request code: 101018, sent by interceptPayCode, queries the pay
        // result; 902 starts account login with an AccountCallback; 102417, sent by
        // onPayCodeHandled, restarts payment with the same initParams.
        if (requestCode == 101018)
        {
            queryPayResult();
        }
        else if (requestCode == 902)
        {
            AccountManager2.loginHWAccount(this, true,
                                           new AccountCallback(this));
        }
        else if (requestCode == 102417)
        {
            startPay(initParams);
        }
    }

    @Override
    public final void onPageChanged(int requestCode)
    {
        super.onPageChanged(requestCode);
        // Unticks the checkbox before submitting, so this path always sends the =0 reserved text.
        if (requestCode == 902)
        {
            ((CheckBox)inputView.findViewById(ViewIds.hb_mbe_check_box)).setChecked(false);

            submitCards();
        }
    }

    @Override
    public final void onTabChanged(int requestCode)
    {
        super.onTabChanged(requestCode);
        // Same as onPageChanged: the box is unticked, then the cards are submitted.
        if (requestCode == 902)
        {
            ((CheckBox)inputView.findViewById(ViewIds.hb_mbe_check_box)).setChecked(false);

            submitCards();
        }
    }

    @Override
    public final void handle(PayRequestInfo pRequestInfo,
            BankPayRequest requestResult)
    {
        // Finishes with RESULT_OK only when the request comes from the same package and its type
        // is 1 or 2. A null package name or any mismatch is only logged, and the activity stays
        // open.
        if ((initParams.packageName == null) ||
            (!initParams.packageName.equals(pRequestInfo.getPid())))
        {
            Logger.d("hwpaysdk", "error appid", false);

        }
        else if ((1 != pRequestInfo.getType()) &&
                 (2 != pRequestInfo.getType()))
        {
            Logger.d("hwpaysdk", "error PayTarget", false);
        }
        else
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final boolean shouldInterceptResult(PayRequest result,
            boolean fromQuery)
    {
        // The input dialog is closed for every result, whether or not it is intercepted.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        BankPayRequest pay = initParams.getPayConfig();
        boolean isIntercept = true;
        // Query results go straight to the dispatcher with initParams.extra. Direct results are
        // forwarded only for payTarget 2, after their ids, names and pay type are copied into the
        // pay config. Any other result returns false.
        if (fromQuery)
        {
            CallbackDispatcher.dispatch(initParams.extra, pay);
        }
        else if ((result.extra != null) &&
                 (result.extra.payTarget == 2))
        {
            int payTarget = result.extra.payTarget;
            // bankCardInfo is copied only when present, so a value already in the config is
            // otherwise kept.
            if (result.getPayInfo().bankCardInfo != null) {
                pay.bankCardInfo = result.getPayInfo().bankCardInfo;
            }
            pay.accountId = result.requestId;
            pay.productName = result.productName;
            pay.userName = result.userName;
            // The numeric pay type is stored as its decimal text, so 3 becomes "3".
            pay.bankTypeName = String.valueOf(result.getPayInfo().payType);
            PayEvent event = new PayEvent(result.packageName, payTarget);
            CallbackDispatcher.dispatch(event, pay);
        }
        else
        {
            isIntercept = false;
        }
        return isIntercept;
    }

    @Override
    public final boolean interceptPayError(String errorCode, PayResponse result)
    {
        return false;
    }

    @Override
    protected final boolean onPayCodeHandled(BaseResult2 responsedata)
    {
        // Shows the error text under 102417, which onStepChanged answers by calling startPay
        // again; returning true reports the code as handled.
        showMessage(102417,
                    ErrorMessages.getErrorMessage(this, responsedata));
        return true;
    }

    @Override
    public final boolean interceptPayCode(BaseResult2 responsedata)
    {
        // Shows the error text under 101018, which onStepChanged answers with queryPayResult.
        showMessage(101018,
                    ErrorMessages.getErrorMessage(this, responsedata));
        return true;
    }

    @Override
    public final boolean shouldSkipQuery()
    {
        return false;
    }

    @Override
    public final void onDialogDismissed2() {
        // Dismissing the dialog ends the activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean bDataRight = true;
        // The activity needs an intent and a non-empty initParams.userId; without them it finishes
        // at once and shows nothing.
        if (getIntent() == null) {
            bDataRight = false;
        } else if (TextUtils.isEmpty(initParams.userId)) {
            bDataRight = false;
        }
        if (bDataRight) {
            PayLoginHelper.initWindow(this, true);
            // Registers this activity under TAG plus the package name; onDestroy removes the key
            // built the same way, so both must build it identically.
            NoPassGuard.accountStore.putKey(TAG + initParams.packageName, this);
            inputView = LayoutInflater.from(this).inflate(
                    LayoutIds.hwpay_mobile_inputinfo, null);
            // If newInstance returns null, nothing is shown, yet the activity does not finish.
            dialog = HeightDialogFragment.newInstance(initParams);
            if (dialog != null) {
                ViewStub viewStubRoot = (ViewStub) inputView
                        .findViewById(ViewIds.viewstub_hwpay_title_view);
                viewStubRoot.inflate();
                TextView commonTitleView = (TextView) inputView
                        .findViewById(ViewIds.huaweipay_base_main_smalltitle);
                commonTitleView
                        .setText(StringResourceIds.hwpay_mobilecard_pay);

                TextView smallHwidView = (TextView) inputView
                        .findViewById(ViewIds.huaweipay_base_main_smallhwid);
                // The account label shows the masked hwId only for the current account with a
                // non-empty hwId, and is hidden otherwise.
                if (AccountManager2.isCurrentAccount(initParams.accountId)) {
                    AccountInfo accountInfo = AccountManager2
                            .findAccountInfo(initParams.accountId);
                    if (null != accountInfo
                            && !TextUtils.isEmpty(accountInfo.hwId)) {
                        smallHwidView
                                .setText(getResources()
                                        .getString(
                                                StringResourceIds.huaweipay_bindcardpay_hwid,
                                                PayUtils
                                                        .maskAccount(accountInfo.hwId)));
                    } else {
                        smallHwidView.setVisibility(View.GONE);
                    }
                } else {
                    smallHwidView.setVisibility(View.GONE);
                }

                float density = getResources().getDisplayMetrics().density;

                View productInfo = inputView
                        .findViewById(ViewIds.hb_mobile_product_info);
                LinearLayout.LayoutParams productInfoLayout = (LinearLayout.LayoutParams) productInfo
                        .getLayoutParams();
                productInfoLayout.leftMargin = 0;
                productInfo.setLayoutParams(productInfoLayout);

                View mbebtmlinear = inputView
                        .findViewById(ViewIds.hb_mbe_btm_linear);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mbebtmlinear
                        .getLayoutParams();
                layout.leftMargin = PayUtils.dpToPx(
                        inputView.getContext(), 5.0F);
                layout.rightMargin = PayUtils.dpToPx(
                        inputView.getContext(), 5.0F);
                mbebtmlinear.setLayoutParams(layout);

                View mbeBtmBtnLinear = inputView
                        .findViewById(ViewIds.hb_mbe_btm_btn_linear);
                layout = (LinearLayout.LayoutParams) mbeBtmBtnLinear
                        .getLayoutParams();
                layout.leftMargin = 0;
                layout.rightMargin = 0;
                layout.bottomMargin = PayUtils.dpToPx(inputView.getContext(),
                        8.0F);
                mbeBtmBtnLinear.setLayoutParams(layout);

                TextView productView = (TextView) inputView
                        .findViewById(ViewIds.mobile_product_name);
                productView
                        .setText(getString(
                                StringResourceIds.huaweipay_product_name_static,
                                initParams.productName));

                View checkLinear;
                TextView merNameView = (TextView) inputView
                        .findViewById(ViewIds.mobile_mername);
                merNameView.setText(getString(
                        StringResourceIds.hwpay_company, initParams.userName));
                // getDimension returns pixels and setTextSize(float) takes scaled units, so
                // dividing by density converts back: a 13-unit dimension at density 3 is 39px and
                // is set as 13.
                merNameView
                        .setTextSize(getResources().getDimension(
                                DimenRes.dialog_auxiliary_textsize)
                                / density);
                TextView amoutView = (TextView) inputView
                        .findViewById(ViewIds.mobile_amount);
                // The amount text is the unit string followed by initParams.amount exactly as
                // given.
                amoutView.setText(getResources().getString(
                        StringResourceIds.huaweipay_unit)
                        + initParams.amount);

                // The checkbox row is shown only for the current account; otherwise checkLinear
                // stays null, which the payTarget branch below checks before hiding it.
                if (AccountManager2.isCurrentAccount(initParams.accountId)) {
                    checkLinear = inputView
                            .findViewById(ViewIds.hb_mbe_check_linear);
                    checkLinear.setVisibility(View.VISIBLE);
                } else {
                    checkLinear = null;
                }

                cardContainer = (LinearLayout) inputView
                        .findViewById(ViewIds.hwpay_mobile_card_body);

                // The first row is added in compact form, with no delete control because the
                // container is still empty.
                addCardItem(true);

                addCardsView = (TextView) inputView
                        .findViewById(ViewIds.mobile_addcards);
                String addCards = getString(StringResourceIds.hwpay_mobilecard_addcard);
                String addCardNum = getString(StringResourceIds.hwpay_mobilecard_maxnum);
                SpannableString textString = new SpannableString(
                        addCards + addCardNum);
                // Only the leading add-card text is clickable, and the max-number text after it is
                // plain; LinkMovementMethod is needed for the span to receive clicks.
                textString.setSpan(new SpanClickListener(this, this), 0,
                        addCards.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addCardsView.setText(textString);
                addCardsView.setMovementMethod(LinkMovementMethod.getInstance());

                Button button = (Button) inputView.findViewById(ViewIds.hwpay_mobile_next);
                PayLoginHelper.applyButtonStyle(mContext, button);
                button.setOnClickListener(new RefreshClickListener(this));
                // For payTarget 2 the tips text is replaced and the checkbox row is hidden.
                if ((initParams.extra != null) &&
                    (initParams.extra.payTarget == 2))
                {
                    TextView noticeTextView = (TextView)inputView.findViewById(ViewIds.mobile_tips);
                    noticeTextView.setText(getString(StringResourceIds.hwpay_mobilecard_rhg_notice));
                    if (checkLinear != null) {
                        checkLinear.setVisibility(View.GONE);
                    }
                }
                button = (Button) inputView.findViewById(ViewIds.hwpay_mobile_last);
                button.setOnClickListener(new FinishClickListener(this));

                // Side padding from PayLoginHelper is added on every version except EMUI 3.0.
                if (!WidgetBuilder.isEmui30()) {
                    inputView.setPadding(PayLoginHelper.getDialogPadding(mContext), 0,
                            PayLoginHelper.getDialogPadding(mContext), 0);
                }

                int screenHeight = getWindowManager().getDefaultDisplay()
                        .getHeight();
                // The fragment gets the screen height and the content view before it is shown.
                dialog.screenHeight = screenHeight;
                View view = inputView;
                dialog.mView = view;
                showDialogFragment(dialog, "cardInfoDialog");
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Removes the same TAG plus package-name key that onCreate registered.
        NoPassGuard.accountStore.removeKey(TAG +
                                            initParams.packageName);
        super.onDestroy();
    }
}

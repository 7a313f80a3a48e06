/*
 * Builds the bind-card tip row for one bank card and holds the state that its handler and
 * listeners share: the toggle and thumb views, the busy flag, the request and a handler.
 * createView wires a ToggleThumbController whose callback is given this page. Binding results
 * arrive at handler, and flipToggle is how failures turn the switch back.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.CreditCardBin;

/**
 * 绑卡界面
 * 
 */
public class BindCardPage {
    static final String TAG = BindCardPage.class.getSimpleName();

    ToggleButton toggle;

    ImageButton thumb;

    /**
     * Set by flipToggle just before it changes the toggle, so the change that follows can be told
     * apart from a user tap; showBusy clears it.
     */
    boolean busy = false;

    /**
     * This is made with the no-argument Handler constructor, so the page must be built on a thread
     * that has a Looper, normally the UI thread.
     */
    Handler handler = new BindCardHandler(this);

    Context context;

    PayRequest payContext;

    BankPayEntity bankCard;

    public BindCardPage(Context context, PayRequest payRequest, BankPayEntity bankCard) {
        this.context = context;
        this.payContext = payRequest;
        this.bankCard = bankCard;
    }

    public final void flipToggle() {
        if (toggle != null) {
            // The flag must be set before setChecked, because setChecked calls the change listener
            // right away.
            busy = true;
            toggle.setChecked(!toggle.isChecked());
        }
    }

    public final View createView() {
        View bindCardPageView = LayoutInflater.from(context).inflate(R.layout.hwpay_bind_card_tips, null);
        String cardNumber = bankCard != null ? bankCard.getCreditCardNumber() : null;
        // The row is hidden unless the card number has at least 8 characters and all of them are
        // digits. Removing every digit leaves a non-empty string when anything else is present, so
        // "1234 5678" keeps its space and is hidden.
        if (bankCard == null || TextUtils.isEmpty(cardNumber) || cardNumber.length() < 8
                || cardNumber.replaceAll("\\d", "").length() > 0) {
            bindCardPageView.setVisibility(View.GONE);
        } else {
            TextView cardNameText = (TextView)bindCardPageView.findViewById(R.id.hwpay_bind_card_name);
            cardNameText.setText(bankCard.getBankName() + bindCardPageView.getContext().getResources()
                    .getString(R.string.credit_end_2, CreditCardBin.getLastFourDigits(bankCard.getCreditCardNumber())));
            // toggle and thumb are only looked up on this path, so a hidden row leaves them null.
            toggle = (ToggleButton)bindCardPageView.findViewById(R.id.toggle_StartOnBoot);
            thumb = (ImageButton)bindCardPageView.findViewById(R.id.toggleButton_StartOnBoot);

            ToggleThumbController helper = new ToggleThumbController(toggle, thumb);
            // The switch starts off, and setToggleState sets it before attaching the listener, so
            // this initial state is not reported to ResultCallback.
            helper.setToggleState(false, new ResultCallback(this));
        }
        return bindCardPageView;
    }

    /**
     * A flip made by flipToggle (a failed bind turning the toggle back) only clears the flag.
     */
    static void showBusy(BindCardPage page) {
        page.busy = false;
    }

    /**
     * A flip by the user binds the card: the binding progress shows while FetchWaitThread sends the
     * request, whose reply goes to the page's handler.
     */
    static void hideBusy(BindCardPage page) {
        page.payContext.sdkConfig.getDialogHelper().showProgressDialog(page.context, R.string.huaweipay_binding, false);
        new FetchWaitThread(page).start();
    }

    private static int maxLength = 30;
}

/*
 * Builds the card verification form and reports a filled-in form to the host activity. The form
 * shows the bank name with the card's last four digits and the masked account name, and collects a
 * holder name and an ID number. The submit button stays enabled only while both fields are filled
 * and the ID passes CardValidator; the package listeners call back into updateCommitButton and
 * read idCardInput for that. On submit the typed values are written into the shared payParams and
 * the host activity, cast to VerifyCommitListener, is notified. The card is repositioned on
 * creation, on configuration change and on keyboard changes.
 */
package com.huawei.pay.ui.auth;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.DimenRes;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.ui.apksign.IdCardKeyListener;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.widget.ClearEditText;
import com.huawei.pay.ui.widget.KeyboardListenRelativeLayout;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.core.TextInputUtils;
import com.huawei.pay.util.common.CardValidator;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;

/**
 *  绑卡信息认证的fragment
 * 
 */
public final class CardVerifyFragment extends Fragment implements OnClickListener {
    /**
     * 缴费主界面传递过来的数据
     */
    protected PayRequest payParams;

    private TextView bankNameView;

    /**
     * Card container whose position and width adjustLayout sets; it must be inflated before
     * adjustLayout runs.
     */
    private LinearLayout cardVerifyLayout;

    /**
     * 姓名输入框
     */
    private EditText nameInput;

    /**
     * 身份证输入框
     */
    ClearEditText idCardInput;

    /**
     * 提交按钮
     */
    private Button commitButton;

    /**
     * 监听回调
     */
    private VerifyCommitListener commitListener;

    /**
     * 构造方法
     */
    public CardVerifyFragment() {
    }

    /**
     * Gives the card the dialog width from PayLoginHelper. When isEmui50 is true, the card is
     * pinned to the parent's bottom with a margin and centred horizontally; otherwise it is
     * centred both ways. It dereferences cardVerifyLayout, so it is only valid after onCreateView
     * has inflated the view.
     */
    final void adjustLayout() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(PayLoginHelper.getDialogWidth(this.getActivity()), LayoutParams.WRAP_CONTENT);
        if (WidgetBuilder.isEmui50()) {
            lp.bottomMargin = this.getResources().getDimensionPixelSize(DimenRes.dialog_margin_bottom_emui);

            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        cardVerifyLayout.setLayoutParams(lp);
    }

    /**
     * Recomputes the submit state from both fields on every call, so the order of the text events
     * does not matter. Example: name "A" with an empty ID gives disabled and the secondary colour;
     * name "A" with an ID that CardValidator accepts gives enabled and the primary colour.
     */
    final void updateCommitButton() {
        boolean enabled = true;
        String name = nameInput.getText().toString();
        String idCardNumber = idCardInput.getText().toString();
        // The empty checks short-circuit, so CardValidator only ever sees a non-empty ID string.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNumber) || !CardValidator.isValidIdCard(idCardNumber)) {
            enabled = false;
        }
        commitButton.setEnabled(enabled);

        if (enabled) {
            commitButton.setTextColor(getResources().getColor(PayResourceIds.primarycolor));
        } else {
            commitButton.setTextColor(getResources().getColor(PayResourceIds.secondarycolor));
        }
    }

    /**
     * 获取对象
     * 
     * @param initParams
     * @return CardVerifyFragment
     */
    public static final CardVerifyFragment newInstance(PayRequest initParams) {
        // The request travels in the arguments under "initParams", the same key onCreateView
        // reads, so it survives fragment re-creation.
        CardVerifyFragment cardVerifyFragment = new CardVerifyFragment();
        Bundle args = new Bundle();
        args.putSerializable("initParams", initParams);
        cardVerifyFragment.setArguments(args);

        return cardVerifyFragment;
    }

    /**
     * The host activity must implement VerifyCommitListener. If it does not, the cast failure is
     * only logged, commitListener stays null, and the submit button then does nothing.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            commitListener = (VerifyCommitListener) activity;
        } catch (ClassCastException ex) {
            HwPayLog.logDebug("ClassCastException.");
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the submit button is handled, and only while a host listener exists.
        if (ViewIds.verify_commit_bt == v.getId() && (commitListener != null)) {
            PayUtils.hideKeyboard(getActivity(), idCardInput);

            // The typed values are stored into the shared payParams before onVerifyCommit is
            // called. cardId is always set to the constant "01", and cardKey receives the ID
            // number.
            payParams.getPayInfo().bankCardInfo.cardId = "01";
            payParams.getPayInfo().bankCardInfo.cardKey = idCardInput.getText().toString();
            payParams.getPayInfo().bankCardInfo.name = nameInput.getText().toString();

            commitListener.onVerifyCommit();
        }

    }

    /**
     * A rotation changes the available size, so the card is repositioned.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        adjustLayout();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The code below dereferences payParams without a check, so this fragment must be created
        // through newInstance with a non-null request.
        Bundle args = getArguments();
        if (args != null) {
            payParams = (PayRequest) args.getSerializable("initParams");
        }

        Logger.d("hwpaysdk", "PayChannelSelectFragment:getView", false);

        KeyboardListenRelativeLayout keyRelativeLayout = (KeyboardListenRelativeLayout) inflater.inflate(
                LayoutIds.hwpay_card_verify_fragment, null);

        cardVerifyLayout = (LinearLayout) keyRelativeLayout.findViewById(ViewIds.card_verify_layout);

        // 银行卡展示
        bankNameView = (TextView) keyRelativeLayout.findViewById(ViewIds.verify_bank_name);
        // The credit_end resource has its "$" replaced by the last four card digits and is
        // appended to the bank name. Example: bank "Bank A", a resource reading " ending $" and a
        // card number ending 1234 give "Bank A ending 1234".
        String subBankName = payParams.getPayInfo().bankCardInfo.bankName;

        String last4Num = PayUtils.lastFourDigits(payParams.getPayInfo().bankCardInfo.cardNo);
        String strEnd = getString(StringResourceIds.credit_end);
        strEnd = strEnd.replace("$", last4Num);

        StringBuffer authName = new StringBuffer(subBankName).append(strEnd);
        bankNameView.setText(authName.toString());

        commitButton = (Button) keyRelativeLayout.findViewById(ViewIds.verify_commit_bt);
        commitButton.setOnClickListener(this);

        // 显示账号信息
        TextView hwAccountName = (TextView) keyRelativeLayout.findViewById(ViewIds.hwaccount_name_txt);

        AccountInfo accountInfo = AccountManager2.findAccountInfo(this.payParams.userId);

        // The account line is hidden when the user id is empty, no account is found, or the
        // account has no name; otherwise the masked name is shown.
        if (TextUtils.isEmpty(this.payParams.userId) || accountInfo == null || TextUtils.isEmpty(accountInfo.accountName)) {
            hwAccountName.setVisibility(View.GONE);
        } else {
            hwAccountName.setVisibility(View.VISIBLE);
            hwAccountName.setText(PayUtils.maskAccount(accountInfo.accountName));
        }

        // 输入姓名
        View nameInputLayout = keyRelativeLayout.findViewById(ViewIds.verify_name);
        // Both input rows reuse one row layout with the same child ids, so each lookup is scoped
        // to its own row view.
        nameInputLayout.findViewById(ViewIds.cardinfo_tips_img).setVisibility(View.GONE);
        TextView nameTitleText = (TextView) nameInputLayout.findViewById(ViewIds.cardinfo_title_tx);
        nameTitleText.setText(StringResourceIds.hwpay_cardinfo_name);
        nameInput = (ClearEditText) nameInputLayout.findViewById(ViewIds.cardinfo_input_edittx);
        nameInput.setHint(StringResourceIds.hwpay_cardinfo_name_hint);
        // Caps the name at 20 characters.
        InputFilter[] nameFilters = {
            new InputFilter.LengthFilter(20)
        };
        nameInput.setFilters(nameFilters);
        // Every name edit re-runs updateCommitButton through NameChangeListener.
        TextInputUtils.addTextListener(nameInput, new NameChangeListener(this));

        // 输入身份证
        View idCardInputLayout = keyRelativeLayout.findViewById(ViewIds.verify_id_card);
        idCardInputLayout.findViewById(ViewIds.cardinfo_tips_img).setVisibility(View.GONE);
        TextView idCardTitleTxt = (TextView) idCardInputLayout.findViewById(ViewIds.cardinfo_title_tx);
        idCardTitleTxt.setText(StringResourceIds.hwpay_id_card_id_num);
        idCardInput = (ClearEditText) idCardInputLayout.findViewById(ViewIds.cardinfo_input_edittx);
        idCardInput.setHint(StringResourceIds.hwpay_input_id_card_tips);
        // Caps the ID at 18 characters, and IdCardKeyListener becomes the field's key listener.
        InputFilter[] idFilters = {
            new InputFilter.LengthFilter(18)
        };
        idCardInput.setFilters(idFilters);
        idCardInput.setKeyListener(new IdCardKeyListener());
        TextInputUtils.addTextListener(idCardInput, new IdCardChangeListener(this));

        // The ID is checked on focus loss so that an error is shown without interrupting typing.
        idCardInput.setOnFocusChangeListener(new IdCardFocusListener(this));

        // Sets the initial state, which is disabled because both fields start empty.
        updateCommitButton();

        // 监听软键盘显示消失变化
        adjustLayout(); // 启动立即调整位置
        // 监听键盘状态
        final Rect visibleRect = new Rect();
        // The visible bottom at creation becomes the keyboard baseline. The same Rect is handed to
        // KeyboardStateListener and reused for later measurements.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        final int h = visibleRect.bottom;
        keyRelativeLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this, visibleRect, h));

        return keyRelativeLayout;
    }
}

/*
 * Lets the user pick a payment channel for an order and passes the choice to the host activity
 * through PayChannelSelectListener. onCreateView reads the PayRequest, then
 * updateLayoutForOrientation picks the portrait or landscape layout, and initViews binds the order
 * summary. initViews ends with reloadWithParams, which builds the list in loadPayChannels and
 * binds it in bindChannelList. In combination mode the list is built locally and the summary shows
 * a deduction and the remaining amount; otherwise the channel manager supplies the list. The
 * adapter position is the selection that the confirm button reads; ChannelItemClickListener writes
 * it and can switch the order to combination mode through applyCombinationPay.
 */
package com.huawei.pay.ui.auth;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.CombinationPayInfo;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bankinfo.PayChannelList;
import com.huawei.pay.bankinfo.PayChannelManager;
import com.huawei.pay.bankinfo.PayChannelManagerHolder;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.cardlist.PayTypeRadioAdapter;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.util.common.AmountUtil;
import com.huawei.pay.format.AmountFormatter;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;
import com.welmerio.android.v1.WelmeRio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PayChannelSelectFragment extends PayBaseFragment implements View.OnClickListener, View.OnTouchListener {

    private View divideLine;
    /**
     * Both layouts are inflated together; only the one matching the current orientation is visible
     * and bound by initViews.
     */
    private LinearLayout landLayout;
    private LinearLayout portraitLayout;
    private TextView productNameView;
    private TextView merchantNameView;
    private TextView amountView;
    private TextView noPasswordHintView;
    private TextView couponView;
    private TextView showMoreView;
    private RelativeLayout couponLayout;
    private ListView channelListView;
    /**
     * Stays null when the host activity does not implement the interface, and then confirm clicks
     * do nothing.
     */
    private PayChannelSelectListener listener;
    /**
     * Locale captured in onCreate; a configuration change with a different locale rebuilds the
     * list so its labels are refilled.
     */
    private Locale mLocale;

    Button rechargeButton;
    RelativeLayout hcoinLayout;
    TextView hcoinView;
    TextView payAmountView;
    TextView titleView;
    /**
     * Row reapplied as the adapter position on each rebind; channel taps update it.
     */
    int mPosition = 0;
    /**
     * channelCount is the number of rows shown before the list is expanded; when it is below the
     * size of channels, some entries are hidden.
     */
    PayChannelList channels;

    /**
     * Set once every channel is shown, either through show more or because none were hidden; it
     * stays true, so later rebinds keep the full list.
     */
    private boolean channelsCollapsed = false;
    /**
     * When true, bindChannelList moves the selection to the channel matching the pay info.
     * onConfigurationChanged clears it for one rebind, and bindChannelList sets it back
     * afterwards.
     */
    private boolean autoSelectPending = true;

    /**
     * position is the selected row and itemCount the number of visible rows; a new adapter is
     * created on every bindChannelList.
     */
    PayTypeRadioAdapter adapter = null;

    /**
     * Event 010101 is sent whenever the screen is created or shown again, and 010102 when more
     * channels are revealed.
     */
    private static void reportEvent(String key, String value) {
        WelmeRio.onEvent(ContextHolder.getInstance().appContext, key, value);
    }

    /**
     * Marks the tapped channel as a combination payment by storing the remaining amount in a new
     * CombinationPayInfo's transTime. It then makes that channel the order's pay info and rebuilds
     * the list, which now takes the combination path in loadPayChannels.
     */
    static void applyCombinationPay(PayChannelSelectFragment fragment, MyPayType payType, long remainAmount) {
        payType.combinationInfo = new CombinationPayInfo(fragment.getActivity());
        payType.combinationInfo.transTime = remainAmount;
        fragment.payParams.setPayInfo(payType);
        fragment.reloadWithParams(fragment.payParams);
    }

    /**
     * Binds the order summary and controls of one layout and finally rebuilds the list. Because it
     * runs again on every orientation change, texts and listeners are applied anew to the layout
     * that becomes visible.
     */
    private void initViews(View view) {
        this.titleView = (TextView)view.findViewById(ViewIds.huaweipay_select_title_txt);

        this.divideLine = view.findViewById(ViewIds.divide_line2);

        this.productNameView = (TextView)view.findViewById(ViewIds.b_product_fullname);
        this.productNameView.setText(this.payParams.productName);

        this.merchantNameView = (TextView)view.findViewById(ViewIds.b_mername);
        this.merchantNameView.setText(this.payParams.merchantName);

        this.amountView = (TextView)view.findViewById(ViewIds.b_meramount);
        this.amountView.setText(getString(StringResourceIds.huaweipay_amount, new Object[]{this.payParams.amount}));
        this.noPasswordHintView = (TextView)view.findViewById(ViewIds.pay_no_need_password);
        long noPassLimit;
        if (PayRequest.isNoPassAvailable(payParams)) {
            this.noPasswordHintView.setVisibility(View.VISIBLE);
            noPassLimit = PayPrefs.getPrefs(getActivity()).getLong("no_pass_limit", 1000L);
            // The hint shows the stored limit divided by 100, so the default 1000 is displayed as
            // 10.
            this.noPasswordHintView.setText(getResources().getString(StringResourceIds.huaweipay_no_need_password_hint, new Object[]{Long.valueOf(noPassLimit / 100L)}));
        } else {
            this.noPasswordHintView.setVisibility(View.GONE);
        }
        if (this.payParams.giftAmount > 0L) {
            this.couponLayout = ((RelativeLayout)view.findViewById(ViewIds.ll_b_coupon));
            this.couponLayout.setVisibility(View.VISIBLE);
            this.couponView = ((TextView)view.findViewById(ViewIds.b_coupon));
            // With a gift, the amount shown is the order amount plus the gift, with the gift
            // listed as a deduction. For example, 800 + 200 shows 1000.
            long remainAmount = this.payParams.getAmountFen() + this.payParams.giftAmount;
            this.couponView.setText(getString(StringResourceIds.huaweipay_amount_deduction, new Object[]{AmountUtil.formatAmount(this.payParams.giftAmount)}));
            this.amountView.setText(getString(StringResourceIds.huaweipay_amount, new Object[]{AmountUtil.formatAmount(remainAmount)}));
        }

        this.hcoinLayout = ((RelativeLayout)view.findViewById(ViewIds.ll_b_hcoin));
        this.hcoinView = ((TextView)view.findViewById(ViewIds.b_hcoin));
        this.payAmountView = ((TextView)view.findViewById(ViewIds.b_pay_amount));
        this.payAmountView.setText(getString(StringResourceIds.huaweipay_amount, new Object[]{this.payParams.amount}));
        this.rechargeButton = (Button)view.findViewById(ViewIds.huaweipay_recharge);
        this.rechargeButton.setText(getString(StringResourceIds.huaweipay_pay_confirm_amount, new Object[]{this.payParams.amount}));
        if (MyPayType.isCombinationPayType(this.payParams.getPayInfo())) {
            // Same remainder rule as ChannelItemClickListener: order amount minus the parsed
            // deduction.
            long remainAmount = this.payParams.getAmountFen() - AmountUtil.parseAmount(AmountFormatter.formatAmount(this.payParams));
            this.hcoinLayout.setVisibility(View.VISIBLE);
            this.titleView.setText(getString(StringResourceIds.huawei_pay_select_title_txt));
            this.rechargeButton.setText(getString(StringResourceIds.huaweipay_pay_confirm_amount, new Object[]{this.payParams.amount}));
            this.hcoinView.setText(getString(StringResourceIds.huaweipay_amount_deduction, new Object[]{AmountFormatter.formatAmount(this.payParams)}));
            this.payAmountView.setText(getString(StringResourceIds.huaweipay_amount, new Object[]{AmountUtil.formatAmount(remainAmount)}));
            // Overwrites the button text set just above, so combination orders show the remainder
            // on the button.
            this.rechargeButton.setText(getString(StringResourceIds.huaweipay_pay_confirm_amount, new Object[]{AmountUtil.formatAmount(remainAmount)}));
        }

        this.showMoreView = ((TextView)view.findViewById(ViewIds.showmore_imgBut));
        this.showMoreView.setOnClickListener(this);

        PayLoginHelper.applyButtonStyle(getActivity(), this.rechargeButton);
        this.rechargeButton.setOnClickListener(this);

        this.channelListView = ((ListView)view.findViewById(ViewIds.hwpay_channel_select_listview));
        this.channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
        this.channelListView.setOnTouchListener(this);
        // Must run last, because bindChannelList uses the divider, the show-more view and the list
        // view found above.
        reloadWithParams(this.payParams);
    }

    /**
     * Builds channels for the current request. A combination order gets a local list: each bound
     * debit card as type 16 and each credit card as type 4, then the fixed types 4, 5 and 17, and
     * a type 20 entry carrying the pay info's combination time. For example, one debit and one
     * credit card give six entries. Any other order gets its list from the channel manager.
     */
    private void loadPayChannels() {
        PayChannelManager channelManager = PayChannelManagerHolder.channelManager;
        FragmentActivity activity = getActivity();
        PayRequest payParams = this.payParams;

        if (MyPayType.isCombinationPayType(payParams.getPayInfo())) {
            List<MyPayType> payTypes = new ArrayList<MyPayType>();
            List<BindedCard> bindCards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(payParams.accountId, -1);
            if (bindCards != null && bindCards.size() > 0) {
                for (BindedCard bindCard : bindCards) {
                    // Null entries and cards that are neither debit nor credit are skipped.
                    if (bindCard != null) {
                        if (bindCard.isDebit()) {
                            MyPayType payType = new MyPayType();
                            payType.bankCardInfo = bindCard;
                            payType.payType = 16;
                            payTypes.add(payType);
                        } else if (bindCard.isCredit()) {
                            MyPayType payType = new MyPayType();
                            payType.bankCardInfo = bindCard;
                            payType.payType = 4;
                            payTypes.add(payType);
                        }
                    }
                }
            } else {
                Logger.debug("hwpaysdk", "getCombinationPayTypes bindCardList is null or empity.", false);
            }

            // The fixed entries are added even when no card is bound, so the combination list is
            // never empty.
            payTypes.add(new MyPayType(4));

            payTypes.add(new MyPayType(5));
            payTypes.add(new MyPayType(17));
            MyPayType payType = new MyPayType(20);
            CombinationPayInfo combinationPayInfo = new CombinationPayInfo(activity);
            combinationPayInfo.transTime = payParams.getPayInfo().getCombinationTime();
            payType.combinationInfo = combinationPayInfo;
            payTypes.add(payType);
            channels = new PayChannelList();
            channels.channels = payTypes;
            // channelCount equals the list size, so bindChannelList finds nothing hidden and shows
            // every row.
            channels.channelCount = payTypes.size();
        } else {
            channels = channelManager.getPayChannels(activity, payParams);
        }
        // Labels are filled for both sources, after the list is final.
        channels.fillChannelLabels();
    }

    /**
     * Creates a fresh adapter each time and decides how many rows it shows. Unless the rebind
     * comes from a configuration change, it also picks the row that matches the current pay info.
     */
    private void bindChannelList() {
        this.adapter = new PayTypeRadioAdapter(this.channels.channels, getActivity(), this.payParams.accountId, this.payParams.getAmountFen(), this.payParams.productInfo);
        PayChannelList channelList = this.channels;
        int hasHidden = 0;
        if (channelList != null) {
            // Rows count as hidden only when channelCount is nonzero and below the list size. With
            // 3 of 5, for example, show more stays visible and 3 rows show until it is tapped.
            if ((channelList.channelCount != 0) && (channelList.channels != null) && (channelList.channels.size() != 0)) {
                if (channelList.channelCount < channelList.channels.size()) {
                    hasHidden = 1;
                }
            }
        }
        // Once expanded, the list stays expanded on later rebinds because the flag is never reset.
        if ((hasHidden == 0) || (this.channelsCollapsed)) {
            this.channelsCollapsed = true;
            this.divideLine.setVisibility(View.GONE);
            this.showMoreView.setVisibility(View.GONE);
            this.adapter.selectedIndex = this.channels.channelCount;
            this.adapter.itemCount = this.channels.getChannelCount();
        } else {
            this.divideLine.setVisibility(View.VISIBLE);
            this.showMoreView.setVisibility(View.VISIBLE);
            this.adapter.selectedIndex = this.channels.channelCount;
            this.adapter.itemCount = this.channels.channelCount;
        }
        // Seeds the selection from mPosition; the auto-select block below may override it.
        this.adapter.position = this.mPosition;
        this.channelListView.setAdapter(this.adapter);
        if ((this.payParams.getPayInfo() != null) && (this.autoSelectPending)) {
            // Select the channel matching the current pay info, or the first enabled one.
            MyPayType payInfo = this.payParams.getPayInfo();
            int channelCount = this.channels.channelCount;
            int selected = 0;
            // With type -1, the first enabled row among the first channelCount rows is chosen, or
            // row 0 when none is enabled.
            if (payInfo == null || payInfo.payType == -1) {
                for (int index = 0; index < channelCount; index++) {
                    if (this.adapter.isEnabled(index)) {
                        selected = index;
                        break;
                    }
                }
            } else {
                int totalCount = this.channels.getChannelCount();
                boolean found = false;
                for (selected = 0; selected < totalCount; selected++) {
                    MyPayType channel = this.channels.channels.get(selected);
                    if (channel != null) {
                        // When both are card types they match on bankCardInfo, either equal or
                        // both null; any other pair matches on payType.
                        if (payInfo.isDebitOrCreditType() && channel.isDebitOrCreditType()) {
                            if (payInfo.bankCardInfo != null && payInfo.bankCardInfo.equals(channel.bankCardInfo)) {
                                found = true;
                                break;
                            }
                            if (payInfo.bankCardInfo == null && channel.bankCardInfo == null) {
                                found = true;
                                break;
                            }
                        } else if (channel.payType == payInfo.payType) {
                            found = true;
                            break;
                        }
                    }
                }
                // When no channel matches, the first row is selected.
                if (!found) {
                    selected = 0;
                }
            }
            this.adapter.position = selected;
        }
        // Auto-selection is armed again after a rebind caused by a configuration change.
        this.autoSelectPending = true;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Both branches call initViews, so a rotation also rebuilds the channel list for the layout
     * now shown.
     */
    private void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.portraitLayout.setVisibility(View.GONE);
            this.landLayout.setVisibility(View.VISIBLE);
            initViews(this.landLayout);
        } else {
            this.portraitLayout.setVisibility(View.VISIBLE);
            this.landLayout.setVisibility(View.GONE);
            initViews(this.portraitLayout);
        }
    }

    /**
     * Restores the plain summary: hides the deduction row, resets the title, and shows the full
     * order amount in the amount view and on the button.
     */
    final void resetToSelectTitle() {
        this.hcoinLayout.setVisibility(View.GONE);
        this.titleView.setText(getString(StringResourceIds.huaweipay_select_title));
        this.payAmountView.setText(getString(StringResourceIds.huaweipay_amount, new Object[]{this.payParams.amount}));
        this.rechargeButton.setText(getString(StringResourceIds.huaweipay_pay_confirm_amount, new Object[]{this.payParams.amount}));
    }

    /**
     * Despite its name, this shows every channel and hides show more; the flag keeps later rebinds
     * fully shown.
     */
    private void collapseChannelList() {
        this.channelsCollapsed = true;
        this.divideLine.setVisibility(View.GONE);
        this.showMoreView.setVisibility(View.GONE);
        this.adapter.itemCount = this.channels.getChannelCount();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The request travels in the arguments under "initParams" and is read back in onCreateView, so
     * a fragment re-created by the system finds it again.
     */
    public static final PayChannelSelectFragment newInstance(PayRequest payRequest) {
        PayChannelSelectFragment fragment = new PayChannelSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("initParams", payRequest);
        fragment.setArguments(args);
        return fragment;
    }

    public final boolean isCombinationPay() {
        return MyPayType.isCombinationPayType(this.payParams.getPayInfo());
    }

    /**
     * The order of calls matters: bindChannelList reads the channels that loadPayChannels builds,
     * and the views from initViews must already exist.
     */
    public final void reloadWithParams(PayRequest payParams) {
        this.payParams = payParams;
        loadPayChannels();
        bindChannelList();
    }

    /**
     * Applies a channel chosen elsewhere as the pay info, rebuilds and fully expands the list, and
     * resets the summary to the plain layout.
     */
    public final void selectChannel(MyPayType payType) {
        this.payParams.setPayInfo(payType);
        loadPayChannels();
        bindChannelList();
        collapseChannelList();
        resetToSelectTitle();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity has to implement PayChannelSelectListener; otherwise the cast
            // fails, only a log line is written and the listener stays null.
            this.listener = ((PayChannelSelectListener)activity);
        } catch (ClassCastException e) {
            HwPayLog.logDebug("ClassCastException.");
        }
    }

    @Override
    public final void onClick(View view) {
        // Show more acts only while fewer rows are shown than exist, so a second tap does nothing.
        if ((ViewIds.showmore_imgBut == view.getId()) && (this.adapter.itemCount < this.channels.getChannelCount())) {
            reportEvent("010102", "01");
            collapseChannelList();
        }
        if (ViewIds.huaweipay_recharge == view.getId() && this.listener != null) {
            // The confirm button reads the chosen row from the adapter position. In combination
            // mode that channel is wrapped with the order's combination time before it is passed
            // on.
            MyPayType payType = this.channels.channels.get(this.adapter.position);
            if (MyPayType.isCombinationPayType(this.payParams.getPayInfo())) {
                this.listener.onChannelSelected(MyPayType.toCombination(getActivity(), this.payParams.getPayInfo().getCombinationTime(), payType));
            } else {
                this.listener.onChannelSelected(payType);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Cleared before the rebind so the newly bound layout keeps the user's row and does not
        // jump back to the pay info's channel.
        this.autoSelectPending = false;
        updateLayoutForOrientation();
        Locale locale = getResources().getConfiguration().locale;
        // Only a real change of locale triggers a second rebuild; the first configuration change
        // after onCreate compares against the locale captured there.
        if ((this.mLocale != null) && (!this.mLocale.equals(locale))) {
            reloadWithParams(this.payParams);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLocale = getResources().getConfiguration().locale;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The request is read before any view is built, because initViews uses payParams right
            // away.
            setPayParams((PayRequest)args.getSerializable("initParams"));
        }
        reportEvent("010101", "01");
        Logger.debug("hwpaysdk", "PayChannelSelectFragment:getView", false);
        View view = inflater.inflate(LayoutIds.hwpay_channel_select_fragment, null);
        this.portraitLayout = ((LinearLayout)view.findViewById(ViewIds.hwpay_channel_select_layout_portrait));
        this.landLayout = ((LinearLayout)view.findViewById(ViewIds.hwpay_channel_select_layout_land));
        updateLayoutForOrientation();
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        Logger.debug("hwpaysdk", "onHiddenChanged " + hidden, false);
        // An analytics event is sent again only when the fragment becomes visible, not when it is
        // hidden.
        if (!hidden) {
            reportEvent("010101", "01");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Consuming move events stops the list from scrolling while taps still reach the item
        // click listener.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }
}

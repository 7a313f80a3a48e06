/*
 * Builds and runs a bank-card payment popup inside a host Activity, covering both the view wiring
 * and the asynchronous pay-then-query flow. The init and set*Mode methods look up views by
 * resource name in the Activity's current layout and store them in protected fields for subclasses
 * to use. showResultView then replaces the body with a generated result panel. startPay sends a
 * PayRequest on a worker thread and gives it the shared handler. The static handlePayResult and
 * handleQueryResult take the popup and a Message carrying JSON text, and choose between another
 * round through retryQuery, a tip through showErrorDialog, or a result page through
 * showResultPage. startPay must run before any result arrives, because those callbacks read the
 * order, the card and the bindCardPay flag that it set.
 */
package com.huawei.cloudplus.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bankpay.BankPayManager;
import com.huawei.cloudplus.biz.bankpay.ResultPageLauncher;
import com.huawei.cloudplus.biz.bankpay.model.BankCardEntity;
import com.huawei.cloudplus.biz.query.OrderQueryTask;
import com.huawei.cloudplus.core.constant.ReturnCodes;
import com.huawei.cloudplus.core.model.PayOrderInfo;
import com.huawei.cloudplus.core.model.PayRequest;
import com.huawei.cloudplus.core.model.PayResult;
import com.huawei.cloudplus.net.PayRequestThread;
import com.huawei.cloudplus.core.util.LogUtil;
import com.huawei.cloudplus.core.util.PrefsUtil;
import com.huawei.cloudplus.pay.HWPayListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @function：pay 支付充值弹框控制类，处理支付/绑卡操作
 */
public class PayPopup {
    /** 支付/绑卡信息 **/
    public PayOrderInfo payOrder;
    /** UI显示的Activity **/
    public Activity activity;
    /** 需要绑卡的银行卡信息 **/
    public BankCardEntity cardInfo;
    
    /** 返回按钮 **/
    public ImageButton headBackButton;
    /** 同意按钮 **/
    public  Button agreeButton;
    /** 不同意按钮 **/
    public Button disagreeButton;

    /** 类名 **/
    static final String TAG = PayPopup.class.getName();

    /** payOrder -> contain payOrder object
     *  activity -> contain baseActivity object
     *  resultCard -> contain bankCard object
     */
    public PayPopup(Activity activity, PayOrderInfo payOrder, BankCardEntity resultCard) {
        // The constructor only stores references and looks up no views, so the init and set*Mode
        // methods can run only after the Activity's content view holds the expected ids.
        this.activity = activity;
        this.payOrder = payOrder;
        // A null card leaves cardInfo null. getCardInfo then hands out an empty entity, but
        // startPay and handleQueryResult read the field directly.
        if (resultCard != null) {
            this.cardInfo = resultCard;
        }

    }

    protected Button payButton;

    protected ImageButton headServiceButton;
    protected TextView headTitleView;
    protected TextView titleView;
    protected LinearLayout mainInfoLayout;
    protected LinearLayout noticeLayout;
    protected LinearLayout middleLayout;
    protected LinearLayout payItemLayout;
    protected LinearLayout afterScrollLayout;
    protected LinearLayout shoppingInfoLayout;
    /**
     * Assigned by initBodyLayout; showResultView later clears all its children and puts its own
     * scroll view in.
     */
    protected RelativeLayout bodyLayout;
    protected Button cancelButton;
    /**
     * Created only inside showResultView, while initNoticeLayout adds to it, so showResultView has
     * to run before initNoticeLayout.
     */
    protected LinearLayout contentLayout;
    protected LinearLayout resultLayout;

    /** 重试计数 */
    int retryCount = 0;

    /** 支付检查的回调函数 **/
    private CheckCallback checker = null;

    /** 绑卡支付标志量，false：普通支付；true：绑卡支付 **/
    boolean bindCardPay = false;

    /**
	 * @function 处理在哪个Activity中显示弹框
	 */
    protected final void setHeadMode(int index) {

        // Ids are resolved by name through getIdentifier against the Activity's own package. An
        // unknown name yields id 0, findViewById then returns null, and the first setVisibility
        // call fails.
        LinearLayout rtitle = (LinearLayout) activity
                .findViewById(activity.getResources().getIdentifier("huaweipay_all_pop_head", "id",
                        activity.getPackageName()));

        LinearLayout payitemHead = (LinearLayout) activity.findViewById(activity.getResources()
                .getIdentifier("huaweipay_all_pop_payitem_head", "id", activity.getPackageName()));
        // Mode 1 shows the plain title bar with the account icon and fills only titleView. Every
        // other value shows the navigation bar and fills headBackButton, headTitleView and
        // headServiceButton, so callers may use only the fields their mode filled.
        if (index == 1) {
            // 控制显示不同界面
            rtitle.setVisibility(View.VISIBLE);
            payitemHead.setVisibility(View.GONE);

            rtitle.setBackgroundResource(R.drawable.huaweipay_popup_head_140);

            ImageView acountIcon = (ImageView) activity.findViewById(activity.getResources()
                    .getIdentifier("huaweipay_telpurse_icon", "id", activity.getPackageName()));
            acountIcon.setBackgroundResource(R.drawable.huaweipay_title_140);

            titleView = (TextView) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_payselect_title", "id", activity.getPackageName()));

        } else {
            // 控制显示不同界面
            rtitle.setVisibility(View.GONE);
            payitemHead.setVisibility(View.VISIBLE);

            payitemHead.setBackgroundResource(R.drawable.huaweipay_popup_head_140);

            headBackButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_head_back_imagebutton", "id", activity.getPackageName()));
            headBackButton.setBackgroundResource(R.drawable.huaweipay_title_icon_back_140);

            ImageView iv = (ImageView) activity.findViewById(activity.getResources()
                    .getIdentifier("huaweipy_head_imageview1", "id", activity.getPackageName()));
            iv.setBackgroundResource(R.drawable.huaweipay_title_line_140);

            headTitleView = (TextView) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_head_title_textview", "id", activity.getPackageName()));

            headServiceButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_head_customer_imagebutton", "id", activity.getPackageName()));
            headServiceButton.setBackgroundResource(R.drawable.huaweipay_title_icon_service_140);

            iv = (ImageView) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_head_imageview2", "id", activity.getPackageName()));
            iv.setBackgroundResource(R.drawable.huaweipay_title_line_140);

        }

    }

	/**
	 * @function 处理在哪个Activity中显示脚注信息
	 */
    protected final void setBottomMode(int index) {
        LinearLayout footCancel = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_bottom_cancle_layout", "id", activity.getPackageName()));
        LinearLayout footProtocol = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_bottom_agreement_layout", "id", activity.getPackageName()));
        // Mode 1 shows the single cancel footer and fills cancelButton. Any other value shows the
        // agree and disagree footer and fills those two buttons; the footer not chosen is set to
        // GONE.
        if (index == 1) {
            footCancel.setVisibility(View.VISIBLE);
            footProtocol.setVisibility(View.GONE);

            footCancel.setBackgroundResource(R.drawable.huaweipay_foot_bg_140);

            cancelButton = (Button) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_bottom_cancle_button", "id", activity.getPackageName()));
            cancelButton.setText(R.string.cancel);

            cancelButton.setBackgroundDrawable(LogUtil.createStateDrawable(activity, Color.WHITE,
                    (int) R.drawable.huaweipay_foot_bg_pressed_140, (int) R.drawable.huaweipay_foot_bg_pressed_140,
                    Color.WHITE));
        } else {
            footCancel.setVisibility(View.GONE);
            footProtocol.setVisibility(View.VISIBLE);

            footProtocol.setBackgroundResource(R.drawable.huaweipay_foot_bg_140);

            disagreeButton = (Button) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_unagreement_button", "id", activity.getPackageName()));
            disagreeButton.setText(activity.getResources().getString(R.string.huaweipay_not_accept));
            disagreeButton.setBackgroundDrawable(LogUtil.createStateDrawable(activity, Color.WHITE,
                    (int) R.drawable.huaweipay_foot_bg_pressed_140, (int) R.drawable.huaweipay_foot_bg_pressed_140,
                    Color.WHITE));

            agreeButton = (Button) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_agreement_button", "id", activity.getPackageName()));
            agreeButton.setText(activity.getResources().getString(R.string.huaweipay_accept));
            agreeButton.setBackgroundDrawable(LogUtil.createStateDrawable(activity, Color.WHITE,
                    (int) R.drawable.huaweipay_foot_bg_pressed_140, (int) R.drawable.huaweipay_foot_bg_pressed_140,
                    Color.WHITE));

            ImageView iv = (ImageView) activity.findViewById(activity.getResources().getIdentifier(
                    "huaweipay_bottom_imageview", "id", activity.getPackageName()));
            iv.setBackgroundResource(R.drawable.huaweipay_title_line_140);

        }

    }

    /** 
     * @function 获取银行卡信息
     * @return 银行卡实体类
     */
    protected final BankCardEntity getCardInfo() {
        // Each call with no card returns a new empty entity that is not stored, so changes made to
        // it are lost and cardInfo stays null.
        if (cardInfo == null) {
            return new BankCardEntity();
        }
        return cardInfo;
    }

	/**
	 * @function 填充购物项
     * 
     * 商品名称 <br>
     * 商品所属 <br>
     * 支付金额 <br>
     * 
	 */
    protected final void fillShoppingInfo() {
        // Values are read from payOrder at call time. The amount text is shown exactly as the
        // order holds it, with the unit in its own view.
        shoppingInfoLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_body_shoppinginfo_layout", "id", activity.getPackageName()));
        shoppingInfoLayout.setBackgroundDrawable(LogUtil.createBackground(activity, R.drawable.huaweipay_orderform_bg_140, 1));

        // 商品名称
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_shoppingname_left_textview", "id", activity.getPackageName())))
            .setText(R.string.huaweipay_product_name);
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_shoppingname_right_textview", "id", activity.getPackageName())))
            .setText(this.payOrder.getProductName());

        // 商品所属
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_tradename_left_textview", "id", activity.getPackageName())))
            .setText(R.string.huaweipay_product_owner);
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_tradename_right_textview", "id", activity.getPackageName())))
            .setText(this.payOrder.getProductOwner());

        // 支付金额
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_amount_left_textview", "id", activity.getPackageName())))
            .setText(R.string.huaweipay_pay_amount);
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_amount_right_textview", "id", activity.getPackageName())))
            .setText(this.payOrder.getAmount());

        // 显示单位
        ((TextView) activity.findViewById(activity.getResources().getIdentifier(
            "huaweipay_yuan_right_textview", "id", activity.getPackageName())))
            .setText(R.string.huaweipay_unit);
    }

    /**
	 * @function 初始化Body Layout 
	 */
    protected final void initBodyLayout() {
        bodyLayout = (RelativeLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_body_main_relativerlayout", "id", activity.getPackageName()));
        bodyLayout.setBackgroundResource(R.drawable.huaweipay_all_pop_body_140);
    }

    /**
     * @function 初始化Middle Layout 
     */
    protected final void initMiddleLayout() {
        middleLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_body_middle_layout", "id", activity.getPackageName()));
    }

    /**
     * @function 初始化AfterScrollLayout 
     */
    protected final void initAfterScrollLayout() {
        afterScrollLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_body_after_scrollview", "id", activity.getPackageName()));

    }

    /**
     * @function 初始化PayitemAyout 
     */
    protected final void initPayItemLayout() {
        // Hides the pay-method list; the cast requires the layout's pay_list view to be an
        // HWPayListView.
        payItemLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_body_payitem_layout", "id", activity.getPackageName()));

        // 隐藏支付方式列表
        HWPayListView itemLayout = (HWPayListView) activity.findViewById(activity.getResources().getIdentifier(
                "pay_list", "id", activity.getPackageName()));
        itemLayout.setVisibility(View.GONE);

    }

    /**
     * @function 初始化noticeLayout并添加到contentLayout
     */
    protected final void initNoticeLayout() {
        // mainInfoLayout is only looked up here; the new notice panel goes into contentLayout, not
        // into it.
        mainInfoLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
                "huaweipay_main_info", "id", activity.getPackageName()));
        // The notice panel fills its parent, with 16dp padding on the left, right and bottom and
        // none on top.
        noticeLayout = new LinearLayout(activity);
        LayoutParams subLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        noticeLayout.setOrientation(LinearLayout.VERTICAL);
        noticeLayout.setLayoutParams(subLayoutParams);

        noticeLayout.setPadding(LogUtil.dip2px(activity, 16.0F), 0, LogUtil.dip2px(activity, 16.0F),
                LogUtil.dip2px(activity, 16.0F));
        // Throws NullPointerException if showResultView has not yet created contentLayout.
        contentLayout.addView(noticeLayout);

    }

    /**
     * Both button factories produce the same 196x50dp, 18sp black-text button on the default
     * normal and pressed background. No text, click listener or parent is set here.
     */
    protected final Button createDefaultButton() {
        Button btn = new Button(activity);
        btn.setTextSize(18);
        btn.setTextColor(Color.BLACK);
        btn.setLayoutParams(new LinearLayout.LayoutParams( LogUtil.dip2px(activity, 196.0F),  LogUtil.dip2px(activity, 50.0F)));
        btn.setBackgroundDrawable(LogUtil.createStateDrawable(activity, R.drawable.huaweipay_btn_default_normal_140, R.drawable.huaweipay_btn_default_pressed_140, R.drawable.huaweipay_btn_default_pressed_140, Color.WHITE));
        return btn;
    }
    
    /** action button */
    protected final Button createActionButton() {
        // Sets the same properties as createDefaultButton, only in a different order, so the two
        // buttons look identical.
        Button btn = new Button(activity);
        btn.setLayoutParams(new LinearLayout.LayoutParams( LogUtil.dip2px(activity, 196.0F), LogUtil.dip2px(activity, 50.0F)));
        btn.setTextSize(18);
        btn.setTextColor(Color.BLACK);

        Drawable retDrawable = LogUtil.createStateDrawable(activity, R.drawable.huaweipay_btn_default_normal_140, R.drawable.huaweipay_btn_default_pressed_140, R.drawable.huaweipay_btn_default_pressed_140, Color.WHITE);
        btn.setBackgroundDrawable(retDrawable);
        return btn;
    }    
    /**
     * @function 创建底部说明文字
     */
    protected final TextView createNoteView() {
        // The note has a fixed height of 20dp with a 10dp top margin, whatever the length of its
        // text.
        TextView tv = new TextView(activity);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LogUtil.dip2px(activity, 20.0F));
        textViewLayoutParams.topMargin = LogUtil.dip2px(activity, 10.0F);
        textViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(textViewLayoutParams);
        tv.setText(R.string.huaweipay_yeepay_note);
        tv.setTextColor(Color.parseColor("#b6b6b6"));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(12);
        return tv;
    }

    /**
     * @function 支付/查询异步任务的处理函数
     */
    private Handler handler = new PayHandler(this);

    /**
     * @function 发起银行卡支付请求
     */
    public final void startPay(boolean isBindCardPay, CheckCallback chk) {
        // Both values are stored before the thread starts because the result callbacks read them.
        // bindCardPay decides whether the card is saved locally, and checker gets the first say on
        // codes 900009 and 900010.
        this.bindCardPay = isBindCardPay;
        this.checker = chk;
        // 开启异步任务处理支付
        PayRequest payRequest = new PayRequest();
        // Pay type, the channel "4" and the sdk version string are the same fixed values on every
        // request.
        payRequest.setPayType("bank_pay");
        payRequest.setAppId(this.payOrder.getAppId());
        payRequest.setMerchantId(this.payOrder.getMerchantId());
        payRequest.setMerchantName(this.payOrder.getMerchantName());
        payRequest.setNotifyUrl(this.payOrder.getNotifyUrl());
        payRequest.setSdkVersion("1.5.0");
        payRequest.setSign(this.payOrder.getSign());
        payRequest.setDeviceType(LogUtil.getDeviceType(this.activity));
        payRequest.setCurrency(this.payOrder.getCurrency());
        // User id, account name and service token are copied only when LogUtil.isEmpty reports the
        // user info as non-empty; otherwise those request fields stay unset.
        if (!LogUtil.isEmpty(payOrder.getUserInfo())) {
            payRequest.setUserId(payOrder.getUserInfo().getUserId());
            payRequest.setAccountName(payOrder.getUserInfo().getAccountName());
            payRequest.setServiceToken(payOrder.getUserInfo().getServiceToken());
        }
        payRequest.setOsVersion(LogUtil.getOsVersion());

        // The trade id is the device id as text followed by the current timestamp, so two requests
        // from one device differ only in the timestamp part.
        payRequest.setTradeId(String.valueOf(LogUtil.getDeviceId(this.activity)) + LogUtil.getTimestamp());

        payRequest.setRequestId(this.payOrder.getRequestId());
        payRequest.setPayChannel("4");
        payRequest.setReserved(this.payOrder.getReserved());

        // Every dot is removed and nothing else is changed: "12.50" becomes "1250", "12.5" becomes
        // "125" and "100" stays "100". getAmount must not return null.
        payRequest.setAmount(payOrder.getAmount().replaceAll("\\.", ""));
        // requestTime and the trade id each call getTimestamp separately, so the two values can
        // differ.
        payRequest.setRequestTime(LogUtil.getTimestamp());

        payRequest.setProductName(payOrder.getProductName()); // 商品名称
        payRequest.setProductDesc(payOrder.getProductDesc());
        payRequest.setExtReserved(this.payOrder.getExtReserved());

        // The card field goes in as it stands, without getCardInfo, so a popup built without a
        // card sends null here.
        payRequest.setBankCard(cardInfo);

        // The worker thread gets the order's request callback, the popup's handler and the message
        // codes 2006 and 2007. Results come back to this class only through that handler.
        PayRequestThread payThread = new PayRequestThread(payRequest, payOrder.payContext.getRequestCallback(),
                handler, 2006, 2007);
        // Returns at once. Each call starts a new thread and overwrites bindCardPay and checker,
        // and nothing here stops a second call while one is still running.
        payThread.start();
	
    }

    /**
     * @function 查询订单支付状态
     */
    protected final void requestOrderStatus(Handler handler) {
        // 查询订单支付结果
        new OrderQueryTask(this.activity, handler, 1007, this.payOrder).query();
    }

    /**
     * @function 请求查询订单信息
     * @param transId 请求流水
     */
    public final void requestQuery(Handler handler, String transId) {
        // 查询订单支付结果(转发)
        new OrderQueryTask(this.activity, handler, 1006, this.payOrder).query(transId, false);
    }

    /**
     * @function 超过重试次数时以失败结束，否则再次查询
     */
    private void retryQuery(PayResult result) {
        // Gives up once retryCount is above 20, that is from 21 on. Below that it posts the empty
        // message 2010 to the popup's handler, and the flow goes on from there.
        if (retryCount > 20) {
            // On giving up, the progress dialog is dismissed before the failure page opens.
            payOrder.payContext.getDialogHelper().dismissDialog();
            // The null result from handlePayResult is replaced by a fresh PayResult. A result from
            // handleQueryResult keeps its orderId and tradeTime, and only its code and description
            // are set to the 30002 failure.
            if (result == null) {
                result = new PayResult();
            }
            result.setReturnCode("30002");
            result.setReturnDesc(activity.getResources().getString(R.string.returnCode30002));
            payOrder.setResult(result);
            showResultPage(activity.getResources().getString(R.string.huaweipay_pay_fail));
        } else {
            handler.sendEmptyMessage(2010);
        }
    }

    /**
     * @function 处理支付请求的返回结果
     */
    static void handlePayResult(PayPopup popup, Message message) {
        // message.obj must be non-null, since toString runs before the try block. Its text must be
        // a JSON object holding a string field named returnCode.
        LogUtil.debug(TAG, "getPayResult = " + message.obj.toString());
        try {
            String returnCode = new JSONObject(message.obj.toString()).getString("returnCode");
            // Only "0" continues, through retryQuery. Every other code ends the flow here and
            // first dismisses the dialog.
            if (!returnCode.equals("0")) {
                popup.payOrder.payContext.getDialogHelper().dismissDialog();
                PayResult result = new PayResult();
                // Codes in ReturnCodes.getDescribedCodes get a tip and no result page, so
                // payOrder's result is left untouched. Other codes are stored as a PayResult and
                // followed by the fail page.
                if (ReturnCodes.getDescribedCodes().contains(returnCode)) {
                    popup.showErrorDialog(returnCode);
                } else {
                    // 600000 maps to 30004 and 600010 maps to 30099. Any unmapped code, for
                    // example "123", becomes "-1" with the returnCodemin1 description.
                    if (returnCode.equals("900000")) {
                        result.setReturnCode("30002");
                        result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30003));
                    } else if (returnCode.equals("600000")) {
                        result.setReturnCode("30004");
                        result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30004));
                    } else if (returnCode.equals("600010")) {
                        result.setReturnCode("30099");
                        result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30099));
                    } else {
                        result.setReturnCode("-1");
                        result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCodemin1));
                    }
                    popup.payOrder.setResult(result);
                    popup.showResultPage(popup.activity.getResources().getString(R.string.huaweipay_pay_fail));
                }
            } else {
                popup.retryQuery((PayResult) null);
            }
        } catch (JSONException e) {
            // Text that is not JSON, or that has no returnCode, is handled like "0" and goes to
            // another query instead of ending in failure.
            LogUtil.debug(TAG, "JSON ERROR !");
            popup.retryQuery((PayResult) null);
        }
    }

    /**
     * @function 支付失败时通知银行卡支付流程
     */
    static void handlePayFailure(PayPopup popup) {
        // Stores a 30002 failure on the order, then reports "fail" as message 9 through the
        // handler of a newly built BankPayManager. The popup shows no page itself.
        PayResult result = new PayResult();
        result.setReturnCode("30002");
        result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30002));
        popup.payOrder.setResult(result);
        Handler handler = new BankPayManager(popup.activity, popup.payOrder).getHandler();
        Message message = handler.obtainMessage(9);
        message.obj = "fail";
        handler.sendMessage(message);
    }

    /**
     * @function 处理订单查询的返回结果
     */
    static void handleQueryResult(PayPopup popup, Message message) {
        // The same precondition as in handlePayResult applies: obj must be non-null JSON text with
        // a returnCode string.
        LogUtil.debug(TAG, "getQueryResult = " + message.obj.toString());
        try {
            JSONObject object = new JSONObject(message.obj.toString());
            String returnCode = object.getString("returnCode");
            PayResult result = new PayResult();
            // A non-zero query returnCode is not final. It goes to retryQuery with the empty
            // result, just like a pending status.
            if (!returnCode.equals("0")) {
                popup.retryQuery(result);
            } else {
                // When returnCode is "0", status, orderID and tradeTime are all required. A
                // missing one throws into the catch below, which ends with the fail page.
                String status = object.getString("status");
                String orderId = object.getString("orderID");
                String tradeTime = object.getString("tradeTime");
                result.setOrderId(orderId);
                result.setTradeTime(tradeTime);
                // Status "1" ends as success and "0" ends as failure. Any other value, for example
                // "2", queries again.
                if (status.equals("1")) {
                    popup.payOrder.payContext.getDialogHelper().dismissDialog();
                    LogUtil.debug(TAG, "isBindCardPay " + popup.bindCardPay);
                    String orderTime = object.getString("orderTime");
                    String tradeNo = object.getString("tradeNo");
                    result.setReturnCode("0");
                    result.setOrderTime(orderTime);
                    result.setReturnDesc("success");
                    result.setTradeNo(tradeNo);
                    // A plain payment (bindCardPay false) saves the card number to preferences and
                    // copies the bind fields from the reply onto cardInfo. A bind-card payment
                    // does neither, and cardInfo must be non-null on this path.
                    if (!popup.bindCardPay) {
                        // The full number is saved under the key creditCardNumber before the bind
                        // fields are read. A reply missing bindid, bankName or bindvalidthru
                        // therefore leaves the number saved but still lands in the catch and shows
                        // the fail page.
                        PrefsUtil.putString(popup.activity, "creditCardNumber", popup.cardInfo.getCardNumber());
                        // 日志中只显示卡号末四位
                        String savedNumber = popup.cardInfo.getCardNumber();
                        // The log keeps only the last four digits, so "6222001234567890" logs as
                        // "****7890". A null number, or one of four characters or fewer, logs just
                        // "****".
                        LogUtil.info(TAG,
                                "\u4fdd\u5b58\u5728\u624b\u673a\u7684\u5361\u53f7\u662f"
                                        + (savedNumber != null && savedNumber.length() > 4
                                                ? "****" + savedNumber.substring(savedNumber.length() - 4)
                                                : "****"));
                        String bindId = object.getString("bindid");
                        String bankName = object.getString("bankName");
                        String bindValidThru = object.getString("bindvalidthru");
                        popup.cardInfo.setBankName(bankName);
                        popup.cardInfo.setBindId(bindId);
                        popup.cardInfo.setBindValidThru(bindValidThru);
                    }
                    // The result is stored on payOrder before showResultPage runs, because the
                    // launcher receives payOrder and reads it.
                    popup.payOrder.setResult(result);
                    popup.showResultPage(popup.activity.getResources().getString(R.string.huaweipay_pay_success));
                } else if (status.equals("0")) {
                    popup.payOrder.payContext.getDialogHelper().dismissDialog();
                    // On status "0", errCode is required. A described code gets a tip and no page;
                    // any other code stores a failure result and opens the fail page.
                    String errCode = object.getString("errCode");
                    if (ReturnCodes.getDescribedCodes().contains(errCode)) {
                        popup.showErrorDialog(errCode);
                    } else {
                        if (returnCode.equals("900000")) {
                            result.setReturnCode("30002");
                            result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30003));
                        } else if (returnCode.equals("600000")) {
                            result.setReturnCode("30004");
                            result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30004));
                        } else if (returnCode.equals("600010")) {
                            result.setReturnCode("30099");
                            result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30099));
                        } else {
                            result.setReturnCode("-1");
                            result.setReturnDesc(popup.activity.getResources().getString(R.string.returnCodemin1));
                        }
                        popup.payOrder.setResult(result);
                        popup.showResultPage(popup.activity.getResources().getString(R.string.huaweipay_pay_fail));
                    }
                } else {
                    // Any status other than "0" or "1" retries with a result that already holds
                    // orderId and tradeTime.
                    popup.retryQuery(result);
                }
            }
        } catch (JSONException e) {
            // Any parse error or missing field ends the whole flow as a 30002 failure with the
            // fail page. In handlePayResult, by contrast, a parse error leads to another query.
            popup.payOrder.payContext.getDialogHelper().dismissDialog();
            e.printStackTrace();
            LogUtil.debug(TAG, "JSONException !");
            PayResult failResult = new PayResult();
            failResult.setReturnCode("30002");
            failResult.setReturnDesc(popup.activity.getResources().getString(R.string.returnCode30002));
            popup.payOrder.setResult(failResult);
            popup.showResultPage(popup.activity.getResources().getString(R.string.huaweipay_pay_fail));
        }
    }

    /**
     * @function 打开支付结果页面
     */
    private void showResultPage(String message) {
        // The launcher gets cardInfo and bindCardPay as they stand at call time, so bind fields
        // copied in handleQueryResult are already set on the card.
        new ResultPageLauncher(activity, payOrder, cardInfo, bindCardPay, message).show();
    }

    /**
     * @function 根据返回码显示对应的错误提示
     */
    private void showErrorDialog(String code) {
        // Always dismisses the current dialog first, so callers that already dismissed it cause a
        // second dismiss call.
        payOrder.payContext.getDialogHelper().dismissDialog();
        if (code.equals("900000")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode900000des, activity);
        } else if (code.equals("900009")) {
            // For 900009 and 900010 the checker runs first. A tip appears only when a checker is
            // set and returns false, so with no checker these codes show nothing.
            if (checker != null && !checker.handleCode900009()) {
                payOrder.payContext.getDialogHelper().showTip(R.string.returnCode900009des, activity);
            }
        } else if (code.equals("900010")) {
            if (checker != null && !checker.handleCode900010()) {
                payOrder.payContext.getDialogHelper().showTip(R.string.returnCode900010des, activity);
            }
        } else if (code.equals("600000")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600000des, activity);
        } else if (code.equals("600010")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600010des, activity);
        } else if (code.equals("600020")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600020des, activity);
        } else if (code.equals("600041")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600041des, activity);
        } else if (code.equals("600042")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600042des, activity);
        } else if (code.equals("600043")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600043des, activity);
        } else if (code.equals("600044")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600044des, activity);
        } else if (code.equals("600045")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600045des, activity);
        } else if (code.equals("600046")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600046des, activity);
        } else if (code.equals("600047")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600047des, activity);
        } else if (code.equals("600048")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600048des, activity);
        } else if (code.equals("600051")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600051des, activity);
        } else if (code.equals("600053")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600053des, activity);
        } else if (code.equals("600071")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600071des, activity);
        } else if (code.equals("600072")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600072des, activity);
        } else if (code.equals("600073")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600073des, activity);
        } else if (code.equals("600074")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600074des, activity);
        } else if (code.equals("600075")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode600075des, activity);
        } else if (code.equals("404")) {
            // The codes "404" and "500" have tips of their own.
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode404des, activity);
        } else if (code.equals("500")) {
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode500des, activity);
        } else {
            // Any code not listed, for example "700000", gets the generic returnCode1des tip.
            payOrder.payContext.getDialogHelper().showTip(R.string.returnCode1des, activity);
        }
    }

	/**
	 * @function 重新生成支付结果页面
	 */
    protected final void showResultView(String forwardMessage) {

        // Rebuilds the body from scratch. A new contentLayout inside a ScrollView replaces every
        // child of bodyLayout, so initBodyLayout must have run first, and any views added earlier
        // are dropped.
        contentLayout = new LinearLayout(activity);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(layoutParams);
        ScrollView sl = new ScrollView(activity);
        RelativeLayout.LayoutParams sll = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        sl.setLayoutParams(sll);
        // With fillViewport set, content shorter than the scroll view is stretched to its height.
        sl.setFillViewport(true);
        sl.addView(contentLayout);
        bodyLayout.removeAllViews();
        bodyLayout.addView(sl);

        resultLayout = new LinearLayout(this.activity);
        LayoutParams translayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        resultLayout.setLayoutParams(translayout);
        resultLayout.setOrientation(LinearLayout.VERTICAL);

        // The background tint depends on an exact match with the pay-success or binding-success
        // text; any other message gets the second tint. An eight-digit color string is read with
        // alpha first, so both tints are translucent.
        if (forwardMessage.equals(activity.getResources().getString(R.string.huaweipay_pay_success))
                || forwardMessage.equals(activity.getResources().getString(R.string.huaweipay_binding_success))) {
            resultLayout.setBackgroundColor(Color.parseColor("#195fac3c"));
        } else {
            resultLayout.setBackgroundColor(Color.parseColor("#15d46b25"));
        }

        // Result分割线
        ImageView split0 = new ImageView(this.activity);
        // The divider is 1 pixel high, not 1dp, with 16dp insets on each side.
        LayoutParams splitLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        splitLayoutParam.leftMargin = LogUtil.dip2px(activity, 16.0F);
        splitLayoutParam.rightMargin = LogUtil.dip2px(activity, 16.0F);
        split0.setLayoutParams(splitLayoutParam);
        split0.setBackgroundColor(Color.parseColor("#e1e1e1"));

        // 显示结果图标和文字
        LinearLayout headLayout = new LinearLayout(activity);
        LayoutParams headLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LogUtil.dip2px(activity, 75.0F));
        headLayout.setLayoutParams(headLayoutParams);
        headLayout.setOrientation(LinearLayout.HORIZONTAL);
        headLayout.setGravity(Gravity.CENTER);
        ImageView leftIcon = new ImageView(this.activity);
        LayoutParams leftIconLayoutParams = new LayoutParams(LogUtil.dip2px(activity, 38.0F),
                LogUtil.dip2px(activity, 38.0F));
        leftIcon.setLayoutParams(leftIconLayoutParams);
        int resID = R.drawable.huaweipay_icon_warn_140;
        String color = "#d43e25";
        TextView tv = new TextView(activity);
        // The icon and text color use a looser test: any message that contains the generic success
        // text counts. So the icon can differ from the tint chosen above.
        if (forwardMessage.indexOf(activity.getResources().getString(R.string.huaweipay_success)) >= 0) {
            resID = R.drawable.huaweipay_icon_success_140;
            color = "#546a21";
        }
        leftIcon.setBackgroundResource(resID);
        LinearLayout.LayoutParams tvLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tvLayoutParam.leftMargin = LogUtil.dip2px(activity, 12.0F);
        tv.setLayoutParams(tvLayoutParam);
        tv.setText(forwardMessage);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(22.0f);
        headLayout.addView(leftIcon);
        headLayout.addView(tv);
        resultLayout.addView(headLayout);

        // A binding-fail message shows only the head row. Every other message adds the divider and
        // the info block.
        if (!forwardMessage.equals(activity.getResources().getString(R.string.huaweipay_binding_fail))) {
            // 分割线
            resultLayout.addView(split0);

            // 显示支付或绑卡信息
            LinearLayout infoLayout = new LinearLayout(this.activity);
            LayoutParams rebidLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rebidLayout.gravity = Gravity.LEFT;
            infoLayout.setLayoutParams(rebidLayout);
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            infoLayout.setPadding(LogUtil.dip2px(activity, 16.0F), LogUtil.dip2px(activity, 16.0F),
                    LogUtil.dip2px(activity, 16.0F), LogUtil.dip2px(activity, 16.0F));

            // Binding success shows the masked card number and the account name. This needs
            // cardInfo and payOrder's user info to be non-null.
            if (forwardMessage.equals(activity.getResources().getString(R.string.huaweipay_binding_success))) {
                String cardID = LogUtil.maskCardNumber(true, this.cardInfo.getCardNumber());
                LinearLayout leftRowCardID = this.createGreyInfoRow(activity.getResources().getString(
                        R.string.huaweipay_credit_number), cardID);
                infoLayout.addView(leftRowCardID);
                // 显示绑卡信息华为帐号
                LinearLayout leftRowHUid = this.createGreyInfoRow(activity.getResources().getString(
                        R.string.huaweipay_huaweiaccount), this.payOrder.getUserInfo().getAccountName());
                infoLayout.addView(leftRowHUid);
            } else if (!forwardMessage.equals(activity.getResources().getString(R.string.huaweipay_binding_fail))) {
                // 显示商品名称
                LinearLayout leftRowName = this.createGreyInfoRow(activity.getResources().getString(
                        R.string.huaweipay_product_name), this.payOrder.getProductName());
                infoLayout.addView(leftRowName);

                // 显示支付金额
                String amount = String.valueOf(this.payOrder.getAmount())
                        + activity.getResources().getString(R.string.huaweipay_unit);
                // The amount row shows the order's amount text followed by the unit text, for
                // example "12.50" plus the unit string.
                LinearLayout leftRowAmount = this.createGreyInfoRow(activity.getResources().getString(
                        R.string.huaweipay_pay_amount), amount);
                infoLayout.addView(leftRowAmount);

                // 显示支付商订单号
                LinearLayout leftRowScrop = this.createGreyInfoRow(activity.getResources().getString(
                        R.string.huaweipay_pay_requestid), this.payOrder.getRequestId());
                infoLayout.addView(leftRowScrop);
            }

            resultLayout.addView(infoLayout);
        }

        // Result分割线
        ImageView split2 = new ImageView(this.activity);
        // The bottom divider is 2 pixels high and is added on every path.
        split2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        split2.setBackgroundColor(Color.parseColor("#d7d7d7"));
        resultLayout.addView(split2);

        // resultLayout becomes the first child of contentLayout, so a notice panel added later by
        // initNoticeLayout appears below it.
        contentLayout.addView(resultLayout);
    }

	/**
	 * @function 创建灰色的左右两列信息行
     * @param leftText 左侧
     * @param rightText 右侧
	 */
    private LinearLayout createGreyInfoRow(String leftText, String rightText) {
        // Grey rows use #b6b6b6 for the label and #7c7c7c for the value, both at 14sp.
        int rHit = Color.parseColor("#b6b6b6");
        int rText = Color.parseColor("#7c7c7c");
        float fontSize = 14;
        return createInfoRow(leftText, rightText, rHit, rText, fontSize);
    }

    /**
     * @function 创建左右两列的信息行
     * @param lText 左侧
     * @param rText 右侧
     * @param lHit 左侧 颜色
     * @param rText2 右侧 颜色
     * @param fontSize 左右字号
     */
    protected final LinearLayout createInfoRow(String lText, String rText, int lHit,
            int rText2, float fontSize) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView leftText = new TextView(activity);
        LinearLayout.LayoutParams leftTextParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The left column has weight 2 and the right column weight 1. Both are single-line, but
        // only the right one is set to ellipsize at its end.
        leftTextParam.weight = 2;
        leftTextParam.gravity = Gravity.LEFT;
        leftText.setLayoutParams(leftTextParam);
        leftText.setText(lText);
        leftText.setGravity(Gravity.LEFT);
        leftText.setTextColor(lHit);
        leftText.setSingleLine();
        leftText.setTextSize(fontSize);

        TextView rightText = new TextView(activity);
        LinearLayout.LayoutParams rightTextParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rightTextParam.weight = 1;
        rightTextParam.gravity = Gravity.RIGHT;
        rightText.setLayoutParams(rightTextParam);
        rightText.setText(rText);
        rightText.setGravity(Gravity.RIGHT);
        rightText.setTextColor(rText2);
        rightText.setTextSize(fontSize);
        rightText.setSingleLine();
        // valueOf("END") looks the enum constant up by name, which gives the same value as
        // TruncateAt.END.
        rightText.setEllipsize(android.text.TextUtils.TruncateAt.valueOf("END"));

        layout.addView(leftText);
        layout.addView(rightText);

        return layout;
    }

    /**
     * @function Dial Customer Phone
     */
    protected final void dialPhone() {
        // ACTION_DIAL only opens the dialer with the fixed number filled in and needs no call
        // permission. If no activity can handle it, the exception is logged and swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:5550100100");
            intent.setData(data);
            activity.startActivity(intent);
        } catch (Exception localException) {
            LogUtil.error("showDIAL", "Failed to invoke call", localException);
        }

    }

	/**
	 * @function 发送删除缓存的广播
	 * 
	 */
    protected final void sendDeleteCacheBroadcast() {

        LogUtil.info(TAG, "sendBroadCast");
        // The broadcast carries no extras. The action text must match a receiver's filter exactly,
        // and that receiver decides what is deleted.
        Intent intent = new Intent("com.huawei.android.hwpay.deletCache");
        activity.sendBroadcast(intent);

    }

}

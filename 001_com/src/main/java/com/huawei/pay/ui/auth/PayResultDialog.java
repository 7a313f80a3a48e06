/*
 * Dialog fragment that shows the outcome of a payment: result icon and title, pay type, amount,
 * product, receiver, order number, an optional remaining card balance and an optional no-password
 * opt-in row. newInstance puts the PayRequest in the arguments, and onAttach binds the host as
 * ChannelSelectListener and converts the drawer margins. onCreateDialog reads the request back,
 * fills the views and wires the small listener classes, which reach back into package-private
 * fields. In landscape the product name and folded items move into a sliding drawer, and
 * onConfigurationChanged moves them between drawer and scroll view as the orientation changes.
 */
package com.huawei.pay.ui.auth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.NoPassLimitIds;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.PayResourceIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayChannel;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.util.common.StringUtil;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.log.Logger;

@TargetApi(14)
public final class PayResultDialog
  extends DialogFragment
{
  /**
   * Arrow bitmaps rotated 90 and 270 degrees in onCreateDialog; resetArrowIcon and the drawer
   * listeners swap them on moreIcon.
   */
  private Drawable arrowCollapsedDrawable;
  Drawable arrowExpandedDrawable;
  private TextView amountText;
  private LinearLayout foldItemsLayout;
  private TextView receiverText;
  /**
   * Package-private views and drawables are read by the listener classes, so they are all assigned
   * before any of those listeners is attached.
   */
  RelativeLayout noPassLayout;
  private TextView noPassText;
  View noPassTipLayout;
  private Button okButton;
  LinearLayout headLayout;
  private LinearLayout productNameLayout;
  CheckBox noPassCheckBox;
  private LinearLayout payTypeLayout;
  private TextView payTypeText;
  private ScrollView scrollView;
  /**
   * Set in onAttach. The OK button, the back key and the balance link report through it and do
   * nothing when it is null.
   */
  ChannelSelectListener listener;
  private ImageView resultIcon;
  private TextView resultTitle;
  private BankPayRequest reportEntity;
  private LinearLayout scrollChildLayout;
  private SlidingDrawer slidingDrawer;
  private LinearLayout slidingHeadLayout;
  private LinearLayout slidingContentLayout;
  /**
   * Popup opened by the tip click, kept so onConfigurationChanged can close it.
   */
  PopupWindow tipPopup;
  private PayRequest initParams;
  private TextView productNameText;
  /**
   * Bottom margins for the drawer in pixels: 110 dp when the no-password row shows and 82 dp when
   * it does not.
   */
  private int marginWithNoPass;
  private int marginWithoutNoPass;
  ImageView moreIcon;
  private TextView orderIdText;
  private TextView unitText;
  
  @Override
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // Converted here, where the activity is available, because onCreateDialog needs them for the
    // drawer margin.
    marginWithNoPass = PayUtils.dpToPx(getActivity(), 110.0F);
    marginWithoutNoPass = PayUtils.dpToPx(getActivity(), 82.0F);
    try
    {
      // A host that does not implement ChannelSelectListener fails at once with a
      // ClassCastException.
      this.listener = ((ChannelSelectListener)activity);
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString() + " must implement PayDialogListener");
    }
    
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    super.onCreateDialog(savedInstanceState);
    initParams = ((PayRequest)getArguments().getSerializable("initParams"));
    // Without the request there is nothing to show, so null is returned instead of a dialog.
    if (initParams == null)
      return null;
    reportEntity = initParams.getPayConfig();
    HwDialogInterface hdi = WidgetBuilder.createDialog(getActivity());
    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
    View view = null;
    // When getPayConfig returned null, this block is skipped and the dialog is created with no
    // custom view.
    if ((initParams != null) && (reportEntity != null))
    {
      view = layoutInflater.inflate(LayoutIds.huaweipay_pay_result, null);
      resultIcon = ((ImageView)view.findViewById(ViewIds.pay_result_icon));
      resultTitle = ((TextView)view.findViewById(ViewIds.pay_result_title));
      payTypeText = ((TextView)view.findViewById(ViewIds.tv_payType));
      amountText = ((TextView)view.findViewById(ViewIds.pay_amount_txt));
      unitText = ((TextView)view.findViewById(ViewIds.hcoin_pay_unit));
      productNameText = ((TextView)view.findViewById(ViewIds.pay_product_name));
      receiverText = ((TextView)view.findViewById(ViewIds.pay_amount_receiver));
      orderIdText = ((TextView)view.findViewById(ViewIds.pay_order_id));
      moreIcon = ((ImageView)view.findViewById(ViewIds.update_layout_more));
      okButton = ((Button)view.findViewById(ViewIds.pay_result_ok));
      noPassLayout = ((RelativeLayout)view.findViewById(ViewIds.open_pay_by_no_pass_layout));
      noPassText = ((TextView)view.findViewById(ViewIds.open_pay_by_no_pass_text));
      noPassTipLayout = view.findViewById(ViewIds.no_pass_tip_layout);
      noPassCheckBox = ((CheckBox)view.findViewById(ViewIds.open_pay_by_no_pass_checkbox));
      payTypeLayout = ((LinearLayout)view.findViewById(ViewIds.ll_paytype));
      headLayout = ((LinearLayout)view.findViewById(ViewIds.ll_head_layout));
      slidingDrawer = ((SlidingDrawer)view.findViewById(ViewIds.sliding));
      foldItemsLayout = ((LinearLayout)view.findViewById(ViewIds.ll_fold_items));
      productNameLayout = ((LinearLayout)view.findViewById(ViewIds.ll_productname));
      slidingHeadLayout = ((LinearLayout)view.findViewById(ViewIds.ll_sliding_head));
      slidingContentLayout = ((LinearLayout)view.findViewById(ViewIds.ll_sliding_content));
      scrollChildLayout = ((LinearLayout)view.findViewById(ViewIds.ll_scroll_child_layout));
      scrollView = ((ScrollView)view.findViewById(ViewIds.scrollview));
      // The check listener is attached before setChecked further down, so restoring the saved
      // default also passes through it whenever the state changes.
      CheckBox checkBox = noPassCheckBox;
      PayResultCheckListener checkListener = new PayResultCheckListener(this);
      checkBox.setOnCheckedChangeListener(checkListener);
      // Success means returnCode is exactly "0"; any other value, including null, shows the
      // failure icon and title.
      boolean isSuccess = "0".equals(reportEntity.returnCode);
      Logger.d("hwpaysdk", "mReportEntity.isPayResultSuccess()=" + isSuccess, false);
      if (isSuccess)
      {
        resultIcon.setImageResource(PayDrawableIds.huaweipay_payresult_success);
        resultTitle.setText(StringResourceIds.pay_success);
      }
      else
      {
        resultIcon.setImageResource(PayDrawableIds.huaweipay_payresult_error);
        resultTitle.setText(StringResourceIds.pay_fail);
        if ((reportEntity != null) && (!TextUtils.isEmpty(reportEntity.orderAmount)))
        {
          TextView reasonText = (TextView)view.findViewById(ViewIds.pay_result_reason);
          reasonText.setText(reportEntity.orderAmount);
          reasonText.setVisibility(View.VISIBLE);
        }
      }
      // A null or empty pay type name hides the whole pay type row.
      String payTypeName = getPayTypeText(initParams);
      if (TextUtils.isEmpty(payTypeName)) {
        payTypeLayout.setVisibility(View.GONE);
      } else {
        payTypeText.setText(payTypeName);
      }
      String unit = getResources().getString(StringResourceIds.huaweipay_unit);
      // Pay type 1 shows the amount with no currency prefix and with a separate unit label; every
      // other type prefixes the currency unit and hides the label.
      String payInFo = String.valueOf(initParams.getPayInfo().payType);
      if ("1".equals(payInFo)) {
        amountText.setText(initParams.getActualPayAmount());
        unitText.setVisibility(View.VISIBLE);
        unitText.setText(getResources().getString(StringResourceIds.huaweipay_unit_hcoin));
      } else {
        amountText.setText(unit + initParams.getActualPayAmount());
        unitText.setVisibility(View.GONE);
      }
      productNameText.setText(initParams.productName);
      receiverText.setText(initParams.userName);
      PayRequest payParam = initParams;
      // Card balances are considered only when bankTypeName is "3" or "2".
      boolean shouldShowCardInfo = true;
      if (reportEntity == null) {
        shouldShowCardInfo = false;
      } else {
        String bankTypeName = reportEntity.bankTypeName;
        if ((!"3".equals(bankTypeName)) && (!"2".equals(bankTypeName))) {
          shouldShowCardInfo = false;
        }
      }
      if (shouldShowCardInfo) {
	      BankPayRequest entity = reportEntity;
	      int length = 0;
	      if (entity.payMethods == null) {
	    	  length = 0;
	      } else {
	    	  length = entity.payMethods.size();
	      }
	      // The balance block needs at least one pay method and a successful result.
	      if ((length > 0) && (isSuccess)) {
		        String laststring = reportEntity.getLeftAmounts(getActivity(), unit);
		        View otherCardLayout = view.findViewById(ViewIds.pay_other_card_layout);
		        otherCardLayout.setVisibility(View.VISIBLE);
		        ((TextView)view.findViewById(ViewIds.pay_card_amount_txt)).setText(laststring);
		        TextView linkText = (TextView)view.findViewById(ViewIds.pay_card_amount_link);
		        String linkInfo = getString(StringResourceIds.hwpay_mbe_card_link_info);
		        // With more than two pay methods the link label switches to hwpay_info.
		        if (length > 2) {
		        	linkInfo = getString(StringResourceIds.hwpay_info);
		        }
		        SpannableString spannableString = new SpannableString(linkInfo);
		        PayResultLinkSpan linkSpan = new PayResultLinkSpan(this, payParam);
		        // The span covers the whole label. The TextView needs LinkMovementMethod to pass
		        // the click to the span.
		        spannableString.setSpan(linkSpan, 0, linkInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        linkText.setText(spannableString);
		        linkText.setMovementMethod(LinkMovementMethod.getInstance());
	      }
      }
      if (reportEntity != null)
      {
        String orderId;
        // orderNo is preferred and requestId is the fallback; when both are empty the order row is
        // hidden.
        if (TextUtils.isEmpty(reportEntity.orderNo))
          orderId = reportEntity.requestId;
        else
          orderId = reportEntity.orderNo;
        if (TextUtils.isEmpty(orderId)) {
          orderIdText.setVisibility(View.GONE);
        } else {
          orderIdText.setText(orderId);
        }
      }
      // The no-password row is decided only on success; on failure its visibility is left as
      // inflated.
      if (isSuccess)
      {
        boolean needShowNoPass = false;
        if (initParams != null) {
          // NoPassGuard decides from the pay type and the account.
          needShowNoPass = NoPassGuard.isNoPassEnabled(initParams.getPayInfo().payType, initParams.accountId);
        }
        if (needShowNoPass)
        {
          noPassLayout.setVisibility(View.VISIBLE);
          NoPassTipClickListener noPassTipClickListener = new NoPassTipClickListener(this);
          noPassTipLayout.setOnClickListener(noPassTipClickListener);
          noPassText.setOnClickListener(noPassTipClickListener);
          // Same limit text as the tip popup: the resource integer divided by 100 with integer
          // division.
          String noPassLimit = "" + getResources().getInteger(NoPassLimitIds.pay_no_pass_limit_default) / 100;
          noPassText.setText(getResources().getString(StringResourceIds.huaweipay_open_pay_no_pass_tip, new Object[] { noPassLimit }));
          // Defaults to checked until the user changes it, which PayResultCheckListener saves.
          boolean checkDefault = PayPrefs.getPrefs(getActivity()).getBoolean("pay_no_pass_check_default", true);
          noPassCheckBox.setChecked(checkDefault);
        }
        else
        {
          noPassLayout.setVisibility(View.GONE);
        }
      }
      // Success shows the confirm label and failure the return label; both use
      // PayResultOkListener.
      okButton.setText(isSuccess ? StringResourceIds.confirm : StringResourceIds.huaweipay_check_return);
      PayResultOkListener payResultOkListener = new PayResultOkListener(this);
      okButton.setOnClickListener(payResultOkListener);
      // Outside EMUI 3.0 the view sets its own background colour and side padding.
      if (!WidgetBuilder.isEmui30())
      {
        view.setBackgroundColor(getResources().getColor(PayResourceIds.hwpay_bg_color));
        view.setPadding(PayLoginHelper.getDialogPadding(getActivity()), 0, PayLoginHelper.getDialogPadding(getActivity()), 0);
      }
      // The open and close listeners toggle the head layout and the arrow image.
      slidingDrawer.setOnDrawerOpenListener(new PayResultDrawerOpenListener(this));
      PayResultDrawerCloseListener drawerCloseListener = new PayResultDrawerCloseListener(this);
      slidingDrawer.setOnDrawerCloseListener(drawerCloseListener);
      // The drawer sits higher when the no-password row is shown
      if (noPassLayout.getVisibility() == 0)
      {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)slidingDrawer.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginWithNoPass);
        slidingDrawer.setLayoutParams(layoutParams);
      }
      else
      {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)slidingDrawer.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, marginWithoutNoPass);
        slidingDrawer.setLayoutParams(layoutParams);
      }
      Matrix matrix = new Matrix();
      // The cast requires the arrow resource to be a bitmap drawable; the same source bitmap
      // yields both rotated copies.
      Bitmap arrowIcon = ((BitmapDrawable)getResources().getDrawable(PayDrawableIds.huaweipay_arrow)).getBitmap();
      matrix.setRotate(270.0F);
      Bitmap insidePName = Bitmap.createBitmap(arrowIcon, 0, 0, arrowIcon.getWidth(), arrowIcon.getHeight(), matrix, true);
      arrowExpandedDrawable = new BitmapDrawable(insidePName);
      matrix.setRotate(90.0F);
      Bitmap outsidePName = Bitmap.createBitmap(arrowIcon, 0, 0, arrowIcon.getWidth(), arrowIcon.getHeight(), matrix, true);
      arrowCollapsedDrawable = new BitmapDrawable(outsidePName);
      // Orientation 2 is landscape. Unless PayLoginHelper says to skip it, the drawer layout is
      // applied right away; portrait keeps the layout as inflated.
      if ((getResources().getConfiguration().orientation == 2) && (!PayLoginHelper.shouldSkipLandscape(getActivity()))) {
        layoutForLandscape();
      }
    }
    if (view != null) {
      hdi.setCustomContentView(view);
    }
    // Outside taps do not cancel, so the dialog ends through the OK button, the back key or the
    // balance link.
    hdi.setCanceledOnTouchOutside(false);
    PayResultKeyListener payResultKeyListener = new PayResultKeyListener(this);
    hdi.setOnKeyListener(payResultKeyListener);
    return ((Dialog)hdi);
  }
  
  /**
   * Shared by layoutForLandscape and the drawer close listener to restore the collapsed arrow.
   */
  final void resetArrowIcon()
  {
    moreIcon.setBackgroundDrawable(arrowCollapsedDrawable);
  }
  
  // Moves the product name and folded items into the sliding drawer
  private void layoutForLandscape()
  {
    // Every container is emptied before views are re-added because a view can have only one
    // parent; addView on a view still attached elsewhere throws IllegalStateException.
    scrollChildLayout.removeAllViews();
    slidingHeadLayout.removeAllViews();
    slidingContentLayout.removeAllViews();
    slidingHeadLayout.addView(productNameLayout);
    slidingContentLayout.addView(foldItemsLayout);
    // The drawer starts closed, so the head layout stays visible and the arrow shows the collapsed
    // image.
    slidingDrawer.close();
    scrollView.setVisibility(View.GONE);
    headLayout.setVisibility(View.VISIBLE);
    moreIcon.setVisibility(View.VISIBLE);
    resetArrowIcon();
    slidingDrawer.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onConfigurationChanged(Configuration config)
  {
    // The popup's position was computed from the old layout, so it is closed rather than left in
    // the wrong place.
    if ((tipPopup != null) && (tipPopup.isShowing()))
      tipPopup.dismiss();
    // Orientation is read from the resources, not from the config argument.
    if (getResources().getConfiguration().orientation == 2)
    {
      if (!PayLoginHelper.shouldSkipLandscape(getActivity()))
        layoutForLandscape();
    }
    else if (getResources().getConfiguration().orientation == 1)
    {
      // Portrait reverses the landscape move: both sections go back into the scroll view, and the
      // drawer and arrow are hidden.
      scrollChildLayout.removeAllViews();
      slidingHeadLayout.removeAllViews();
      slidingContentLayout.removeAllViews();
      scrollChildLayout.addView(productNameLayout);
      scrollChildLayout.addView(foldItemsLayout);
      slidingDrawer.close();
      slidingDrawer.setVisibility(View.GONE);
      moreIcon.setVisibility(View.GONE);
      headLayout.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.VISIBLE);
    }
    super.onConfigurationChanged(config);
  }
  
  /**
   * The request travels in the arguments bundle under "initParams", the key onCreateDialog reads.
   */
  public static PayResultDialog newInstance(PayRequest initParams)
  {
    PayResultDialog payResultDialog = new PayResultDialog();
    Bundle args = new Bundle();
    args.putSerializable("initParams", initParams);
    payResultDialog.setArguments(args);
    return payResultDialog;
  }
  
  private static String getPayTypeText(PayRequest initParams)
  {
    // Uses the application context from ContextHolder, since the method is static.
    Context context = ContextHolder.getInstance().appContext;
    int payType = -1;
    // If parsing fails, the exception is logged and payType stays -1.
    try {
    	payType = Integer.valueOf(initParams.getPayInfo().payType);
	} catch (NumberFormatException e) {
		HwPayLog.logException("initParams.paytype convert to integer exception",e);
	}
    Logger.d("hwpaysdk", "current paytype is " + payType, false);
    String payTypeName = null;
    int payTypeId = PayChannel.getPayTypeId(payType);
    // Only a positive string id from PayChannel is used; a pay type outside the listed cases
    // leaves the name null, which hides the row.
    if (payTypeId > 0) {
        switch (payType)
        {
        case 1:
        case 2:
        case 17:
        case 20:
        case 21:
        case 5:
        case 23:
          payTypeName = context.getString(payTypeId);
          break;
        case 4:
        case 16:
          // Card types are formatted with bank name and last four digits when card info exists and
          // at least one of the two has text.
          if (initParams.getPayInfo().bankCardInfo != null)
          {
            String lastFour = StringUtil.getLastFour(initParams.getBankCardNo());
            String bankName = initParams.getBankName();
            if ((!TextUtils.isEmpty(lastFour)) || (!TextUtils.isEmpty(bankName)))
              payTypeName = context.getString(payTypeId, new Object[] { bankName, lastFour });
          }
          // Otherwise type 16 falls back to the debit label and type 4 to the credit label.
          if (TextUtils.isEmpty(payTypeName))
          {
            if (16 == payType) {
              payTypeName = context.getString(StringResourceIds.huaweipay_cardType_debit);
              break;
            }
            payTypeName = context.getString(StringResourceIds.huaweipay_cardType_credit);
          }
          break;
        }
    }
    return (payTypeName);
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }
}

/*
 * Dialog fragment that lists the balance cards of a bank payment result. newInstance stores the
 * request in the arguments bundle. onAttach binds the hosting activity as the close listener.
 * onCreateDialog reads the request back and builds the list. The close button and the back key
 * both call CardInfoDialogListener.onCloseRequested before dismissing.
 */
package com.huawei.pay.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BalanceCard;
import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.ui.cardlist.CardListAdapter;

import java.util.ArrayList;

public final class CardInfoDialog
  extends DialogFragment
{
  /**
   * Set in onAttach; the close and key handlers do nothing while it is null.
   */
  CardInfoDialogListener listener;
  /**
   * Read again from the arguments in every onCreateDialog call, not only kept in this field.
   */
  BankPayRequest reportEntity;
  
  public static CardInfoDialog newInstance(BankPayRequest reportEntity)
  {
    CardInfoDialog dialog = new CardInfoDialog();
    Bundle args = new Bundle();
    args.putSerializable("mReportEntity", reportEntity);
    dialog.setArguments(args);
    return dialog;
  }
  
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host that does not implement CardInfoDialogListener fails at once here with a
    // ClassCastException.
    try {
      this.listener = ((CardInfoDialogListener)activity);
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(activity.toString() + " must implement PayDialogListener");
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    this.reportEntity = ((BankPayRequest)getArguments().getSerializable("mReportEntity"));
    HwDialogInterface dialogInterface = WidgetBuilder.createDialog(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    ArrayList<BalanceCard> balanceCards;
    View view = null;
    // Content is inflated only when the request has at least one pay method. Otherwise the dialog
    // gets no custom view and no close button, so only the back key can close it.
    if ((this.reportEntity != null) && ((balanceCards = this.reportEntity.payMethods) != null) && (balanceCards.size() != 0))
    {
      String bankTypeName = this.reportEntity.bankTypeName;

      view = inflater.inflate(LayoutIds.hwpay_result_card_info_dialog, null);
    
      TextView titleText = (TextView)view.findViewById(ViewIds.huaweipay_base_main_smalltitle);
      titleText.setText(StringResourceIds.hwpay_info);
      TextView hwidText = (TextView)view.findViewById(ViewIds.huaweipay_base_main_smallhwid);
      hwidText.setVisibility(View.GONE);
      ListView cardList = (ListView)view.findViewById(ViewIds.hb_card_left_list);
      CardListAdapter adapter = new CardListAdapter(balanceCards, bankTypeName, getActivity());
      cardList.setAdapter(adapter);
      Button closeButton = (Button)view.findViewById(ViewIds.hb_card_left_btn);
      closeButton.setOnClickListener(new CardInfoCloseListener(this));
    }
    if (view != null) {
      dialogInterface.setCustomContentView(view);
    }

    // Outside taps do not cancel the dialog, so it cannot close without the listener being told.
    dialogInterface.setCanceledOnTouchOutside(false);
    CardInfoKeyListener keyListener = new CardInfoKeyListener(this);
    dialogInterface.setOnKeyListener(keyListener);
    return ((Dialog)dialogInterface);
  }
}

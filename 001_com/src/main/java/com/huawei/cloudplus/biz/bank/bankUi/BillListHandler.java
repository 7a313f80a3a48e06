/*
 * Applies a bill-page reply from BankService to BillListFragment. The message carries the JSON
 * text in obj and the request kind in what: 1000 for the first page and 1001 for the next page. A
 * successful page is merged into host.bills and the adapter is refreshed. Then one of four states
 * sets the footer, empty view and hasMore: failed, empty list, all loaded, or more to come. The
 * progress bar is hidden in every case.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class BillListHandler extends Handler
{
  final BillListFragment host;

  BillListHandler(BillListFragment fragment)
  {
    this.host = fragment;
  }

  @Override
  public final void handleMessage(Message message)
  {
    boolean allLoaded = false;
    boolean failed;
    try
    {
      JSONObject response = new JSONObject((String)message.obj);
      // A returnCode other than "0" counts as failure, as a JSON parse error does. A missing or
      // null ordersInfo counts as success with nothing to add.
      if (!"0".equals(response.getString("returnCode")))
      {
        allLoaded = false;
        failed = true;
      }
      else if (!response.isNull("ordersInfo"))
      {
        List newBills = BillListFragment.parseBills(response);
        if (newBills != null)
        {
          int size = newBills.size();
          PayUtils.logDebug(BillListFragment.TAG, "mybillHandler SIZE " + size);
          // A short page marks the end: 25 bills keeps paging open, while 24 closes it.
          allLoaded = size < 25;
          switch (message.what)
          {
          case 1000:
            host.emptyView.setVisibility(View.GONE);
            host.netUnavailableView.setVisibility(View.GONE);
            // On the first page, the list is replaced and any empty or network view left from an
            // earlier state is hidden.
            host.bills.clear();
            host.bills.addAll(newBills);
            break;
          case 1001:
            // BillScrollListener rounds the page number down, so a next page can repeat bills that
            // are already shown. When nothing is listed yet, the whole page is added without the
            // id check.
            if (host.bills.size() > 0)
            {
              // Only append bills whose id is not listed yet
              for (Object item : newBills)
              {
                BillItem newBill = (BillItem)item;
                boolean exists = false;
                Iterator iterator = host.bills.iterator();
                while (iterator.hasNext())
                {
                  BillItem listedBill = (BillItem)iterator.next();
                  if (newBill.getId().equals(listedBill.getId()))
                  {
                    exists = true;
                    break;
                  }
                }
                if (!exists)
                  host.bills.add(newBill);
              }
              break;
            }
            host.bills.addAll(newBills);
            break;
          default:
            break;
          }
          host.billAdapter.notifyDataSetChanged();
          failed = false;
        }
        else
        {
          allLoaded = false;
          failed = false;
        }
      }
      else
      {
        allLoaded = false;
        failed = false;
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      failed = true;
    }
    if (failed)
    {
      boolean networkAvailable = PayUtils.isNetworkAvailable(host.getActivity());
      // An empty list with no network gets the full network view. Otherwise the footer shows an
      // unstable-network or check-network message below the bills already listed.
      if ((host.bills.size() == 0) && (!networkAvailable))
      {
        host.footerText.setVisibility(View.GONE);
        host.netUnavailableView.setVisibility(View.VISIBLE);
      }
      else
      {
        if (networkAvailable)
          host.footerText.setText(R.string.network_instability);
        else
          host.footerText.setText(R.string.pleaseCheckNetwork);
        host.footerText.setVisibility(View.VISIBLE);
      }
      // Left true after a failure, so a later scroll to the footer can ask for the page again.
      host.hasMore = true;
    }
    else if (host.bills.size() == 0)
    {
      // A success with nothing listed shows the empty view, with text that depends on the tab, and
      // stops paging.
      host.emptyView.setVisibility(View.VISIBLE);
      TextView descView = (TextView)host.emptyView.findViewById(R.id.hwpay_empty_bill_desc);
      if (host.pagePosition == 0)
        descView.setText(R.string.hwpay_empty_recharge_bill);
      else
        descView.setText(R.string.hwpay_empty_consume_bill);
      host.hasMore = false;
      host.footerText.setVisibility(View.GONE);
    }
    else if (allLoaded)
    {
      host.footerText.setText(R.string.load_full);
      host.hasMore = false;
      host.footerText.setVisibility(View.VISIBLE);
    }
    else
    {
      host.hasMore = true;
      host.footerText.setVisibility(View.GONE);
    }
    host.progressBar.setVisibility(View.GONE);
    super.handleMessage(message);
  }
}

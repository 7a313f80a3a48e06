/*
 * Shows one tab of the bill history as a paged pull-to-refresh list. onCreate rebuilds a
 * PayRequest from the fragment arguments and, when account info is present, asks BankService for
 * the first page. Replies reach BillListHandler, which fills the shared bills list, updates the
 * footer, empty and network views, and sets hasMore. BillScrollListener requests the next page
 * when a scroll state change finds the footer as the last visible row and hasMore is true.
 * RetryClickListener and onResume reload the first page after a network failure, and taps on a row
 * go to the activity with pagePosition.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.adapter.BillListAdapter;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.common.entity.PayOptions;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.ServerResponse;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.uiutil.PullToRefreshListView;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillListFragment extends Fragment
{
  static final String TAG = BillListFragment.class.getSimpleName();
  /**
   * Built over bills in onCreateView. BillListHandler calls notifyDataSetChanged on it after it
   * changes that list.
   */
  BillListAdapter billAdapter;
  /**
   * BillListHandler edits this list in place. Its size also decides which page BillScrollListener
   * asks for next.
   */
  List bills = new ArrayList();
  private Button retryButton;
  private ImageButton netRetryButton;
  ProgressBar progressBar;
  PullToRefreshListView listView;
  TextView footerText;
  RelativeLayout netUnavailableView;
  View footerView;
  View emptyView;
  /**
   * Gates paging from BillScrollListener. BillListHandler sets it false when a page returns fewer
   * than 25 bills or the list is empty, and true after a failure.
   */
  boolean hasMore = false;
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the fragment.
   * BillListHandler touches views, so that thread must be the main thread.
   */
  private Handler handler = new BillListHandler(this);

  /**
   * Set in onAttach only when the activity implements BillSelectListener; otherwise it stays null.
   */
  BillSelectListener host;

  /**
   * Stays -1 until onCreate reads "pagePosition". Tab 0 shows recharge bills and its own empty
   * text.
   */
  int pagePosition = -1;

  ServerResponse requestParams;

  private PayRequest payInfo;
  View.OnClickListener clickListener = new RetryClickListener(this);

  // Builds the bill list from the "ordersInfo" array of a response
  static List parseBills(JSONObject response) throws JSONException
  {
    // Required keys (productname, id, requestId, merchant, price, orderTime, serviceType, status)
    // are read with get methods. One missing required key therefore throws JSONException and drops
    // the whole page, while the remaining keys are optional.
    List result = null;
    JSONArray orders = response.getJSONArray("ordersInfo");
    if (orders != null)
    {
      int count = orders.length();
      result = new ArrayList();
      for (int index = 0; index < count; index++)
      {
        JSONObject order = orders.getJSONObject(index);
        BillItem billItem = new BillItem();
        billItem.setProductName(order.getString("productname"));
        billItem.setId(order.getString("id"));
        billItem.setRequestId(order.getString("requestId"));
        billItem.setOrderNo(order.isNull("orderNo") ? null : order.getString("orderNo"));
        billItem.setMerchant(order.getString("merchant"));
        billItem.setMerName(order.isNull("merName") ? null : order.getString("merName"));
        billItem.setApplicationId(order.isNull("applicationID") ? null : order.getString("applicationID"));
        billItem.setPrice(order.getLong("price"));
        billItem.setOrderTime(order.getString("orderTime"));
        billItem.setPayType(order.isNull("payType") ? null : order.getString("payType"));
        billItem.setServiceType(order.getString("serviceType"));
        billItem.setStatus(order.getString("status"));
        // isNull is true for a missing key as well as for JSON null, so an absent income or
        // expenditure becomes -1 rather than 0.
        billItem.setIncome(order.isNull("income") ? -1L : order.getLong("income"));
        billItem.setExpenditure(order.isNull("expenditure") ? -1L : order.getLong("expenditure"));
        billItem.setChannel(order.isNull("channel") ? null : order.getString("channel"));
        result.add(billItem);
      }
    }
    return result;
  }

  /**
   * Requests page page+1 with pageFlags 25; for example, page 0 is sent as pageMode 1. The value
   * 25 is the same count BillListHandler uses to detect the last page. The what code comes back on
   * the reply: 1000 replaces the list and 1001 appends to it. Both payInfo and its bizInfo must be
   * set, and onCreate checks this before the first call.
   */
  final void loadBills(int page, int what)
  {
    PayOptions options = new PayOptions();
    options.pageMode = (page + 1);
    options.pageFlags = 25;
    // Tab 0 takes the recharge service counts from the account info; every other tab takes the
    // non-recharge counts.
    if (this.pagePosition == 0)
      options.pageItems = this.payInfo.getBizInfo().getRchSrvCts();
    else
      options.pageItems = this.payInfo.getBizInfo().getNonRchSrvCts();
    new BankService(getActivity(), this.payInfo).queryBalanceAsync(this.requestParams, this.handler, what, what, options, null).start();
  }

  final void showLoading()
  {
    // Shows the footer loading text and spinner. BillListHandler hides the spinner when the reply
    // arrives.
    this.footerText.setText(R.string.load_ing);
    this.progressBar.setVisibility(View.VISIBLE);
  }

  final void loadFirstPage()
  {
    // Page 0 with what 1000, so the reply replaces whatever is listed.
    loadBills(0, 1000);
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    Log.d(TAG, "==== onAttach defaultPosition:" + this.pagePosition);
    // If the activity does not implement BillSelectListener, the cast fails, the trace is printed
    // and host stays null. onCreate checks host before it reports an error.
    try
    {
      this.host = ((BillSelectListener)activity);
      return;
    }
    catch (ClassCastException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "==== onCreate");
    // Rebuilds payInfo from the arguments each time the fragment is created. Without arguments,
    // payInfo stays null and no load starts.
    Bundle arguments = getArguments();
    boolean hasBizInfo = false;
    if (arguments != null)
    {
      this.pagePosition = arguments.getInt("pagePosition");
      getActivity();
      this.payInfo = new PayRequest();
      if (arguments.getSerializable("sysinfor") != null)
        this.payInfo.queryInfo = (SystemInfo)arguments.getSerializable("sysinfor");
      this.payInfo.setExtReserved(arguments.getString("extReserved"));
      this.payInfo.setRequestId(arguments.getString("requestId"));
      this.payInfo.setAmount(arguments.getString("amount"));
      this.payInfo.setNotifyUrl(arguments.getString("notifyUrl"));
      this.payInfo.setPackageName(arguments.getString("packageName"));
      this.payInfo.setUserName(arguments.getString("userName"));
      this.payInfo.setProductName(arguments.getString("productName"));
      this.payInfo.setProductDesc(arguments.getString("productDesc"));
      this.payInfo.setUserId(arguments.getString("userID"));
      this.payInfo.setApplicationId(arguments.getString("applicationID"));
      this.payInfo.setEnvironment(arguments.getString("environment"));
      arguments.getBoolean("canChangeAccount");
      PayRequest.init();
      this.payInfo.setParams((HashMap)arguments.getSerializable("accountBindMap"));
      this.payInfo.setBizInfo((AccountInfo)arguments.getSerializable("accountInfo"));
      this.payInfo.sdkConfig.setHuaweiSDKKey(arguments.getString("huaweiSDKKey"));
      this.payInfo.sdkConfig.setCallingPid(arguments.getString("CallingPid"));
      this.payInfo.setSdkChannel(arguments.getInt("sdkChannel"));
      this.payInfo.setServiceCatalog(arguments.getString("serviceCatalog"));
      if (this.payInfo.getBizInfo() != null)
        hasBizInfo = true;
    }
    // Without account info nothing can be queried. The activity is then told through
    // onBillSelected with status "ERROR" and a null bill; if there is no host, the list simply
    // stays empty.
    if (hasBizInfo)
    {
      loadFirstPage();
      return;
    }
    if (this.host != null)
    {
      BillSelectListener listener = this.host;
      int position = this.pagePosition;
      listener.onBillSelected(position, "ERROR", null);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Log.d(TAG, "==== onCreateView defaultPosition:" + this.pagePosition);
    View view = inflater.inflate(R.layout.mybill_listview, null);
    this.netUnavailableView = ((RelativeLayout)view.findViewById(R.id.net_unavailable_ui));
    this.netUnavailableView.setVisibility(View.GONE);
    this.netRetryButton = ((ImageButton)view.findViewById(R.id.hwpay_net_un));
    // Both retry controls of the network-unavailable view share clickListener.
    this.netRetryButton.setOnClickListener(this.clickListener);
    this.retryButton = ((Button)view.findViewById(R.id.hwpay_net_refresh));
    this.retryButton.setOnClickListener(this.clickListener);
    this.emptyView = view.findViewById(R.id.hwpay_empty_bill);
    this.emptyView.setVisibility(View.GONE);
    this.footerView = inflater.inflate(R.layout.mybill_list_footer, null);
    this.footerText = ((TextView)this.footerView.findViewById(R.id.listview_foot_more));
    this.progressBar = ((ProgressBar)this.footerView.findViewById(R.id.listview_foot_progress));
    this.listView = ((PullToRefreshListView)view.findViewById(R.id.mybill_listview));
    // The footer is added before setAdapter, as older ListView versions require, and it cannot be
    // selected. BillScrollListener compares the footer's position with the last visible row to
    // detect the end of the list.
    this.listView.addFooterView(this.footerView, null, false);
    this.billAdapter = new BillListAdapter(view.getContext(), this.bills);
    this.listView.setAdapter(this.billAdapter);
    View headerView = inflater.inflate(R.layout.mybill_listview_item_header, this.listView, false);
    this.listView.addPullHeader(headerView);
    this.listView.setOnItemClickListener(new BillItemClickListener(this));
    this.listView.setOnScrollListener(new BillScrollListener(this));
    return view;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Log.d(TAG, "==== onDestroy defaultPosition:" + this.pagePosition);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Log.d(TAG, "==== onPause defaultPosition:" + this.pagePosition);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    PayUtils.logDebug(TAG, "onResume  onResume");
    // Visibility 0 is VISIBLE. The network view is shown only after a failed load left the list
    // empty with no network. Resuming therefore retries that load, and so does
    // BillPageChangeListener when it calls onResume on tab selection.
    if ((this.netUnavailableView != null) && (this.netUnavailableView.getVisibility() == 0))
    {
      showLoading();
      this.netUnavailableView.setVisibility(View.GONE);
      loadFirstPage();
    }
  }
}

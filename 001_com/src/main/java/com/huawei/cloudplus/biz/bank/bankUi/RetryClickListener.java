/*
 * Retry action for the network-unavailable view: it shows the footer spinner, hides that view and
 * reloads the first page, which replaces the list.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;

final class RetryClickListener
  implements View.OnClickListener
{
  final BillListFragment host;

  RetryClickListener(BillListFragment fragment)
  {
    this.host = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.host.showLoading();
    this.host.netUnavailableView.setVisibility(View.GONE);
    this.host.loadFirstPage();
  }
}

/*
 * Lets BillListFragment report a chosen bill, or an "ERROR" status, to its activity.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import com.huawei.cloudplus.common.entity.BillItem;

public abstract interface BillSelectListener
{
  public abstract void onBillSelected(int position, String status, BillItem billItem);
}

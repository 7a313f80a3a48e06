/*
 * Hands a tapped bill to the activity's BillSelectListener, together with the fragment's tab
 * position and a null status. The bill is the tag of the row's product name view, and rows with no
 * tag do nothing.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.BillItem;

final class BillItemClickListener
        implements AdapterView.OnItemClickListener {
    final BillListFragment host;

    BillItemClickListener(BillListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        BillItem billItem = (BillItem) ((TextView) view.findViewById(R.id.m_product_name)).getTag();
        if (billItem != null)
            host.host.onBillSelected(host.pagePosition, null, billItem);
    }
}

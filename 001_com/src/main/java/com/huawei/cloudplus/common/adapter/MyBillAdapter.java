/*
 * Turns BillItem records into bill rows showing product name, price, order time and status. Rows
 * are recycled through a ViewTemp holder kept in the view's tag.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.common.util.Util;

import java.util.List;

public class MyBillAdapter extends ListBaseAdapter<BillItem>{

	private static final String TAG = SelectPayAllAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	public MyBillAdapter(Context context,List<BillItem> payType) {
		super(payType);
		this.context = context;
	}



	@Override
	protected View bindView(int position, View cv) {
		ViewTemp h;
		// The four TextViews are looked up only when a row is inflated. A recycled row reuses the
		// holder stored in its tag.
		if (cv == null) {
			inflater = LayoutInflater.from(context);
			h=new ViewTemp();
			cv = inflater.inflate(R.layout.mybill_item,null);
			h.textview1 = (TextView) cv.findViewById(R.id.m_product_name);
			h.textview2 = (TextView) cv.findViewById(R.id.m_amount);
			h.textview3 = (TextView) cv.findViewById(R.id.m_order_time);
			h.textview4 = (TextView) cv.findViewById(R.id.m_status);
			cv.setTag(h);
		}else {
			h=(ViewTemp) cv.getTag();
					}
		BillItem billItem=items.get(position);
		h.textview1.setText(billItem.getProductName());
		// Stores the BillItem on the name view, so code holding the row can read the item back.
		h.textview1.setTag(billItem);
		// The price is formatted by Util.getFormatMoney and prefixed with the currency unit
		// string.
		h.textview2.setText(context.getResources().getString(R.string.huaweipay_unit) + Util.getFormatMoney(billItem.getPrice()));
		h.textview3.setText(billItem.getOrderTime());
		// The raw status is converted to display text by Util.getStatus.
		h.textview4.setText(Util.getStatus(billItem.getStatus()));
		return cv;
	}

}

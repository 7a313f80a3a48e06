/*
 * Maps integer pay-type codes to pay-method rows, each with an icon, a title and a description.
 * Rows use a ViewHold holder kept in the view's tag. The public sms flag picks between two
 * descriptions for codes 12 and 15.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;

import java.util.List;

public class SelectPayAllAdapter extends ListBaseAdapter<Integer>{

	private static final String TAG = SelectPayAllAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	public SelectPayAllAdapter(Context context,List<Integer> payType) {
		super(payType);
		this.context = context;
	}
	/**
	 * The flag is read on every bind. A change shows up only in rows bound after it.
	 */
	public int sms=0;
	@Override
	protected View bindView(int position, View cv) {
		ViewHold h;
		if (cv == null) {
			inflater = LayoutInflater.from(context);
			h=new ViewHold();
			cv = inflater.inflate(R.layout.huaweipay_pay_item1,null);
			LinearLayout la=(LinearLayout) cv.findViewById(R.id.huaweipay_item);
			// The click background is set once, when the row is inflated, so recycled rows already
			// have it.
			la.setBackgroundResource(R.drawable.select_item_click);
			h.imageview = (ImageView) cv.findViewById(R.id.cardButton);
			h.textview1 = (TextView) cv.findViewById(R.id.paytype_title);
			h.textview2 = (TextView) cv.findViewById(R.id.paytype_descr);
			cv.setTag(h);
		}else {
			h=(ViewHold) cv.getTag();
					}
		// Zero means no string was chosen. A code that matches no case leaves both ids at zero.
		int paytype_title_id = 0;
		int paytype_descr_id = 0;

		switch (items.get(position)) {
		case 1:
			h.imageview.setBackgroundResource(R.drawable.huaweipay_card_huawei_171);
			paytype_title_id = R.string.huaweipay_huaweipay;
			paytype_descr_id = R.string.huaweipay_descri;
			break;
		// Codes 12 and 15 share the same icon and title. Only their description depends on sms.
		case 12:
		case 15:
			h.imageview.setBackgroundResource(R.drawable.huaweipay_card_message_171);
			paytype_title_id = R.string.huaweipay_bestpay;
			// An sms value of 0 gives the use-bestpay text. Any other value, such as 1, gives the
			// SMS-recharge text.
			if (sms == 0) {
				paytype_descr_id = R.string.huaweipay_use_bestpay;
			}else {
				paytype_descr_id =  R.string.huaweipay_smsrecharge_desc;
			}

			break;
		case 2:
			h.imageview.setBackgroundResource(R.drawable.huaweipay_card_phone_171);
			paytype_title_id = R.string.huaweipay_mobilepay;
			paytype_descr_id = R.string.huaweipay_telphone_descr;
			break;
		case 3:
			h.imageview.setBackgroundResource(R.drawable.huaweipay_card_game_171);
			paytype_title_id = R.string.huaweipay_gamepay;
			paytype_descr_id = R.string.huaweipay_gamePayDescr;
			break;
		case 4:
			h.imageview.setBackgroundResource(R.drawable.huaweipay_card_bank_171);
			paytype_title_id = R.string.huaweipay_credit;
			paytype_descr_id = R.string.huaweipay_bankPay_descr;

			break;
		case 5:
			h.imageview.setBackgroundResource(R.drawable.huaweipay_card_alipay_171);
			paytype_title_id = R.string.huaweipay_alipay;
			paytype_descr_id = R.string.huaweipay_aliPayDescr;

			break;

		default:
			break;
		}
		// When no description was chosen, the description view is left as it is. In a recycled
		// row, this means the previous row's text stays.
		if(paytype_descr_id!=0)
		h.textview2.setText(paytype_descr_id);
		
		h.textview1.setText(paytype_title_id);
		return cv;
	}

}

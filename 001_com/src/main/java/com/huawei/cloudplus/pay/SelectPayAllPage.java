/*
 * Shows a screen listing alternative payment types and starts payment for the one the user taps.
 * The constructor fixes the list, using the full payment-type list from initParams when none is
 * given. show() sets the content view first, then fills the header and the list, because both
 * steps look up views in that layout. The back button, outside an 800 ms window since timeClick,
 * opens a small-bank dialog, a small-purse dialog or a new PayDialog.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.adapter.SelectPayAllAdapter;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

import java.util.List;

public class SelectPayAllPage extends ProductInfoShow implements View.OnClickListener{
	private static final String TAG = SelectPayAllPage.class.getSimpleName();
	List<Integer> currentList = null;

	public SelectPayAllPage(Activity activity, InitParams initParams,
			List<Integer> currentList) {
		super(activity, initParams, null);
		// A null or empty list falls back to initParams.temp.paytype, so the adapter and click
		// handler always share one list.
		if(currentList == null || currentList.size() == 0){
			this.currentList = initParams.temp.paytype;
		} else {
			this.currentList = currentList;
		}
	}
	
	public void show(){
		// The logged time covers only the analytics call and setContentView, not the header and
		// list setup after it.
		long begin = System.currentTimeMillis();
		ThirdMethod.analyticsOnEvent(activity, "pay_171", "select_pay_page");
		activity.setContentView(com.huawei.android.hwpay.R.layout.huaweipay_select_pay1);
		initParams.currentPage = Pages.SELECT_OTHERPAY_PAGE;
		long end = System.currentTimeMillis();
		Util.loge(TAG, "onCreate all time " + (end - begin));
		showBodyPageBg();
		showHead();
		newVersion();
	}
	
	private void showHead() {
		showPageTitle(2);
		bankcard_title_textview.setText(com.huawei.android.hwpay.R.string.other_pay_channel);
		title_back_button.setOnClickListener(this);
		card_second_title_imageview.setVisibility(View.GONE);
		custome_imagebutton.setVisibility(View.GONE);
	}
	
	private void newVersion(){
		get_huaweipay_body_middle_layout();
		// Clearing first means showing the page again replaces the inflated list instead of
		// stacking a second copy.
		huaweipay_body_middle_layout.removeAllViews();
		View select_view_normal = LayoutInflater.from(activity).inflate(R.layout.select_channel_pay170, null);
		huaweipay_body_middle_layout.addView(select_view_normal);
		LinearLayout ll_huaweipay_product_info = (LinearLayout) activity.findViewById(R.id.huaweipay_product_info);
		// The product summary block is hidden on this page.
		ll_huaweipay_product_info.setVisibility(View.GONE);
		ListView pay_list = (ListView)activity.findViewById(R.id.pay_list);
		pay_list.setDivider(activity.getResources().getDrawable(R.color.LineColorGray));
		pay_list.setDividerHeight(Util.dip2px(activity, 1.0F));
		pay_list.setAdapter(new SelectPayAllAdapter(activity, currentList));
		pay_list.setPadding(Util.dip2px(activity, 16.0F), 0, Util.dip2px(activity, 16.0F), 0);
		pay_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows come from the same currentList given to the adapter, so position maps
				// straight to the tapped payment type.
				toPayByType(currentList.get(position), "select_pay_page", -10);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v.equals(title_back_button)){
			ThirdMethod.analyticsOnEvent(activity, "select_pay_page", "title_back");
			
			long nowTime = System.currentTimeMillis();
			Util.logDetaile(TAG, "test timeClick is " + timeClick + " nowTime "
					+ nowTime + "nowTime - timeClick =" + (nowTime - timeClick));
			// The gap is measured from the inherited timeClick, for example a gap of 500 ms does
			// nothing, while 900 ms goes back.
			if (nowTime - timeClick > 800) {
				HuaweiBaseHelper huaweiBaseHelper = new HuaweiBaseHelper(activity, initParams);
				// Small-bank pay is checked before small-purse pay, so it wins when both flags are
				// set.
				if(initParams.temp.isSmallBankPay){
					huaweiBaseHelper.showSmallBankPayDialog();
				} else if(huaweiBaseHelper != null && initParams.temp.isSmallPursePay){
					huaweiBaseHelper.showSmallPuserPay();
				} else {
					PayDialog dialog = new PayDialog(activity, initParams);
					dialog.onCreate();
				}
			}
		}
	}
	
}

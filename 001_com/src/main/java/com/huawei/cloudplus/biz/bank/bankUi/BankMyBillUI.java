/*
 * Shows the user's bills as two pages in a ViewPager, each a BillListFragment built from the same
 * request data and its page position (0 or 1). onCreate rebuilds a PayRequest from the launching
 * intent's extras and closes the screen if the intent, its extras or the account info is missing.
 * Only when all are present does it start BillLoadThread and build the views. The two title tabs
 * switch the pager. onBillSelected, reached through BillSelectListener, closes the screen on
 * "ERROR" or opens BankBillDetailInfoUI for the chosen bill.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudplus.common.entity.BillItem;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BankMyBillUI extends com.huawei.cloudplus.pay.HwPayBaseActivity implements View.OnClickListener, BillSelectListener
{
	LinearLayout titleLeftLayout;
	LinearLayout titleRightLayout;
	ImageView titleLeftImage;
	ImageView titleRightImage;
	PayRequest params;
	/**
	 * Filled in onCreate with exactly two fragments; the adapter pages through this list in order,
	 * so index 0 is the page shown first.
	 */
	ArrayList fragments = new ArrayList();
	static final String TAG = BankMyBillUI.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays false unless the intent, its extras and the account info are all present, so a bad
		// launch finishes before any view or thread is set up.
		boolean flag = false;
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				finish();
			} else {
				this.params = new PayRequest();
				if (bundle.getSerializable("sysinfor") != null) {
					this.params.queryInfo = (SystemInfo) bundle.getSerializable("sysinfor");
				}
				this.params.setExtReserved(bundle.getString("extReserved"));
				this.params.setRequestId(bundle.getString("requestId"));
				this.params.setAmount(bundle.getString("amount"));
				this.params.setNotifyUrl(bundle.getString("notifyUrl"));
				this.params.setPackageName(bundle.getString("packageName"));
				this.params.setUserName(bundle.getString("userName"));
				this.params.setProductName(bundle.getString("productName"));
				this.params.setProductDesc(bundle.getString("productDesc"));
				this.params.setUserId(bundle.getString("userID"));
				this.params.setApplicationId(bundle.getString("applicationID"));
				this.params.setEnvironment(bundle.getString("environment"));
				boolean canChangeAccount = bundle.getBoolean("canChangeAccount");
				PayRequest temp = this.params;
				PayRequest.init();
				this.params.setParams((HashMap) bundle.getSerializable("accountBindMap"));
				this.params.setBizInfo((AccountInfo) bundle.getSerializable("accountInfo"));
				this.params.sdkConfig.setHuaweiSDKKey(bundle.getString("huaweiSDKKey"));
				this.params.sdkConfig.setCallingPid(bundle.getString("CallingPid"));
				this.params.setSdkChannel(bundle.getInt("sdkChannel"));
				this.params.setServiceCatalog(bundle.getString("serviceCatalog"));
				// Account info is required: createPageFragment copies it into each page's
				// arguments, and without it the screen closes.
				if (this.params.getBizInfo() == null) {
					finish();
				} else {
					flag = true;
				}
			}
		}
		if (flag) {
			// The load thread is started with this activity before the layout is inflated and the
			// pages are added.
			new BillLoadThread(this).start();
			backButton.setOnClickListener(this);
			titleText.setText(R.string.huaweipay_my_bill);
			headLayout.setVisibility(View.GONE);
			View aboveView = getLayoutInflater().inflate(R.layout.hwpay_bank_mybill, null);
			this.aboveLayout.addView(aboveView);
			ViewPager bankVpViewPager = (ViewPager) findViewById(R.id.bank_bill_pager);
			fragments.add(createPageFragment(0));
			fragments.add(createPageFragment(1));
			FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(
					getSupportFragmentManager(), fragments);
			bankVpViewPager.setAdapter(fragmentListPagerAdapter);
			// Page 0 starts selected while the right title image is made invisible below. Both tab
			// listeners get the pager so they can switch its page.
			bankVpViewPager.setCurrentItem(0);
			bankVpViewPager.setOnPageChangeListener(new BillPageChangeListener(this));
			titleLeftLayout = (LinearLayout) findViewById(R.id.bank_mybill_title_left_linear);
			titleRightLayout = (LinearLayout) findViewById(R.id.bank_mybill_title_right_linear);
			titleLeftImage = (ImageView) findViewById(R.id.bank_mybill_title_left_image);
			titleRightImage = (ImageView) findViewById(R.id.bank_mybill_title_right_imgage);
			titleRightLayout.setOnClickListener(new ConsumeTabClickListener(this, bankVpViewPager));
			titleRightImage.setVisibility(View.INVISIBLE);
			titleLeftLayout.setOnClickListener(new RechargeTabClickListener(this, bankVpViewPager));
		} else {
			finish();
		}
	}

	/**
	 * Copies the request fields into fragment arguments, mostly under the same keys onCreate
	 * reads. "siteID" is taken from getRequestType and "payEvent" from the SDK config. For
	 * example, createPageFragment(1) differs from createPageFragment(0) only in "pagePosition"
	 * being 1.
	 */
	private BillListFragment createPageFragment(int pagePosition) {
		BillListFragment billListFragment = new BillListFragment();
		Bundle args = new Bundle();
		args.putString("extReserved", this.params.getExtReserved());
		args.putString("packageName", this.params.getPackageName());
		args.putSerializable("accountInfo", this.params.getBizInfo());
		args.putString("userID", this.params.getUserId());
		args.putString("applicationID", this.params.getApplicationId());
		args.putString("userName", this.params.getUserName());
		args.putString("environment", this.params.getEnvironment());
		args.putString("huaweiSDKKey", this.params.sdkConfig.getHuaweiSDKKey());
		args.putString("CallingPid", this.params.sdkConfig.getCallingPid());
		args.putInt("sdkChannel", this.params.getSdkChannel());
		args.putSerializable("sysinfor", this.params.queryInfo);
		args.putSerializable("payEvent", this.params.sdkConfig.payEvent);
		args.putInt("siteID", this.params.getRequestType());
		args.putInt("pagePosition", pagePosition);
		billListFragment.setArguments(args);
		return billListFragment;
	}

	@Override
	public final void onBillSelected(int position, String errorReason, BillItem billItem) {
		StringBuffer logDebug = new StringBuffer(" position ").append(position);
		logDebug = logDebug.append("errorReason ");
		logDebug = logDebug.append(errorReason);
		PayUtils.logDebug(TAG, logDebug.toString());
		// "ERROR" closes the screen. Any other reason opens the detail screen with the bill and
		// the system info, but only when billItem is not null; otherwise nothing happens.
		if ("ERROR".equals(errorReason)) {
			this.finish();
		} else if (billItem != null) {
			Intent intent = new Intent();
			intent.putExtra("billItem", billItem);
			intent.putExtra("sysinfor", this.params.queryInfo);
			intent.setClass(this, BankBillDetailInfoUI.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other view routed to this listener is ignored.
		if (backButton.getId() == v.getId()) {
			this.finish();
		}
		return;
	}
}

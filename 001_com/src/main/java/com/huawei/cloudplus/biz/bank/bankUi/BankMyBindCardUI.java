/*
 * Lists the credit cards bound to the current account and lets the user open one or add a new one.
 * onCreate rebuilds a PayRequest from the intent extras, closing the screen when the intent,
 * extras or account info is missing. It then starts the CreditCardBin threads and shows either the
 * card list or an add-card panel, depending on whether the account's bank info holds any cards.
 * Both views are inflated once into aboveLayout and later only switched between VISIBLE and GONE.
 * Leaving for card detail or card input builds its Intent with createIntentWithParams. A bank
 * listener keyed by class name plus calling pid is registered in onPause and removed in onDestroy.
 */
package com.huawei.cloudplus.biz.bank.bankUi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.adapter.CardListAdapter;
import com.huawei.cloudplus.common.config.PageType;
import com.huawei.cloudplus.common.entity.PayEvent;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.util.BankLogoResolver;
import com.huawei.cloudplus.common.util.CreditCardBin;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BankMyBindCardUI extends com.huawei.cloudplus.pay.HwPayBaseActivity  implements android.view.View.OnClickListener{
	/**
	 * Null until the list is first shown. Once set, showCardList only makes it visible again
	 * instead of inflating and adding a second copy.
	 */
	private View cardListView;
	/**
	 * Same role for the add-card panel: inflated and added on the first showAddCard, toggled after
	 * that.
	 */
	private LinearLayout addCardLayout;
	private Button addCardButton;
	/**
	 * Created once, together with cardListView. onResume treats a non-null adapter as the sign
	 * that the list view exists.
	 */
	private CardListAdapter cardAdapter;
	private Button addCreditCardButton;
	private BankPayEntity creditEntity;
	PayRequest payParams;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Set before the intent checks, so payParams is never null in onPause and onDestroy, even
		// when onCreate finishes early.
		this.payParams = new PayRequest();
		this.creditEntity = new BankPayEntity();
		Intent intent = getIntent();
		boolean flag = false;
		if (intent == null) {
			finish();
		} else {
			Bundle extras = intent.getExtras();
			if (extras == null) {
				finish();
			} else {
				this.payParams = new PayRequest();

				if (extras.getSerializable("sysinfor") != null) {
					this.payParams.queryInfo = (SystemInfo) extras.getSerializable("sysinfor");
				}
				// The "siteID" extra becomes the request type, and createIntentWithParams writes
				// it back under the same key.
				this.payParams.setRequestType(extras.getInt("siteID"));
				this.payParams.setExtReserved(extras.getString("extReserved"));
				this.payParams.setRequestId(extras.getString("requestId"));
				this.payParams.setAmount(extras.getString("amount"));
				this.payParams.setNotifyUrl(extras.getString("notifyUrl"));
				this.payParams.setPackageName(extras.getString("packageName"));
				this.payParams.setUserName(extras.getString("userName"));
				this.payParams.setProductName(extras.getString("productName"));
				this.payParams.setProductDesc(extras.getString("productDesc"));
				this.payParams.setUserId(extras.getString("userID"));
				this.payParams.setApplicationId(extras.getString("applicationID"));
				this.payParams.setEnvironment(extras.getString("environment"));
				boolean canChangeAccount = extras.getBoolean("canChangeAccount");
				PayRequest temp = this.payParams;
				PayRequest.init();
				this.payParams.setParams((HashMap) extras.getSerializable("accountBindMap"));
				this.payParams.setBizInfo((AccountInfo) extras
						.getSerializable("accountInfo"));
				this.payParams.sdkConfig.setHuaweiSDKKey(extras.getString("huaweiSDKKey"));
				this.payParams.sdkConfig.setCallingPid(extras.getString("CallingPid"));
				this.payParams.setSdkChannel(extras.getInt("sdkChannel"));
				this.payParams.setServiceCatalog(extras.getString("serviceCatalog"));
				// This page type is only logged. The "prepage" extra sent onward comes from
				// payParams.pageStyle, not from this value.
				PageType pageType = (PageType) extras.getSerializable("prepage");
				StringBuilder sb = new StringBuilder("PREPAGE ");
				sb.append(pageType);
				sb.append("  initParams");
				sb.append(this.payParams.getBizInfo());
				PayUtils.logDebug("BankMyBindCardUI", sb.toString());
				// Taken from the extras as is. goToInputCardNum and onCardSelected overwrite it with a
				// new PayEvent built from the calling pid and 3 before leaving.
				this.payParams.sdkConfig.payEvent = (PayEvent) extras.getSerializable("payEvent");
				if (this.payParams.getBizInfo() == null) {
					finish();
				} else {
					flag = true;
				}
			}
		}
		if (flag) {
			backButton.setOnClickListener(this);
			titleText.setText(R.string.huaweipay_my_credit_card);
			CreditCardBin.startCreditThreads(this, this.payParams, 2);
			ArrayList arraylist = loadCardList();
			// A null list and an empty list both lead to the add-card panel.
			if (arraylist != null && arraylist.size() > 0) {
				showCardList(arraylist);
			} else {
				showAddCard();
			}
		} else {
			finish();
		}
	}

	/**
	 * Looks up the bank client info for the account id in the params map. Returns null when none
	 * is found, so callers check for both null and empty.
	 */
	private ArrayList loadCardList()
	{
		ArrayList arraylist = null;
		BankClientInfo parse = PayUtils.findBankInfo(this.payParams.getBizInfo().getAccountId(),
				this.payParams.getParams());
		if (parse != null) {
			arraylist = parse.getCardList();
		}
		return arraylist;
	}

	/**
	 * Static; the screen is passed in. The new PayEvent must be stored before
	 * createIntentWithParams, because that method copies the current payEvent into the "payEvent"
	 * extra.
	 */
	static void onCardSelected(BankMyBindCardUI ui, BankPayEntity entity)
	{
		ui.payParams.sdkConfig.payEvent = new PayEvent(ui.payParams.sdkConfig.getCallingPid(), 3);
		Intent intent = ui.createIntentWithParams();
		intent.putExtra("creditEntity", entity);
		intent.setClass(ui, BankCreditCardDatailUI.class);
		ui.startActivity(intent);
	}

	private void showCardList(ArrayList arraylist)
	{
		if (this.cardListView == null) {
			this.cardListView = LayoutInflater.from(this).inflate(R.layout.item_hwpay_mycard, null);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height wrapped to the
			// content.
			android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
			this.cardListView.setLayoutParams(layoutparams);
			this.cardAdapter = new CardListAdapter(this, arraylist);
			ListView cardList = (ListView) cardListView.findViewById(R.id.hwpay_mycard_cardlist);
			cardList.setDivider(getResources().getDrawable(R.color.LineColorGray));
			cardList.setDividerHeight(PayUtils.dipToPx(this, 1F));
			cardList.setAdapter(this.cardAdapter);
			cardList.setOnItemClickListener(new BindCardItemClickListener(this));
			aboveLayout.addView(cardListView);
		} else {
			cardListView.setVisibility(View.VISIBLE);
		}
		if (this.addCardLayout != null) {
			this.addCardLayout.setVisibility(View.GONE);
		}
		aboveLayout.postInvalidate();
		// While the list is shown, the bottom button acts as "add credit card"; onClick sends it
		// to goToInputCardNum, just like the panel's own button.
		firstBottomButton.setText(R.string.huaweipay_add_creditcard);
		firstBottomButton.setVisibility(View.VISIBLE);
		firstBottomButton.setOnClickListener(this);
	}

	private void showAddCard()
	{
		if (this.addCardLayout == null) {
			this.addCardLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.item_add_credit_card, null);
			RelativeLayout.LayoutParams relativelayout = new RelativeLayout.LayoutParams(-1, -2);
			this.addCardLayout.setLayoutParams(relativelayout);
			addCreditCardButton = ((Button) addCardLayout.findViewById(R.id.credit_card_button));
			addCreditCardButton.setOnClickListener(this);
			String s = BankLogoResolver.getBankLogoPath(null);
			ImageView logo = (ImageView) addCardLayout.findViewById(R.id.credit_card_image);
			logo.setImageDrawable(PayUtils.loadAssetDrawable(this, s));
			aboveLayout.addView(addCardLayout);
		} else {
			addCardLayout.setVisibility(View.VISIBLE);
		}
		// In panel mode the bottom button is hidden and the panel's button takes its place.
		if (firstBottomButton != null) {
			this.firstBottomButton.setVisibility(View.GONE);
		}
		if (this.cardListView != null) {
			this.cardListView.setVisibility(View.GONE);
		}
		aboveLayout.postInvalidate();
	}

	private void goToInputCardNum()
	{
		this.payParams.sdkConfig.payEvent = new PayEvent(this.payParams.sdkConfig.getCallingPid(), 3);
		Intent intent = createIntentWithParams();
		intent.setClass(this, BankInputCardNumUI.class);
		// The bind map is dropped from the extras for the input screen, so BankInputCardNumUI
		// receives no "accountBindMap" from here.
		intent.removeExtra("accountBindMap");
		startActivity(intent);
	}

	/**
	 * Writes the request back as extras under the keys onCreate reads. "prepage" comes from
	 * pageStyle and "canChangeAccount" from isCanChangeAccount, not from the extras onCreate
	 * received.
	 */
	final Intent createIntentWithParams()
	{
		Intent intent = new Intent();
		intent.putExtra("extReserved", this.payParams.getExtReserved());
		intent.putExtra("prepage", this.payParams.pageStyle);
		intent.putExtra("packageName", this.payParams.getPackageName());
		intent.putExtra("canChangeAccount", this.payParams.isCanChangeAccount());
		intent.putExtra("accountBindMap", this.payParams.getParams());
		intent.putExtra("accountInfo", this.payParams.getBizInfo());
		intent.putExtra("notifyUrl", this.payParams.getNotifyUrl());
		intent.putExtra("userID", this.payParams.getUserId());
		intent.putExtra("applicationID", this.payParams.getApplicationId());
		intent.putExtra("userName", this.payParams.getUserName());
		intent.putExtra("requestId", this.payParams.getRequestId());
		intent.putExtra("productName", this.payParams.getProductName());
		intent.putExtra("productDesc", this.payParams.getProductDesc());
		intent.putExtra("serviceCatalog", this.payParams.getServiceCatalog());
		intent.putExtra("amount", this.payParams.getAmount());
		intent.putExtra("environment", this.payParams.getEnvironment());
		intent.putExtra("huaweiSDKKey", this.payParams.sdkConfig.getHuaweiSDKKey());
		intent.putExtra("CallingPid", this.payParams.sdkConfig.getCallingPid());
		intent.putExtra("sdkChannel", this.payParams.getSdkChannel());
		intent.putExtra("sysinfor", this.payParams.queryInfo);
		intent.putExtra("payEvent", this.payParams.sdkConfig.payEvent);
		intent.putExtra("siteID", this.payParams.getRequestType());
		return intent;
	}

	@Override
	public void onClick(View view)
	{
		int viewId = view.getId();
		// The back button is checked first. The last branch covers both entry points to adding a
		// card: the panel button and the bottom button.
		if ((backButton != null) && (backButton.getId() == viewId)) {
			this.finish();
		} else if ((addCardButton != null) && (addCardButton.getId() == viewId)) {
			// the add-card button has no action on this page
		} else if (((addCreditCardButton != null) && (addCreditCardButton.getId() == viewId))
				|| ((firstBottomButton != null) && (firstBottomButton.getId() == viewId))) {
			goToInputCardNum();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		StringBuilder listenerKey = new StringBuilder();
		// Builds the same key as onPause, class name plus calling pid (pid "1234" gives
		// "BankMyBindCardUI1234"), so removal targets the listener registered there.
		listenerKey.append("BankMyBindCardUI").append(this.payParams.sdkConfig.getCallingPid());
		PayEventDispatcher.removeKeyListener(this, listenerKey.toString());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Registered on every pause, under the key that onDestroy removes.
		PayEventDispatcher.registerBankListener(this, "BankMyBindCardUI"+this.payParams.sdkConfig.getCallingPid(),
				this.payParams);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PayUtils.logDebug("BankMyBindCardUI", "onResume");
		// The adapter is refreshed and its count chosen anew on each resume, so the screen
		// switches between list and panel as cards appear or disappear while another screen is
		// open. showCardList(null) relies on the list view existing whenever the adapter does.
		if (this.cardAdapter != null) {
			this.cardAdapter.notifyDataSetChanged();
			int count = this.cardAdapter.getCount();
			PayUtils.logDebug("BankMyBindCardUI", "==============COUNT "+count);
			if (count <= 0) {
				showAddCard();
			} else {
				showCardList(null);
			}
		} else {
			ArrayList arraylist = loadCardList();
			PayUtils.logDebug("BankMyBindCardUI", (new StringBuilder("cardlist ")).append(arraylist)
					.toString());
			// Without an adapter, a fresh load shows the list only when cards exist; otherwise the
			// current view is left as it is.
			if (arraylist != null && arraylist.size() > 0) {
				showCardList(arraylist);
			}
		}
	}

	@Override
	protected void onStop()
	{
		// onStop only logs the calling pid.
		super.onStop();
		StringBuilder logText = new StringBuilder();
		logText.append("onStop payEvent PID= ").append(this.payParams.sdkConfig.getCallingPid());
		PayUtils.logDebug("BankMyBindCardUI", logText.toString());
	}
}

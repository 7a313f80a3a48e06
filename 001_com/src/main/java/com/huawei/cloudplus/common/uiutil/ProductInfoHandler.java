/*
 * Dispatches the bank pay page's server replies and UI steps by message code, and does nothing
 * once the activity is finishing. A pay reply (2006) is passed to PayPreferences.saveStAndSite
 * when returnCode is "0", and goes to onPayResult either way. Code 2010 sends a queryOrder
 * request. Code 2009 offers a retry dialog wired to ProductInfoCallback, which loops back to 2010.
 * Bind replies (2070) go to onBindResult, while 2007 and 2071 show a server-error or
 * connection-failure dialog.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayEntity;
import com.huawei.cloudplus.common.request.ServiceRequestThread;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductInfoHandler extends Handler {
	final BankPayPage owner;

	ProductInfoHandler(BankPayPage owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		PayUtils.logError(BankPayPage.TAG, "productInfoShowHandler  "
				+ this.owner.activity);
		// Dismissing here keeps a progress dialog from outliving a closing activity; the message
		// is then dropped.
		if (this.owner.activity.isFinishing()) {
			owner.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			PayUtils.logError(BankPayPage.TAG,
					"productInfoShowHandler isfinishing");
			return;
		}
		
		switch (msg.what) {
		default:
			
			PayUtils.logDebug(BankPayPage.TAG, "productInfoShowHandler  default ");
			
			break;
		case 10000:
			owner.initScrollView();
			// 0.305 * 640 = 195.2, which is cast to a vertical scroll of 195.
			owner.bodyScrollView.smoothScrollTo(0, (int) (0.305D * 640.0D));
			break;
		case 2006:
			JSONObject prodJson;
            try {
	            String xml = msg.obj.toString();
	            prodJson = new JSONObject(xml);
	            String returnCode = prodJson.getString("returnCode");
	            
	            // A parse error or a missing returnCode skips the save, but the message still
	            // reaches onPayResult.
	            if (returnCode.equals("0")) {
	            	PayPreferences.saveStAndSite(prodJson, owner.activity);
	            }
            } catch (JSONException e) {
	            e.printStackTrace();
            }
            
            owner.onPayResult(msg);
			
			break;
		case 2007:
			owner.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			
			// The network state decides between a server-error message and a connection-failure
			// dialog.
			if (PayUtils.isNetworkAvailable(owner.activity)) {
				owner.payConfig.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, owner.activity,
	                    null);
            } else {
            	owner.payConfig.sdkConfig.getDialogHelper().showConnectFailDialog(owner.activity, null);
            }
			
			break;
		case 2008:
			owner.onQueryResult(msg);
			break;
		case 2009:
			owner.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			
			owner.payConfig.sdkConfig.getDialogHelper().showRetryContentDialog(owner.activity, new ProductInfoCallback(this));
			break;
		case 2010:
			// The count grows by one for each query and is sent as the entity's sdkType.
			owner.retryCount = (1 + owner.retryCount);
			PayEntity queryOrderPayEntity = new PayEntity();
			queryOrderPayEntity.setServerServiceName("queryOrder");
			queryOrderPayEntity
			        .setEnvironment(owner.payConfig.getEnvironment());
			queryOrderPayEntity.setUserId(owner.payConfig.getUserId());
			queryOrderPayEntity.setSdkType(owner.retryCount);
			queryOrderPayEntity.setRequestId(owner.payConfig.getRequestId());
			queryOrderPayEntity.setTime(PayUtils.getTimestamp());
			String payResponseServerURI = owner.payConfig.sdkConfig.getHuaweiSDKKey();

			Activity activity = owner.activity;
			
			// The thread gets this handler along with codes 2008 and 2009, the cases that take the
			// query result and show the retry dialog.
			ServiceRequestThread serviceRequestThread = new ServiceRequestThread(queryOrderPayEntity, payResponseServerURI, this, 2008, 2009);
			serviceRequestThread.start();
			
			break;
		case 2070:
			owner.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			owner.onBindResult(msg);
			break;
		
		case 2071:
			owner.payConfig.sdkConfig.getDialogHelper().dismissDialog();
			if (PayUtils.isNetworkAvailable(owner.activity)) {
				owner.payConfig.sdkConfig.getDialogHelper().showConfirmMessage(R.string.huaweipay_server_error, owner.activity,
	                    null);
            } else {
            	owner.payConfig.sdkConfig.getDialogHelper().showConnectFailDialog(owner.activity, null);
            }
			break;
		}
	}

}

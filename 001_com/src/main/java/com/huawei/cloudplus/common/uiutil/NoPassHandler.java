/*
 * Handles replies to the NoPass setting request on the thread that created NoPassView. Message 1
 * carries a JSON reply, and returnCode "0" dispatches an AccountEvent for the account. Any other
 * code, or a parse error, takes the same path as message 2. That path dismisses the progress
 * dialog, sets updating and flips the toggle back. It then offers a retry through NoPassCallback
 * when the network is up, or shows a connection-failure dialog otherwise.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.AccountEvent;
import com.huawei.cloudplus.common.util.PayEventDispatcher;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NoPassHandler extends Handler {
	final NoPassView owner;

	NoPassHandler(NoPassView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The progress dialog shown before the request is closed first, whatever the reply
			// holds.
			owner.payManager.sdkConfig.getDialogHelper().dismissDialog();
			PayUtils.logDebug(NoPassView.tag, " ok");
			JSONObject consumerStateJSON;
			try {
				consumerStateJSON = new JSONObject(msg.obj.toString());

				String returnCode = consumerStateJSON.getString("returnCode");
				if ("0".equals(returnCode)) {
					PayUtils.logDebug(NoPassView.tag,"设置成功 " );

					// The event type is 3 when the toggle is now checked and 4 when it is
					// unchecked.
					AccountEvent taskEvent = new AccountEvent(
							owner.payManager.getBizInfo().getAccountId(),
							owner.toggleButton.isChecked() ? 3 : 4);

					PayEventDispatcher.dispatchBankEvent((Activity) owner.context,
							taskEvent, null);
				} else {
					owner.payManager.sdkConfig.getDialogHelper().dismissDialog();
					boolean isChecked = !owner.toggleButton.isChecked();
					if (owner.toggleButton != null) {
						// Marks the coming toggle change as made by code, so NoPassToggleListener
						// consumes it instead of sending another request.
						owner.updating = true;
						owner.toggleButton.setChecked(isChecked);
					}
					PayUtils.logDebug("nopass", " error");
					// A retry is offered only with connectivity; without it the connection-failure
					// dialog is shown with no callback.
					if (PayUtils.isNetworkAvailable(owner.context)) {
						owner.payManager.sdkConfig.getDialogHelper().showRetryDialog(owner.context,
								R.string.bind_fail_retry,
								new NoPassCallback(owner));
					} else {
						owner.payManager.sdkConfig.getDialogHelper().showConnectFailDialog((Activity) owner.context,
								null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				owner.payManager.sdkConfig.getDialogHelper().dismissDialog();
				boolean isChecked = !owner.toggleButton.isChecked();
				if (owner.toggleButton != null) {
					owner.updating = true;
					owner.toggleButton.setChecked(isChecked);
				}
				PayUtils.logDebug("nopass", " error");
				if (PayUtils.isNetworkAvailable(owner.context)) {
					owner.payManager.sdkConfig.getDialogHelper().showRetryDialog(owner.context,
							R.string.bind_fail_retry,
							new NoPassCallback(owner));
				} else {
					owner.payManager.sdkConfig.getDialogHelper().showConnectFailDialog((Activity) owner.context,
							null);
				}
			}

			break;
		// NoPassRequestThread sends this when its wait is interrupted; it follows the same
		// revert-and-retry path as a failed reply.
		case 2:
			owner.payManager.sdkConfig.getDialogHelper().dismissDialog();
			boolean isChecked = !owner.toggleButton.isChecked();
			if (owner.toggleButton != null) {
				owner.updating = true;
				owner.toggleButton.setChecked(isChecked);
			}
			PayUtils.logDebug("nopass", " error");
			if (PayUtils.isNetworkAvailable(owner.context)) {
				owner.payManager.sdkConfig.getDialogHelper().showRetryDialog(owner.context, R.string.bind_fail_retry, new NoPassCallback(owner));
			} else {
				owner.payManager.sdkConfig.getDialogHelper().showConnectFailDialog((Activity) owner.context, null);
			}

			break;
		default:
			break;
		}
	}
}

/*
 * The confirm button (id 21006) starts disabled and is enabled only through onAgreementChecked,
 * which the check listener calls. Clicks on the button go to the host and come back to this page
 * by id. Subclasses swap the listener by overriding checkListener.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calmeto.huawei.plugin.BasePage;
import com.calmeto.huawei.plugin.view.widget.ButtonFactory;

/**
 * An input with the agreement box below it: confirming is possible only with input given and the
 * box ticked (AgreementCheckListener reports the tick once input is there).
 */
class AgreementPage extends BasePage {
	EditText inputView;
	Button confirmButton;

	/**
	 * Reached through the base's default addTipView.
	 */
	@Override
	protected void buildContent(RelativeLayout content) {
		LinearLayout form = new LinearLayout(service);
		form.setOrientation(LinearLayout.VERTICAL);
		inputView = new EditText(service);
		CheckBox agreement = new CheckBox(service);
		agreement.setText("我已阅读并同意华为支付服务协议与隐私说明");
		agreement.setOnClickListener(checkListener());
		form.addView(inputView);
		form.addView(agreement);
		content.addView(form);
	}

	View.OnClickListener checkListener() {
		return new AgreementCheckListener(this);
	}

	@Override
	protected View createContentView() {
		// confirmButton exists only after show has asked for the bottom view, which happens after
		// buildContent.
		confirmButton = ButtonFactory.getInstance().createButton(21006);
		confirmButton.setText("确定");
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(service);
		return confirmButton;
	}

	/**
	 * The button's state follows the listener's report directly, unticking included.
	 */
	void onAgreementChecked(boolean checked) {
		confirmButton.setEnabled(checked);
	}
}

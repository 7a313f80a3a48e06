/*
 * Builds its screen in code: a vertical layout with one line naming the order's product and
 * amount, and a cancel button whose tap closes the page.
 */
package com.huawei.cloudplus.biz.szf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;

/**
 * SZF card page: shows the order handed over by SzfPayLauncher. Leaving it returns to the caller
 * on request 500, which the caller answers with its pay-type choice (BaseActivity reads no extras
 * for 500).
 */
public class SzfPayActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView order = new TextView(this);
		// Both extras are read as strings, and string concatenation turns a missing one into the
		// text "null".
		order.setText(intent.getStringExtra("productName") + " " + intent.getStringExtra("amount"));
		layout.addView(order);
		Button cancel = new Button(this);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(this);
		layout.addView(cancel);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		// finish() is the page's only exit, and no result is set first, so a caller that started
		// it for a result receives RESULT_CANCELED with no data.
		finish();
	}
}

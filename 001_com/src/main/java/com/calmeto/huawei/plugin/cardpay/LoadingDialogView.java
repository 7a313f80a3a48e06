/*
 * Builds a horizontal row with a progress spinner followed by the message given at construction.
 * Each createView call makes a fresh view with the context passed in; the page and activity
 * arguments are not kept.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Content of the loading dialog: a spinner and the message. */
final class LoadingDialogView {
	private final String message;

	LoadingDialogView(CardPayPage page, Activity activity, String message) {
		this.message = message;
	}

	View createView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		return layout;
	}
}

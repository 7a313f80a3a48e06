/*
 * Static helpers that build a styled numeric input field, classify a text view's content against a
 * regular expression, and attach one of three text watchers to an edit text. None of the helpers
 * keep state between calls.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.interfaces.IEditTextChanged;
import com.huawei.cloudplus.common.util.PayUtils;

public class InputFieldUtils {
	private static final String logTag = InputFieldUtils.class.getName();

	/**
	 * 构建编辑框
	 */
	public static EditText createEditText(Activity activity) {
		EditText inputField = new EditText(activity);

		inputField.setTextSize(18f);
		// Number-only input, so the soft keyboard offers digits.
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputField.setHintTextColor(Color.parseColor("#b6b6b6"));
		// Full parent width, with a fixed height of PayUtils.dipToPx(48).
		inputField.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, PayUtils.dipToPx(
						inputField.getContext(), 48)));
		// The background is a state drawable built from two resources, each passed twice, in the
		// order buildStateDrawable expects.
		inputField.setBackgroundDrawable(PayUtils.buildStateDrawable(
				inputField.getContext(),
				R.drawable.huaweipay_textfield_default_140,
				R.drawable.huaweipay_textfield_activated_140,
				R.drawable.huaweipay_textfield_activated_140,
				R.drawable.huaweipay_textfield_default_140));

		return inputField;
	}

	/**
	 * return NULL, YES or NO
	 */
	public static String matchText(TextView editText, String regex) {
		String inputText = editText.getText().toString();

		// Empty text is reported as "NULL" before the regex is tried, so even a pattern that
		// accepts empty input never yields "YES" for it.
		if (TextUtils.isEmpty(inputText)) {
			return "NULL";

		} else if (inputText.matches(regex)) {
			return "YES";
		}

		return "NO";
	}

	/**
	 * Each call registers another watcher, so calling twice on one field makes the callback run
	 * twice per edit.
	 */
	public static void addCallbackWatcher(final EditText editText, final IEditTextChanged callback) {

		editText.addTextChangedListener(new CallbackTextWatcher(callback));


	}

	public static void addDualWatcher(final EditText editText, final IEditTextChanged firstListener, final IEditTextChanged secondListener) {

		editText.addTextChangedListener(new DualTextWatcher(firstListener, secondListener));


	}

	public static void addTextChangeWatcher(final EditText editText, final IEditTextChanged callback) {

		// Unlike the other two watchers, CardNumberWatcher is also given the EditText itself.
		editText.addTextChangedListener(new CardNumberWatcher(editText, callback));

	}


}

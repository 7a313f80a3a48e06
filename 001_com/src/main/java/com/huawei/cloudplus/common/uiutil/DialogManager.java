/*
 * Creates and tracks the pay flow's dialogs. Two slots are kept: dialog holds the plain progress
 * dialog, and currentDialog holds a CustomDialog only when showCustomDialog or showLicenseDialog
 * made it. Other show methods return or drop their dialog. Most CustomDialog variants pass through
 * createDialogInternal. It first closes any progress dialog, then wires cancel, back-key and
 * button listeners that dismiss the dialog and report to a Lifecycle: the "left" button calls
 * start2 and the "right" one calls stop. DialogHandler reads currentDialog and progressMessageView
 * to update them from messages.
 */
package com.huawei.cloudplus.common.uiutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.callback.FinishableLifecycle;
import com.huawei.cloudplus.common.callback.Lifecycle;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.Serializable;

public class DialogManager implements Serializable {
	static final String TAG = DialogManager.class.getName();
	private Dialog dialog;
	/**
	 * The no-argument Handler constructor binds to the constructing thread's looper, so a
	 * DialogManager must be built on a thread that has one.
	 */
	public Handler handler = new DialogHandler(this);
	/**
	 * Incremented on each progress dialog request, whether or not the dialog was shown; it is only
	 * logged.
	 */
	int showCount = 0;
	/**
	 * Holds the message resource id of the last progress dialog.
	 */
	public int dialogType = 0;
	CustomDialog currentDialog;
	/**
	 * Set by createProgressView and used by DialogHandler message 1001 to change the progress
	 * text.
	 */
	TextView progressMessageView;

	private CustomDialog createDialog(int title, int message, View view, Context context, Lifecycle callback,
			int left, int right) {
		return createDialogWithListener(title, message, view, context, callback, left, right, true, null);
	}

	private CustomDialog createDialogWithListener(int title, int message, View view, Context context,
			Lifecycle callback, int left, int right, boolean visiable, Enableable cancel) {
		return createDialogInternal(title, message, view, context, callback, left, right, visiable, cancel, true);

	}

	/**
	 * Resource ids above 0 count as given; 0 or -1 skips that title, message or button. A message
	 * id wins over view. The right id becomes the positive button, which CustomDialog adds to the
	 * row first. With visiable false the dialog is built, and the caller must show it. With
	 * handleBackKey false, the back key falls to the normal cancel path and the
	 * DismissCancelListener.
	 */
	private CustomDialog createDialogInternal(int title, int message, View view, Context context, Lifecycle callback,
			int left, int right, boolean visiable, Enableable cancel, boolean handleBackKey) {
		// Closes only the progress dialog; a dialog held in currentDialog stays open.
		dismissDialog();
		CustomDialog dialog = new CustomDialog(context);

		if (title > 0) {
			dialog.setTitle(title);
		}
		if (message > 0) {
			dialog.setMessage(message);
		} else if (view != null) {
			dialog.setContentView(view);
		}
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DismissCancelListener(this, dialog, cancel, callback));
		if (handleBackKey) {
			dialog.setOnKeyListener(new KeyCancelListener(this, cancel, dialog, callback));
		}
		dialog.setCanceledOnTouchOutside(false);

		if (right > 0) {
			dialog.setPositiveButton(right, new SecondaryClickListener(this, dialog, callback));
		}
		if (left > 0) {
			dialog.setNegativeButton(left, new PrimaryClickListener(this, dialog, callback));
		}
		if (visiable) {
			dialog.show();
		}
		return dialog;
	}

	// 勾选框未勾选时提示用户，已勾选时保存同意状态
	static boolean isLicenseAgreed(View view) {
		PayUtils.logDebug(TAG, "checkbox " + view);
		// A null view skips both the check and the save, and the method returns true.
		if (view != null) {
			if (!"YES".equals(view.getTag())) {
				Toast.makeText(view.getContext(), R.string.agree_note, Toast.LENGTH_SHORT).show();
				return false;
			}
			PayPreferences.setAcceptAgreement("YES", view.getContext());
		}
		return true;
	}

	public final Dialog getDialog() {
		return dialog;
	}

	public final Dialog showProgressDialog(Context context, int progressMessageId, boolean cancelalbe) {

		return showProgressDialogWithListener(context, progressMessageId, cancelalbe, null);
	}

	public final Dialog showProgressDialogWithListener(Context context, int progressMessageId, boolean cancelalbe,
			Enableable listener) {
		// Replaces any earlier progress dialog, so dialog holds at most one.
		dismissDialog();
		dialogType = progressMessageId;
		dialog = new Dialog(context);

		dialog.requestWindowFeature(1);
		Window windowDialog = dialog.getWindow();

		windowDialog.setBackgroundDrawableResource(17170445);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowDialog.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		int width = displayMetrics.widthPixels;
		int high = displayMetrics.heightPixels;

		// Takes the shorter screen side minus 36 dip, the same rule CustomDialog uses in portrait
		// default mode.
		if (width > high) {
			width = high;
		}
		width -= PayUtils.dipToPx(context, 36);

		LinearLayout loadingLayout = createProgressView(context, dialogType);

		dialog.setContentView(loadingLayout, new ViewGroup.LayoutParams(width, -2));
		dialog.setCancelable(cancelalbe);
		dialog.setOnCancelListener(new CancelCallbackListener(this, listener));
		dialog.setCanceledOnTouchOutside(false);
		// The context must be an Activity or the cast throws. If the activity is finishing, the
		// dialog is returned but never shown.
		boolean flag = ((Activity) context).isFinishing();
		PayUtils.logDebug(TAG, "isShow " + flag);
		if (!flag) {
			dialog.show();
		}
		PayUtils.logDebug(TAG, "i = " + showCount);
		showCount++;
		return dialog;
	}

	public final LinearLayout createProgressView(Context context, int progressMessageId) {
		// Pivot type 1 with 0.5 turns the image around its own centre. One full turn takes 2400
		// ms, and a repeat count of -1 repeats forever.
		Animation operatingAnim = new RotateAnimation(0.0F, 360F, 1, 0.5F, 1, 0.5F);

		operatingAnim.setRepeatCount(-1);

		operatingAnim.setInterpolator(new LinearInterpolator());

		operatingAnim.setDuration(2400L);
		operatingAnim.setRepeatCount(-1);

		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);

		layout.setLayoutParams(new LinearLayout.LayoutParams(-1, PayUtils.dipToPx(context, 70)));

		// Overwrites progressMessageView, so DialogHandler updates the most recently built
		// progress view.
		progressMessageView = (TextView) layout.findViewById(R.id.hwpay_progress_message);
		progressMessageView.setText(progressMessageId);

		ImageView mImageView = (ImageView) layout.findViewById(R.id.hwpay_progress_image);

		mImageView.startAnimation(operatingAnim);

		return layout;
	}

	public final CustomDialog showRetryDialog(Context context, int messageResId, Lifecycle callback) {
		return createDialog(R.string.huaweipay_purse, messageResId, null, context,
				new ForwardingCallback(this, callback), R.string.retry, R.string.cancel);
	}

	/**
	 * The context must be an Activity, since it is cast before use.
	 */
	public final CustomDialog showConfirmDialog(Context context, View view, Lifecycle callback) {
		return createDialog(R.string.huaweipay_purse, 0, view, (Activity) context, callback, R.string.confirm,
				R.string.cancel);

	}

	/**
	 * Built with visiable false and no Lifecycle. The caller must show it, and only the Enableable
	 * is passed to the cancel and back-key listeners.
	 */
	public final CustomDialog showUpdateDialog(View view, Activity activity, Enableable enable) {
		return createDialogWithListener(R.string.huaweipay_purse, 0, view, activity, null,
				R.string.huaweipay_now_update, R.string.huaweipay_no_update, false, enable);
	}

	public final void showCustomDialog(int title, int message, int left, int right, Activity context,
			Lifecycle callback) {
		// Keeps its dialog in currentDialog, and no KeyCancelListener is attached here.
		currentDialog = createDialogInternal(title, message, null, context, callback, left, right, true, null, false);
	}

	public final void showDialogWithCancel(int message, int content, Activity context, Lifecycle listener) {
		createDialog(R.string.huaweipay_purse, message, null, context, listener, content, R.string.cancel);
	}

	public final void showMessage(int content, Activity context) {
		showConfirmMessage(content, context, null);
	}

	public final void showConfirmMessage(int content, Activity context, Lifecycle listener) {
		createDialog(R.string.huaweipay_purse, content, null, context, listener, R.string.confirm, 0);
	}

	public final void showDownloadDialog(Activity context, Lifecycle callback) {
		createDialog(R.string.huaweipay_purse, R.string.huaweipay_download_otherapk, null, context, callback,
				R.string.confirm, R.string.cancel);
	}

	public final void showMemoryLowDialog(Context context) {
		createDialog(R.string.huaweipay_purse, R.string.huaweipay_memsize_low, null, (Activity) context, null,
				R.string.confirm, 0);
	}

	public final void showLicenseDialog(Context context, FinishableLifecycle finishCallback) {
		// 电子钱包用户信息收集及免责条款
		LinearLayout licenseLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hwpay_license_note,
				null);

		// 这个是 同意免责条款的 勾选框
		LinearLayout boxLayout = (LinearLayout) licenseLayout.findViewById(R.id.huaweipay_checkbox);
		boxLayout.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams boxParams = (LinearLayout.LayoutParams) boxLayout.getLayoutParams();

		boxParams.leftMargin = PayUtils.dipToPx(context, 20);
		boxParams.rightMargin = PayUtils.dipToPx(context, 20);
		boxParams.height = PayUtils.dipToPx(context, 36);
		boxLayout.setLayoutParams(boxParams);
		boxLayout.setGravity(Gravity.CENTER_VERTICAL);

		// 这个是 勾选框的 非文本内容的地方
		ImageButton checkBox = (ImageButton) licenseLayout.findViewById(R.id.hwpay_license_note);

		// 标记是否勾选
		checkBox.setTag("YES");
		// The tag starts as "YES", the value isLicenseAgreed treats as checked, so the box begins
		// checked.
		checkBox.setOnClickListener(new CheckboxClickListener(this, checkBox));

		// 这个是下划线的 同意免责条款 文本
		TextView textView = (TextView) licenseLayout.findViewById(R.id.check_box_content);
		textView.setText(
				Html.fromHtml("<u>" + context.getResources().getString(R.string.huaweipay_license) + "</u>"));
		textView.setOnClickListener(new LicenseLinkClickListener2(this, finishCallback, context));
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		// 第一个按钮是取消
		Button cancleButton = (Button) licenseLayout.findViewById(R.id.hwpay_license_cancel);
		cancleButton.setOnClickListener(new DismissCallbackClickListener(this, finishCallback));

		// 第二个按钮是同意
		Button sureButton = (Button) licenseLayout.findViewById(R.id.hwpay_license_sure);
		sureButton.setOnClickListener(new CheckboxConfirmClickListener(this, checkBox, finishCallback));
		// The layout has its own cancel and agree buttons, so createDialog gets no title, message
		// or button ids. With no CustomDialog buttons, onCreate puts the layout alone into the
		// root.
		currentDialog = createDialog(-1, -1, licenseLayout, context, finishCallback, 0, 0);
	}

	public final void showViewDialog(View layout, Activity context) {
		createDialog(R.string.huaweipay_note, 0, layout, context, null, R.string.confirm, 0);
	}

	public final CustomDialog getCurrentDialog() {
		return currentDialog;
	}

	public final CustomDialog showViewConfirmDialog(Context context, View layout, Lifecycle callback) {
		return createDialog(R.string.huaweipay_purse, 0, layout, (Activity) context, callback, R.string.confirm,
				R.string.cancel);
	}

	public final void showConnectFailDialog(Activity activity, Lifecycle callback) {
		createDialog(R.string.huaweipay_purse, R.string.huaweipay_connect_fail, null, activity,
				new WifiSettingsCallback(this, activity, callback), R.string.huaweipay_connect_setting,
				R.string.cancel);
	}

	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Shown when the order currency is not CNY: confirm calls start2() to go on, cancel calls
	 * stop().
	 */
	public final void showCurrencyDialog(Activity activity, Lifecycle callback) {
		createDialog(R.string.huaweipay_purse, R.string.hwpay_currency_confirm, null, activity, callback,
				R.string.confirm, R.string.cancel);
	}

	public final void showCancelPayDialog(Activity activity, Lifecycle callback) {
		createDialog(R.string.cancel_pay, R.string.abandon_confirm, null, activity, callback, R.string.hwpay_sure,
				R.string.cancel);
	}

	public final void closeCurrentDialog() {
		PayUtils.logDebug(TAG, "i = closeCommonDialog" + currentDialog);
		// Clears the field after dismissing, so a second call does nothing.
		if (currentDialog != null) {
			currentDialog.dismiss();
			currentDialog = null;
		}
	}

	public final void showRetryContentDialog(Activity activity, Lifecycle lifecycle) {
		createDialog(R.string.huaweipay_purse, R.string.retry_content, null, activity, lifecycle, R.string.retry,
				R.string.cancel);
	}

	public final CustomDialog showBindingDialog(Activity activity, Lifecycle callback) {
		dismissDialog();
		CustomDialog builder = null;
		// When the activity is finishing, no dialog is built and null is returned, though the
		// progress dialog was already closed.
		if (!activity.isFinishing()) {
			builder = new CustomDialog(activity);

			builder.setTitle(R.string.huaweipay_note);
			builder.setMessage(R.string.huaweipay_binding_confirm_content);
			builder.setCancelable(true);
			builder.setOnCancelListener(new CancelDismissListener(this, builder));
			builder.setOnKeyListener(new KeyDismissListener(this, builder));
			builder.setCanceledOnTouchOutside(false);
			builder.setPositiveButton(R.string.huaweipay_binding_cancel,
					new ConfirmClickListener(this, builder, callback));
			builder.setNegativeButton(R.string.huaweipay_binding, new CancelClickListener(this, builder, callback));
			builder.show();
		}
		return builder;
	}

	/**
	 * Closes both the progress dialog and the CustomDialog kept in currentDialog.
	 */
	public final void dismissAll() {
		dismissDialog();
		closeCurrentDialog();
	}

	public final void dismissDialog() {
		PayUtils.logDebug(TAG, "dialog == null " + (dialog == null));
		// Nulls the field after dismissing, so repeated calls do nothing.
		if (dialog != null) {
			PayUtils.logDebug(TAG, "DIALOG IS SHOWING " + dialog.isShowing());
			dialog.dismiss();
			dialog = null;
		}
	}
}

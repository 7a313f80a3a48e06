/*
 * Builds and shows Android alert and progress dialogs, and reports button presses to the caller's
 * Handler as Message objects. The constructor that takes a type picks one of four one-button
 * dialogs. The two-message constructor shows a phone-number entry dialog, and the (context, text)
 * constructor shows a non-cancelable ProgressDialog. The one-button dialogs keep their instance in
 * dialog so stopShowDialog can dismiss it. progressDialog is set only by the progress constructor,
 * so startDialog, stopMyDialog and setProgressText do nothing on other instances.
 */
package com.bralenix.iap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class MyDialog {
	private Drawable mDrawable;
	/**
	 * Set only by initProgressDialog and null on instances built by the other constructors, which
	 * is why every progress method checks it first.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Created by timerOutStart and cancelled by the code dialog's OK button, so the 10-second
	 * auto-close does not fire after the user has already closed it.
	 */
	Timer timerOut;
	Handler mHandler = null;
	/**
	 * Holds the last one-button or code dialog shown; both the timer task and stopShowDialog close
	 * it through this field, and it stays null after showView or the progress constructor.
	 */
	Dialog dialog = null;
	Context mContext;

	/**
	 * Type 0 shows a plain notice and sends nothing, 1 sends what 6 on OK, 2 sends 11 and 3 sends
	 * 12; any other type shows no dialog and leaves dialog null.
	 */
	public MyDialog(Context context, Handler handler, String message,int imgid,int type){
		mHandler = handler;
		mContext = context;
		switch(type){
			case 3:
				RDialog(context,message,imgid);
				break;
			case 0:
				NDialog(context,message,imgid);
				break;
			case 1:
				SureDialog(context,message,imgid);
				break;
			case 2:
				vDialog(context,message,imgid);
				break;
		}
	}
	public MyDialog(Context context, Handler handler, String message,String message2,int imgid) {
		mHandler = handler;
		mContext = context;
		showView(context, message, message2,imgid);
	}

	/**
	 * Stacks message1 at 16sp, a phone-keypad EditText and message2 at 12sp vertically. The
	 * confirm button sends the typed text with what 15, and Cancel only closes the dialog. This
	 * dialog is not stored in dialog, so stopShowDialog cannot close it.
	 */
	protected void showView(Context context, String message1, String message2,int imgid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(imgid);
		// Back presses and outside taps cannot close it, so one of the two buttons has to be used.
		builder.setCancelable(false);
		builder.setTitle("提示:");
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView textView1 = new TextView(context);
		textView1.setText(message1);
		textView1.setTextSize(16);
		TextView textView2 = new TextView(context);
		textView2.setText(message2);
		textView2.setTextSize(12);
		final EditText editText = new EditText(context);
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(5, 0, 5, 0);
		linearLayout.addView(textView1, layoutParams);
		linearLayout.addView(editText, layoutParams);
		linearLayout.addView(textView2, layoutParams);
		builder.setView(linearLayout);
		builder.setPositiveButton("确认支付", new  DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String code = editText.getText().toString();
				// The keyboard is hidden before cancel, while editText still has a window token,
				// so it does not stay open after the dialog is gone.
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
		        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				sendHander(mHandler,code,15);
				dialog.cancel();
			}
		});
		builder.setNegativeButton("取消", new   DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
	  /**
	   * Shows the spinner at once; startDialog can show it again after stopMyDialog dismisses it.
	   */
	  private void initProgressDialog(Context context,String text) {
		  progressDialog = new ProgressDialog(context);
	      progressDialog.setMessage(text);
	      progressDialog.setCancelable(false);	      
	      progressDialog.show();
	  }	
	private void vDialog(Context context, final String message, int imgid) {
		// The later setIcon(imgid) replaces the btn_dialog icon set first; the same holds in the
		// other one-button builders.
		dialog = new AlertDialog.Builder(context).setIcon(
				android.R.drawable.btn_dialog).setMessage(message).setIcon(
				imgid).setTitle("提示：").setCancelable(false).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sendHander(mHandler, "", 11);
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}
	private void RDialog(Context context, final String message, int imgid) {
		dialog = new AlertDialog.Builder(context).setIcon(
				android.R.drawable.btn_dialog).setMessage(message).setIcon(
				imgid).setTitle("提示：").setCancelable(false).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sendHander(mHandler, "", 12);
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}

	private void SureDialog(Context context, final String message, int imgid) {
		dialog = new AlertDialog.Builder(context).setIcon(
				android.R.drawable.btn_dialog).setMessage(message).setIcon(
				imgid).setTitle("提示：").setCancelable(false).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sendHander(mHandler, "", 6);
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}

	private void NDialog(Context context, final String message, int imgid) {
		dialog = new AlertDialog.Builder(context).setIcon(
				android.R.drawable.btn_dialog).setMessage(message).setIcon(
				imgid).setTitle("提示：").setCancelable(false).setPositiveButton(
				"确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Shows code in red under the message and starts the auto-close timer before the dialog
	 * exists. The task reads dialog only when it fires, so it closes this dialog as long as the
	 * field is assigned within those 10 seconds.
	 */
	private void SureCodeDialog(Context context, final String message,
			String code, int imgid) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setTextColor(Color.RED);
		tv.setText(code);
		// 10dp left and right and 5dp below, converted to pixels for the current screen density.
		params.setMargins(convertDIP2PX(context, 10), 0, convertDIP2PX(
				context, 10), convertDIP2PX(context, 5));
		ll.addView(tv, params);
		timerOutStart();
		dialog = new AlertDialog.Builder(context).setIcon(
				android.R.drawable.btn_dialog)
				.setMessage(message).setIcon(imgid).setTitle("提示：").setView(ll)
				.setCancelable(false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (timerOut != null) {
									timerOut.cancel();
								}
								dialog.cancel();
							}
						}).create();
		dialog.show();
	}

	public void startDialog() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	public void stopMyDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Also calls show, so calling it after stopMyDialog reopens the dialog; a null string leaves
	 * it untouched.
	 */
	public void setProgressText(String string) {
		if (progressDialog != null && string != null) {
			progressDialog.setMessage(string);
			progressDialog.show();
		}
	}

	public MyDialog(Context context,String text) {
		initProgressDialog(context,text);
	}

	/**
	 * The button handlers pass "" rather than null, so obj is always a String for them. The
	 * handler has to be non-null because sendMessage is called on it directly.
	 */
	final void sendHander(Handler mHandler,String object,int what) {
		Message message = new Message();
		if (object != null) {
			message.obj = object;
		}
		message.what = what;
		mHandler.sendMessage(message);
	}

	public void stopShowDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	// Closes the dialog automatically after 10 seconds
	private void timerOutStart() {
		timerOut = new Timer();
		timerOut.schedule(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer's own background thread, not the thread that showed the
				// dialog.
				if (dialog != null) {
					dialog.cancel();
				}
			}
		}, 10000);
	}

	/**
	 * Multiplies by density and rounds half away from zero: 10 dip at density 1.5 is 15.0, plus
	 * 0.5 is 15.5, which truncates to 15; -3 dip is -4.5, minus 0.5 is -5.0, which gives -5.
	 */
	public static int convertDIP2PX(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;		
		return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
	}

	public static int pxToDip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Divides by density and rounds at .5: 15 at density 1.5 gives 10.
		return (int) (pxValue / scale + 0.5f);
	}
}

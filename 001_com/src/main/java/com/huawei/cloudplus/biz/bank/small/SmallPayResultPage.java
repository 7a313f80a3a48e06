/*
 * Shows a modal dialog with the result of a small payment, either failure or success, and reports
 * that result to the caller's callback. Each public show method logs an analytics event, creates a
 * CommonDialog, and fills it with a view from the matching private builder. The builder reuses the
 * header, body and page views inherited from SmallPageBase, and wires the confirm button to
 * dismiss the dialog and call the callback. Cancelling the dialog reports the same outcome. A
 * failure with no report entity stores a default one in initParams, so later readers see the
 * error.
 */
package com.huawei.cloudplus.biz.bank.small;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.uiutil.CommonDialog;
import com.huawei.cloudplus.common.uiutil.SmallPageBase;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

/**
 * Either the confirm button or cancelling the dialog reports the result through iServerCallback,
 * always with a null argument.
 */
public class SmallPayResultPage  extends SmallPageBase{
	private static final String TAG = SmallPayResultPage.class.getSimpleName();
	private IServerCallback iServerCallback;
	public SmallPayResultPage(Activity activity, InitParams initParams,IServerCallback iServerCallback) {
		super(activity, initParams);
		this.iServerCallback  =iServerCallback;
	}
    /**
     * Failure is reported through onError whether the user confirms or cancels the dialog.
     */
    public void showPayFail(){
    	ThirdMethod.analyticsOnEvent(activity, "pay_171", "pay_fail_page");
    	final CommonDialog alertDialog = new CommonDialog(activity);
        alertDialog.setBackgroundId(2);
        // The dialog is passed into the builder so the confirm button can dismiss it; the content
        // must be set before show.
        alertDialog.setContentView(getPayFailView(alertDialog));
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				Util.logDetaile(TAG, "huaweipay_pay_fail setOnCancelListener");
				iServerCallback.onError(null);
			}
        });
        alertDialog.show();	
    }
    
    
    
    
    
   /**
    * The layout is added to smallPayBody before any lookups, because the text and button views are
    * found through smallPayPage, which must already contain the inflated layout.
    */
   private View getPayFailView(final CommonDialog alertDialog){
    	setHead();
		View small_pay_success_view = LayoutInflater.from(activity).inflate(R.layout.small_pay_fail, null);
		smallPayBody.addView(small_pay_success_view);
		
		String fail_content  = null;
		// With no report entity, the generic 30099 message is shown and a new entity with that
		// code and message is saved into initParams; otherwise the entity's own error message is
		// used.
		if(Util.isNull(initParams.getReportEntity())){
			fail_content = activity.getResources().getString(R.string.returnCode30099des);
			ReportEntity reportEntity = new ReportEntity();
			reportEntity.setReturnCode("30099");
			reportEntity.setErrMsg(fail_content);
			initParams.setReportEntity(reportEntity);
		}else{
			fail_content = initParams.getReportEntity().getErrMsg();
		}
		
        TextView failView = (TextView)smallPayPage.findViewById(R.id.huaweipay_small_fail_reason);
        // The label string and the reason are joined directly, so any separator must come from the
        // label resource.
        failView.setText(activity.getResources().getString(R.string.huaweipay_fail_reason)+fail_content);
		
        String tele = Util.getCustomerTele(initParams);
        // The phone line only changes when a number exists; "$" in the template is replaced with
        // it, e.g. "Hotline: $" with "12345" gives "Hotline: 12345".
        if(!TextUtils.isEmpty(tele)){
        	TextView teleView  = (TextView)smallPayPage.findViewById(R.id.huaweipay_small_tele);
        	teleView.setVisibility(View.VISIBLE);
        	teleView.setText(activity.getResources().getString(R.string.huaweipay_customer_tele).replace("$", tele));
        }
        
		Button sureView  = (Button)smallPayPage.findViewById(R.id.huaweipay_small_sure);
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.logDetaile(TAG, "huaweipay_pay_fail sureView setOnCancelListener");
				ThirdMethod.analyticsOnEvent(activity, "pay_fail_page", "sure_button");
				// The dialog is dismissed before reporting, so the callback runs with the dialog
				// already gone.
				alertDialog.dismiss();
				iServerCallback.onError(null);
			}
		});
		
		return smallPayPage;
    }
   
   
   
   /**
    * Expects initParams to already hold a report entity, since its order number is read without a
    * null check.
    */
   private View getPaySuccessView(final CommonDialog alertDialog){
   	setHead();
		View small_pay_success_view = LayoutInflater.from(activity).inflate(R.layout.small_pay_success, null);
		smallPayBody.addView(small_pay_success_view);
		
		TextView requestIdView  = (TextView)smallPayPage.findViewById(R.id.huaweipay_small_requestid);

		// The order number replaces "$" in the request id template.
		requestIdView.setText(activity.getResources().getString(R.string.requestid_info).replace("$", initParams.getReportEntity().getOrderNo()));
       
       String tele = Util.getCustomerTele(initParams);
       if(!TextUtils.isEmpty(tele)){
       	TextView teleView  = (TextView)smallPayPage.findViewById(R.id.huaweipay_small_tele);
       	teleView.setVisibility(View.VISIBLE);
       	teleView.setText(activity.getResources().getString(R.string.huaweipay_customer_tele).replace("$", tele));
       }



       
		Button sureView  = (Button)smallPayPage.findViewById(R.id.huaweipay_small_sure);
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.logDetaile(TAG, "huaweipay_pay_success sureView  setOnCancelListener");
				ThirdMethod.analyticsOnEvent(activity, "pay_success_page", "sure_button");
				alertDialog.dismiss();
				iServerCallback.onSucess(null);
			}
		});
		
		return smallPayPage;
   }
    
    public void showPaySuccess(){
    	 ThirdMethod.analyticsOnEvent(activity, "pay_171", "pay_success_page");
    	final CommonDialog alertDialog = new CommonDialog(activity);
        alertDialog.setBackgroundId(2);
        alertDialog.setContentView(getPaySuccessView(alertDialog));
        // Cancelling still reports success, because the payment result is already final when this
        // dialog appears.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				Util.logDetaile(TAG, "huaweipay_pay_success  setOnCancelListener");
				 iServerCallback.onSucess(null);
			}
        });
        alertDialog.show();	
    }
    
    
	/**
	 * Left empty: this page presents its dialogs only through showPayFail and showPaySuccess.
	 */
	@Override
	protected void toShowSmallPayDialog() {
	}
}

/*
 * Drives the app's self-update flow on top of HwSelfUpdate: a version check, an optional
 * forced-update prompt, a download dialog with live progress and a hand-off to the installer.
 * Callers report results through preHandler, with what 13 and obj "success" or "fail" after a
 * check and an empty message 18 when the user leaves the download dialog. showUpdateDialog fills
 * the shared dialog, progress and content fields, and the download callbacks later read them, so
 * it must run before startDownloadApp. FileUtil keeps the persisted "new version" flag and the
 * query dates between runs.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.android.selfupdate.info.AppDownloadInfo;
import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.main.HwSelfUpdate;
import com.huawei.android.selfupdate.pojo.UpdateDetailItem;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.uiutil.CommonDialog;
import com.huawei.cloudplus.common.uiutil.DialogHelper;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Each instance wraps one HwSelfUpdate and one Context; the context is cast to Activity in
 * showUpdateDialog and startInstallApk, so it must be an Activity there.
 */
public class UpdateManager {
	private static String TAG = UpdateManager.class.getName();
	private String curVersionName;
	private int curVersionCode;
	private AppNewVersionInfo appNewVersionInfo;
	private AppDownloadInfo appDownloadInfo;
	private List<UpdateDetailItem> list;
	private HwSelfUpdate hwSelfUpdate;
	private Context context;
	/**
	 * This field, mProgressText, downloadDialog and update_content are set only when the download
	 * dialog is built in showUpdateDialog; the download callbacks dereference them.
	 */
	private ProgressBar mProgress;
    private TextView mProgressText;
    private CommonDialog downloadDialog;
	private LinearLayout update_content;
	private Handler preHandler;
	/**
	 * When true, showUpdateDialog hides its negative button so the prompt has no cancel button.
	 */
	private boolean mustUpdate = false;
	private InitParams initParams;
	
	static{
		String CHECK_URL = "http://update.example:80/pay/v2/CheckEx.action";
		HwSelfUpdateUtility.setCheckUrl(CHECK_URL);
	}

	public UpdateManager(final Context context,Handler handler,InitParams initParams){
		this.initParams = initParams;
		this.context = context;
		hwSelfUpdate = new HwSelfUpdate();
		this.preHandler = handler;
	}
	/**
	 * Shows the forced-update prompt; the dialog and content here are locals that shadow the
	 * fields, so the download callbacks never see them.
	 */
	public void mustUpdate(){
		mustUpdate = false;
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(context.getResources().getIdentifier("update_progress", "layout", context.getPackageName()), null);
		//进度条
		ProgressBar tempBar =  ((ProgressBar)v
				.findViewById(context.getResources().getIdentifier("update_progress", "id", context.getPackageName())));
		// The bar is hidden because this dialog only shows a note and then the check status, never
		// progress.
		tempBar.setVisibility(View.GONE);
		
		TextView tempProgressText = ((TextView)v
				.findViewById(context.getResources().getIdentifier("update_progress_text", "id", context.getPackageName())));
		
		tempProgressText.setText(R.string.must_update_note);
		
		final LinearLayout update_content = ((LinearLayout)v
				.findViewById(context.getResources().getIdentifier("update_content", "id", context.getPackageName())));
		
		// The positive callback is empty because the button gets its own click listener below,
		// which replaces whatever the helper wired.
		final CommonDialog downloadDialog = this.initParams.temp.getDialogHelper().mustUpdateDialog(context,v,new IButtonOnClick(){

			@Override
			public void positiveButtonClick() {
			}
			@Override
			public void negativeButtonClick() {
				Message msg = preHandler.obtainMessage();
				msg.what = 13;
				msg.obj = "fail";
				preHandler.sendMessage(msg);
			}
			
		});
		Button positive = downloadDialog.getPositive();
		positive.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Util.loge(UpdateManager.TAG, "=mustUpdate = true;=====");
				// Without a network the check would only fail later, so the prompt closes at once
				// and the caller gets the same "fail" message as a refusal.
				if(!Util.isNetworkAvailable(UpdateManager.this.context)){
					downloadDialog.dismiss();
					Toast.makeText(UpdateManager.this.context,  R.string.huaweipay_net_isnot_available, Toast.LENGTH_SHORT).show();
					Message msg = preHandler.obtainMessage();
					msg.what = 13;
					msg.obj = "fail";
					preHandler.sendMessage(msg);
				}else{
					startCheckNewVersion(downloadDialog, update_content);
				}
			} 	
		});
		downloadDialog.show();	
	}

	/**
	 * Builds the "checking version" view shown inside a dialog's content area while a check is
	 * running.
	 */
	private LinearLayout getUpdateView(){
		DialogHelper dia = new DialogHelper();
		LinearLayout  linear = dia.getDialogView(context, R.string.huaweipay_check_ver);
		linear.setBackgroundDrawable(null);
		return linear;
	}
	
	/**
	 * Returns "DONE" when a new version was already flagged and "YES" when the last query has
	 * expired, starting a silent check in both cases; otherwise it returns "NO" and checks
	 * nothing. Passing null dialogs means results reach the caller only through preHandler.
	 */
	public String updateBegin(){
		String result = "NO";
		if(FileUtil.hasNewVersion(context)){
			// Clearing the cached info keeps a stale result from outliving a check that never
			// reports one.
			appNewVersionInfo = null;
			startCheckNewVersion(null,null);
			result  = "DONE";
		}else if(FileUtil.isQueryExpored(context)){
			appNewVersionInfo = null;
			startCheckNewVersion(null,null);
			result  = "YES";
		}
		return result;
	}
	
	private TextView generateOneText(String errorReason){
		TextView tvContent = CommonDialog.getContaintTextView(context);
		tvContent.setText(errorReason);
		return tvContent;
	}

	/**
	 * Asks whether to update; accepting starts a download in a new progress dialog, while
	 * cancelling or dismissing stores "NO" as the new-version flag so the prompt is not raised
	 * again.
	 */
	public void showUpdateDialog(final ICancelListener iCancelListener){
		final CommonDialog updateDialog = this.initParams.temp.getDialogHelper().showCheakUpdateDialog(
				generateOneText(context.getResources().getString(R.string.title)),
				(Activity) context, null,mustUpdate, new ICancelListener() {
			
			@Override
			public boolean onCancel() {
				if(iCancelListener != null){
					iCancelListener.onCancel();
				}
				FileUtil.writeNewVersion(context, "NO");
				// Returns false from the cancel hook; what the dialog helper does with that value
				// is up to the helper.
				return false;
			}
		});
		Button negative = updateDialog.getNegative();
		Button positive = updateDialog.getPositive();
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDialog.dismiss(); 
				FileUtil.writeNewVersion(context, "NO");
				
				long curSize = FileUtil.getAvailableInternalMemorySize();
				// Integer division truncates, so 3.9 MB of free space becomes 3 and fails the
				// check below; more than 3 whole MB is needed.
				long size = curSize/1024/1024;
				Util.logDetaile(TAG, "单位M  "+size);
                if(size>3){
                	LayoutInflater inflater = LayoutInflater.from(context);
    				View v1 = inflater.inflate(context.getResources().getIdentifier("update_progress", "layout", context.getPackageName()), null);  
                	mProgress = ((ProgressBar)v1
    				.findViewById(context.getResources().getIdentifier("update_progress", "id", context.getPackageName())));
                	mProgressText = ((TextView)v1
                   .findViewById(context.getResources().getIdentifier("update_progress_text", "id", context.getPackageName()))); 
                	mProgressText.setText(context.getResources().getString(R.string.huaweipay_update_requestdata));
                	update_content = ((LinearLayout)v1
   				 .findViewById(context.getResources().getIdentifier("update_content", "id", context.getPackageName())));
				
            		downloadDialog = UpdateManager.this.initParams.temp.getDialogHelper().showDownloadDialog(context,v1,
        					 new IButtonOnClick() {
        						
        						@Override
        						public void positiveButtonClick() {
        							Util.loge(TAG, "==333333333333333333=======");
        						}
        						
        						@Override
        						public void negativeButtonClick() {
        							// Cancelling the download also refreshes the query date, so
        							// the next check waits for the query to expire again.
        							cancelDownloadApp();
        							Util.loge(TAG, "----1111111111111---");
        				        	preHandler.sendEmptyMessage(18);
        						}
        			});
        			// The positive button stays hidden until doDownloadSuccess shows it as the
        			// install action.
        			downloadDialog.getPositive().setVisibility(View.GONE);
        			downloadDialog.show();
        	        // Must come after the fields above are assigned, because the progress and
        	        // result callbacks write into them.
        	        startDownloadApp(); 
                }else{
                	// Refreshing the query date postpones the next automatic check when there is
                	// too little space.
                	FileUtil.updateQueryDate(context);
                	UpdateManager.this.initParams.temp.getDialogHelper().showSmallSizeDialog(context);
                }
			} 
		});
		
		if(mustUpdate){
			negative.setVisibility(View.GONE);
		}else{
			negative.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					updateDialog.dismiss();
					if(iCancelListener != null){
						iCancelListener.onCancel();
					}
					FileUtil.writeNewVersion(context, "NO");
				} 
			});
		}
		updateDialog.show();
	}
	
	private void initSoFile(){
		 HwSelfUpdate.initSoFile(context, context.getPackageName());
	}
		
	/**
	 * Runs a version check; a non-null downloadDialog also requires a non-null update_content,
	 * whose contents are replaced by the check view and later by any error text.
	 */
	public void startCheckNewVersion(final CommonDialog downloadDialog,final LinearLayout update_content){ 
		if(downloadDialog != null){
			update_content.removeAllViews();
			update_content.addView(getUpdateView());
			update_content.invalidate();
			downloadDialog.getPositive().setVisibility(View.GONE);
		}
		hwSelfUpdate.startCheckNewVersion(context.getPackageName(), context.getApplicationContext(),
				new AppCheckNewVersionHandler() {
					@Override
					public void handleCheckSuccess(AppNewVersionInfo newVersionInfo) {
						Util.logDetaile(TAG, "handleCheckSuccess=  " + newVersionInfo+" arg "+(newVersionInfo == null? null:newVersionInfo.VERSION_CODE+"  "+newVersionInfo.VERSION_NAME));
						// A null info skips the version checks but still falls through to the
						// "success" message below.
						if(newVersionInfo != null){
							// A version name containing "E" (for example "2.1e") is turned away:
							// the caller gets "fail" and the dialog is left open by this early
							// return.
							if(isEmuiNewVersion(newVersionInfo)){
								Message msg = preHandler.obtainMessage();
								msg.what = 13;
								msg.obj = "fail";
								preHandler.sendMessage(msg);
								return;
							}
							// Records the installed version and saves the query date only when a
							// usable version came back.
							getCurrentVersion();
							appNewVersionInfo = newVersionInfo;
							FileUtil.saveQueryDate(context);
						}
						if(downloadDialog != null){
							downloadDialog.dismiss();
						}
						Message msg = preHandler.obtainMessage();
						msg.what = 13;
						msg.obj = "success";
						preHandler.sendMessage(msg);
					}
				@Override
				public void handleCheckFailed(int failReason) {
					Util.logDetaile(TAG, "handleCheckFailed= " + failReason);
					if (downloadDialog != null) {
						String errorReason = context.getResources().getString(
								R.string.huaweipay_update_checkerror);
						// Codes 0, 1 and 2 pick specific messages; any other code keeps the
						// generic check-error text set above.
						switch (failReason) {
						case 2:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_hosterror);
							break;
						case 1:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_connect_fail);
							break;
						case 0:
							errorReason = context.getResources()
									.getString(
											R.string.huaweipay_update_notchecked_new);
							break;
						default:
							Util.logDetaile(TAG, "handleCheckFailed  default");
							break;
						}
						 
							update_content.removeAllViews();
							update_content.addView(generateOneText(errorReason));

						 Button positive = downloadDialog.getPositive();
						 positive.setVisibility(View.VISIBLE);
						 // With cancel hidden, the only way out is the positive button, which
						 // closes the dialog and posts "fail".
						 downloadDialog.getNegative().setVisibility(View.GONE);
						 positive.setOnClickListener(new View.OnClickListener(){
	
						   @Override
						   public void onClick(View v) {
								Util.loge(TAG, "= = =====");
								downloadDialog.dismiss();
								Message msg = preHandler.obtainMessage();
								msg.what = 13;
								msg.obj = "fail";
								preHandler.sendMessage(msg);
						   }
		      
						});
			 
					}else{
						// A silent check (no dialog) has nothing to show, so the failure goes
						// straight to the caller.
						Message msg = preHandler.obtainMessage();
						msg.what = 13;
						msg.obj = "fail";
						preHandler.sendMessage(msg);
					}
				}});
	}
	
	/**
	 * Upper-casing first makes the match case-insensitive, so "1.0e" and "1.0E" are both caught.
	 */
	private boolean isEmuiNewVersion(AppNewVersionInfo newVersionInfo){
		String name = newVersionInfo.VERSION_NAME;
		name = name.toUpperCase();
		return name.contains("E");
	}
	
	public void cancelCheckNewVerison(){
        hwSelfUpdate.cancelCheckNewVerison();
   	}

	/**
	 * Streams download events into the dialog built by showUpdateDialog; every callback writes to
	 * the shared progress and content fields.
	 */
	private void startDownloadApp(){
		hwSelfUpdate.startDownloadApp(context.getApplicationContext(),
				new AppDownloadHandler() {
					@Override
					public void doInDownloadProgress(AppDownloadInfo info) {
						String apkFileSize = null;
						String tmpFileSize = null;
						int progress = 0;
						Util.logDetaile(TAG, "当前进度 " + info.CURRENTPROGRESS + " 总体大小 "
								+ info.TOTALSIZE);
						DecimalFormat df = new DecimalFormat("0.00");
						apkFileSize = df.format((float) info.TOTALSIZE / 1024 / 1024) + "MB";
					    tmpFileSize = df.format((float) info.CURRENTPROGRESS / 1024 / 1024) + "MB";
						 //更新进度
					     progress = (int) (((float)info.CURRENTPROGRESS/info.TOTALSIZE) * 100);
				         mProgress.setProgress(progress);
				         mProgressText.setText(""+tmpFileSize + "/" + apkFileSize);
				         mProgressText.invalidate();
					}
		
					@Override
					public void doDownloadFailed(int failReason) {
						// Refreshing the query date delays the next automatic check after a failed
						// download.
						FileUtil.updateQueryDate(context);
						update_content.removeAllViews();
						String errorReason = "";
						switch (failReason) {
						case 3:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_connect_fail);
							break;
						case 1:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_safetycheck_fail);
							break;
						case 2:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_addresserror);
							break;
						case 5:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_IOerror);
							break;
						case 4:
							errorReason = context.getResources().getString(
									R.string.huaweipay_update_fileerror);
							break;
						default:
							errorReason = context.getResources().getString(R.string.returnCode600010des);
							break;
						}
						// The specific reason is appended to a common "download failed" prefix, so
						// the default branch still yields a full sentence.
						errorReason = context.getResources()
								.getString(
										R.string.huaweipay_update_download_fail)
								+ errorReason;
						
						update_content.addView(generateOneText(errorReason));
						update_content.invalidate();
						Button negative = downloadDialog.getNegative();
						// The negative button is rebound to close the dialog and post 18 without
						// calling cancelDownloadApp, since the download has already ended.
						negative.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
						        downloadDialog.dismiss();	
						        preHandler.sendEmptyMessage(18);
							}			
						});
			        	negative.invalidate();						
					}

					@Override
					public void doDownloadSuccess(AppDownloadInfo info) {
						// Stored for startInstallApk, which reads the storage path from it, so
						// installing is only offered after this assignment.
						appDownloadInfo = info;
						Util.logDetaile(TAG, "下载地址 " + appDownloadInfo.STORAGEPATH);
						update_content.removeAllViews();
						
						update_content.addView(generateOneText(context.getResources()
								.getString(
										R.string.huaweipay_update_downloadsuccess_toinstall)));

						 update_content.invalidate();
						 
						 Button negative = downloadDialog.getNegative();
						 final Button positive = downloadDialog.getPositive();
						 // The positive button, hidden while downloading, now becomes the install
						 // action.
						 positive.setVisibility(View.VISIBLE);
						 negative.setOnClickListener(new View.OnClickListener(){
	
							@Override
							public void onClick(View v) {
						        downloadDialog.dismiss();	
						        preHandler.sendEmptyMessage(18);
							}
						 
						 });
						 positive.setOnClickListener(new View.OnClickListener(){
	
							@Override
							public void onClick(View v) {
					             downloadDialog.dismiss();
					             startInstallApk();
							}
		     
						 });
						 negative.invalidate();
						 positive.invalidate(); 
	
					}
				});
	 
	}

	/**
	 * Refreshes the query date before cancelling, so a cancelled download also postpones the next
	 * automatic check.
	 */
	public void cancelDownloadApp(){
		FileUtil.updateQueryDate(context);
		hwSelfUpdate.cancelDownloadApp();
	}
	
	private void startPullChangeLog(){
		hwSelfUpdate.startPullChangeLog(context, new AppPullChangeLogHandler() {
			@Override
			public void pullChangeLogSuccess(
					List<UpdateDetailItem> appChangeLogInfo) {
				list = appChangeLogInfo;
			}

			@Override
			public void pullChangeLogFailed() {
			}
		});
	}
	
	private void cancelPullChangeLog(){
		hwSelfUpdate.cancelPullChangeLog();
	}
	
	/**
	 * Ends the host Activity before handing the file to the installer: with a pid it finishes
	 * through a PayResult carrying return code "30006", otherwise it simply finishes the Activity.
	 */
	private void startInstallApk(){
		FileUtil.updateQueryDate(context);
		String destFileName = appDownloadInfo.STORAGEPATH;
		Util.logDetaile(TAG, "下载路径： " + destFileName);
		Activity ac = 	(Activity)context;
		if(this.initParams.temp.getPid() != null){
			PayResult payResult = new PayResult(
					ac, 
					this.initParams.temp.getPid(),
					this.initParams.getUserName(),
					this.initParams.getRequestId(),
					this.initParams.getAmount(),
					Util.creatTime());
			 payResult.setReturnCode("30006");
			 payResult.setErrMsg(ac.getResources().getString(R.string.returnCode30006));
			 payResult.finish();
		}else{
			ac.finish();
		}
		hwSelfUpdate.startInstallApk(context, destFileName,
				context.getPackageName());		
	}

	/**
	 * Caches the installed version name and code; if the package lookup fails, the previous values
	 * stay in place.
	 */
	private void getCurrentVersion() {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			curVersionName = pi.versionName;
			curVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

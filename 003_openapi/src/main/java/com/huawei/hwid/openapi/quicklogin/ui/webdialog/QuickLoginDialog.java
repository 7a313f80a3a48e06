/*
 * Shows a fixed-size dialog whose WebView loads a login page from the given URL, with a separate
 * loading dialog managed by PageLoadHelper while pages load. The constructor sizes the content and
 * pulls the phone number from the URL. onCreate builds the loading dialog, the views and the show
 * listener, and starts a "104" report event. WebPageClient drives the rest: it calls reportResult
 * to end that event, and dismiss to tear down the WebView, the loading dialog and the helper.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.hwid.openapi.quicklogin.datatype.ReportEvent;
import com.huawei.hwid.openapi.quicklogin.util.ContextUtil;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtil;
import com.huawei.hwid.openapi.quicklogin.util.common.CodeMessage;
import com.huawei.hwid.openapi.quicklogin.util.common.Logger;
import com.huawei.hwid.openapi.quicklogin.util.common.MessageUtil;
import com.huawei.hwid.openapi.quicklogin.util.report.ReportManager;

public class QuickLoginDialog extends Dialog
{
  /**
   * Package-visible so WebPageClient can reveal it once a page finishes loading; dismiss sets it
   * to null.
   */
  WebView webView;
  LoadingDialog loadingDialog;
  RelativeLayout webContainer = null;

  private FrameLayout contentLayout;
  private FrameLayout.LayoutParams layoutParams;
  private String url;
  private Activity activity;
  /**
   * Shared with WebPageClient, which forwards page start and page finish to it.
   */
  PageLoadHelper pageHelper = null;
  private Handler handler = null;
  private DisplayMetrics displayMetrics = new DisplayMetrics();
  /**
   * Attached to the end report in both outcomes; it stays empty when the URL yields no number.
   */
  private String phoneNumber = "";

  public QuickLoginDialog(Activity activity, String url)
  {
    super(activity, ResourceUtil.getStyleId(activity.getApplicationContext(), "ql_dialog"));
    activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    // Converts 318 by 280 density-independent pixels to pixels, and the +0.5 rounds to nearest: at
    // density 2.0, 318 gives 636.5, cast to 636, and 280 gives 560.5, cast to 560.
    this.layoutParams = new FrameLayout.LayoutParams((int)(318.0F * this.displayMetrics.density + 0.5F), (int)(280.0F * this.displayMetrics.density + 0.5F));
    this.url = url;
    this.activity = activity;
    this.phoneNumber = extractPhoneNumber(url);
  }

  // Reads the value of the "mobilephone" query parameter, if it is followed by another parameter.
  private String extractPhoneNumber(String url)
  {
    String number = "";
    try
    {
      if ((url != null) && (url.contains("mobilephone=")))
      {
        url = url.substring(url.indexOf("mobilephone=") + "mobilephone=".length());
        if ((url != null) && (url.contains("&")))
          number = url.substring(0, url.indexOf("&"));
      }
    }
    catch (Exception ex)
    {
      Logger.debug("", ex.getMessage(), ex);
    }
    return number;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT > 10)
      this.loadingDialog = new LoadingDialog(this.activity, null);
    else
      this.loadingDialog = new LoadingDialog(this.activity, null);
    this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.loadingDialog.setLoadingText(CodeMessage.getMessage(10100));
    this.loadingDialog.setCanceledOnTouchOutside(false);
    this.loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.contentLayout = new FrameLayout(getContext());
    // The loading dialog must already exist here, because setupViews creates PageLoadHelper with
    // this.loadingDialog and would otherwise pass it null.
    setupViews();
    addContentView(this.contentLayout, this.layoutParams);
    setOnShowListener(new DialogShowListener(this));
    // Opens report event "104"; reportResult later closes an event with the same id through
    // onEventEnd.
    ReportEvent event = new ReportEvent(this.activity.getApplicationContext(), "104");
    ReportManager.getInstance().onEventStart(this.activity.getApplicationContext(), event);
  }

  private void setupViews()
  {
    this.webContainer = new RelativeLayout(getContext());
    this.webView = new WebView(getContext());
    this.webView.setVerticalScrollBarEnabled(false);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.setWebViewClient(new WebPageClient(this));
    this.webView.loadUrl(this.url);
    // The same size parameters serve both the WebView and its container, so both match the dialog
    // content size.
    this.webView.setLayoutParams(this.layoutParams);
    // Hidden until the first page has finished loading.
    this.webView.setVisibility(View.INVISIBLE);
    this.webView.getSettings().setSavePassword(false);
    this.webView.setDownloadListener(new WebDownloadListener(this));
    this.webContainer.addView(this.webView);
    this.contentLayout.addView(this.webContainer, this.layoutParams);
    this.handler = new Handler();
    this.pageHelper = new PageLoadHelper(this.loadingDialog, this.handler);
  }

  @Override
  public void dismiss()
  {
    try
    {
      // The WebView is stopped and detached from its container before destroy, then set to null so
      // a repeated call skips this block.
      this.loadingDialog.dismiss();
      ContextUtil.release(getContext());
      if (this.webView != null)
      {
        this.webView.stopLoading();
        this.webView.clearHistory();
        if (this.webContainer != null)
          this.webContainer.removeView(this.webView);
        this.webView.removeAllViews();
        this.webView.freeMemory();
        this.webView.destroy();
        this.webView = null;
      }
      if (this.webContainer != null)
      {
        this.webContainer.removeAllViews();
        this.webContainer = null;
      }
      this.pageHelper.release();
      super.dismiss();
      return;
    }
    catch (Exception e)
    {
      // An exception in any step above is logged here, and super.dismiss is then not reached.
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", MessageUtil.sanitize(e.toString()), e);
    }
  }

  void reportResult(boolean cancelled)
  {
    ReportEvent event = new ReportEvent(this.activity.getApplicationContext(), "104");
    event.setTime(System.currentTimeMillis());
    // Both outcomes carry the phone number; cancelled gives result and reason "cancel", otherwise
    // the result is "success" with an empty reason.
    if (cancelled)
    {
      event.setErrorReason("cancel");
      event.setPhoneNumber(this.phoneNumber);
      event.setResult("cancel");
    }
    else
    {
      event.setErrorReason("");
      event.setPhoneNumber(this.phoneNumber);
      event.setResult("success");
    }
    ReportManager.getInstance().onEventEnd(this.activity.getApplicationContext(), event);
  }
}

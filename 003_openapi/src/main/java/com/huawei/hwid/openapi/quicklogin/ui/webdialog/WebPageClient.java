/*
 * Watches navigation in the QuickLoginDialog's WebView and ends the flow on result pages: it
 * notifies LoginResultNotifier, has the dialog report the outcome and then dismisses it. Other
 * pages stay in the same WebView, with load start and finish forwarded to the dialog's
 * PageLoadHelper. Any load error or thrown exception closes the dialog.
 */
package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwid.openapi.quicklogin.LoginResultNotifier;
import com.huawei.hwid.openapi.quicklogin.util.common.Logger;
import com.huawei.hwid.openapi.quicklogin.util.common.MessageUtil;

class WebPageClient extends WebViewClient
{
  final QuickLoginDialog dialog;

  WebPageClient(QuickLoginDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    boolean handled = false;
    Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", "vist URL, baseUrl: " + MessageUtil.maskUrl(url));
    // A tel URL returns false, which leaves it to the WebView's default handling; any other
    // non-result URL is loaded into this same view and marked as handled.
    if ((url != null) && (url.trim().startsWith("tel")))
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", "shouldOverrideUrlLoading");
    else if (url.contains("resultwap"))
    {
      // Result page: report the outcome and close the dialog.
      if (url.contains("cancel"))
      {
        // "cancel" is tested before "ok", so a URL containing both counts as a cancel; a result
        // URL containing neither still dismisses the dialog, with no notification or report.
        LoginResultNotifier.getInstance().notifyResult("cancel");
        this.dialog.reportResult(true);
      }
      else if (url.contains("ok"))
      {
        LoginResultNotifier.getInstance().notifyResult("ok");
        this.dialog.reportResult(false);
      }
      this.dialog.dismiss();
      handled = true;
    }
    else
    {
      view.loadUrl(url);
      handled = true;
    }
    return handled;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    try
    {
      // Repeats the result check so that a result URL which starts loading here also ends the
      // flow.
      if (url.contains("resultwap"))
      {
        // Result page: report the outcome and close the dialog.
        if (url.contains("cancel"))
        {
          LoginResultNotifier.getInstance().notifyResult("cancel");
          this.dialog.reportResult(true);
        }
        else if (url.contains("ok"))
        {
          LoginResultNotifier.getInstance().notifyResult("ok");
          this.dialog.reportResult(false);
        }
        this.dialog.dismiss();
      }
      else
      {
        Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", "Webview loading URL: " + MessageUtil.maskUrl(url));
        super.onPageStarted(view, url, favicon);
        // Only non-result pages reach the helper's load-start hook.
        this.dialog.pageHelper.onLoadStart(view, this.dialog);
      }
    }
    catch (Exception ex)
    {
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", ex.toString(), ex);
      this.dialog.dismiss();
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    try
    {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Any load error closes the dialog, which also destroys the WebView.
      this.dialog.dismiss();
      return;
    }
    catch (Exception ex)
    {
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", ex.toString(), ex);
      this.dialog.dismiss();
    }
  }

  @Override
  public void onPageFinished(WebView view, String url)
  {
    try
    {
      super.onPageFinished(view, url);
      this.dialog.pageHelper.onLoadFinish(view);
      // Reveals the WebView that setupViews left invisible, after the helper has handled load
      // completion.
      this.dialog.webView.setVisibility(View.VISIBLE);
      return;
    }
    catch (Exception ex)
    {
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", ex.toString(), ex);
      this.dialog.dismiss();
    }
  }
}

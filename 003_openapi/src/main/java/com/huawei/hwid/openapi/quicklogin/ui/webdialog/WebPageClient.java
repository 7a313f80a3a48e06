package com.huawei.hwid.openapi.quicklogin.ui.webdialog;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwid.openapi.quicklogin.LoginResultNotifier;
import com.huawei.hwid.openapi.quicklogin.util.common.Logger;
import com.huawei.hwid.openapi.quicklogin.util.common.MessageUtil;

class WebPageClient extends WebViewClient
{
  final QuickLoginDialog dialog;

  WebPageClient(QuickLoginDialog paramQuickLoginDialog)
  {
    this.dialog = paramQuickLoginDialog;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    boolean bool = false;
    Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", "vist URL, baseUrl: " + MessageUtil.maskUrl(paramString));
    if ((paramString != null) && (paramString.trim().startsWith("tel")))
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", "shouldOverrideUrlLoading");
    else if (paramString.contains("resultwap"))
    {
      // Result page: report the outcome and close the dialog.
      if (paramString.contains("cancel"))
      {
        LoginResultNotifier.getInstance().notifyResult("cancel");
        this.dialog.reportResult(true);
      }
      else if (paramString.contains("ok"))
      {
        LoginResultNotifier.getInstance().notifyResult("ok");
        this.dialog.reportResult(false);
      }
      this.dialog.dismiss();
      bool = true;
    }
    else
    {
      paramWebView.loadUrl(paramString);
      bool = true;
    }
    return bool;
  }

  @Override
  public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    try
    {
      if (paramString.contains("resultwap"))
      {
        // Result page: report the outcome and close the dialog.
        if (paramString.contains("cancel"))
        {
          LoginResultNotifier.getInstance().notifyResult("cancel");
          this.dialog.reportResult(true);
        }
        else if (paramString.contains("ok"))
        {
          LoginResultNotifier.getInstance().notifyResult("ok");
          this.dialog.reportResult(false);
        }
        this.dialog.dismiss();
      }
      else
      {
        Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", "Webview loading URL: " + MessageUtil.maskUrl(paramString));
        super.onPageStarted(paramWebView, paramString, paramBitmap);
        this.dialog.pageHelper.onLoadStart(paramWebView, this.dialog);
      }
    }
    catch (Exception ex)
    {
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", ex.toString(), ex);
      this.dialog.dismiss();
    }
  }

  @Override
  public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    try
    {
      super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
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
  public void onPageFinished(WebView paramWebView, String paramString)
  {
    try
    {
      super.onPageFinished(paramWebView, paramString);
      this.dialog.pageHelper.onLoadFinish(paramWebView);
      this.dialog.webView.setVisibility(0);
      return;
    }
    catch (Exception ex)
    {
      Logger.debug("HwID_OpenSDK_LOG_quicklogin[101013/101013]", ex.toString(), ex);
      this.dialog.dismiss();
    }
  }
}

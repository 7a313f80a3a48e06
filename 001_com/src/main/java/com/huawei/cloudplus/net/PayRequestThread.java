/*
 * Runs one payment network call off the UI thread and posts the outcome to a Handler. The string
 * from request.g() picks which PayClient method is called with the request and param, and the
 * returned string is sent back in a Message whose what is successWhat. Caught network or JSON
 * exceptions are reported with what set to errorWhat and a short fixed string in obj.
 */
package com.huawei.cloudplus.net;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.cloudplus.sdk.model.PayRequest;
import com.huawei.cloudplus.sdk.util.LogUtil;

public class PayRequestThread extends Thread
{
  private Handler handler;
  private String param;
  PayClient client = new PayClient();
  private String tag = PayRequestThread.class.getName();
  private int errorWhat;
  private int successWhat;
  private PayRequest request;

  public PayRequestThread(PayRequest payRequest, String param, Handler handler, int successWhat, int errorWhat)
  {
    request = payRequest;
    this.param = param;
    this.handler = handler;
    this.successWhat = successWhat;
    this.errorWhat = errorWhat;
  }

  private void sendResult(int what, String obj)
  {
    // The message is handled on the Handler's own thread, so the receiver can update the UI there;
    // obj holds the result string or the error label.
    Message msg = handler.obtainMessage(what);
    msg.obj = obj;
    handler.sendMessage(msg);
  }

  public void run()
  {
    try
    {
      // keeps the checked catch clauses below valid
      if (false)
        throw (TimeoutException) null;
      if (false)
        throw (IOException) null;
      long startTime = System.currentTimeMillis();
      String result = null;
      if (("paySign".equals(request.g())))
      {
        result = client.a(request, param, "");
        LogUtil.g("paySignThread", "paySignThread= " + result);
      }
      else if (request.g().equals("payReport"))
      {
        // For payReport the reply is JSON: returnCode "0" gives returnDevSign and any other code
        // gives returnDesc, and a missing key throws JSONException, which is reported on
        // errorWhat.
        result = client.a(request);
        LogUtil.g("支付结果上报", "ReportThread" + "  result= " + result);
        JSONObject returnObj = new JSONObject(result);
        String rcode =  returnObj.getString("returnCode");
        String rstr = returnObj.getString("returnDesc");
        if (rcode.equals("0"))
          rstr = returnObj.getString("returnDevSign");
        result = rstr;
      }
      else if (request.g().equals("developer"))
      {
        result = client.b(request);
      }
      else if (request.g().equals("accountinfo"))
      {
        result = client.a(request, param);

      }
      else if (request.g().equals("bindcard"))
      {
        result = client.b(request, param);
      }
      else if (request.g().equals("smscode"))
      {
        result = client.c(request, param);
      }
      else if (request.g().equals("bank_pay"))
      {
        result = client.d(request, param);
      }
      else if (request.g().equals("queryOrder"))
      {
        try
        {
          // Waits 3 s before querying and then resets startTime, so the logged duration covers
          // only the query call.
          Thread.sleep(3000);
           startTime = System.currentTimeMillis();
        }
        catch (InterruptedException ie)
        {
          ie.printStackTrace();
        }
        result = client.e(request, param);

      }
      else if (request.g().equals("queryOtherinfo"))
      {
        result = client.c(request);

      }
      // When no branch matched, result is still null and is still posted as a success.
      LogUtil.h(tag, "" + (System.currentTimeMillis() - startTime));
      sendResult(successWhat, result);

    }
    catch (ClientProtocolException e)
    {
      LogUtil.g(tag, "ClientProtocolException");
      e.printStackTrace();
      sendResult(errorWhat, "ClientProtocolException");
    }
    catch (JSONException e)
    {
      LogUtil.g(tag, "JSONException ");
      e.printStackTrace();
      sendResult(errorWhat, "JSONException");
    }
    catch (TimeoutException e)
    {
      LogUtil.g(tag, "IOException ");

      e.printStackTrace();
      sendResult(errorWhat, "IOException");
    }
    catch (IOException e)
    {
      LogUtil.g(tag, "TimeoutException ");
      e.printStackTrace();
      sendResult(errorWhat, "TimeoutException");
    }
  }
}

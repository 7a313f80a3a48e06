/*
 * Builds a bank-card bind request from a caller's pay request, the stored account, device data and
 * location, then sends bind and unbind requests through CardBindManager and reports results to a
 * Handler. buildBindCardParams returns null when the input, its account or its card info is
 * missing, and bindCard turns a null request into a failure message, so the two can be chained
 * directly. Bind and unbind outcomes otherwise arrive through callback objects that hold the
 * handler. An instance only holds a CardBinLoader, which startPendingTask runs on a new thread.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.util.common.DeviceInfoUtil;
import com.huawei.pay.util.common.RiskControlUtil;
import com.huawei.pay.util.common.TimeUtil;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.server.request.QueryRequest;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.card.bind.CardBindManager;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.location.WalletLocationManager;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.AppInfo;
import com.huawei.wallet.common.device.SystemInfo;
import com.huawei.wallet.common.log.Logger;

public final class CardBindHelper
{
  /**
   * Created when the helper is constructed, from whatever context ContextHolder holds at that
   * moment.
   */
  private CardBinLoader worker = new CardBinLoader(ContextHolder.getInstance().appContext);

  private CardBindHelper()
  {
  }

  // Package-level entry to the private constructor; the marker value is not used.
  CardBindHelper(byte marker)
  {
    this();
  }

  /**
   * Each step that finds a missing piece (initParams, the account for its accountId, or the card
   * info) only logs, and the method returns null; otherwise a new request is filled from the
   * input, the account, the device and the location singleton.
   */
  public static com.huawei.pay.server.request.PayRequest buildBindCardParams(PayRequest initParams)
  {
	  String extra = null;  
	  com.huawei.pay.server.request.PayRequest paramsObject = null;
    if (initParams == null)
      HwPayLog.logInfo("initParams is null");
    else {
      // The account found here supplies userId, deviceId, serviceToken and siteId to the request
      // below.
      AccountInfo accountInfo = AccountManager2.findAccountInfo(initParams.accountId);
      if (accountInfo == null)
        HwPayLog.logInfo("accountInfo is null");
      else {
        BindedCard bankPayEntity = initParams.getPayInfo().bankCardInfo;
        if (bankPayEntity == null)
          HwPayLog.logInfo("bankPayEntity is null");
        else {
          Context context = ContextHolder.getInstance().appContext;
          paramsObject = new com.huawei.pay.server.request.PayRequest();
          paramsObject.currency = initParams.accountId;
          
          paramsObject.notifyUrl = accountInfo.userId;
          paramsObject.timestamp = accountInfo.deviceId;
          paramsObject.sign = accountInfo.serviceToken;
          // Concatenating with the empty string gives the text form of siteId, so 5 becomes "5".
          paramsObject.signType = ("" + accountInfo.siteId);
          // When the stored account has no deviceId, the id reported by SystemInfo for this device
          // is used instead.
          if (TextUtils.isEmpty(paramsObject.timestamp)) {
            paramsObject.timestamp = SystemInfo.getDeviceId(context);
          }
          paramsObject.appId = initParams.appId;
          paramsObject.channelId = initParams.channelId;
          
          paramsObject.amount = AppInfo.getAppInfo(context, null, false, null);
          paramsObject.packageName = context.getPackageName();
          paramsObject.sessionId = DeviceInfoUtil.getDeviceType();
          paramsObject.orderDesc = TimeUtil.getCurrentTimestamp();
          paramsObject.payMethod = DeviceInfoUtil.getLocalIp(); 
          // Latitude and longitude are read from the location singleton's current fields and sent
          // as decimal text.
          paramsObject.cardType = String.valueOf(WalletLocationManager.getInstance().mLatitude);
          paramsObject.cardNo = String.valueOf(WalletLocationManager.getInstance().mLongitude);
          paramsObject.orderId = initParams.orderId;
          // A non-empty merchantId is copied into merchantName; only when it is empty is a
          // non-empty merchantName copied into merchantId, so at most one of the two is set here.
          if (!TextUtils.isEmpty(initParams.merchantId)) {
        	  paramsObject.merchantName = initParams.merchantId;
          }
          else if (!TextUtils.isEmpty(initParams.merchantName)) {
        	  paramsObject.merchantId = initParams.merchantName;
          }
          paramsObject.clientIp = context.getPackageName();
          paramsObject.extra = "0";
          paramsObject.version = "3.0";
          // initParams.extra must be non-null at this point; a payTarget of 11 sets the debug
          // flag.
          if (initParams.extra.payTarget == 11)
        	  paramsObject.isDebug = true;

          // Pipe-separated card summary; "-1" stands for an empty field.
          if (bankPayEntity != null) {
            // Twelve pipe-separated fields are built. With only cardNo "1234 5678" set, the result
            // is "-1|-1|12345678|-1-1|-1|-1|-1|-2|-1|-1|-1|-1".
            StringBuffer buffer = new StringBuffer();
            buffer.append("-1");
            buffer.append("|");
            buffer.append("-1");
            buffer.append("|");
            if (!TextUtils.isEmpty(bankPayEntity.cardNo))
            {
              // Spaces are stripped, so "1234 5678" becomes "12345678".
              String cardNo = bankPayEntity.cardNo.replace(" ", "");
              buffer.append(cardNo);
            }
            else {
              buffer.append("-1");
            }
            buffer.append("|");

            // No separator is written between prefix and suffix, so both land in one field: "1234"
            // and "5678" give "12345678", and two empties give "-1-1".
            appendField(bankPayEntity.cardNoPrefix, buffer);

            appendField(bankPayEntity.cardNoSuffix, buffer);

            buffer.append("|");
            appendField(bankPayEntity.cardStatus, buffer);

            buffer.append("|");
            appendField(bankPayEntity.mobilePhone, buffer);

            buffer.append("|");
            buffer.append("-1");

            buffer.append("|");
            buffer.append("-2");

            buffer.append("|");
            appendField(bankPayEntity.cardId, buffer);

            buffer.append("|");

            appendField(bankPayEntity.cardKey, buffer);

            buffer.append("|");

            appendField(bankPayEntity.name, buffer);

            buffer.append("|");

            appendField(bankPayEntity.cardType, buffer);
            extra = buffer.toString();
          }
          if (extra != null) {
            paramsObject.remark = extra;
          }
          paramsObject.bankCode = "-2";

          // tradeType carries the risk-control string computed from the application context.
          paramsObject.tradeType = RiskControlUtil.getRiskControlString(context);
        }
      }
    }
    return paramsObject;
  }

  /**
   * With a null handler nothing is sent and the call only logs. A null request sends failMsg with
   * a BaseResult2 of "1". Otherwise the request goes out through CardBindManager.pay, and
   * BindCardCallback later posts successMsg or failMsg.
   */
  public static void bindCard(com.huawei.pay.server.request.PayRequest bindCardParams, Handler handler, int successMsg, int failMsg)
  {
    Logger.d("hwpaysdk", "begin to request bind card", false);
    if (handler == null)
      Logger.d("hwpaysdk", "rxqBindCard handler is null", false);
    else if (bindCardParams == null) {
      handler.sendMessage(handler.obtainMessage(failMsg, new BaseResult2("1")));
      Logger.d("hwpaysdk", "bindCardParams is null", false);
    } else {
      Context context = ContextHolder.getInstance().appContext;
      new CardBindManager().pay(context, bindCardParams, new BindCardCallback(handler, successMsg, failMsg));
    }
  }

  /**
   * Unbinding goes through CardBindManager.query with BankCardQueryCallback. A null request posts
   * message 39 with the string "1" as its object; a null handler only logs.
   */
  public static void unbindCard(QueryRequest unbindCardParams, Handler handler)
  {
    Logger.d("hwpaysdk", "begin to request unbind card", false);
    if (handler == null)
      Logger.d("hwpaysdk", "unBindCard handler is null", false);
    else if (unbindCardParams == null) {
      handler.sendMessage(handler.obtainMessage(39, "1"));
      Logger.d("hwpaysdk", "unBindCardParams is null", false);
    } else {
      Context context = ContextHolder.getInstance().appContext;
      new CardBindManager().query(context, unbindCardParams, new BankCardQueryCallback(handler));
    }
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so both write the placeholder "-1".
   */
  private static void appendField(String value, StringBuffer buffer)
  {
    if (!TextUtils.isEmpty(value))
      buffer.append(value);
    else
      buffer.append("-1");
  }

  /**
   * The loader starts only when NoPassGuard has no pending requests. Each such call starts a fresh
   * thread on the same worker Runnable; otherwise nothing happens.
   */
  public final void startPendingTask()
  {
    if (NoPassGuard.pendingRequests.isEmpty())
      new Thread(this.worker).start();
  }
}

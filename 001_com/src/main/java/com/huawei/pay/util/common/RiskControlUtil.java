/*
 * Builds a JSON string describing the device for risk control, with the MCC, the fixed OS
 * "android", a shortened OS build string and a network label. The active connection is first
 * reduced to a numeric class, and a second switch turns that class into the label. A JSON failure
 * returns null instead.
 */
package com.huawei.pay.util.common;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.base.net.util.NetworkUtil;
import com.huawei.wallet.common.device.SystemInfo;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public final class RiskControlUtil
{
  public static String getRiskControlString(Context context)
  {
    // Class 1 is the default, reported as "wifi", and it stays in place for connection type 1. -1
    // means no usable network, 2 to 4 are the gprs, 3g and 4g labels, and 5 or any other class
    // becomes "unknown".
    int networkClass = 1;
    String mcc = SystemInfo.getMcc(context);
    String display = Build.DISPLAY;
    NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo(context);
    if ((networkInfo != null) && (networkInfo.isAvailable()))
    {
      int type = networkInfo.getType();
      if (type != 1)
      {
        // Only connection type 0 is classified by subtype. Any type other than 0 or 1 becomes
        // unknown.
        if (type == 0)
        {
          switch (networkInfo.getSubtype())
          {
          case 1:
          case 2:
          case 4:
          case 7:
          case 11:
          case 16:
            networkClass = 2;
            break;
          case 3:
          case 5:
          case 6:
          case 8:
          case 9:
          case 10:
          case 12:
          case 14:
          case 15:
          case 17:
            networkClass = 3;
            break;
          case 13:
          case 18:
            networkClass = 4;
            break;
          default:
            // Subtypes not listed fall back to the subtype name: the three named radio families
            // count as 3g, and anything else is unknown.
            String subtypeName = networkInfo.getSubtypeName();
            if ((subtypeName != null) && ((subtypeName.equalsIgnoreCase("TD-SCDMA")) || (subtypeName.equalsIgnoreCase("WCDMA")) || (subtypeName.equalsIgnoreCase("CDMA2000"))))
              networkClass = 3;
            else
              networkClass = 5;
            break;
          }
        }
        else
        {
          networkClass = 5;
        }
      }
    }
    else
    {
      networkClass = -1;
    }
    String netType;
    switch (networkClass)
    {
    case -1:
      netType = "no";
      break;
    case 1:
      netType = "wifi";
      break;
    case 2:
      netType = "gprs";
      break;
    case 3:
      netType = "3g";
      break;
    case 4:
      netType = "4g";
      break;
    default:
      netType = "unknown";
      break;
    }
    // the whole string is limited to 52 characters; the OS version takes what is left
    int maxLength = 52 - mcc.length() - "android".length() - netType.length();
    if (TextUtils.isEmpty(display))
      display = "unknown";
    // '^' characters are removed from the build string before it is cut.
    String osVersion = display.replace("^", "");
    // A three-character MCC with "wifi" leaves 52 - 3 - 7 - 4 = 38 characters for the OS version.
    // A budget of zero or less keeps the version whole.
    if ((maxLength > 0) && (maxLength < osVersion.length()))
      osVersion = osVersion.substring(0, maxLength);
    JSONObject json = new JSONObject();
    try
    {
      json.put("MCC", mcc);
      json.put("OS", "android");
      json.put("OSVersion", osVersion);
      json.put("netType", netType);
    }
    catch (JSONException e)
    {
      HwPayLog.log(" generateRiskControlString jsonexception: : ", null, 907118110, LogFormatter.format("RiskControlUtil.generateRiskControlString", e.getMessage()), false);
      return null;
    }
    return json.toString();
  }
}

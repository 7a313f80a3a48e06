/*
 * Reads device identity data: a model name taken from the first non-empty Build field, and a local
 * IPv4 address found by scanning the network interfaces.
 */
package com.huawei.pay.util.common;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public final class DeviceInfoUtil
{
  public static String getDeviceType()
  {
    String deviceType = Build.MODEL;
    if (TextUtils.isEmpty(deviceType))
      deviceType = Build.DEVICE;
    if (TextUtils.isEmpty(deviceType))
      deviceType = Build.PRODUCT;
    // When all three Build fields are empty the fixed "0" is returned, so the result is never null
    // or empty.
    if (TextUtils.isEmpty(deviceType))
      deviceType = "0";
    return deviceType;
  }

  // first non-loopback IPv4 address of any interface
  public static String getLocalIp()
  {
    // Returns null when no interfaces exist, when no address qualifies, or when a socket or
    // null-pointer error is caught and logged.
    try
    {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      if (interfaces == null)
        return null;
      while (interfaces.hasMoreElements())
      {
        Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
        while (addresses.hasMoreElements())
        {
          InetAddress address = addresses.nextElement();
          if ((!address.isLoopbackAddress()) && (InetAddressUtils.isIPv4Address(address.getHostAddress())))
            return address.getHostAddress();
        }
      }
    }
    catch (SocketException e)
    {
      HwPayLog.logError("SocketException！");
    }
    catch (NullPointerException e)
    {
      HwPayLog.logError("GetHostIp Exception");
    }
    return null;
  }
}

/*
 * Builds the unsigned request bean for the "client.gamebuoy.front" call. It carries the device
 * model, density and resolution, plus an encrypted copy of the session's secret key. Density and
 * resolution come from DeviceInfo, so DeviceInfo must be initialised before newInstance runs.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

import android.content.Context;
import android.os.Build;

import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceInfo;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.EncodeUtil;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

public class StartupRequest
  extends StoreRequestBean
{
  public static final String APIMETHOD = "client.gamebuoy.front";
  public String buildNumber_;
  public String density_;
  public String encryptKey_;
  public String firmwareVersion_;
  public String locale_;
  public String phoneType_;
  public String resolution_;
  public String screen_;
  public String version_;
  public int zone_;
  
  public static StartupRequest newInstance(Context context)
  {
    StartupRequest request = new StartupRequest();
    request.sign_ = null;
    // An empty hcrId_ from the base bean is normalised to null.
    if (EncodeUtil.isEmpty(request.hcrId_)) {
      request.hcrId_ = null;
    }
    request.needSign = false;
    request.method_ = "client.gamebuoy.front";
    request.zone_ = 1;
    request.phoneType_ = Build.MODEL;
    request.density_ = DeviceInfo.getDpi();
    request.screen_ = DeviceInfo.getResolution();
    // screen_ and resolution_ carry the same value.
    request.resolution_ = DeviceInfo.getResolution();
    request.storeApi = "storeApi";
    String secretKey = DeviceSession.getInstance(context).getSecretKey();
    // If the secret key is null or encryption throws, the error is logged and the request is still
    // returned, with encryptKey_ left null.
    try
    {
      // the session key is sent encrypted with the server's public key
      request.encryptKey_ = Base64Util.encode(DeviceSession.encryptWithPublicKey(secretKey.getBytes(), "30819F300D06092AA7804D17D8558CFC21713116ED29304A79249579156E4170CB3D7C9095C0FEEC49C634A12551C9DE85AD26B335F97314CB0748240A293A56D366A3F659EB89A0C876559C63592F49B4D8BA9CEF7ADECE3117D3E3C7F970E24A4C46C6B2D71C803E113FE1C54CD476E12C6FD8D2A3CB98B463639EBB526FC6BFA4732E7EF1C754BB53C0A0FF469B8099A74C5D5EDBF5903EB911F1B55213D4A813"));
    }
    catch (Exception e)
    {
      DebugConfig.e("StartupRequest", "newInstance " + e.toString());
    }
    return request;
  }
  
  /**
   * newInstance never sets locale_, so unless a caller does, the ID is the method name followed by
   * the text "null".
   */
  public String getSessionID()
  {
    return "client.gamebuoy.front" + this.locale_;
  }
}

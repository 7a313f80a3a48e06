/*
 * Builds the store request for the "client.front2" method, filling device, system and app fields
 * from DeviceInfo, SystemInfoUtil, AppServiceInfo and the UpdateController context. That context
 * must be non-null before buildRequest runs, because its package name is read directly. An
 * encrypted signature is added only when both the subscriber id and the sign source exist. A
 * failure while building it is logged and does not stop the request from being returned.
 */
package com.huawei.updatesdk.store.request.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.updatesdk.UpdateController;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.security.CipherUtil;
import com.huawei.updatesdk.sdk.foundation.util.device.DeviceInfo;
import com.huawei.updatesdk.sdk.foundation.util.device.SystemInfoUtil;
import com.huawei.updatesdk.service.appinfo.AppServiceInfo;
import com.huawei.updatesdk.store.request.BaseRequest;

public final class StoreRequestBean
	extends BaseRequest
{
  public int clientType;
  public String deviceId;
  public String deviceSerial;
  public String emuiVersion;
  public String romVersion;
  public int reserveField1 = 0;
  public int reserveField2 = 0;
  public int reserveField3 = 0;
  public int rooted;
  public int supportMultiUser = 0;
  public String uuid;
  public String osVersion;
  public String buildId;
  public String model;
  public String screenWidth;
  public String screenHeight;
  public String packageName;
  public String clientVersion;
  public String clientSignature;
  public String encryptedSign;
  public String supportFlag;
  public int versionCode;
  
  /**
   * Private, so instances come only from buildRequest.
   */
  private StoreRequestBean() {}
  
  public static StoreRequestBean buildRequest()
  {
    StoreRequestBean request = new StoreRequestBean();
    Context context = UpdateController.getInstance().mContext;
    request.needEncrypt = true;
    request.requestSign = null;
    // Turns an empty access token into null, so empty and missing tokens are treated the same.
    if (TextUtils.isEmpty(request.accessToken)) {
      request.accessToken = null;
    }
    request.needCache = false;
    request.method = "client.front2";
    request.deviceId = DeviceInfo.getAndroidVersion();
    request.uuid = DeviceInfo.getLanguage2();
    request.clientType = 1;
    request.deviceSerial = DeviceInfo.getShortVersionName(context);
    request.buildId = SystemInfoUtil.getBuildId();
    request.model = Build.MODEL;
    request.emuiVersion = SystemInfoUtil.getEmuiVersion();
    request.romVersion = SystemInfoUtil.getRomVersion();
    request.screenWidth = DeviceInfo.getMcc(context);
    request.screenHeight = DeviceInfo.getMnc(context);
    request.versionCode = DeviceInfo.getVersionCode(context);
    // Stored as a 1/0 flag; supportMultiUser below follows the same rule, so any non-zero
    // multi-user state, such as 2, gives 1.
    request.rooted = SystemInfoUtil.isRooted() ? 1 : 0;
    request.supportFlag = "true";
    request.osVersion = SystemInfoUtil.getRomVersion();
    request.storeApi = "storeApi3";
    request.packageName = UpdateController.getInstance().mContext.getPackageName();
    String signSource = AppServiceInfo.getInstance().getSignSource();
    request.clientVersion = AppServiceInfo.getInstance().getClientVersion();
    request.clientSignature = AppServiceInfo.getInstance().getClientSignature();
    try
    {
      String subscriberId = DeviceInfo.getSubscriberId(UpdateController.getInstance().mContext);
      if ((subscriberId != null) && (signSource != null)) {
        // The sign source is encoded as UTF-8 and encrypted with the subscriber id and the
        // request's IV; getBytes with a charset name throws a checked exception, hence the try
        // block.
        request.encryptedSign = CipherUtil.encryptAes(subscriberId, signSource.getBytes("UTF-8"), request.getIV());
      }
    }
    catch (Exception e)
    {
      // Any exception leaves encryptedSign null, and the request is still returned.
      AppLogger.e("StoreRequestBean", "setValue", e);
    }
    request.supportMultiUser = SystemInfoUtil.getMultiUserState() != 0 ? 1 : 0;
    return request;
  }
}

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
    StoreRequestBean localStoreRequestBean = new StoreRequestBean();
    Context localContext = UpdateController.getInstance().mContext;
    localStoreRequestBean.needEncrypt = true;
    localStoreRequestBean.requestSign = null;
    // An empty access token is turned into null, so an empty string is never sent.
    if (TextUtils.isEmpty(localStoreRequestBean.accessToken)) {
      localStoreRequestBean.accessToken = null;
    }
    localStoreRequestBean.needCache = false;
    localStoreRequestBean.method = "client.front2";
    localStoreRequestBean.deviceId = DeviceInfo.getAndroidVersion();
    localStoreRequestBean.uuid = DeviceInfo.getLanguage2();
    localStoreRequestBean.clientType = 1;
    localStoreRequestBean.deviceSerial = DeviceInfo.getShortVersionName(localContext);
    localStoreRequestBean.buildId = SystemInfoUtil.getBuildId();
    localStoreRequestBean.model = Build.MODEL;
    localStoreRequestBean.emuiVersion = SystemInfoUtil.getEmuiVersion();
    localStoreRequestBean.romVersion = SystemInfoUtil.getRomVersion();
    localStoreRequestBean.screenWidth = DeviceInfo.getMcc(localContext);
    localStoreRequestBean.screenHeight = DeviceInfo.getMnc(localContext);
    localStoreRequestBean.versionCode = DeviceInfo.getVersionCode(localContext);
    // Root state is sent as 1 or 0, not as a boolean.
    localStoreRequestBean.rooted = SystemInfoUtil.isRooted() ? 1 : 0;
    localStoreRequestBean.supportFlag = "true";
    localStoreRequestBean.osVersion = SystemInfoUtil.getRomVersion();
    localStoreRequestBean.storeApi = "storeApi3";
    localStoreRequestBean.packageName = UpdateController.getInstance().mContext.getPackageName();
    String str1 = AppServiceInfo.getInstance().getSignSource();
    localStoreRequestBean.clientVersion = AppServiceInfo.getInstance().getClientVersion();
    localStoreRequestBean.clientSignature = AppServiceInfo.getInstance().getClientSignature();
    // encryptedSign stays null if the subscriber id or sign source is null, or if encryption
    // throws. A failure is only logged and the request is still returned.
    try
    {
      String str2 = DeviceInfo.getSubscriberId(UpdateController.getInstance().mContext);
      if ((str2 != null) && (str1 != null)) {
        // The sign source is passed as UTF-8 bytes, together with this request's own IV.
        localStoreRequestBean.encryptedSign = CipherUtil.encryptAes(str2, str1.getBytes("UTF-8"), localStoreRequestBean.getIV());
      }
    }
    catch (Exception localException)
    {
      AppLogger.e("StoreRequestBean", "setValue", localException);
    }
    // Any nonzero multi-user state maps to 1, and zero maps to 0.
    localStoreRequestBean.supportMultiUser = SystemInfoUtil.getMultiUserState() != 0 ? 1 : 0;
    return localStoreRequestBean;
  }
}

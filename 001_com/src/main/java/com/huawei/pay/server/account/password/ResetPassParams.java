/*
 * Holds the values that ResetPassRequest reads to build a pay-password reset. It adds these to the
 * inherited device fields deviceSn and deviceFlag.
 */
package com.huawei.pay.server.account.password;

import com.huawei.pay.server.response.DeviceInfo;

public final class ResetPassParams
  extends DeviceInfo
{
  public String answer;
  public String packageName;
  public String payPassword;
  public String quiz;
  public String requestId;
  public String securityToken;
  public String signKey;
  public String token;
  public String tokenType;
  public String userId;
}

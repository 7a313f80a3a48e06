/*
 * JSON bean holding a single domain name in domainName_.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

public class StartupResponse$DomainInfo
  extends JsonBean
{
  public String domainName_;
}

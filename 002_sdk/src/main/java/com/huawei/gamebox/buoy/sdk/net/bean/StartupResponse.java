/*
 * Reply bean for the startup call. It carries hcrId_, sign_, the two fan URLs, the tab list and
 * the domain list, which notifyResult copies into DeviceSession and GlobalConfig.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

import java.util.List;

public class StartupResponse
  extends StoreResponseBean
{
  public String fansHttpUrl_;
  public String fansHttpsUrl_;
  public String hcrId_;
  public String sign_;
  public List<TabInfo> tabInfo_;
  public long timestamp_;
  public List<DomainInfo> urlList_;
  
  /**
   * rtnCode_ starts at 1, so a reply whose code is never filled in fails the zero test in
   * notifyResult and reports 1003.
   */
  public StartupResponse()
  {
    this.rtnCode_ = 1;
  }

  public static class DomainInfo
    extends JsonBean
  {
    public String domainName_;
  }

  public static class TabInfo
    extends JsonBean
  {
    public int marginTop_;
    public String statKey_;
    public String tabDetail_;
    public String tabIcon_;
    public String tabId_;
    public String tabName_;

    public String toString()
    {
      return "TabInfo [tabId_=" + this.tabId_ + ", tabName_=" + this.tabName_ + ", tabDetail_=" + this.tabDetail_ + ", marginTop_=" + this.marginTop_ + ", statKey_=" + this.statKey_ + ", tabIcon_=" + this.tabIcon_ + "]";
    }
  }
}

package com.huawei.gamebox.buoy.sdk.net.bean;

import java.util.List;

public class StartupResponse
  extends StoreResponseBean
{
  public String fansHttpUrl_;
  public String fansHttpsUrl_;
  public String hcrId_;
  public String sign_;
  public List<StartupResponse$TabInfo> tabInfo_;
  public long timestamp_;
  public List<StartupResponse$DomainInfo> urlList_;
  
  public StartupResponse()
  {
    this.rtnCode_ = 1;
  }
}

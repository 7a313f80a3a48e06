/*
 * JSON bean describing one tab: tabId_, tabName_, tabDetail_, tabIcon_, marginTop_ and statKey_,
 * with a toString that prints every field for logging.
 */
package com.huawei.gamebox.buoy.sdk.net.bean;

public class StartupResponse$TabInfo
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

/*
 * Plugin entry point that registers the shared BuoyOpenSDK instance as the "BuoyOpenSDK" service
 * on start; stop releases nothing.
 */
package com.huawei.gamebox.buoy.sdk.impl;

import com.huawei.deviceCloud.microKernel.core.intf.IPluginActivator;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;

public class FloatActivator
  implements IPluginActivator
{
  public void start(IPluginContext pluginContext)
  {
    pluginContext.registerService("BuoyOpenSDK", BuoyOpenSDK.getIntance());
  }
  
  public void stop(IPluginContext pluginContext) {}
}

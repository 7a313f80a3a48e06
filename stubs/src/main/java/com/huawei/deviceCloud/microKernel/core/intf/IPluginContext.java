package com.huawei.deviceCloud.microKernel.core.intf;

/**
 * Stand-in for the micro-kernel's plug-in context: where a plug-in registers its services.
 */
public interface IPluginContext {
    void registerService(String name, Object service);
}

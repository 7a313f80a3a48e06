package com.huawei.deviceCloud.microKernel.core.intf;

/**
 * Stand-in for the micro-kernel's plug-in entry: started and stopped with a plug-in context.
 */
public interface IPluginActivator {
    void start(IPluginContext context);

    void stop(IPluginContext context);
}

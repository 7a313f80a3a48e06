package com.huawei.deviceCloud.microKernel.core;

import android.content.Context;

import com.huawei.deviceCloud.microKernel.core.intf.IPluginActivator;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the micro-kernel plug-in framework (it loads plug-in packages, which are not
 * rebuilt here): a registry of the services plug-ins register, by name. loadPlugin starts the
 * activator added for that plug-in name with addPlugin (the host's part); without one, the
 * plug-in is not installed and registers nothing.
 */
public final class MicroKernelFramework implements IPluginContext {
    private static final MicroKernelFramework INSTANCE = new MicroKernelFramework();
    private final Map<String, List<Object>> services = new ConcurrentHashMap<>();
    private final Map<String, IPluginActivator> plugins = new ConcurrentHashMap<>();

    private MicroKernelFramework() {
    }

    public static MicroKernelFramework getInstance(Context context) {
        return INSTANCE;
    }

    public void start() {
        // the stand-in keeps no plug-in state to restore
    }

    /** Makes a plug-in available under a name, as installing its package would. */
    public void addPlugin(String name, IPluginActivator activator) {
        plugins.put(name, activator);
    }

    public void loadPlugin(String name) {
        IPluginActivator activator = plugins.get(name);
        if (activator != null) {
            activator.start(this);
        }
    }

    @Override
    public void registerService(String name, Object service) {
        services.computeIfAbsent(name, k -> new ArrayList<>()).add(service);
    }

    public List getService(String name) {
        return services.get(name);
    }
}

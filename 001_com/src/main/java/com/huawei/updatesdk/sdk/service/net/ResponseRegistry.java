/*
 * Maps store method names to the ServiceResponse subclass built for their answers. register fills
 * a concurrent map, and create builds the matching class reflectively or falls back to a plain
 * ServiceResponse.
 */
package com.huawei.updatesdk.sdk.service.net;

import com.huawei.updatesdk.sdk.service.net.bean.ServiceResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which response class answers each store method.
 */
public final class ResponseRegistry {
    private static final Map<String, Class<? extends ServiceResponse>> RESPONSES = new ConcurrentHashMap<>();

    private ResponseRegistry() {
    }

    /**
     * Registering a method again replaces its class, and a null method or class throws because
     * ConcurrentHashMap rejects null keys and values.
     */
    public static void register(String method, Class<? extends ServiceResponse> cls) {
        RESPONSES.put(method, cls);
    }

    static ServiceResponse create(String method) throws ReflectiveOperationException {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        Class<? extends ServiceResponse> cls = method == null ? null : RESPONSES.get(method);
        return cls == null ? new ServiceResponse() : cls.newInstance();
    }
}

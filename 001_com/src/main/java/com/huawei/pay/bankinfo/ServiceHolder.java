/*
 * Holds the ConsumerInfoService, a PasswordManager created with each holder. Outside the class,
 * only the package-private constructor can make one.
 */
package com.huawei.pay.bankinfo;

import com.huawei.pay.server.account.password.PasswordManager;
import com.huawei.pay.server.consumer.ConsumerInfoService;

public final class ServiceHolder {
    public ConsumerInfoService service = new PasswordManager();

    private ServiceHolder() {}

    /**
     * The byte argument is ignored.
     */
    ServiceHolder(byte b) {
        this();
    }
}

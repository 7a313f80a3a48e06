/*
 * Adds a security section and a service ticket to the inherited device fields.
 */
package com.huawei.pay.server.account.password;

import com.huawei.pay.server.response.DeviceInfo;
import com.huawei.pay.server.model.SecurityInfo;

final class ConsumerInfo
extends DeviceInfo {
    public SecurityInfo secInfo;
    public String serviceTicket;
}

/*
 * Holds the pay plugin name as a public, reassignable static string.
 */
package com.huawei.cloudplus.pay.update;

public class RegisterUpdatePlugin {

	public static String payPluginName = "HuaweiPay";
}

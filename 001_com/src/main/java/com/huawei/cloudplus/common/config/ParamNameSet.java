/*
 * Holds parameter names as case-sensitive Strings; SetCache builds it lazily, and a name that
 * differs only in case will not be found by contains.
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

final class ParamNameSet extends HashSet {
	ParamNameSet() {
		add("userName");
		add("userID");
		add("applicationID");
		add("amount");
		add("productName");
		add("requestId");
		add("productDesc");
		add("sign");
		add("accountName");
		add("accountId");
		add("accessToken");
		add("canChangeAccount");
		add("environment");
		add("notifyUrl");
		add("partnerIDs");
		add("serviceCatalog");
		add("urlver");
		add("isUserApkAppId");
		add("sdkChannel");
		add("packageName");

		add("smsMaxPayAmount");

		add("loge");
		add("logDetaile");

		add("showLog");

		add("currency");

		add("extReserved");
		add("sso_st");
        add("payTypes");
	}
}

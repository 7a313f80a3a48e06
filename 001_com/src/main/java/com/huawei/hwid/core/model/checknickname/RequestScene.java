/*
 * Enumerates three scenes: REGISTER_LOGIN, REGISTER_VERIFY and FINDPASSWORD_VERIFY.
 */
package com.huawei.hwid.core.model.checknickname;

public enum RequestScene {
	REGISTER_LOGIN, REGISTER_VERIFY, FINDPASSWORD_VERIFY, 
}

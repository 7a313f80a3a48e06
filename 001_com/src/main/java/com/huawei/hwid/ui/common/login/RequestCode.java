/*
 * Request identifiers for the default case, the login activity and the registration activity.
 */
package com.huawei.hwid.ui.common.login;

enum RequestCode {
    RequestCode_Default,
    RequestCode_LoginActivity,
    RequestCode_RegistActivity
}

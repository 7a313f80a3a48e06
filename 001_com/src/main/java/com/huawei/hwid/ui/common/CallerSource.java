/*
 * FromApp has ordinal 0 and FromHwIDAccountManagerActivity has ordinal 1; reordering them changes
 * what the extra means.
 */
package com.huawei.hwid.ui.common;

/**
 * Who opened the password check; its ordinal travels as the "StartCheckLoginPasswordWay" extra.
 */
public enum CallerSource {
    FromApp, FromHwIDAccountManagerActivity
}

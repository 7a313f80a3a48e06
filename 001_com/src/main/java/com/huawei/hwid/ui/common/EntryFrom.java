/*
 * Three start points; screens pass and read the ordinal, so reordering them changes its meaning.
 */
package com.huawei.hwid.ui.common;

/**
 * Where an account screen was started from; its ordinal travels as the "startActivityWay" extra.
 */
public enum EntryFrom {
    Default, FromApp, FromSetup
}

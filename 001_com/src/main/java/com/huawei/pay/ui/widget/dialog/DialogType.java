/*
 * Names two dialog kinds, each tied to a string key that fromKey maps back.
 */
package com.huawei.pay.ui.widget.dialog;

/**
 * 对话框类型
 *
 */
public enum DialogType {
    AlertDialog("enum_alertdialog"), DatePickerDialog("enum_datepickerdialog");
    String key;

    DialogType(String key) {
        this.key = key;
    }

    /**
     * An unknown key gives null, and a null key throws NullPointerException.
     */
    public static DialogType fromKey(String key) {
        DialogType type = null;
        if (key.equals("enum_alertdialog")) {
            type = AlertDialog;
        } else if (key.equals("enum_datepickerdialog")) {
            type = DatePickerDialog;
        }
        return type;
    }
}

/*
 * A Parcelable base for dialog listeners that writes nothing to the parcel.
 */
package com.huawei.pay.ui.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对话框监听基类
 *
 * */

abstract class CommonBaseDialogListener implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

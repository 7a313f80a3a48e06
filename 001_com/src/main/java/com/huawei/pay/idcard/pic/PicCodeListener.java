/*
 * Callback that receives one picture's index, result code and encoded data.
 */
package com.huawei.pay.idcard.pic;

public interface PicCodeListener {
    void onPicDataCodeComplete(int index, int resultCode, String data);
}

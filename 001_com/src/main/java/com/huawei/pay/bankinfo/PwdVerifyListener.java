/*
 * Resumes password verification after the channel request started by
 * CardUpdateHelper.requestWithListener. onFinish runs the remote check with the stored card number
 * and password, and onError posts the error text to the helper's handler under failWhat.
 */
package com.huawei.pay.bankinfo;

final class PwdVerifyListener implements PaySdkCallback {
    final String cardNo;
    final VerifyPwdOrQuizHelper helper;
    final String passwd;

    PwdVerifyListener(VerifyPwdOrQuizHelper helper, String cardNo, String passwd) {
        this.helper = helper;
        this.cardNo = cardNo;
        this.passwd = passwd;
    }

    @Override
    public final void onFinish() {
        this.helper.verifyPasswdRemote(this.cardNo, this.passwd);
    }

    @Override
    public final void onError(String errorMsg) {
        if (this.helper.mHandler != null) {
            this.helper.mHandler.sendMessage(this.helper.mHandler.obtainMessage(this.helper.failWhat, errorMsg));
        }
    }
}

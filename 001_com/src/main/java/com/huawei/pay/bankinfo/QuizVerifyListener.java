/*
 * Defers a security-question check until an earlier PaySdkCallback step completes. onFinish passes
 * the stored card number, question and answer to VerifyPwdOrQuizHelper.verifyQuiz, and onError
 * posts the error text to the helper's handler under failWhat.
 */
package com.huawei.pay.bankinfo;

public final class QuizVerifyListener implements PaySdkCallback {
    final String cardNo;
    final VerifyPwdOrQuizHelper helper;
    final String quesion;
    final String answer;

    public QuizVerifyListener(VerifyPwdOrQuizHelper helper, String cardNo, String quesion, String answer) {
        this.helper = helper;
        this.cardNo = cardNo;
        this.quesion = quesion;
        this.answer = answer;
    }

    @Override
    public final void onFinish() {
        this.helper.verifyQuiz(this.cardNo, this.quesion, this.answer);
    }

    @Override
    public final void onError(String errorMsg) {
        // With no handler on the helper, the error is dropped without any log line.
        if (this.helper.mHandler != null) {
            this.helper.mHandler.sendMessage(this.helper.mHandler.obtainMessage(this.helper.failWhat, errorMsg));
        }
    }
}

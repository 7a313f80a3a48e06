// Stand-in for the Alipay SDK's pay task (outside code): only the members the pay screens call.
// The Alipay app cannot be reached from here, so every order comes back unpaid (status 6001,
// the user left the payment).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}

/*
 * Base fragment that holds the current payment request for its subclasses.
 */
package com.huawei.pay.ui.auth;

import android.support.v4.app.Fragment;

import com.huawei.pay.bankinfo.PayRequest;

public class PayBaseFragment extends Fragment {
    protected PayRequest payParams;

    protected final void setPayParams(PayRequest params) {
        // A null request is ignored, so an earlier request is kept.
        if (params != null) {
            this.payParams = params;
        }
    }
}

/*
 * Entry point for deep links back into the app. It accepts only intents whose scheme equals
 * PaySignHelper.getScheme() and whose path is exactly /alipaysignresult. It URL-decodes the query
 * as UTF-8 and passes it to AlipaySignResultActivity under the extra alipaysignresult. Every
 * branch under a non-null intent finishes this screen, whether the link is accepted or rejected.
 */
package com.huawei.pay.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.pay.bankinfo.PaySignHelper;
import com.huawei.pay.ui.alipay.AlipaySignResultActivity;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.wallet.common.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeStartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent schemeIntent = getIntent();
        if (schemeIntent != null) {
            String scheme = getIntent().getScheme();
            Logger.d("hwpaysdk", "getScheme = " + scheme, false);
            // Calling equals on the expected scheme means a null scheme is simply rejected rather
            // than throwing.
            if (PaySignHelper.getScheme().equals(scheme)) {
                Uri data = getIntent().getData();
                String path;
                if (data == null) {
                    Logger.d("hwpaysdk", "scheme getData isEmpty.", false);
                    finish();
                } else {
                    path = data.getPath();
                    if (TextUtils.isEmpty(path)) {
                        Logger.d("hwpaysdk", "scheme getPath isEmpty.", false);
                        finish();
                    } else if ("/alipaysignresult".equals(path)) {
                        // getEncodedQuery returns the raw percent-encoded text; for example,
                        // a=1%26b becomes a=1&b after decoding.
                        String queryParams = data.getEncodedQuery();
                        if (!TextUtils.isEmpty(queryParams)) {
                            try {
                                queryParams = URLDecoder.decode(queryParams, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                Logger.d("hwpaysdk", "queryParams URLDecoder error.", false);
                            }
                        }

                        Intent intent = new Intent(this, AlipaySignResultActivity.class);
                        intent.putExtra("alipaysignresult", queryParams);
                        startActivity(intent);
                        finish();
                    } else {
                        Logger.d("hwpaysdk", "scheme getPath illegal.", false);
                        finish();
                    }
                }
            } else {
                Logger.d("hwpaysdk", "scheme illegal.", false);
                finish();
            }
        }
    }
}

/*
 * Click handler that reports a click through WelmeRio.onEvent and opens the forgot-password web
 * page for the current account with an ACTION_VIEW intent. The test or live page is picked from
 * the PayRequest environment, and the account id, a fixed client type and the language code are
 * filled into a query string.
 */
package com.huawei.cloudplus.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerio.android.v1.WelmeRio;
import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayRequest;

final class ForgotPasswordClickListener implements View.OnClickListener {
    private final Activity activity;
    private final PayRequest account;

    ForgotPasswordClickListener(Activity activity, PayRequest account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        WelmeRio.onEvent(this.activity, "small_purse_page", "forget_password");
        String baseUrl = "http://account.example/oauth2/web/forgotpwd.jsp";
        // getEnvironment must not return null; "ENV_TEST" is the tag
        // ConfigProperties.getEnvironmentValue returns for test builds.
        if (this.account.getEnvironment().equals("ENV_TEST")) {
            baseUrl = "http://account-test.example:8083/oauth2/web/forgotpwd.jsp";
        }

        String userID = this.account.getBizInfo().getAccountId();

        // Without an account id nothing is opened and the click only logs.
        if (TextUtils.isEmpty(userID)) {
            PayUtils.logDebug(PayUtils.logTag, "the userId is empty!");
        } else {
            // Placeholders are replaced in turn, e.g. id abc and language code en give
            // "?userID=abc&reqClientType=20&lang=en" appended to the base URL.
            String temp = "?userID=xxid&reqClientType=xxtype&lang=xxlang";
            temp = temp.replace("xxid", userID);
            temp = temp.replace("xxtype", "20");
            String langCode = PayUtils.getLanguageCode();
            temp = temp.replace("xxlang", langCode);
            String url = new StringBuilder(String.valueOf(baseUrl)).append(temp)
                    .toString();

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can handle the view intent, a toast is shown instead of the
                // exception escaping.
                Toast.makeText(this.activity,
                        R.string.huaweipay_huaweiaccount_no_web,
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}

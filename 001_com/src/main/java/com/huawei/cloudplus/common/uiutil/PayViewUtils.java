/*
 * Static view helpers for the payment screens: an empty container, the customer-service line, a
 * dial intent and a shared delete icon.
 */
package com.huawei.cloudplus.common.uiutil;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 视图创建
 *
 */
public final class PayViewUtils {
    /**
     * 空视图
     * 
     * @param context 上下文
     * @return 空视图
     */
    public static View createEmptyView(Context context) {
        // Returns a bare LinearLayout with no children and no layout parameters set on it.
        LinearLayout container = new LinearLayout(context);
        new LinearLayout.LayoutParams(-1, -1);
        return container;
    }

    public static void showCustomerPhone(PayRequest payRequest, TextView phoneView) {
        String customerService = PayUtils.getCustomerService(payRequest);
        Resources resources;
        Drawable logo;
        // An empty or missing service number hides the view instead of showing a blank line.
        if (!TextUtils.isEmpty(customerService)) {
            resources = phoneView.getResources();
            Object[] formatArgs = new Object[1];
            formatArgs[0] = customerService;
            String phoneText = resources.getString(R.string.hwpay_customer_tele, formatArgs);
            phoneView.setText("  |  " + phoneText);
            phoneView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)phoneView.getLayoutParams();
            // -2 is WRAP_CONTENT, so the view is only as wide as its text.
            layoutParams.width = -2;
            layoutParams.addRule(RelativeLayout.BELOW);
            phoneView.setLayoutParams(layoutParams);
            logo = phoneView.getResources().getDrawable(R.drawable.hwpay_logo);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the logo is
            // given its intrinsic size here.
            logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
            phoneView.setCompoundDrawables(logo, null, null, null);
        } else {
            phoneView.setVisibility(View.GONE);
        }
    }

    public static void dialPhone(String phoneNumber, Context context) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in, and the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (Exception e) {
            PayUtils.logErrorWithThrowable("showDIAL", "Failed to invoke call", e);
        }
    }

    private static Drawable cachedDeleteIcon;
    public static Drawable getDeleteIcon(Context context) {
        // The icon is loaded once from the first caller's context and then shared, so every view
        // gets the same Drawable object with the same bounds.
        if (cachedDeleteIcon == null) {
            cachedDeleteIcon = context.getResources().getDrawable(R.drawable.huaweipay_delete);
            cachedDeleteIcon.setBounds(0, 0, cachedDeleteIcon.getMinimumWidth(), cachedDeleteIcon.getMinimumHeight());
        }
        return cachedDeleteIcon;
    }
}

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
        // Returns a new LinearLayout with no children.
        LinearLayout container = new LinearLayout(context);
        new LinearLayout.LayoutParams(-1, -1);
        return container;
    }

    /**
     * Shows the customer service number with a logo, or hides the view when no number is
     * configured.
     */
    public static void showCustomerPhone(PayRequest paramPayRequest, TextView paramTextView) {
        String customerService = PayUtils.getCustomerService(paramPayRequest);
        Resources localResources;
        Drawable localDrawable;
        if (!TextUtils.isEmpty(customerService)) {
            localResources = paramTextView.getResources();
            Object[] arrayOfObject1 = new Object[1];
            arrayOfObject1[0] = customerService;
            String str = localResources.getString(R.string.hwpay_customer_tele, arrayOfObject1);
            // The leading separator sets the number apart from text placed before it.
            paramTextView.setText("  |  " + str);
            paramTextView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)paramTextView.getLayoutParams();
            // -2 is WRAP_CONTENT, so the view is only as wide as its text.
            localLayoutParams.width = -2;
            localLayoutParams.addRule(RelativeLayout.BELOW);
            paramTextView.setLayoutParams(localLayoutParams);
            localDrawable = paramTextView.getResources().getDrawable(R.drawable.hwpay_logo);
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
            // here.
            localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
            paramTextView.setCompoundDrawables(localDrawable, null, null, null);
        } else {
            paramTextView.setVisibility(View.GONE);
        }
    }

    public static void dialPhone(String paramString, Context paramContext) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            Intent localIntent2 = new Intent(Intent.ACTION_DIAL);
            localIntent2.setData(Uri.parse("tel:" + paramString));
            paramContext.startActivity(localIntent2);
        } catch (Exception localException) {
            // A failure such as having no dialer app is logged, not thrown.
            PayUtils.logErrorWithThrowable("showDIAL", "Failed to invoke call", localException);
        }
    }

    private static Drawable cachedDeleteIcon;
    public static Drawable getDeleteIcon(Context paramContext) {
        // Loaded once from the first context passed in. Every later caller gets the same Drawable,
        // with bounds set to its minimum size.
        if (cachedDeleteIcon == null) {
            cachedDeleteIcon = paramContext.getResources().getDrawable(R.drawable.huaweipay_delete);
            cachedDeleteIcon.setBounds(0, 0, cachedDeleteIcon.getMinimumWidth(), cachedDeleteIcon.getMinimumHeight());
        }
        return cachedDeleteIcon;
    }
}

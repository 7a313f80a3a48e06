/*
 * Shows short toasts from a string resource or from given text, using either the platform toast or
 * a custom layout.
 */
package com.huawei.pay.ui.apksign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.ViewIds;

/**
 * UI side tool class to show toast promption message.
 */
public final class ToastUtil
{
    /**
     * showToast
     * @param context Context
     * @param mgsID Msg id
     */
    public static void showToast(Context context, int mgsID)
    {
        // An unknown id throws Resources.NotFoundException before anything is shown.
        String message = context.getResources().getString(mgsID);
        showToastMessage(context, message);
    }

    /**
     * showToastMessage
     * @param context Context
     * @param object Object
     */
    public static void showToastMessage(Context context, String object)
    {
        boolean emui30 = WidgetBuilder.isEmui30();
        // When isEmui30 is true the stock toast is used. Otherwise the text goes into the hb_toast
        // view of the hwpay_toast layout, which becomes the toast's view.
        if (emui30)
        {
            Toast.makeText(context, object, Toast.LENGTH_SHORT).show();
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(LayoutIds.hwpay_toast, null);
            TextView textView = (TextView) view.findViewById(ViewIds.hb_toast);

            textView.setText(object);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}

package com.huawei.pay.ui.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.log.HwPayLog;

/**
 * Tip dialog whose content comes from the "what" argument: 1 is the date tip, 2 is the CVV2 tip
 * and 3 is the phone tip.
 */
public final class TipDialogFragment extends DialogFragment {
    private String title;
    TipDialogListener listener;
    int what;

    /**
     * Create instances only through this method, because onCreateDialog reads "what" from the
     * arguments it sets.
     */
    public static TipDialogFragment newInstance(int paramInt) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle localBundle = new Bundle();
        localBundle.putInt("what", paramInt);
        fragment.setArguments(localBundle);
        return fragment;
    }

    @Override
    public final void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        try {
            // If the host activity does not implement TipDialogListener, the listener stays null
            // and the callbacks are skipped.
            this.listener = ((TipDialogListener)paramActivity);
        } catch (ClassCastException localClassCastException) {
            HwPayLog.logDebug("ClassCastException.");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle paramBundle) {
        this.what = getArguments().getInt("what");
        View localView = LayoutInflater.from(getActivity()).inflate(LayoutIds.huaweipay_cardinfo_note_layout, null);
        ImageView localImageView = (ImageView)localView.findViewById(ViewIds.huaweipay_cardinfo_note_imageview);
        TextView localTextView = (TextView)localView.findViewById(ViewIds.huaweipay_cardinfo_note_textview);
        // Any other value leaves the layout's default image and text in place, and the title stays
        // null, so no title is set.
        if(this.what == 1) {
            localImageView.setImageResource(PayDrawableIds.dead_date_tip);
            localTextView.setText(getResources().getString(StringResourceIds.huaweipay_tips_date));
            this.title = getResources().getString(StringResourceIds.huaweipay_tips_date_title);
        } else if(this.what == 2) {
            localImageView.setImageResource(PayDrawableIds.cvv2_tip);
            // The number 3 is passed as a format argument to the CVV2 tip string.
            localTextView.setText(getResources().getString(StringResourceIds.huaweipay_tips_cvv2, Integer.valueOf(3)));
            this.title = getResources().getString(StringResourceIds.huaweipay_tips_cvv2_title);
        } else if(this.what == 3) {
            localImageView.setImageResource(PayDrawableIds.phone_tips);
            localTextView.setText(getResources().getString(StringResourceIds.hwpay_phone_img_tips));
            this.title = getResources().getString(StringResourceIds.hwpay_phone_img_tips_title);
        }
        HwDialogInterface localHwDialogInterface = WidgetBuilder.createDialog(getActivity());
        if (!TextUtils.isEmpty(this.title)) {
            localHwDialogInterface.setTitle(this.title);
        }
        localHwDialogInterface.setNegativeButton(getActivity().getString(StringResourceIds.know_the_policy), new TipDialogButtonListener(this));
        localHwDialogInterface.setCustomContentView(localView);
        // Only the button can close the dialog, not a touch outside it.
        localHwDialogInterface.setCanceledOnTouchOutside(false);
        return (Dialog) localHwDialogInterface;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if(this.listener != null) {
            // This runs on every dismissal, including the one started by the button.
            this.listener.onTipDismissed();
        }
    }
}

/*
 * Shows one of three tips, each an image, a text and a title, in a dialog with a single button.
 * newInstance stores the kind in the arguments, onCreateDialog reads it back into what and fills
 * the layout, and onAttach takes the host activity as the TipDialogListener. The button reports
 * the kind through onTipSelected, and every dismissal calls onTipDismissed, both only when the
 * host implements the listener.
 */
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

public final class TipDialogFragment extends DialogFragment {
    private String title;
    /**
     * Null when the host activity does not implement TipDialogListener, in which case both
     * callbacks are skipped.
     */
    TipDialogListener listener;
    /**
     * Tip kind: 1 for the date tip, 2 for CVV2 and 3 for the phone. It is set in onCreateDialog,
     * so it is 0 until the dialog is created.
     */
    int what;

    public static TipDialogFragment newInstance(int what) {
        TipDialogFragment fragment = new TipDialogFragment();
        Bundle args = new Bundle();
        args.putInt("what", what);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a TipDialogListener throws ClassCastException here, which is
            // logged and leaves listener null.
            this.listener = ((TipDialogListener)activity);
        } catch (ClassCastException e) {
            HwPayLog.logDebug("ClassCastException.");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must come from newInstance; without them getArguments returns null and
        // this line throws.
        this.what = getArguments().getInt("what");
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutIds.huaweipay_cardinfo_note_layout, null);
        ImageView tipImage = (ImageView)contentView.findViewById(ViewIds.huaweipay_cardinfo_note_imageview);
        TextView tipText = (TextView)contentView.findViewById(ViewIds.huaweipay_cardinfo_note_textview);
        if(this.what == 1) {
            tipImage.setImageResource(PayDrawableIds.dead_date_tip);
            tipText.setText(getResources().getString(StringResourceIds.huaweipay_tips_date));
            this.title = getResources().getString(StringResourceIds.huaweipay_tips_date_title);
        } else if(this.what == 2) {
            tipImage.setImageResource(PayDrawableIds.cvv2_tip);
            tipText.setText(getResources().getString(StringResourceIds.huaweipay_tips_cvv2, Integer.valueOf(3)));
            this.title = getResources().getString(StringResourceIds.huaweipay_tips_cvv2_title);
        } else if(this.what == 3) {
            tipImage.setImageResource(PayDrawableIds.phone_tips);
            tipText.setText(getResources().getString(StringResourceIds.hwpay_phone_img_tips));
            this.title = getResources().getString(StringResourceIds.hwpay_phone_img_tips_title);
        }
        // A kind other than 1 to 3 keeps the layout's own image and text and a null title, so no
        // title is set below.
        HwDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
        if (!TextUtils.isEmpty(this.title)) {
            dialog.setTitle(this.title);
        }
        dialog.setNegativeButton(getActivity().getString(StringResourceIds.know_the_policy), new TipDialogButtonListener(this));
        dialog.setCustomContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        return (Dialog) dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if(this.listener != null) {
            this.listener.onTipDismissed();
        }
    }
}

/*
 * Configures the quiz-locked alert that RetrievePassByQuizActivity shows while the quiz is locked.
 * configure stores the inflated TextView in activity.dialogMessageView, so later calls to
 * showLockDialog can change the message without building a new dialog. The dialog cannot be
 * dismissed by cancel or an outside touch; only its positive button and its key listener react.
 */
package com.huawei.pay.ui.setting.security;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.CommonAlertDialogListener;
import com.huawei.wallet.common.log.Logger;

class QuizLockedDialogListener extends CommonAlertDialogListener {
    final RetrievePassByQuizActivity activity;
    final SpannableString message;

    QuizLockedDialogListener(RetrievePassByQuizActivity activity, SpannableString message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void configure(HwDialogInterface dialog, AlertDialogFragment dialogFragment) {
        dialog.setTitle(StringResourceIds.huaweipay_note);
        View contentView = LayoutInflater.from(activity).inflate(LayoutIds.cp3_alerttext, null);
        dialog.setCustomContentView(contentView);
        // Written back into the activity so that later countdown text reaches the view shown here.
        activity.dialogMessageView = (TextView) contentView.findViewById(ViewIds.textview);
        activity.dialogMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        // An empty message hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(message)) {
            Logger.d("hwpaysdk", "dialog message is empty", false);
            activity.dialogMessageView.setVisibility(View.GONE);
        } else {
            activity.dialogMessageView.setText(message);
        }

        dialog.setPositiveButton(StringResourceIds.know_the_policy,
                new FinishOnClickListener(this, dialogFragment));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new FinishOnKeyListener(this, dialogFragment));
    }
}

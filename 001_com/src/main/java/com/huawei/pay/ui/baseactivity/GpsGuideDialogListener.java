/*
 * Configures the location-services guide dialog that refreshLocation shows. It sets the title and
 * inflates a custom view with a checkbox and an explanation that names the pay or wallet scene. It
 * then wires the cancel and start buttons and the back key. Both button listeners get the dialog
 * fragment, the GPS switch manager and the checkbox.
 */
package com.huawei.pay.ui.baseactivity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.location.GpsSwitchManager;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.CommonAlertDialogListener;

class GpsGuideDialogListener extends CommonAlertDialogListener {
    final BaseActivity activity;
    /**
     * Chooses which title string the explanation names; it comes from the switch manager's busy
     * flag.
     */
    final boolean payScene;

    GpsGuideDialogListener(BaseActivity activity, boolean payScene) {
        this.activity = activity;
        this.payScene = payScene;
    }

    @Override
    @SuppressLint({"InflateParams"})
    public final void configure(HwDialogInterface dialog, AlertDialogFragment dialogFragment) {
        dialog.setTitle(StringResourceIds.open_location_services);
        // Inflated without a parent because the dialog attaches the view through
        // setCustomContentView, which the lint suppression covers.
        View view = LayoutInflater.from(activity).inflate(LayoutIds.gps_guide_diolag, null);
        final CheckBox box = (CheckBox) view.findViewById(ViewIds.gps_guide_noremainder);
        TextView explainView = (TextView) view.findViewById(ViewIds.gps_guide_explain);
        int titleRes = payScene ? StringResourceIds.hwpay_pay : StringResourceIds.hwpay_wallet;
        explainView.setText(activity.getString(StringResourceIds.open_location_services_explain, activity.getString(titleRes)));
        final GpsSwitchManager switchManager = GpsSwitchManager.getInstance(activity.getApplicationContext());
        dialog.setCustomContentView(view);
        // Outside taps do not close the dialog, so it ends only through its buttons or the
        // back-key listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton(StringResourceIds.cancel, new CheckBoxConfirmListener(this, dialogFragment, switchManager, box));
        dialog.setPositiveButton(StringResourceIds.start, new CheckBoxDismissListener(this, dialogFragment, switchManager, box));
        dialog.setOnKeyListener(new DialogBackKeyListener(this, dialogFragment));
    }
}

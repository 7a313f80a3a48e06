/*
 * Fills the ID type chooser dialog with a single-choice list that holds only the ID card entry.
 * Both tapping the row and pressing the dialog's button dismiss the same fragment.
 */
package com.huawei.pay.ui.card;

import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ui.cardlist.SingleChoiceAdapter;
import com.huawei.pay.ui.widget.dialog.AlertDialogFragment;
import com.huawei.pay.ui.widget.dialog.CommonAlertDialogListener;

import java.util.ArrayList;

class IdTypeDialogListener extends CommonAlertDialogListener {
    final CardInfoBaseActivity activity;

    IdTypeDialogListener(CardInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void configure(HwDialogInterface alertDialog, final AlertDialogFragment alertDialogFragment) {
        // With only one entry, ID card is the only type the dialog can offer.
        ArrayList<String> datas = new ArrayList<>();
        datas.add(activity.getString(StringResourceIds.hwpay_cardinfo_id_card_id));
        DismissDialogClickListener radioClickListener = new DismissDialogClickListener(alertDialogFragment);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(activity.getApplicationContext(), datas, radioClickListener);

        alertDialog.setTitle(StringResourceIds.hwpay_cardinfo_id_card_type);
        // The adapter listener and this button listener wrap the same fragment, so either one
        // closes the dialog.
        alertDialog.setAdapter(adapter, new DismissDialogButtonListener(alertDialogFragment));
    }
}

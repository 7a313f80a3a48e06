/*
 * Removes the card row it was built with from the activity's card container when clicked. It then
 * redraws the container, logs how many rows remain and shows the add-cards link again if that link
 * exists.
 */
package com.huawei.pay.ui.mobilecard;

import android.view.View;

import com.huawei.wallet.common.log.Logger;

final class DeleteCardClickListener implements View.OnClickListener {

    DeleteCardClickListener(MobileCardInfoActivity mobilecardactivity, View view) {
        activity = mobilecardactivity;
        cardView = view;
    }

    @Override
    public final void onClick(View view)
    {
        activity.cardContainer.removeView(cardView);
        activity.cardContainer.invalidate();
        Logger.d("hwpaysdk", "deleteView payLinearView count=" + activity.cardContainer.getChildCount(), false);

        if (activity.addCardsView != null) {
            activity.addCardsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both references are fixed when the listener is built; the row is expected to be a direct
     * child of activity.cardContainer.
     */
    final MobileCardInfoActivity activity;
    final View cardView;
}

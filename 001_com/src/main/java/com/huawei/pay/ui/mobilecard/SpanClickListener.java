/*
 * Link span whose click adds another card entry to the activity and hides the add-cards view once
 * the card container holds more than two children.
 */
package com.huawei.pay.ui.mobilecard;

import android.app.Activity;
import android.view.View;

import com.huawei.pay.ui.widget.ActivityLinkSpan;
import com.huawei.wallet.common.log.Logger;

final class SpanClickListener extends ActivityLinkSpan {
  final MobileCardInfoActivity activity;
  final boolean expanded;

  SpanClickListener(MobileCardInfoActivity activity, Activity linkActivity)
  {
    super(linkActivity, null);
    this.activity = activity;
    // Always true, so every click passes true to addCardItem.
    this.expanded = true;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.activity.addCardItem(this.expanded);
    Logger.debug("hwpaysdk", "textClickSpan payLinearView count=" + this.activity.cardContainer.getChildCount(), false);
    // Once a third child exists the link is hidden, so no more entries can be added through it.
    if (this.activity.cardContainer.getChildCount() > 2) {
      this.activity.addCardsView.setVisibility(View.GONE);
    }
  }
}

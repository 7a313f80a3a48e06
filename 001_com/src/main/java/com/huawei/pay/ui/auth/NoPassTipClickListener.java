/*
 * Shows a popup above the no-password tip that states the limit, with its arrow pointing at the
 * tip. The popup is shown once to measure it, then dismissed and shown again at a computed window
 * position. The final popup is stored in the dialog's tipPopup so a configuration change can close
 * it.
 */
package com.huawei.pay.ui.auth;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.NoPassLimitIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.ui.apksign.PopupDismissTouchListener;
import com.huawei.pay.ui.apksign.PopupHolder;
import com.huawei.pay.core.PayUtils;

final class NoPassTipClickListener
  implements View.OnClickListener
{
  final PayResultDialog resultDialog;

  NoPassTipClickListener(PayResultDialog resultDialog) {
    this.resultDialog = resultDialog;
  }
  
  @Override
  public final void onClick(View view)
  {
    PayResultDialog dialog = resultDialog;
    PopupHolder holder = new PopupHolder();
    View tipRef = resultDialog.noPassTipLayout;
    // Integer division: a resource value of 20000 gives "200".
    String noPassLimit = "" + resultDialog.getResources().getInteger(NoPassLimitIds.pay_no_pass_limit_default) / 100;
    Context context = tipRef.getContext();
    holder.popupWindow = new PopupWindow(context);
    holder.popupWindow.setTouchInterceptor(new PopupDismissTouchListener(holder));
    // -2 is WRAP_CONTENT for both sizes, so the measured content decides the popup size.
    holder.popupWindow.setHeight(-2);
    holder.popupWindow.setWidth(-2);
    holder.popupWindow.setTouchable(true);
    holder.popupWindow.setFocusable(true);
    holder.popupWindow.setOutsideTouchable(true);
    holder.popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
    View tipView = LayoutInflater.from(tipRef.getContext()).inflate(LayoutIds.hwpay_notips_popwin, null);
    TextView tipText = (TextView)tipView.findViewById(ViewIds.hwpay_tips_infor);
    tipText.setText(tipRef.getResources().getString(StringResourceIds.hwpay_nopass_tips, noPassLimit));
    holder.popupWindow.setContentView(tipView);
    // Show once to measure the popup, then place it above the tip with its arrow aligned to the anchor
    holder.popupWindow.showAsDropDown(tipRef);
    int[] popupSize = PopupHolder.measureView(holder.popupWindow.getContentView());
    int popupWidth = popupSize[0];
    int popupHeight = popupSize[1];
    holder.popupWindow.dismiss();
    int[] anchorLoc = new int[2];
    tipRef.getLocationInWindow(anchorLoc);
    // This first x (anchor centre minus popup width) is only the base for the arrow calculation;
    // both branches below replace it.
    int popupX = (int)(anchorLoc[0] + 0 + tipRef.getWidth() / 2 - popupWidth + 0.5F);
    // The bottom of the popup meets the top of the anchor.
    int popupY = anchorLoc[1] + 0 - popupHeight;
    ImageView up = (ImageView)tipView.findViewById(ViewIds.hwpay_nopass_tips_down);
    int upWidth = PopupHolder.measureView(up)[0];
    int up_x = (int)(popupX + upWidth / 2 + 0.5F);
    int up_margin_outside = (int)(popupWidth / 2 - upWidth / 2 + 0.5F);
    int rightSpace = ((View)tipRef.getParent()).getWidth() - tipRef.getRight();
    int margin8 = PayUtils.dpToPx(tipRef.getContext(), 8.0F);
    // Example: an anchor at x 300 that is 40 wide, a popup 200 wide and an arrow 20 wide give
    // popupX 120, up_x 130 and an outside margin of 90. With 60 px to the parent's right edge and
    // margin8 of 16, the inside margin is 54.
    int up_margin_inside = (int)(rightSpace + tipRef.getWidth() / 2 - upWidth / 2 - margin8 + 0.5F);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)up.getLayoutParams();
    // The smaller right margin wins. In the example the arrow gets 54, and popupX becomes 130 + 54
    // = 184.
    if (up_margin_inside < up_margin_outside)
    {
      lp.rightMargin = up_margin_inside;
      popupX = up_x + up_margin_inside;
    }
    else
    {
      lp.rightMargin = up_margin_outside;
      popupX = up_x + up_margin_outside;
    }
    holder.popupWindow.setContentView(tipView);
    // Gravity 0 means the x and y are taken as plain window coordinates.
    holder.popupWindow.showAtLocation(tipRef, 0, popupX, popupY);
    dialog.tipPopup = holder.popupWindow;
  }
}

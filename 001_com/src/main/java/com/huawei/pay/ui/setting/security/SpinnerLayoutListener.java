package com.huawei.pay.ui.setting.security;

import android.view.View;

import com.huawei.pay.DimenRes;

/**
 * A layout-change listener for the question spinner. It aligns the drop-down horizontally with the
 * spinner and sets the drop-down width to the spinner's laid-out width.
 */
final class SpinnerLayoutListener
  implements View.OnLayoutChangeListener
{
  final SettingPayPassQuizActivity activity;

  SpinnerLayoutListener(SettingPayPassQuizActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
  {
    // Layout changes of any other view are ignored.
    if (view == this.activity.questionSpinner)
    {
      this.activity.questionSpinner.setDropDownHorizontalOffset(0);
      this.activity.questionSpinner.setDropDownVerticalOffset(this.activity.getResources().getDimensionPixelSize(DimenRes.common_margin_top_8dp));
      this.activity.questionSpinner.setDropDownVerticalOffset(0);
      // The width comes from the new bounds. For example, left 32 and right 1048 give a drop-down
      // 1016 pixels wide.
      this.activity.questionSpinner.setDropDownWidth(right - left);
    }
  }
}

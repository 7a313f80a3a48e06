package com.huawei.pay.ui.setting.security;

import android.view.View;

import com.huawei.pay.DimenRes;

/**
 * Keeps the question drop-down aligned with the spinner after every layout pass.
 */
final class SpinnerLayoutListener
  implements View.OnLayoutChangeListener
{
  final SettingPayPassQuizActivity activity;

  SpinnerLayoutListener(SettingPayPassQuizActivity paramSettingPayPassQuizActivity)
  {
    this.activity = paramSettingPayPassQuizActivity;
  }

  @Override
  public final void onLayoutChange(View paramView, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8)
  {
    if (paramView == this.activity.questionSpinner)
    {
      this.activity.questionSpinner.setDropDownHorizontalOffset(0);
      this.activity.questionSpinner.setDropDownVerticalOffset(this.activity.getResources().getDimensionPixelSize(DimenRes.common_margin_top_8dp));
      this.activity.questionSpinner.setDropDownVerticalOffset(0);
      // The width follows the spinner's new bounds, e.g. left 16 and right 336 give a 320 px
      // drop-down.
      this.activity.questionSpinner.setDropDownWidth(paramInt3 - paramInt1);
    }
  }
}

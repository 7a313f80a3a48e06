package com.huawei.pay.ui.setting.security;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the confirm state after every edit of the watched field.
 */
final class ConfirmTextWatcher
  implements TextWatcher
{
  final SettingPayPassQuizActivity activity;

  ConfirmTextWatcher(SettingPayPassQuizActivity paramSettingPayPassQuizActivity)
  {
    this.activity = paramSettingPayPassQuizActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    this.activity.updateConfirmState();
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}

/*
 * Re-checks the activity's confirm state after every edit of the watched text; the other two
 * callbacks do nothing.
 */
package com.huawei.pay.ui.setting.security;

import android.text.Editable;
import android.text.TextWatcher;

final class ConfirmTextWatcher
  implements TextWatcher
{
  final SettingPayPassQuizActivity activity;

  ConfirmTextWatcher(SettingPayPassQuizActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    this.activity.updateConfirmState();
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}

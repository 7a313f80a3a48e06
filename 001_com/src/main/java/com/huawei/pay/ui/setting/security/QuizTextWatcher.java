package com.huawei.pay.ui.setting.security;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the activity's next-button state after every edit; the other two callbacks do nothing.
 */
final class QuizTextWatcher
  implements TextWatcher
{
  final RetrievePassByQuizActivity activity;

  QuizTextWatcher(RetrievePassByQuizActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    this.activity.updateNextButtonState();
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

package com.huawei.pay.ui.setting.security;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the next button after every edit of the watched field.
 */
final class QuizTextWatcher
  implements TextWatcher
{
  final RetrievePassByQuizActivity activity;

  QuizTextWatcher(RetrievePassByQuizActivity paramRetrievePassByQuizActivity)
  {
    this.activity = paramRetrievePassByQuizActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    this.activity.updateNextButtonState();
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

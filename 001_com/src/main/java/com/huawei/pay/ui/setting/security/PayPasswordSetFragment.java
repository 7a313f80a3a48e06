/*
 * A six-digit payment password entry screen driven by a custom keyboard view. typePwd, read from
 * the "type_pwd" argument, chooses the tip texts and which buttons show. Key presses append digits
 * up to six; at exactly six the hosting activity, which must implement PasswordSetListener, is
 * told through onPasswordComplete, and the next buttons become enabled. The host drives loading,
 * errors and resets through showLoading/hideLoading, setErrorTip and clearPassword. The entered
 * digits and any visible error tip survive recreation through the saved-state bundle.
 */
package com.huawei.pay.ui.setting.security;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.PayDrawableIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.ui.widget.HwPayKeyBoardView;
import com.huawei.pay.ui.widget.KeyBoardListener;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.common.log.Logger;

public final class PayPasswordSetFragment extends Fragment
  implements View.OnClickListener, KeyBoardListener
{
  private TextView digit1;
  private TextView digit2;
  private TextView digit3;
  private TextView digit4;
  private TextView digit5;
  private TextView digit6;
  /**
   * An error tip restored from saved state. onCreateView applies it and then clears it to "".
   */
  private String errorTipString = "";
  private TextView inputTips;
  private HwPayKeyBoardView keyBoardView;
  private Button lastButton;
  private PasswordSetListener listener;
  private ProgressBar loadingView;
  private View mView = null;
  private Button nextButton;
  private Button nextStepButton;
  /**
   * The digits entered so far. onKeyClick never grows it past six characters.
   */
  private String password = "";
  private TextView passwordErrorTip;
  private TextView passwordSettingTip;
  TextView newPswSettingTip;
  /**
   * The screen mode, from 1 to 5, is read from arguments in onCreateView. The default of 2 applies
   * only before that.
   */
  int typePwd = 2;

  /**
   * Tolerates a null button, so every mode can call it whether or not the button was found.
   */
  private static void hideButton(Button button)
  {
    if (button != null)
      button.setVisibility(View.GONE);
  }

  /**
   * A filled dot shows the password_normal drawable, and an empty one has its background cleared.
   * getActivity() must be non-null, so this only works while attached.
   */
  private void setDigitFilled(TextView digit, boolean filled)
  {
    if (digit != null)
      if (filled)
        digit.setBackgroundDrawable(getActivity().getResources().getDrawable(PayDrawableIds.password_normal));
      else
        digit.setBackgroundDrawable(null);
  }

  /**
   * The type goes into the arguments bundle, which the framework keeps across fragment recreation.
   * onCreateView reads it back.
   */
  public static PayPasswordSetFragment newInstance(int type)
  {
    PayPasswordSetFragment fragment = new PayPasswordSetFragment();
    Bundle args = new Bundle();
    args.putInt("type_pwd", type);
    fragment.setArguments(args);
    return fragment;
  }

  private void setKeyBoardLocked(boolean locked)
  {
    if (this.keyBoardView != null)
      this.keyBoardView.setKeyBoardLocked(locked);
  }

  /**
   * An empty tip hides inputTips instead of showing a blank line. The loading view is shown only
   * while loading is true.
   */
  private void setTipAndLoading(String tip, boolean loading)
  {
    if (this.inputTips != null)
    {
      if (TextUtils.isEmpty(tip))
      {
        this.inputTips.setVisibility(View.GONE);
      }
      else
      {
        this.inputTips.setText(tip);
        this.inputTips.setVisibility(View.VISIBLE);
      }
    }
    if (this.loadingView != null)
    {
      if (loading)
        this.loadingView.setVisibility(View.VISIBLE);
      else
        this.loadingView.setVisibility(View.GONE);
    }
  }

  private void updateDigits()
  {
    // filled stays false; it is the value used for every dot beyond the current length.
    boolean filled = false;
    // A null or empty password counts as length 0.
    int length = 0;
    if (!TextUtils.isEmpty(this.password))
      length = this.password.length();
    boolean complete = false;
    // Both next buttons are enabled only at exactly six digits. For example, "12345" keeps them
    // disabled and "123456" enables them.
    if (6 == length)
      complete = true;
    if (this.nextButton != null)
      this.nextButton.setEnabled(complete);
    if (this.nextStepButton != null)
      this.nextStepButton.setEnabled(complete);
    // One dot is drawn per entered digit. For example, length 3 fills dots 1 to 3 and clears dots
    // 4 to 6.
    if (length == 0)
    {
      setDigitFilled(this.digit1, filled);
      setDigitFilled(this.digit2, filled);
      setDigitFilled(this.digit3, filled);
      setDigitFilled(this.digit4, filled);
      setDigitFilled(this.digit5, filled);
      setDigitFilled(this.digit6, filled);
    }
    else if (1 == length)
    {
      setDigitFilled(this.digit1, true);
      setDigitFilled(this.digit2, filled);
      setDigitFilled(this.digit3, filled);
      setDigitFilled(this.digit4, filled);
      setDigitFilled(this.digit5, filled);
      setDigitFilled(this.digit6, filled);
    }
    else if (2 == length)
    {
      setDigitFilled(this.digit1, true);
      setDigitFilled(this.digit2, true);
      setDigitFilled(this.digit3, filled);
      setDigitFilled(this.digit4, filled);
      setDigitFilled(this.digit5, filled);
      setDigitFilled(this.digit6, filled);
    }
    else if (3 == length)
    {
      setDigitFilled(this.digit1, true);
      setDigitFilled(this.digit2, true);
      setDigitFilled(this.digit3, true);
      setDigitFilled(this.digit4, filled);
      setDigitFilled(this.digit5, filled);
      setDigitFilled(this.digit6, filled);
    }
    else if (4 == length)
    {
      setDigitFilled(this.digit1, true);
      setDigitFilled(this.digit2, true);
      setDigitFilled(this.digit3, true);
      setDigitFilled(this.digit4, true);
      setDigitFilled(this.digit5, filled);
      setDigitFilled(this.digit6, filled);
    }
    else if (5 == length)
    {
      setDigitFilled(this.digit1, true);
      setDigitFilled(this.digit2, true);
      setDigitFilled(this.digit3, true);
      setDigitFilled(this.digit4, true);
      setDigitFilled(this.digit5, true);
      setDigitFilled(this.digit6, filled);
    }
    else if (6 <= length)
    {
      setDigitFilled(this.digit1, true);
      setDigitFilled(this.digit2, true);
      setDigitFilled(this.digit3, true);
      setDigitFilled(this.digit4, true);
      setDigitFilled(this.digit5, true);
      setDigitFilled(this.digit6, true);
    }
  }

  private void updateLayoutByType()
  {
    // The four input and button areas are adapted only when the IsSupportOrientation resource is
    // true and the view exists.
    if ((getResources().getBoolean(PayBoolRes.IsSupportOrientation)) && (this.mView != null))
    {
      LayoutUtil.adaptContentLayout(getActivity(), (ViewGroup)this.mView.findViewById(ViewIds.set_password_input_layout));
      LayoutUtil.adaptContentLayout(getActivity(), (ViewGroup)this.mView.findViewById(ViewIds.password_input_layout));
      LayoutUtil.adaptContentLayout(getActivity(), (ViewGroup)this.mView.findViewById(ViewIds.layout_password_btn_confirm));
      LayoutUtil.adaptContentLayout(getActivity(), (ViewGroup)this.mView.findViewById(ViewIds.layout_password_btn_last_next));
    }
    // Mode 1 uses the old-password tip and hides the extra tip and the next button. Mode 2 uses
    // the new-password tip plus the extra tip. Mode 3 shows the next button relabeled as confirm.
    // Mode 4 shows the last-step and next-step buttons. Mode 5 uses the cancel real-name tip. Any
    // other value leaves the inflated texts unchanged.
    if (1 == this.typePwd)
    {
      this.newPswSettingTip.setVisibility(View.GONE);
      hideButton(this.nextButton);
      if (this.passwordSettingTip != null)
        this.passwordSettingTip.setText(getString(StringResourceIds.pay_old_pass_set_tip));
    }
    else if (2 == this.typePwd)
    {
      hideButton(this.nextButton);
      if (this.passwordSettingTip != null)
      {
        this.passwordSettingTip.setText(getString(StringResourceIds.pay_new_pass_set_tip));
        this.newPswSettingTip.setVisibility(View.VISIBLE);
        this.newPswSettingTip.setText(getString(StringResourceIds.pay_pass_set_tip));
      }
    }
    else if (3 == this.typePwd)
    {
      this.newPswSettingTip.setVisibility(View.GONE);
      // Mode 3 is the only mode that makes nextButton visible; modes 1, 2 and 5 hide it.
      if (this.nextButton != null)
      {
        this.nextButton.setVisibility(View.VISIBLE);
        this.nextButton.setText(getString(StringResourceIds.confirm));
      }
      if (this.passwordSettingTip != null)
        this.passwordSettingTip.setText(getString(StringResourceIds.pay_pass_set_confirm_tip_new));
    }
    else if (4 == this.typePwd)
    {
      this.newPswSettingTip.setVisibility(View.GONE);
      if (this.lastButton != null)
      {
        this.lastButton.setVisibility(View.VISIBLE);
        this.lastButton.setText(getString(StringResourceIds.laststep));
      }
      if (this.nextStepButton != null)
      {
        this.nextStepButton.setVisibility(View.VISIBLE);
        this.nextStepButton.setText(getString(StringResourceIds.nextstep));
      }
      if (this.passwordSettingTip != null)
        this.passwordSettingTip.setText(getString(StringResourceIds.pay_pass_set_confirm_tip_new));
    }
    else if (5 == this.typePwd)
    {
      this.newPswSettingTip.setVisibility(View.GONE);
      hideButton(this.nextButton);
      if (this.passwordSettingTip != null)
        this.passwordSettingTip.setText(getString(StringResourceIds.cancel_real_name_tip));
    }
  }

  /**
   * Empties the entry and redraws, which also disables both next buttons.
   */
  public final void clearPassword()
  {
    this.password = "";
    updateDigits();
  }

  /**
   * Reverses showLoading by hiding the tip and spinner and unlocking the keyboard.
   */
  public final void hideLoading()
  {
    setTipAndLoading("", false);
    setKeyBoardLocked(false);
  }

  @Override
  public final void onAttach(Activity activity)
  {
    // The hosting activity must implement PasswordSetListener, or the cast throws
    // ClassCastException.
    super.onAttach(activity);
    if (activity != null)
      this.listener = ((PasswordSetListener)activity);
  }

  // Removes the last entered digit.
  @Override
  public final void onCancel()
  {
    // Does nothing when no digit has been entered.
    if (!TextUtils.isEmpty(this.password))
    {
      // Drops the last character, so "1234" becomes "123".
      this.password = this.password.substring(0, -1 + this.password.length());
      updateDigits();
      if ((this.listener != null) && (6 == this.password.length()))
        this.listener.onPasswordComplete(this.password);
    }
  }

  @Override
  public final void onClick(View view)
  {
    if (ViewIds.password_layout == view.getId())
    {
      // Tapping the dots area brings back the keyboard if it was hidden.
      if ((this.keyBoardView != null) && (this.keyBoardView.getVisibility() != View.VISIBLE))
        this.keyBoardView.setVisibility(View.VISIBLE);
    }
    else if (ViewIds.next_btn == view.getId())
    {
      // The next action needs at least six digits and an attached listener. The same rule applies
      // to btn_next below.
      if ((!TextUtils.isEmpty(this.password)) && (6 <= this.password.length()) && (this.listener != null))
        this.listener.onNextClick();
    }
    else if (ViewIds.btn_last == view.getId())
    {
      // The previous-step button always forwards, whatever the entry state.
      if (this.listener != null)
        this.listener.onLastClick();
    }
    else if ((ViewIds.btn_next == view.getId()) && (!TextUtils.isEmpty(this.password)) && (6 <= this.password.length()) && (this.listener != null))
      this.listener.onNextClick();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    Logger.d("hwpaysdk", "PayPasswordSetFragment onConfigurationChanged ", false);
    // Reapplies layout adaptation and mode texts after rotation or other configuration changes.
    updateLayoutByType();
  }

  @Override
  public final void onConfirm()
  {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null)
    {
      // Missing keys default to "". The stored password is encrypted and is decrypted only when
      // present.
      String encryptedPassword = savedInstanceState.getString("mPwd", "");
      this.errorTipString = savedInstanceState.getString("mErrorTipString", "");
      if (!TextUtils.isEmpty(encryptedPassword))
        this.password = CryptoUtils.decrypt(encryptedPassword);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The layout is inflated without a parent, and the view is kept in mView for later lookups.
    this.mView = inflater.inflate(LayoutIds.set_pay_password_layout, null);
    this.inputTips = ((TextView)this.mView.findViewById(ViewIds.input_tips));
    this.loadingView = ((ProgressBar)this.mView.findViewById(ViewIds.image_loading));
    this.typePwd = getArguments().getInt("type_pwd");
    this.passwordSettingTip = ((TextView)this.mView.findViewById(ViewIds.pay_password_setting_tip));
    this.passwordErrorTip = ((TextView)this.mView.findViewById(ViewIds.pay_password_error_tip));
    this.newPswSettingTip = ((TextView)this.mView.findViewById(ViewIds.pay_new_psw_setting_tip));
    // This runs after passwordErrorTip and newPswSettingTip are found, since setErrorTip uses
    // both. The tip is then cleared so it is applied only once.
    if (!TextUtils.isEmpty(this.errorTipString))
    {
      setErrorTip(this.errorTipString);
      this.errorTipString = "";
    }
    this.keyBoardView = ((HwPayKeyBoardView)this.mView.findViewById(ViewIds.keyboard_layout));
    this.keyBoardView.setKeyBoardListener(this);
    // Mode 4 swaps the single confirm row for the last/next row.
    if (4 == this.typePwd)
    {
      this.mView.findViewById(ViewIds.layout_password_btn_confirm).setVisibility(View.GONE);
      this.mView.findViewById(ViewIds.layout_password_btn_last_next).setVisibility(View.VISIBLE);
    }
    this.nextButton = ((Button)this.mView.findViewById(ViewIds.next_btn));
    this.nextButton.setOnClickListener(this);
    // The next buttons start disabled until updateDigits sees six digits.
    this.nextButton.setEnabled(false);
    this.lastButton = ((Button)this.mView.findViewById(ViewIds.btn_last));
    this.lastButton.setOnClickListener(this);
    this.lastButton.setEnabled(true);
    this.nextStepButton = ((Button)this.mView.findViewById(ViewIds.btn_next));
    this.nextStepButton.setOnClickListener(this);
    this.nextStepButton.setEnabled(false);
    this.mView.findViewById(ViewIds.password_layout).setOnClickListener(this);
    this.digit1 = ((TextView)this.mView.findViewById(ViewIds.password_n1));
    this.digit2 = ((TextView)this.mView.findViewById(ViewIds.password_n2));
    this.digit3 = ((TextView)this.mView.findViewById(ViewIds.password_n3));
    this.digit4 = ((TextView)this.mView.findViewById(ViewIds.password_n4));
    this.digit5 = ((TextView)this.mView.findViewById(ViewIds.password_n5));
    this.digit6 = ((TextView)this.mView.findViewById(ViewIds.password_n6));
    // Runs last because it needs every button and tip to be bound.
    updateLayoutByType();
    return this.mView;
  }

  @Override
  public final void onDeleteLongPress()
  {
  }

  @Override
  public final void onKeyClick(int key)
  {
    // Keys are ignored once six digits are entered.
    if ((this.password == null) || (6 > this.password.length()))
    {
      // The key's integer is appended as text. For example, "12345" plus key 7 gives "123457".
      this.password = (this.password + key);
      updateDigits();
      // The listener is notified only on reaching exactly six, so it hears once per completed
      // entry.
      if ((this.listener != null) && (6 == this.password.length()))
        this.listener.onPasswordComplete(this.password);
    }
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Redraws the dots and buttons for a password restored in onCreate.
    updateDigits();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    // The password is stored encrypted, or as "" when empty, and onCreate decrypts it.
    outState.putString("mPwd", TextUtils.isEmpty(this.password) ? "" : CryptoUtils.encrypt(this.password));
    // The error tip is saved only while it is visible, trimmed of surrounding whitespace.
    if ((this.passwordErrorTip != null) && (this.passwordErrorTip.getVisibility() == View.VISIBLE))
      outState.putString("mErrorTipString", this.passwordErrorTip.getText().toString().trim());
    super.onSaveInstanceState(outState);
  }

  /**
   * Does nothing before onCreateView binds the views. A non-empty tip hides the extra new-password
   * tip. An empty or null tip still replaces the error text.
   */
  public final void setErrorTip(String tip)
  {
    if (this.passwordErrorTip != null)
    {
      if ((tip != null) && (!"".equals(tip)))
        this.newPswSettingTip.setVisibility(View.GONE);
      this.passwordErrorTip.setText(tip);
    }
  }

  /**
   * Locking the keyboard stops digit entry while the loading tip is shown, until hideLoading.
   */
  public final void showLoading()
  {
    setTipAndLoading(getString(StringResourceIds.loading), true);
    setKeyBoardLocked(true);
  }
}

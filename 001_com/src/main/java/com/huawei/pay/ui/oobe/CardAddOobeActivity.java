/*
 * Screen that offers to add a bank card, entered either from device setup with an account extra or
 * from an external caller marked by a requestCode other than -1. onCreate reads the intent, fills
 * defaults and refreshes security state; onAccountEvent then queries cards, and onCancelled
 * chooses between showing the add and skip buttons, opening the result screen or finishing. For
 * external callers the outcome goes through callbackBindStatus, which stores a JSON result under
 * the caller's id in HuaweiPayService and wakes any thread waiting on that id's lock. Card counts
 * come from getBindCardsFiltered for the current accountId.
 */
package com.huawei.pay.ui.oobe;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.account.AccountManager2;
import com.huawei.pay.bankinfo.CacheProvider;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.state.StateFlag;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.account.model.AccountInfo;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CardAddOobeActivity extends CardOOBEBaseActivity
  implements View.OnClickListener
{
  private Button addCardButton;
  /**
   * Set only from the account intent extra in the setup path; without it onCreate finishes the
   * screen.
   */
  private Account account = null;
  /**
   * True once showResult has opened the result screen; onActivityResult then stops adding one to
   * the reported count.
   */
  private boolean addedCard = false;
  /**
   * From the isFromOOBE extra; when no cards are bound, a cancelled setup visit shows the add
   * buttons instead of finishing.
   */
  boolean fromOobe = false;
  /**
   * -1 means the screen came from device setup; 101, 102 and 103 are the values accepted from an
   * external caller, and any other value is rejected in onCreate.
   */
  private int requestCode = -1;
  private Button skipButton;
  
  /**
   * Reports returnCode, errMsg and bindCount to the calling package and finishes; in the setup
   * path, with requestCode -1, it only finishes. Example: skipping with two bound cards stores
   * returnCode 30010, errMsg abort by user and bindCount 2.
   */
  private void callbackBindStatus(String returnCode, String errMsg, int bindCount)
  {
    if (this.requestCode != -1)
    {
      JSONObject resultJson = new JSONObject();
      try
      {
        resultJson.put("returnCode", returnCode);
        resultJson.put("errMsg", errMsg);
        resultJson.put("bindCount", bindCount);
      }
      catch (JSONException e)
      {
        // A JSON failure is only logged; the partly filled object is still sent.
        HwPayLog.logError("callBackQueryBindStatus JSONException exception");
      }
      String result = resultJson.toString();
      // The caller's id keys both the result slot and the wait lock in HuaweiPayService; when it
      // is null nothing is reported and the screen just finishes.
      String packageName = this.initParams.callingPid;
      if (packageName != null)
      {
        if (result != null)
        {
          HuaweiPayService.setPidResult(packageName, result);
        }
        else if (HuaweiPayService.getPidResult(packageName) == null)
        {
          Logger.debug("hwpaysdk", "null result", false);
          JSONObject errorJson = new JSONObject();
          try
          {
            errorJson.put("returnCode", "30099");
            errorJson.put("errMsg", "params error");
            errorJson.put("bindCount", 0);
          }
          catch (JSONException e)
          {
            HwPayLog.logError("exitQueryToBindProcess JSONException exception");
          }
          HuaweiPayService.setPidResult(packageName, errorJson.toString());
        }
        // Wake up the service thread waiting for this caller's result.
        Object lock = HuaweiPayService.getPidLock(this.initParams.callingPid);
        if (lock != null)
        {
          // notifyAll must run while holding the lock's monitor or Java throws
          // IllegalMonitorStateException; the result is stored before this so the woken thread can
          // read it.
          synchronized (lock)
          {
            Logger.info("hwpaysdk", "null result\uff1a true", false);
            lock.notifyAll();
          }
        }
      }
      finish();
      return;
    }
    finish();
  }
  
  /**
   * Shows the add-card screen and hides the progress area; external callers get no skip button, so
   * they leave through the add flow or the back key.
   */
  private void initViews()
  {
    this.addCardButton = ((Button)findViewById(ViewIds.add_card_button));
    this.addCardButton.setOnClickListener(this);
    this.skipButton = ((Button)findViewById(ViewIds.skip_button));
    this.skipButton.setOnClickListener(this);
    this.addCardButton.setVisibility(View.VISIBLE);
    this.skipButton.setVisibility(View.VISIBLE);
    if (this.requestCode != -1) {
      this.skipButton.setVisibility(View.GONE);
    }
    findViewById(ViewIds.image_backgroud).setVisibility(View.VISIBLE);
    TextView tipsView = (TextView)findViewById(ViewIds.add_card_tips);
    tipsView.setVisibility(View.VISIBLE);
    tipsView.setText(getString(StringResourceIds.huaweipay_add_card_detail) + getString(StringResourceIds.huaweipay_add_debit_card_detail_2));
    findViewById(ViewIds.divide_line).setVisibility(View.VISIBLE);
    findViewById(ViewIds.add_card_title).setVisibility(View.VISIBLE);
    if (!StateFlag.getFlag()) {
      findViewById(ViewIds.status_layout).setVisibility(View.VISIBLE);
    }
    findViewById(ViewIds.progress_layout).setVisibility(View.GONE);
  }
  
  /**
   * For external callers a count of 0 reports success at once; otherwise it opens
   * CardResultOobeActivity with the encrypted params, first setting the bank info from the single
   * card when exactly one is bound. In the setup path it just finishes.
   */
  private void showResult(int bindCount)
  {
    if (this.requestCode != -1)
    {
      if (bindCount == 0)
      {
        callbackBindStatus("0", "success", bindCount);
        return;
      }
      Intent intent = new Intent(this, CardResultOobeActivity.class);
      if (bindCount == 1)
      {
        ArrayList<BindedCard> cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(this.initParams.accountId, -1);
        if ((cards != null) && (cards.size() > 0)) {
          this.initParams.setBankInfo(cards.get(0));
        }
      }
      PayParamsCipher.encryptInitParams(intent, this.initParams);
      // Marks that a result screen was shown, so its OK result reports the plain card count.
      this.addedCard = true;
      // Request code 11 returns through onActivityResult, which reports success with the card
      // count.
      startActivityForResult(intent, 11);
      return;
    }
    finish();
  }
  
  /**
   * A non-null account updates accountId when it has a userId, loads the avatar, queries bound
   * cards and fetches the system dictionary if it is empty; a null account only dismisses the
   * progress.
   */
  @Override
  protected final void onAccountEvent(AccountInfo accountInfo)
  {
    super.onAccountEvent(accountInfo);
    if (accountInfo != null)
    {
      if (!TextUtils.isEmpty(accountInfo.userId)) {
        this.initParams.accountId = accountInfo.userId;
      }
      AccountManager2.getInstance().getAccountHeadBitmap(this, true, new HeadImgCallback());
      queryBankCards();
      if (SystemInfoUtil.isDicEmpty()) {
        SystemInfoUtil.querySystemInfo(this.bindCardCallback, 18, 19);
      }
    }
    else
    {
      dismissProgress();
    }
  }
  
  /**
   * Dismisses progress and routes on requestCode. Example: with 102 and three bound cards it calls
   * showResult(3) and opens the result screen; with 101 and none it calls showResult(0), which
   * reports success with a count of 0.
   */
  @Override
  protected final void onCancelled()
  {
    dismissProgress();
    ArrayList<BindedCard> cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(this.initParams.accountId, -1);
    boolean hasCards = false;
    if ((cards != null) && (cards.size() > 0)) {
      hasCards = true;
    }
    switch (this.requestCode)
    {
    // Reached for -1 in the setup path: with bound cards, or when not entered from setup, the
    // screen finishes; otherwise the add buttons are shown.
    default: 
      if (this.fromOobe)
      {
        if (hasCards) {
          finish();
        } else {
          initViews();
        }
      }
      else {
        finish();
      }
      break;
    // 103 shows the add buttons whatever is already bound.
    case 103: 
      initViews();
      break;
    case 102: 
      if (hasCards) {
        showResult(cards.size());
      } else {
        initViews();
      }
      break;
    case 101: 
      if (hasCards)
      {
        showResult(cards.size());
        return;
      }
      showResult(0);
      return;
    }
  }
  
  /**
   * A mode change ends the flow, reporting 30010 with a count of 0 to an external caller.
   */
  @Override
  protected final void onModeChanged(int mode)
  {
    super.onModeChanged(mode);
    dismissProgress();
    callbackBindStatus("30010", "abort by login", 0);
  }
  
  /**
   * Any pay result here is reported as a failed query, 30020, with a count of 0; the result string
   * itself is not used.
   */
  @Override
  protected final void onPayResult(String result)
  {
    callbackBindStatus("30020", "query failed.", 0);
  }
  
  /**
   * Codes 100 and 11 report success on RESULT_OK; other results for those codes do nothing, and
   * other codes go to the base class.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    default: 
      super.onActivityResult(requestCode, resultCode, data);
      return;
    case 100: 
    case 11: 
      if ((resultCode == RESULT_OK) && (requestCode != -1))
      {
        // When the card input screen returned without a result screen, addedCard is false and one
        // is added to the cached count. Example: two cached cards give bindCount 3 with addedCard
        // false and 2 with addedCard true.
        int extraCount = 0;
        if (!this.addedCard) {
          extraCount = 1;
        }
        ArrayList<BindedCard> cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(this.initParams.accountId, -1);
        if ((cards != null) && (cards.size() > 0))
        {
          callbackBindStatus("0", "success", cards.size() + extraCount);
          return;
        }
        callbackBindStatus("0", "success", extraCount);
        return;
      }
      break;
    }
  }
  
  /**
   * Add opens CardInputOobeActivity with the encrypted params under request code 11; skip reports
   * 30010 abort by user with the current bound card count.
   */
  @Override
  public void onClick(View view)
  {
    if ((this.addCardButton != null) && (this.addCardButton.getId() == view.getId()))
    {
      Intent intent = new Intent(this, CardInputOobeActivity.class);
      PayParamsCipher.encryptInitParams(intent, this.initParams);
      startActivityForResult(intent, 11);
    }
    else if ((this.skipButton != null) && (this.skipButton.getId() == view.getId()))
    {
      ArrayList<BindedCard> cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(this.initParams.accountId, -1);
      if ((cards != null) && (cards.size() > 0))
      {
        callbackBindStatus("30010", "abort by user", cards.size());
        return;
      }
      callbackBindStatus("30010", "abort by user", 0);
    }
  }
  
  /**
   * Routes on the requestCode extra: a value other than -1 marks an external caller, whose
   * CallingPid and optional applicationID are read; otherwise an Account extra is required. Both
   * paths fill defaults, start pending cache tasks and call refreshSecurityState(false).
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.mContext = this;
    Intent intent = getIntent();
    if (intent == null)
    {
      finish();
      return;
    }
    this.requestCode = intent.getIntExtra("requestCode", -1);
    // Built with the existing callingPid and rebuilt below once an external caller's id is read,
    // so for those callers it carries the id from the intent.
    this.initParams.extra = new PayEvent(this.initParams.callingPid, 3);
    setContentView(LayoutIds.oobe_add);
    if (this.requestCode != -1)
    {
      this.initParams.callingPid = intent.getStringExtra("CallingPid");
      this.initParams.extra = new PayEvent(this.initParams.callingPid, 3);
      // Only 101, 102 and 103 are accepted; anything else is reported as 30099 and the screen
      // finishes.
      if ((this.requestCode != 101) && (this.requestCode != 102) && (this.requestCode != 103))
      {
        callbackBindStatus("30099", "params error!", 0);
        return;
      }
      fillDefaultParams();
      Map<Object, Object> pidParams = HuaweiPayService.getPidParams(this.initParams.callingPid);
      if (pidParams != null)
      {
        Object appId = pidParams.get("applicationID");
        // applicationID is used only when it is a String.
        if ((appId != null) && ((appId instanceof String))) {
          this.initParams.appId = ((String)appId);
        }
      }
      CacheProvider.instance.startPendingTask();
      refreshSecurityState(false);
      return;
    }
    Parcelable accountExtra = getIntent().getParcelableExtra("account");
    if ((accountExtra != null) && ((accountExtra instanceof Account))) {
      this.account = ((Account)accountExtra);
    }
    this.fromOobe = getIntent().getBooleanExtra("isFromOOBE", false);
    if (this.account != null)
    {
      fillDefaultParams();
      CacheProvider.instance.startPendingTask();
      refreshSecurityState(false);
      return;
    }
    finish();
  }
  
  /**
   * Back reports 30010 with the bound card count before the base class handles the key, so an
   * external caller gets a result when the user backs out.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      ArrayList<BindedCard> cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(this.initParams.accountId, -1);
      if ((cards != null) && (cards.size() > 0)) {
        callbackBindStatus("30010", "abort by user", cards.size());
      } else {
        callbackBindStatus("30010", "abort by user", 0);
      }
    }
    return super.onKeyDown(keyCode, event);
  }
}

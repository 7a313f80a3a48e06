/*
 * Shows the details of one bound bank card and lets the user unbind it, dial the bank hotline, and
 * open or look up the bank's app. onCreate takes the card from initParams and a UniCardInfo from
 * the intent or the saved state. It finishes at once if either is missing, then fills the views.
 * Unbinding runs through the base class's password check. onPasswordVerified then sends the
 * request with installHandler, and handleMessage deals with the result codes alongside download,
 * install and progress codes. Dialog button and back-key callbacks return through onPageChanged,
 * onStepChanged and onTabChanged, keyed by the id each dialog was created with.
 */
package com.huawei.pay.ui.card;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.custom.dialog.HwDialogCustom;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.pay.LayoutIds;
import com.huawei.pay.PayBoolRes;
import com.huawei.pay.StringResourceIds;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.error.ErrorMessages;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.bankinfo.CardBindHelper;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.bankinfo.WalletInfoHolder;
import com.huawei.pay.bankinfo.WalletInfoManager;
import com.huawei.pay.permission.PermissionManager;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.api.response.cardinfo.CardInfoResponse;
import com.huawei.pay.server.request.QueryRequest;
import com.huawei.pay.server.request.QueryResponse;
import com.huawei.pay.ui.ConfirmDialogFragment;
import com.huawei.pay.ui.DialogActionListener;
import com.huawei.pay.ui.apksign.PayLoginHelper;
import com.huawei.pay.ui.apksign.ToastUtil;
import com.huawei.pay.ui.setting.security.ForgotPayPassActivity;
import com.huawei.pay.core.PayUtils;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.bean.card.BankAppInfo;
import com.huawei.wallet.bean.card.UniCardInfo;
import com.huawei.wallet.logic.down.AppDownCallback;
import com.huawei.wallet.logic.down.AppDownManager;
import com.huawei.wallet.logic.down.AppInfo;
import com.huawei.wallet.logic.down.DownloadManager;
import com.huawei.wallet.logic.install.SilentInstaller;
import com.huawei.wallet.common.LayoutUtil;
import com.huawei.wallet.utils.bitmap.BitmapCache;
import com.huawei.wallet.utils.bitmap.BitmapLoader;
import com.huawei.wallet.common.device.SystemInfo;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Per-screen state is spread across the fields below. initHotLine fills the bank fields,
 * disposeDown fills the download dialog views, and handleMessage reads both.
 */
public class CardBindDetailActivity extends CardBaseActivity implements View.OnClickListener, DialogActionListener
{
    private Button unbindButton;
    
    private LinearLayout bankHotlineLayout;
    
    private TextView lookupOrOpenBank;
    
    /**
     * Holds a single number once initHotLine has run, even when the server value held two numbers
     * joined by '|'.
     */
    private String bankHotlinePhone;
    
    private BankAppInfo bankAppInfo;
    
    /**
     * Has spaces removed in initHotLine. Both market paths do nothing when it is empty.
     */
    private String bankAppDetailId;
    
    /**
     * Has spaces removed in initHotLine. refreshBankAppState and dealWithLookUpOrOpenBank decide
     * between "open" and "look up" by whether this package is installed.
     */
    private String bankPackage;
    
    private ConfirmDialogFragment marketDownDialog;
    
    /**
     * Comes from initParams in onCreate and is never null after onCreate passes its first check.
     * handleMessage compares cached cards against it with equals to drop the unbound one.
     */
    BindedCard bankCard;
    
    private RelativeLayout rootView;
    
    private boolean setResultOnBack = false;
    
    private UniCardInfo uniCardInfo;
    
    /**
     * Time in milliseconds of the last click that onClick accepted, used for the 500 ms debounce.
     */
    private long lastClickTime = 0;
    
    /**
     * Created in showCancelDownDialog with id 773. The dismiss helpers check it for null, because
     * it may never have been shown.
     */
    ConfirmDialogFragment cancelDownDialog;
    
    /**
     * Non-cancelable progress dialog shown during a silent install. dismissInstallRemindDialog
     * sets it back to null so remindInstallAppProgress can build a new one.
     */
    HwProgressDialogInterface installRemindDialog;
    
    HwDialogInterface downloadDialog;
    
    /**
     * These three views are assigned only in disposeDown. Messages 1002 and 1007 write to them
     * without a null check, so they must arrive after the dialog is built.
     */
    ProgressBar downloadProgressBar;
    
    TextView downloadProgressText;
    
    TextView downloadSizeText;
    
    /**
     * Handler passed to CardBindHelper.unbindCard, SilentInstaller and the download callback. This
     * class also sends -2001 and 1005 to it directly.
     */
    CardBindDetailHandler installHandler = new CardBindDetailHandler(this);
    
    /**
     * Records whether the last verification used a fingerprint token. The failure branch of
     * handleMessage reads it to decide whether to show the network-error toast.
     */
    boolean fingerprintPay = false;
    
    @Override
    public void onClick(View view)
    {
        // Drops clicks that come less than 500 ms after the last accepted one. For example, clicks
        // at 1000 and 1300 ms give an interval of 300, so the second returns early. lastClickTime
        // stays at 1000, so a click at 1600 gives 600 and is accepted. Math.abs also treats a
        // clock that jumped back by under 500 ms as a double click.
        long currentTime=System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        if (Math.abs(interval) < 500)
        {
            return;
        }
        lastClickTime=currentTime;
        if (view.getId() == ViewIds.button_unbind_card)
        {
            unbindCard();
        }
        else if (view.getId() == ViewIds.bank_hotline_layout)
        {
            // An empty number means initHotLine found nothing, so no dial intent is built.
            if (!TextUtils.isEmpty(bankHotlinePhone))
            {
                Uri uri = Uri.parse("tel:" + bankHotlinePhone);
                // ACTION_DIAL only fills the dialer with the number and needs no call permission.
                // A device without a dialer raises ActivityNotFoundException, which is caught.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex)
                {
                    HwPayLog.logDebug("CardBindDetailActivity jump to dial:");
                }
            }
            else
            {
                HwPayLog.logError("CardBindDetailActivity onclick bankHotLinePhone is null.");
            }
        }
        else if (view.getId() == ViewIds.lookup_or_open_bank)
        {
            dealWithLookUpOrOpenBank();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-applies the landscape layout, since the activity keeps running across orientation
        // changes that reach this callback.
        adjustLayoutForOrientation();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // unPackIntent
        if (initParams != null)
        {
            // initParams is set up by the base class's super.onCreate, so it is read only after
            // that call.
            bankCard = initParams.getPayInfo().bankCardInfo;
        }
        
        if (null == bankCard)
        {
            finish();
            return;
        }
        
        Logger.d("hwpaysdk", "CardBindDetailActivity onCreate savedInstanceState: " + savedInstanceState, false);
        
        Serializable serializable;
        // A fresh start reads the card info from the launching intent. A recreated activity reads
        // the copy that onSaveInstanceState stored under the matching key.
        if (savedInstanceState == null)
        {
            serializable = getIntent().getSerializableExtra("uniCardInfo");
        }
        else
        {
            serializable = savedInstanceState.getSerializable("saveInstanceState_uniCardInfo");
        }
        
        if (null == serializable)
        {
            HwPayLog.logError("CardBindDetailActivity serializable is null.");
            finish();
            return;
        }
        
        // The cast assumes the extra is a UniCardInfo. Any other Serializable would throw
        // ClassCastException here.
        uniCardInfo = (UniCardInfo)serializable;
        
        bankAppInfo = uniCardInfo.bankAppInfo;
        
        if (null == bankAppInfo)
        {
            HwPayLog.log("CardBindDetailActivity bankAppInfo is null.", 907118001,
                LogFormatter.format("CardBindDetailActivity.onCreate", "bank"), false);
            finish();
            return;
        }
        // The empty-detail-id check is logged only on a fresh start. An empty id later just makes
        // the look-up path do nothing.
        if (savedInstanceState == null && TextUtils.isEmpty(bankAppInfo.appDetailId))
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity bankDetailId is null.", false);
        }
        
        PayLoginHelper.initWindow(this, false);
        
        setTitleResource(StringResourceIds.hwpay_card_detail);
        
        // load XML and adapte orientation.
        View view = LayoutInflater.from(this).inflate(LayoutIds.item_credit_card_detail, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        
        rootView = (RelativeLayout)findViewById(ViewIds.card_detail_rootview);
        // rootView must be found before this call, because adjustLayoutForOrientation returns
        // early when it is null.
        adjustLayoutForOrientation();
        // init
        unbindButton = (Button)findViewById(ViewIds.button_unbind_card);
        unbindButton.setOnClickListener(this);
        
        // Must run before the hotline text is set and before refreshBankAppState. Both read
        // bankHotlinePhone and bankPackage, which this call fills.
        initHotLine(bankAppInfo);
        
        bankHotlineLayout = (LinearLayout)findViewById(ViewIds.bank_hotline_layout);
        lookupOrOpenBank = (TextView)findViewById(ViewIds.lookup_or_open_bank);
        
        // init view
        TextView bankCardName = (TextView)findViewById(ViewIds.creditcard_detail_banknames);
        bankCardName.setText(bankCard.cardName);
        
        TextView bankHotLineNum = (TextView)findViewById(ViewIds.bank_hot_line_num);
        bankHotLineNum.setText(bankHotlinePhone);
        
        TextView realBankCardNumber = (TextView)findViewById(ViewIds.real_bank_card_number);
        // Shows only the last four digits, for example "* * * * 7890".
        realBankCardNumber.setText(formartBankNumber(bankCard.cardNo));
        
        TextView cardDescribe = (TextView)findViewById(ViewIds.bank_card_describe);
        if (null != uniCardInfo)
        {
            cardDescribe.setText(uniCardInfo.description);
        }
        else
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity uniCardInfo is null.", false);
            
        }
        bankHotlineLayout.setOnClickListener(this);
        // Needs lookupOrOpenBank, found above, and bankPackage from initHotLine. It is called
        // again in onResume so the label follows an install done in another app.
        refreshBankAppState();
        lookupOrOpenBank.setOnClickListener(this);
        
        ImageView bankLogo = (ImageView)findViewById(ViewIds.creditcard_detail_icons);
        
        String imgLocalpath = null;
        if (null != bankAppInfo)
        {
            imgLocalpath = bankAppInfo.imgLocalPath;
        }
        // Tries the bank's downloaded image first. It falls back to a bundled logo file when the
        // path is empty or decoding fails.
        Bitmap bitmap = getBitmap(imgLocalpath);
        if (null != bitmap)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity initView bitmap is not null.", false);
            bankLogo.setImageBitmap(bitmap);
        }
        else
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity initView bitmap is null.", false);
            String colorLogo = BankInfoUtils.getBankUiInfo(null, bankCard.cardName).logoFile;
            // For a card that is not parsed, with valid wallet info and a non-default logo, the
            // gray variant is used. For example "abc.png" splits into ["abc","png"] and becomes
            // "abc_gray.jpg". With "a.b.png", only the first segment "a" is kept.
            if ( !bankCard.parsed && WalletInfoHolder.walletInfoManager.isWalletInfoValid(initParams.accountId) && !"bank_default_logo.png".equals(colorLogo))
            {
                String[] resultFilePath = colorLogo.split("\\.");
                if (resultFilePath.length >= 2)
                {
                    colorLogo = resultFilePath[0] + "_gray.jpg";
                }
            }
            // Builds a relative path such as "logo/abc_gray.jpg", which PayUtils.loadDrawable
            // resolves against the app's bundled files.
            String path = "logo" + File.separator + colorLogo;
            
            Drawable logo = PayUtils.loadDrawable(CardBindDetailActivity.this, path);
            int height = logo.getIntrinsicHeight();
            int width = logo.getMinimumHeight();
            
            // The drawable's size is scaled against a 24 dp limit converted to pixels. The two
            // results are used as the right and bottom of its bounds.
            int[] scale = PayUtils.scaleSize(height, width, PayUtils.dpToPx(this, 24.0F));
            
            logo.setBounds(0, 0, scale[0], scale[1]);
            bankLogo.setImageDrawable(logo);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Logger.d("hwpaysdk", "CardBindDetailActivity onDestroy().", false);
        // Releases the shared AppDownManager instance that the download and install paths here
        // obtain with getInstance(this).
        AppDownManager.getInstance(CardBindDetailActivity.this).release();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev)
    {
        // Only the ACTION_DOWN of the back key is handled. The result is set before super handles
        // the key, so it is in place when the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && ev.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (setResultOnBack)
            {
                setResult(Activity.RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, ev);
    }
    
    @Override
    protected final void onErrorCode(String resultCode, CardInfoResponse response)
    {
        super.onErrorCode(resultCode, response);
    }
    
    @Override
    protected final void onPasswordVerified(String payPwd, boolean fingerPay)
    {
        super.onPasswordVerified(payPwd, fingerPay);
        // Kept for handleMessage's failure branch, which checks it before showing the network
        // toast.
        fingerprintPay = fingerPay;
        if (fingerPay)
        {
            Logger.d("hwpaysdk", "pay by finger print", false);
            // Exactly one of the token or the password is stored. buildUnbindCardRequest prefers
            // the token when it is non-empty, and a failure reply clears both.
            this.initParams.fingerprintToken = payPwd;
        }
        else
        {
            Logger.d("hwpaysdk", "pay by pwd", false);
            this.initParams.payPassword = payPwd;
        }
        
        showProgress(getString(StringResourceIds.huaweipay_unbinding));
        // buildUnbindCardRequest returns null only when initParams is null. In that case the null
        // request still goes to CardBindHelper.
        QueryRequest request = buildUnbindCardRequest(initParams);
        CardBindHelper.unbindCard(request, installHandler);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Logger.d("hwpaysdk", "CardBindDetailActivity onResume().", false);
        refreshBankAppState();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (uniCardInfo != null)
        {
            outState.putSerializable("saveInstanceState_uniCardInfo", uniCardInfo);
        }
    }
    
    @Override
    public final void onPageChanged(int tpye)
    {
        super.onPageChanged(tpye);
        // 2014062033 is the id of the forgot-password alert from showForgetPasswordDialog. This
        // callback restarts verification for it. 775 is the market dialog and 773 is the
        // cancel-download dialog, and both are just dismissed.
        if (2014062033 == tpye)
        {
            unbindCard();
        }
        else if (775 == tpye)
        {
            dismissMarketDialog();
        }
        else if (773 == tpye)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity onAlertDialogNegativeClick.", false);
            dismissCancelDownDialog();
        }
    }
    
    @Override
    public final void onStepChanged(int step)
    {
        super.onStepChanged(step);
        // 2014062033 comes from the forgot-password alert and 2014062034 from the alert shown for
        // reply code "900231". Both open ForgotPayPassActivity when the account is authenticated,
        // and otherwise show a toast.
        if (2014062033 == step || 2014062034 == step)
        {
            if (WalletInfoManager.isAuthenticated(initParams.accountId))
            {
                Intent intent = new Intent(this, ForgotPayPassActivity.class);
                intent.putExtra("accountId", initParams.accountId);
                startActivityForResult(intent, 21937);
            }
            else
            {
                ToastUtil.showToast(this, StringResourceIds.hwpay_contact_to_get_pay_pass_back);
            }
        }
        else if (775 == step)
        {
            // Confirming the market-download dialog (id 775) asks for external storage write
            // permission. What follows is left to CardBindDetailPermissionListener.
            PermissionManager.getInstance().requestPermission(new CardBindDetailPermissionListener(this, (byte) 0), this,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        else if (773 == step)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity onAlertDialogPositiveClick cancel down.", false);
            dismissCancelDownDialog();
            // 停止下载。
            AppDownManager appDownManager = AppDownManager.getInstance(this);
            Logger.d("baselib", "AppDownManager finishDownFile.", false);
            // Confirming the cancel dialog (id 773) cancels the task that startDownloadApp stored
            // in appDownManager.downloadTask.
            DownloadManager.getInstance().cancelDownload(appDownManager.downloadTask);
        }
    }
    
    @Override
    public final void onTabChanged(int tab)
    {
        super.onTabChanged(tab);
        // The back key on either confirm dialog only dismisses it and starts no action.
        if (775 == tab)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity onAlertDialogKeyBack MARKET_DOWN_REMIND_DIALOG.", false);
            dismissMarketDialog();
        }
        else if (773 == tab)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity onAlertDialogKeyBack CANCEL_DOWN_REMIND_DIALOG.", false);
            dismissCancelDownDialog();
        }
    }
    
    private void adjustLayoutForOrientation()
    {
        // Does nothing on builds whose boolean resource says orientation is not supported. It also
        // does nothing before onCreate has found rootView.
        boolean issupportLand = getResources().getBoolean(PayBoolRes.IsSupportOrientation);
        if (!issupportLand)
        {
            return;
        }
        
        if (rootView == null)
        {
            return;
        }
        LayoutUtil.adaptContentLayout(this, rootView);
        LinearLayout buttonAddCard = (LinearLayout)findViewById(ViewIds.ll_button_add_card);
        LayoutUtil.adaptButtonLayout(this, buttonAddCard);
    }
    
    private void dealWithLookUpOrOpenBank()
    {
        // If the bank app is installed, its launch intent is started. Otherwise the market detail
        // page is opened, and if no market app is present, the user is first asked to download
        // one.
        if (PayUtils.isPackageInstalled(this, bankPackage))
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity jump to bank activity.", false);
            Intent intent;
            PackageManager pm = getPackageManager();
            intent = pm.getLaunchIntentForPackage(bankPackage);
            try
            {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                HwPayLog.log("CardBindDetailActivity ActivityNotFoundException.", 907118103,
                    LogFormatter.format("CardBindDetailActivity.dealWithLookUpOrOpenBank", e.getMessage()), false);
            }
        }
        else
        {
            if (TextUtils.isEmpty(bankAppDetailId))
            {
                Logger.d("hwpaysdk", "CardBindDetailActivity dealWithLookUpOrOpenBank bankAppDetailId is null.", false);
            }
            else
            {
                AppDownManager.getInstance(this);
                // getInstance is called only for its setup before the static hasMarketInstalled
                // check. Its return value is not used.
                boolean isHasMarket = AppDownManager.hasMarketInstalled();
                Logger.d("hwpaysdk", "CardBindDetailActivity isHasMarket==== " + isHasMarket, false);
                if ( !isHasMarket)
                {
                    Logger.d("hwpaysdk", "CardBindDetailActivity dealWithLookUpOrOpenBank down market.isHasMarket===" + isHasMarket, false);
                    // The dialog is created with id 775, so its buttons and back key come back
                    // through onStepChanged, onPageChanged and onTabChanged with that value.
                    marketDownDialog = ConfirmDialogFragment.newInstance(775, null, getString(StringResourceIds.reminder_down_market_description), getString(StringResourceIds.down_btn),
                        getString(StringResourceIds.cancel), true);
                    showDialogFragment(marketDownDialog);
                }
                else
                {
                    jumpToMarketDetail();
                }
            }
        }
    }
    
    /**
     * Called both from the look-up path and after the market app installs (messages 1 and 333). It
     * opens the market's detail page for bankAppDetailId.
     */
    final void jumpToMarketDetail()
    {
        if (TextUtils.isEmpty(bankAppDetailId))
        {
            Logger.e("hwpaysdk", "CardBindDetailActivity JumpHwMarketDetail bankAppDetailId is null.", false);
            return;
        }
        
        AppDownManager.getInstance(this);
        String appDetailId = bankAppDetailId;
        // getInstance above comes first because the intent is started from the static
        // AppDownManager.mContext, which is checked for null here.
        if (AppDownManager.mContext == null)
        {
            HwPayLog.logError("AppDownManager openHwMarketDetail mContext is null.");
        }
        else if (TextUtils.isEmpty(appDetailId))
        {
            HwPayLog.logError("AppDownManager openHwMarketDetail appDetailId is null.");
        }
        else
        {
            try
            {
                Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
                intent.setPackage("com.huawei.appmarket");
                intent.putExtra("appId", appDetailId);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such
                // as mContext. CLEAR_TASK makes the market start a fresh task for this page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppDownManager.mContext.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                HwPayLog.log(" AppDownManager openHwMarketDetail case exception:", e, 907118103,
                    LogFormatter.format("AppDownManager.openHwMarketDetail", e.getMessage()), false);
            }
        }
    }
    
    private void refreshBankAppState()
    {
        boolean isBankInstalled = PayUtils.isPackageInstalled(this, bankPackage);
        if (isBankInstalled)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity bankpackage has install.", false);
            lookupOrOpenBank.setText(StringResourceIds.hwpay_open);
        }
        else
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity bankpackage not install.", false);
            lookupOrOpenBank.setText(StringResourceIds.hwpay_lookup);
        }
    }
    
    private void dismissMarketDialog()
    {
        if (null != marketDownDialog)
        {
            // dismissAllowingStateLoss is used so a dismiss that arrives after state is saved does
            // not throw.
            marketDownDialog.dismissAllowingStateLoss();
        }
    }
    
    final void dismissCancelDownDialog()
    {
        if (null != cancelDownDialog)
        {
            cancelDownDialog.dismissAllowingStateLoss();
        }
    }
    
    final void dismissDownloadDialog()
    {
        if (null != downloadDialog)
        {
            // Only hides the dialog. The progress view fields stay set to the old dialog's views.
            downloadDialog.dismiss();
        }
    }
    
    private void showDialogFragment(DialogFragment dialog)
    {
        try
        {
            // A finishing activity gets no new dialog. commitAllowingStateLoss and the catch keep
            // a late show from crashing after state is saved.
            if ( !this.isFinishing())
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(dialog, "alertdialog");
                ft.commitAllowingStateLoss();
            }
        }
        catch (IllegalStateException e)
        {
            HwPayLog.logDebug("CardBindDetailActivity IllegalStateException:");
        }
    }
    
    final void dismissInstallRemindDialog()
    {
        // Only a showing dialog is dismissed and cleared. A dialog that is built but hidden keeps
        // the field set, and remindInstallAppProgress will replace it.
        if (null != installRemindDialog && installRemindDialog.isShowing())
        {
            installRemindDialog.dismiss();
            installRemindDialog = null;
        }
    }
    
    private void unbindCard()
    {
        // Unbinding always starts with pay-password verification. A successful check comes back
        // through onPasswordVerified.
        verifyPayPassword(initParams.accountId, "", true);
    }
    
    @Override
    public final void showForgetPasswordDialog(String lastPass)
    {
        // The alert uses id 2014062033. Its positive button goes to onStepChanged (forgot-password
        // flow) and its negative button to onPageChanged (verify again).
        this.showAlertDialog(2014062033, lastPass,
            getString(StringResourceIds.hwpay_forget_password), getString(StringResourceIds.hwpay_input_again), true);
    }
    
    private void initHotLine(BankAppInfo appInfo)
    {
        // Leaves all three bank fields null when there is no app info. The dial, look-up and
        // market paths then skip their work on the empty values.
        if (appInfo == null)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity bankAppInfo is null. ", false);
            return;
        }
        bankHotlinePhone = appInfo.hotLinePhone;
        bankAppDetailId = appInfo.appDetailId;
        bankPackage = appInfo.packageName;
        if (TextUtils.isEmpty(bankHotlinePhone))
        {
            HwPayLog.logError("CardBindDetailActivity initHotLine bankHotLinePhone is null.");
        }
        else if (bankHotlinePhone.indexOf("|") != -1)
        {
            // Two numbers separated by '|': the second one belongs to card type "1".
            String[] hotLines = bankHotlinePhone.split("\\|");
            int length = hotLines.length;
            Logger.d("hwpaysdk", "CardBindDetailActivity initHotLine strHotLine length " + length, false);
            Logger.d("hwpaysdk", "CardBindDetailActivity initHotLine cardtype " + bankCard.cardType, false);
            // For example, "A|B" gives B for card type "1" and A for any other type. "A|" splits
            // to ["A"], of length 1, so it gives A even for type "1".
            if (length >= 2 && "1".equals(bankCard.cardType))
            {
                bankHotlinePhone = hotLines[1];
            }
            else
            {
                bankHotlinePhone = hotLines[0];
            }
        }
        else
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity initHotLine bankHotLinePhone not contain line", false);
        }
        Logger.d("hwpaysdk", "CardBindDetailActivity server bankPackage " + bankPackage, false);
        if (!TextUtils.isEmpty(bankPackage))
        {
            // Spaces are removed so package checks and the market lookup get a clean id. The null
            // check prevents replaceAll on a missing value.
            bankPackage = bankPackage.replaceAll(" ", "");
        }
        if (!TextUtils.isEmpty(bankAppDetailId))
        {
            bankAppDetailId = bankAppDetailId.replaceAll(" ", "");
        }
        Logger.d("hwpaysdk", "CardBindDetailActivity bankHotLinePhone "
            + (TextUtils.isEmpty(bankHotlinePhone) ? "is null." : "is not null."), false);
        Logger.d("hwpaysdk", "CardBindDetailActivity bankAppDetailId "
            + (TextUtils.isEmpty(bankAppDetailId) ? "is null." : "is not null." + bankAppDetailId), false);
        Logger.d("hwpaysdk", "CardBindDetailActivity bankPackage "
            + (TextUtils.isEmpty(bankPackage) ? "is null." : "is not null." + bankPackage), false);
        if (uniCardInfo != null)
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity uniCardInfo cardName: " + uniCardInfo.name, false);
            // Only whether the decrypted card number is empty is logged, not the number itself.
            Logger.d("hwpaysdk", "CardBindDetailActivity  uniCardInfo cardNum: "
                + (TextUtils.isEmpty(CryptoUtils.decrypt(uniCardInfo.cardNumber)) ? "is null." : "is not null."), false);
        }
    }
    
    private static String formartBankNumber(String cardNo)
    {
        if (cardNo == null)
        {
            return "";
        }
        int length = cardNo.length();
        // Numbers of four characters or fewer are shown unmasked. For example "1234" stays "1234",
        // while "6222001234" becomes "* * * * 1234".
        if (length > 4)
        {
            return "* * * * " + cardNo.substring(length - 4, length);
        }
        return cardNo;
    }
    
    private Bitmap getBitmap(String imgLocalPath)
    {
        if (TextUtils.isEmpty(imgLocalPath))
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity getBitmap imgLocalPath is null.", false);
            return null;
        }
        Logger.d("hwpaysdk", "CardBindDetailActivity getBitmap imgLocalPath is not null.", false);
        BitmapCache bitmapCache = BitmapCache.getInstance();
        if (TextUtils.isEmpty(imgLocalPath))
        {
            return null;
        }
        // A cache hit is used only while its bitmap is not recycled. A recycled bitmap counts as a
        // miss and is decoded again.
        Bitmap bitmap = bitmapCache.bitmapMap.get(imgLocalPath);
        if (bitmap == null || bitmap.isRecycled())
        {
            // Decoding runs outside the lock so the slow file read does not block other cache
            // users.
            bitmap = BitmapLoader.decodeFile(imgLocalPath);
            BitmapCache.LOCK.lock();
            try
            {
                // Under the lock, the bitmap is stored only if no other thread added one for the
                // same path meanwhile. The existing entry is kept, but this call still returns its
                // own decoded bitmap.
                if (!TextUtils.isEmpty(imgLocalPath) && bitmap != null && !bitmap.isRecycled()
                    && bitmapCache.bitmapMap.get(imgLocalPath) == null)
                {
                    bitmapCache.bitmapMap.put(imgLocalPath, bitmap);
                }
            }
            finally
            {
                BitmapCache.LOCK.unlock();
            }
        }
        return bitmap;
    }
    
    private static QueryRequest buildUnbindCardRequest(PayRequest params)
    {
        // A null initParams gives a null request, which onPasswordVerified passes on unchanged.
        if (params == null)
        {
            HwPayLog.logInfo("initParams is null");
            return null;
        }
        QueryRequest request = new QueryRequest();
        Context context = ContextHolder.getInstance().appContext;
        request.appId = params.appId;
        request.deviceSn = params.accountId;
        request.deviceId = SystemInfo.getDeviceId(context);
        request.sessionId = Build.MODEL;
        // A non-empty fingerprint token is used and the password is ignored. Otherwise the
        // password is used, so only one credential goes into the request.
        if (!TextUtils.isEmpty(params.fingerprintToken))
        {
            request.merchantName = params.fingerprintToken;
        }
        else
        {
            request.merchantId = params.payPassword;
        }
        BindedCard card;
        // Prefers the card this screen shows. If the pay info has none, the first entry of the
        // account's filtered bound-card list is used, or an empty BindedCard when that list is
        // null or empty.
        if (params.getPayInfo().bankCardInfo != null)
        {
            card = params.getPayInfo().bankCardInfo;
        }
        else
        {
            ArrayList<BindedCard> cards = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(params.accountId, -1);
            card = new BindedCard();
            if (cards != null)
            {
                Iterator<BindedCard> iterator = cards.iterator();
                if (iterator.hasNext())
                {
                    card = iterator.next();
                }
            }
        }
        if (card != null)
        {
            request.queryKey = card.bindId;
            request.queryValue = card.cardNo;
            request.isFinal = card.parsed;
        }
        return request;
    }
    
    final void showCancelDownDialog()
    {
        // The dialog is created with id 773. Its confirm button cancels the download in
        // onStepChanged, and its other button and back key only dismiss it.
        cancelDownDialog = ConfirmDialogFragment.newInstance(773, getString(StringResourceIds.huaweipay_hcoin_cancel_download),
            null, getString(StringResourceIds.huaweipay_hcoin_use_flow_sure),
            getString(StringResourceIds.huaweipay_hcoin_use_flow_cancel), true);
        showDialogFragment(cancelDownDialog);
    }
    
    final void handleMessage(Message message)
    {
        // Handles the replies sent to installHandler. 38 and 39 are unbind success and failure.
        // -2001, 1 and 333 end an install. 1001, 1002, 1007 and 1009 report download failure,
        // progress, size and success. 1005 marks a silent install that has started.
        switch (message.what)
        {
            case -2001:
                Logger.d("hwpaysdk", "CardBindDetailActivity install silence fail.", false);
                dismissInstallRemindDialog();
                break;
            case 1:
                Logger.d("hwpaysdk", "CardBindDetailActivity install silence success.", false);
                dismissInstallRemindDialog();
                // After the market app installs silently, the flow continues straight to the bank
                // app's detail page.
                jumpToMarketDetail();
                break;
            case 38:
            {
                dismissProgress();
                ArrayList<BindedCard> cards = null;
                // Updates the cached wallet info so other screens no longer list the unbound card.
                // It also sets RESULT_OK so the caller knows something changed.
                BankCardList bankCardList = WalletInfoHolder.walletInfoManager.getWalletInfo(initParams.accountId);
                if (bankCardList != null)
                {
                    cards = bankCardList.cardList;
                }
                if (cards != null)
                {
                    // Drop the unbound card from the cached list.
                    ArrayList<BindedCard> remainingCards = new ArrayList<>();
                    // Builds a new list instead of removing while iterating. Every entry equal to
                    // bankCard is dropped, so duplicates are removed too.
                    for (BindedCard card : cards)
                    {
                        if (!bankCard.equals(card))
                        {
                            remainingCards.add(card);
                        }
                    }
                    bankCardList.cardList = remainingCards;
                }
                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
            case 39:
                dismissProgress();
                // Both credentials are cleared on failure, so a retry must verify again.
                initParams.fingerprintToken = null;
                initParams.payPassword = null;
                if (message.obj != null && message.obj instanceof QueryResponse)
                {
                    QueryResponse response = (QueryResponse)message.obj;
                    // "900230" leads to the forgot-password alert, whose buttons retry or go to
                    // recovery. "900231" leads to an alert with id 2014062034, which can only go
                    // to recovery.
                    if ("900230".equals(response.returnCode))
                    {
                        showForgetPasswordDialog(ErrorMessages.getErrorMessage(this, response));
                        break;
                    }
                    if ("900231".equals(response.returnCode))
                    {
                        showAlertDialog(2014062034, ErrorMessages.getErrorMessage(this, response),
                            getString(StringResourceIds.hwpay_forget_password), getString(StringResourceIds.cancel), true);
                        break;
                    }
                    // With a network connection, "client10009" gets only a busy toast. Any other
                    // code shows the mapped message, or the server's errorDesc when no mapping
                    // exists.
                    if (PayUtils.isNetworkAvailable(this))
                    {
                        if ("client10009".equals(response.returnCode))
                        {
                            ToastUtil.showToast(this, StringResourceIds.server_busy);
                            break;
                        }
                        String errorMessage = ErrorMessages.getErrorMessage(this, response);
                        showAlertDialog(1, TextUtils.isEmpty(errorMessage) ? response.errorDesc : errorMessage,
                            getResources().getString(StringResourceIds.confirm), "", true);
                        break;
                    }
                    showNetworkErrorDialog();
                    // Without a network, the network dialog always appears. The extra toast
                    // appears only for password verification, not fingerprint.
                    if (!fingerprintPay)
                    {
                        ToastUtil.showToast(this, StringResourceIds.huaweipay_network_error);
                    }
                    break;
                }
                // A reply that is not a QueryResponse, including null, goes to the base class's
                // overload check.
                checkServiceOverload(message.obj, "");
                break;
            case 333:
                Logger.d("hwpaysdk", "CardBindDetailActivity install normal success.", false);
                jumpToMarketDetail();
                break;
            case 1001:
                Logger.e("hwpaysdk", "CardBindDetailActivity down fail.", false);
                // A failed download closes both download dialogs. No retry is started here.
                dismissCancelDownDialog();
                dismissDownloadDialog();
                break;
            case 1002:
            {
                // arg1 holds the percentage, for example 42 shows as "42%" in the progress text.
                int progress = message.arg1;
                downloadProgressBar.setProgress(progress);
                downloadProgressText.setText(getString(StringResourceIds.download_progress1, progress + "%"));
                break;
            }
            case 1005:
                Logger.d("hwpaysdk", "CardBindDetailActivity install silence.", false);
                remindInstallAppProgress();
                break;
            case 1007:
            {
                String downloadSize = (String)message.obj;
                downloadSizeText.setText(downloadSize);
                break;
            }
            case 1009:
                Logger.d("hwpaysdk", "CardBindDetailActivity down success.", false);
                dismissCancelDownDialog();
                dismissDownloadDialog();
                // The dialogs are closed before installing, so the install progress dialog does
                // not stack on top of them.
                dealDownSuccessMsg(message);
                break;
            default:
                break;
        }
    }
    
    private void remindInstallAppProgress()
    {
        if (isFinishing())
        {
            HwPayLog.logInfo("CardBindDetailActivity remindInstallAppProgress activity is finishing.");
            return;
        }
        // Returns early if the dialog is already showing, so repeated 1005 messages do not stack
        // dialogs.
        if (installRemindDialog != null && installRemindDialog.isShowing())
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity remindInstallAppProgress mInstallRemindProDialog is showing.", false);
            return;
        }
        installRemindDialog = WidgetBuilder.createProgressDialog(this);
        installRemindDialog.setMessage(getString(StringResourceIds.hwpay_installing));
        // The dialog cannot be cancelled, so only handleMessage (-2001 or 1) closes it once the
        // install result arrives.
        installRemindDialog.setCanceledOnTouchOutside(false);
        installRemindDialog.setCancelable(false);
        installRemindDialog.show();
    }
    
    private void dealDownSuccessMsg(Message message)
    {
        AppInfo appInfo = null;
        if (message.obj != null)
        {
            // message.obj is cast to AppInfo. Its url field is passed on as the local APK path for
            // installPackage.
            appInfo = (AppInfo)message.obj;
        }
        if (appInfo == null)
        {
            HwPayLog.log("CardBindDetailActivity dealDownSuccessMsg appBeans is null.", 907118001,
                LogFormatter.format("CardBindDetailActivity.dealDownSuccessMsg", "appb"), false);
            return;
        }
        AppDownManager manager = AppDownManager.getInstance(this);
        installPackage(manager, this, installHandler, appInfo.url, appInfo.packageName);
    }
    
    private static void installPackage(AppDownManager manager, Context context, Handler handler, String apkFilePath,
        String packageName)
    {
        // Stores the path and the space-free package name on the shared manager. If the context,
        // path or package is empty, -2001 is sent at once and nothing is installed.
        manager.apkFilePath = apkFilePath;
        boolean isContextNull = context == null;
        boolean isApkFilePathNull = TextUtils.isEmpty(manager.apkFilePath);
        if (!TextUtils.isEmpty(packageName))
        {
            manager.packageName = packageName.replaceAll(" ", "");
        }
        else
        {
            manager.packageName = packageName;
        }
        boolean isPackageNameNull = TextUtils.isEmpty(manager.packageName);
        if (isContextNull || isApkFilePathNull || isPackageNameNull)
        {
            Logger.d("baselib", "AppDownManager installPackage isContextNu=" + isContextNull + "  isApkFilePathNu="
                + isApkFilePathNull + " isPackageNameNu=" + isPackageNameNull, false);
            handler.sendEmptyMessage(-2001);
            return;
        }
        manager.mHandler = handler;
        new SilentInstaller();
        // 1: silent install started, 2: system installer opened, 3: failed
        int installCode;
        // Apps holding INSTALL_PACKAGES try a silent install. All others hand the APK to the
        // system installer.
        if (hasInstallPermission(context))
        {
            Logger.d("baselib", "AppDownManager installAppStatus slient.", false);
            if (SilentInstaller.installSilently(context, handler, manager.apkFilePath, manager.packageName))
            {
                installCode = 1;
            }
            else
            {
                installCode = 3;
            }
        }
        else
        {
            Logger.d("baselib", "AppDownManager installAppStatus normal.", false);
            if (installNormal(context, manager.apkFilePath))
            {
                installCode = 2;
            }
            else
            {
                installCode = 3;
            }
        }
        Logger.d("baselib", "AppDownManager installPackage installCode =" + installCode, false);
        if (installCode == 1)
        {
            Logger.d("baselib", "AppDownManager installPackage silence.", false);
            handler.sendEmptyMessage(1005);
        }
        else if (installCode == 2)
        {
            Logger.d("baselib", "AppDownManager installPackage normal.", false);
            Logger.d("baselib", "AppDownManager registerInstallReceiver.", false);
            if (AppDownManager.mContext == null)
            {
                Logger.e("baselib", "AppDownManager registerInstallReceiver mContext is null.", false);
                return;
            }
            // After a normal install, a receiver for PACKAGE_ADDED with the "package" scheme is
            // registered on AppDownManager.mContext to catch when the install finishes. It is
            // skipped when mContext is null.
            manager.installReceiver = manager.new AppInstallReceive();
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            AppDownManager.mContext.registerReceiver(manager.installReceiver, filter);
        }
    }
    
    private static boolean hasInstallPermission(Context context)
    {
        if (context == null)
        {
            HwPayLog.logError("isAppHasInstallPermission context null");
            return false;
        }
        // Checks whether this app's own package holds INSTALL_PACKAGES, compared with
        // PERMISSION_GRANTED (0).
        int checkPermission = context.getPackageManager()
            .checkPermission("android.permission.INSTALL_PACKAGES", context.getPackageName());
        Logger.d("baselib", "permisstionGranted is 0 ?:" + checkPermission, false);
        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }
    
    private static boolean installNormal(Context context, String apkFilePath)
    {
        if (context == null)
        {
            Logger.d("baselib", "install error, context is null.", false);
            return false;
        }
        if (TextUtils.isEmpty(apkFilePath))
        {
            Logger.d("baselib", "install error, install path is valid.", false);
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(apkFilePath);
        // Only an existing, non-empty regular file is handed to the installer. Otherwise false is
        // returned, which installPackage treats as failure (code 3).
        if (file.exists() && file.isFile() && file.length() > 0L)
        {
            Logger.d("baselib", "execute installNormal. ", false);
            intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK lets the installer start from whatever Context is passed, not
            // only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
    
    final void disposeDown()
    {
        Logger.d("hwpaysdk", "CardBindDetailActivity disposeDown.", false);
        // Without a network, no dialog is built and no download starts, so messages 1002 and 1007
        // cannot reach the unset progress views.
        if (!PayUtils.isNetworkAvailable(this))
        {
            Logger.d("hwpaysdk", "CardBindDetailActivity disposeDown no network.", false);
            ToastUtil.showToast(this, StringResourceIds.no_network);
            return;
        }
        downloadDialog = WidgetBuilder.createDialog(this);
        View view = LayoutInflater.from(this).inflate(LayoutIds.file_download_progress_dialog, null);
        if (downloadDialog instanceof HwDialogCustom)
        {
            View contentView = ((HwDialogCustom)downloadDialog).getContentView();
            // Removes the top and bottom padding of the custom dialog's content area. The left and
            // right padding stay as they are.
            contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), 0);
        }
        downloadDialog.setCustomContentView(view);
        downloadProgressBar = (ProgressBar)view.findViewById(ViewIds.download_progress_ps);
        downloadProgressText = (TextView)view.findViewById(ViewIds.download_progress_text_tv);
        // Progress starts at "0%" until the first 1002 message arrives.
        downloadProgressText.setText(getString(StringResourceIds.download_progress1, "0%"));
        downloadSizeText = (TextView)view.findViewById(ViewIds.file_isdowning_size_tv);
        downloadDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by touch or back. Its key events go to
        // CardBindDetailKeyListener.
        downloadDialog.setCancelable(false);
        downloadDialog.setOnKeyListener(new CardBindDetailKeyListener(this, (byte) 0));
        downloadDialog.show();
        AppDownManager manager = AppDownManager.getInstance(this);
        // The download starts only after the progress views are assigned, because its callback's
        // messages update them.
        startDownloadApp(manager, this, installHandler, "http://market.example/appdl/C27162");
    }
    
    private static void startDownloadApp(AppDownManager manager, Context context, Handler handler, String downUrl)
    {
        // A missing context or URL reports failure as 1001 through the handler, so the download
        // dialog shown by disposeDown is dismissed.
        if (context == null)
        {
            AppDownManager.sendMessage(handler, 1001, 0, null);
            HwPayLog.logError("AppDownManager startDownloadApp context is null.");
        }
        else if (TextUtils.isEmpty(downUrl))
        {
            AppDownManager.sendMessage(handler, 1001, 0, null);
            HwPayLog.logError("AppDownManager startDownloadApp downUrl is null.");
        }
        else
        {
            // The task is kept on the manager so that confirming the cancel dialog (id 773) can
            // cancel it later.
            manager.downloadTask = DownloadManager.getInstance().startDownload(downUrl,
                new AppDownCallback(manager, handler, "com.huawei.appmarket"));
        }
    }
}

/*
 * Shows a screen where the user picks e-mail or phone-number registration, with a terms-and-policy
 * checkbox, and can start the matching registration activity. onCreate reads the
 * isEmotionIntroduce extra before building the views, because the policy links and launched
 * activities depend on it, and then logs a registration operation. Phone is offered only when
 * phone registration is supported and the IP-derived calling code appears in the country list. The
 * static startRegister skips this screen and picks the activity from phone support alone. A new
 * intent carrying the emotionRegisterOk flag closes the screen with RESULT_OK.
 */
package com.huawei.hwid.ui.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hwid.core.datatype.RegisterRequest;
import com.huawei.hwid.core.datatype.SMSCountryInfo;
import com.huawei.hwid.core.sms.AccountUtils;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.hwid.core.oplog.OpLogUtil;
import com.huawei.hwid.core.sms.CountryUtils;
import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.core.sms.SetupState;
import com.huawei.hwid.ui.common.ContextClickListener;
import com.huawei.hwid.ui.common.DialogFactory;
import com.huawei.hwid.ui.common.EntryFrom;

import java.util.ArrayList;

public class RegisterTypeActivity extends LoginRegisterCommonActivity {

    /**
     * Boolean intent extra read in onNewIntent; when true the screen finishes with RESULT_OK, and
     * when missing it counts as false.
     */
    private static final String EMOTION_REGISTER_OK_KEY = "emotionRegisterOk";

    private Button nextButton;

    /**
     * register protocol checkbox
     */
    private CheckBox agreePolicyCheckBox;

    /**
     * TextView showing the terms and privacy policy confirmation
     */
    private TextView policyText;

    /**
     * list of the available register types
     */
    ListView phoneEmailList;

    /**
     * Copied from the isEmotionIntroduce extra in onCreate, before initViews runs; stays false
     * when the extra is absent.
     */
    private boolean emotionIntroduce = false;

    /**
     * Reports the standard register operation.
     */
    private void startRegisterFlow()
    {
        RegisterRequest registerRequest = new RegisterRequest(this, "7");

        // The request is marked as coming from setup only for a FromSetup entry; otherwise the
        // request keeps whatever default it was built with.
        if(EntryFrom.FromSetup == getEntryFrom()) {
            registerRequest.setFromSetup(true);
        }
        registerRequest.setOperationName("stdRigister");
        OpLogUtil.recordOpLog(registerRequest, this);
    }

    /**
     * Starts registration via phone number or e-mail, depending on the device.
     *
     * @param context context
     * @param requestCode requestCode
     */
    public static void startRegister(final Context context, int requestCode,
            EntryFrom entryFrom, boolean isFromGuide, String requestTokenType, Bundle extra)
    {
        // Picks the target from phone support alone, without showing the choice screen;
        // isEmotionIntroduce is true only for FromSetup, so FromSetup on a phone-capable device
        // opens RegisterViaPhoneNumberActivity with that flag set.
        Intent intent = new Intent();
        intent.putExtra("isEmotionIntroduce",
                EntryFrom.FromSetup == entryFrom);
        intent.putExtra("isFromGuide", isFromGuide);
        intent.putExtra("requestTokenType", requestTokenType);
        // The entry point travels as its ordinal, so the receiver must map it back with the same
        // enum order; reordering the EntryFrom constants changes its meaning.
        intent.putExtra("startActivityWay", entryFrom.ordinal());
        // The caller's bundle is added after the fixed keys, so any bundle key with the same name
        // replaces the value set above.
        intent.putExtras(extra);
        if(CountryUtils.isPhoneRegisterSupported(context))
        {
            intent.setClass(context, RegisterViaPhoneNumberActivity.class);
        }
        else
        {
            intent.setClass(context, RegisterViaEmailActivity.class);
        }
        // Only an Activity can start another for a result; any other context has no task of its
        // own, so FLAG_ACTIVITY_NEW_TASK is required and requestCode goes unused.
        if(context instanceof Activity)
        {
            intent.putExtra("topActivity", context.getClass().getName());
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Scans the country list in order and returns true at the first exact string match of calling
     * codes; an empty list or no match gives false.
     */
    private boolean hasIpCountryCallingCode(Context context,
                                            String ipCountryCallingCode) {
        LogUtil.info("RegisterTypeActivity",
                "enter hasIpCountryCallingCodeInCountryInfoList , "
                        + "ipCountryCallingCode =" + ipCountryCallingCode);
        ArrayList<SMSCountryInfo> countryInfoList = CountryUtils
                .getCountryInfoList(context);
        if (!countryInfoList.isEmpty()) {
            for (SMSCountryInfo info : countryInfoList) {
                if (info.getCallingCode().equals(ipCountryCallingCode)) {
                    LogUtil.info("RegisterTypeActivity",
                            "hasIpCountryCallingCodeInCountryInfoList = true");
                    return true;
                }
            }
        }
        LogUtil.info("RegisterTypeActivity",
                "hasIpCountryCallingCodeInCountryInfoList = false");
        return false;
    }

    /**
     * Here the caller chooses e-mail or phone explicitly; the target gets the current emotion
     * flag, isFromManager and isOldIntroduce true, and is started without waiting for a result.
     */
    final void launchRegisterActivity(boolean isEmail)
    {
        Intent intent = new Intent();
        intent.putExtra("isEmotionIntroduce", emotionIntroduce);
        intent.putExtra("isFromManager", isFromManager());
        intent.putExtra("isOldIntroduce", true);

        if (isEmail)
        {
            intent.setClass(this, RegisterViaEmailActivity.class);
        }
        else
        {
            intent.setClass(this, RegisterViaPhoneNumberActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Initializes views.
     */
    private void initViews()
    {
        // Initialize the operation to initialize the display.
        phoneEmailList = (ListView)findViewById(ResourceUtils.getViewId(this, "phone_email_list"));
        String[] registerChoise = null;

        String ipCountryCallingCode = CountryUtils.getIpCountryCallingCode(getApplicationContext());
        // All three checks must pass for phone to be offered; the empty-code check comes first, so
        // the list lookup runs only with a non-empty code.
        if (CountryUtils.isPhoneRegisterSupported(getApplicationContext()) && !TextUtils.isEmpty(ipCountryCallingCode)
                && hasIpCountryCallingCode(getApplicationContext(), ipCountryCallingCode)) {

            // E-mail is always first, so when both choices exist phone is at index 1.
            registerChoise = new String[] {
                    getString(ResourceUtils.getStringId(RegisterTypeActivity.this, "CS_input_email")),
                    getString(ResourceUtils.getStringId(RegisterTypeActivity.this, "CS_register_reset_phone_number"))
            };

        } else {
            registerChoise = new String[] {
                    getString(ResourceUtils.getStringId(RegisterTypeActivity.this, "CS_input_email"))
            };
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice,
                registerChoise);
        phoneEmailList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        phoneEmailList.setAdapter(arrayAdapter);

        // With two entries phone (index 1) is preselected; with only e-mail, index 0 is. Code that
        // reads the checked position must use this same order.
        if (registerChoise.length == 2) {
            // default single-select
            phoneEmailList.setItemChecked(1, true);
        } else {
            // default single-select
            phoneEmailList.setItemChecked(0, true);
        }

        nextButton = (Button) findViewById(ResourceUtils.getViewId(this, "btn_next"));
        nextButton.setOnClickListener(new RegisterTypeNextClickListener(this));
        policyText = (TextView)findViewById(ResourceUtils.getViewId(this, "intro_agent"));
        // This plain text is replaced at once by setPolicyText with the formatted version that has
        // links.
        policyText.setText(getString(ResourceUtils.getStringId(this, "CS_hwid_policyConfirm")));
        setPolicyText();
        policyText.setClickable(false);
        agreePolicyCheckBox = (CheckBox)findViewById(ResourceUtils.getViewId(this, "agree_policy"));
        policyText.setVisibility(View.VISIBLE);
        agreePolicyCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false rather than failing if called before initViews has bound the checkbox.
     */
    final boolean isPolicyChecked()
    {
        return agreePolicyCheckBox != null && agreePolicyCheckBox.isChecked();
    }

    private void setPolicyText()
    {
        // The confirm string is formatted with the terms title and the policy title as its two
        // arguments; each title is then made a link in that text, code 0 for terms and 2 for
        // policy, with the last flag true for a FromSetup entry or when emotionIntroduce is set.
        policyText.setText(
                getString(ResourceUtils.getStringId(this, "CS_hwid_policyConfirm"),(Object[]) (new
                        String[]{
                        getString(ResourceUtils.getStringId(this, "CS_hwid_terms")),
                        getString(ResourceUtils.getStringId(this, "CS_hwid_policy"))})));
        DialogFactory.setLinkText(policyText
                ,getString(ResourceUtils.getStringId(this, "CS_hwid_terms"))
                , new ContextClickListener(this, 0,
                        EntryFrom.FromSetup == getEntryFrom() || emotionIntroduce));
        DialogFactory.setLinkText(policyText
                ,getString(ResourceUtils.getStringId(this, "CS_hwid_policy"))
                , new ContextClickListener(this, 2,
                        EntryFrom.FromSetup == getEntryFrom() || emotionIntroduce));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initActionBar(ResourceUtils.getStringId(this, "CS_register_now"), ResourceUtils.getDrawableId(this, "cs_actionbar_icon"));
        setContentView(ResourceUtils.getLayoutId(this, "cs_register_type_activity"));
        // Must be read before initViews, since setPolicyText there uses this flag for the policy
        // links.
        emotionIntroduce = getIntent().getBooleanExtra("isEmotionIntroduce",
                                                       false);
        initViews();
        startRegisterFlow();
        SetupState.setUiMode(EntryFrom.FromSetup);

        DialogFactory.init(getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    
        // Without the flag the intent is only logged and the screen stays; with it, RESULT_OK goes
        // back to the caller before finishing.
        if(!intent.getBooleanExtra(EMOTION_REGISTER_OK_KEY, false))
        {
            LogUtil.error("RegisterTypeActivity", "normal");
        }
        else
        {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the formatted text and links after a restore; the null check skips this if the
        // views were never set up.
        if(policyText != null)
        {
            setPolicyText();
        }
    }
}

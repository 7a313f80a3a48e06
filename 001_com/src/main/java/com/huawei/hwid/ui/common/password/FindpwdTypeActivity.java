/*
 * Second step of finding a password: a single-choice list of two ways, email at position 0 and
 * phone at position 1. proceed starts the chosen screen with a copy of this screen's intent, so
 * "accountName" and "siteId" travel on. A RESULT_OK from that screen closes this one with the same
 * data, which carries "emailName" back when the email way was used.
 */
package com.huawei.hwid.ui.common.password;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.BaseActivity;

/**
 * Find password, second step: reset through the account's email or its phone number.
 */
public class FindpwdTypeActivity extends BaseActivity {
    ListView typeList;

    void proceed(boolean byEmail) {
        Intent intent = new Intent(getIntent());
        intent.setClass(this, byEmail ? FindpwdbyEmailActivity.class : ResetPwdByPhoneNumberVerificationActivity.class);
        // The account id is also put under "phoneNumber". Both target screens still get
        // "accountName" from the copied extras.
        intent.putExtra("phoneNumber", getIntent().getStringExtra("accountName"));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finishWithResult(true, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "cs_findpwd_type"));
        typeList = (ListView) findViewById(ResourceUtils.getViewId(this, "type_list"));
        typeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        typeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new String[] {
            ResourceUtils.getString(this, "CS_findpwdbyemail"), ResourceUtils.getString(this, "CS_findpwdbyphonenumbertitle")}));
        // Index 1 is the second string, the phone entry, so phone stays the checked item until the
        // user taps the other one.
        typeList.setItemChecked(1, true);
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_next"))).setOnClickListener(new FindpwdTypeNextListener(this));
        ((Button) findViewById(ResourceUtils.getViewId(this, "btn_back"))).setOnClickListener(new FindpwdTypeBackListener(this));
    }
}

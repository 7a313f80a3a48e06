/*
 * Turns a server reply bundle into an Intent for the next screen, and sends the account check
 * whose reply leads to that step. sendRequest posts a VerifyAccountRequest through RequestSender
 * with a PimRedirectCallback attached. On success, that callback calls buildIntent with the reply
 * bundle and starts the resulting Intent. The activity field is shared with the callback, which
 * uses it for the progress dialog, toasts and finishing.
 */
package com.huawei.hwid.ui.common.accountsync;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.datatype.UserAccountInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.model.request.BaseRequest;
import com.huawei.hwid.core.model.request.RequestSender;
import com.huawei.hwid.core.model.checknickname.VerifyAccountRequest;
import com.huawei.hwid.core.sms.DeviceInfo2;
import com.huawei.hwid.ui.common.BaseActivity;

import java.util.List;

/**
 * @ClassName AccountIntentFactory
 */
public class AccountIntentFactory {
    
    /**
     * Host activity; it also supplies the local device ID and type, the Intent's context and the
     * server URL.
     */
    BaseActivity activity;
    
    public AccountIntentFactory(BaseActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reads userInfo, devicesInfo and accountsInfo from the bundle; both lists must be present,
     * because size() is called on them without a null check. pkgName is set as the target class
     * name, and syncAccount goes out as the account extra.
     */
    public Intent buildIntent(Bundle bundle, Account syncAccount, String pkgName) {
        Intent intent = new Intent();

        UserInfo userInfo = bundle.getParcelable("userInfo");
        List<DeviceInfo> infos = bundle.getParcelableArrayList("devicesInfo");
        DeviceInfo mDeviceInfo = new DeviceInfo();
        String DeviceID = DeviceInfo2.getDeviceId(activity);
        int icount = infos.size();
        // use the entry of this device, or a fresh one when none matches
        for (int i = 0; i < icount; i++) {
            DeviceInfo candidate = infos.get(i);
            if (DeviceID.equals(candidate.getDeviceID())) {
                mDeviceInfo = candidate;
                break;
            }
        }
        // Fills in the local identity only when the chosen entry has a null or empty ID, as when
        // no entry matched; a matched entry keeps its own device type and terminal type.
        if (TextUtils.isEmpty(mDeviceInfo.getDeviceID())) {
            mDeviceInfo.setDeviceID(DeviceID);
            mDeviceInfo.setDeviceType(DeviceInfo2.getDeviceType(activity));
            mDeviceInfo.setTerminalType(DeviceInfo2.getTerminalType());
        }

        intent.putExtra("deviceAliasName", mDeviceInfo.getDeviceAliasName());
        intent.putExtra("deviceID", mDeviceInfo.getDeviceID());
        intent.putExtra("terminalType", mDeviceInfo.getTerminalType());
        intent.putExtra("deviceType", mDeviceInfo.getDeviceType());
        intent.putExtra("nickName", userInfo.getNickName());
        intent.putExtra("gender", userInfo.getGender());
        intent.putExtra("birthDate", userInfo.getBirthDate());
        intent.putExtra("nationalCode", userInfo.getNationalCode());
        List<UserAccountInfo> userAccountInfos = bundle.getParcelableArrayList("accountsInfo");
        int accountSize = userAccountInfos.size();
        // Each account is copied into a fresh UserAccountInfo that carries only state, type and
        // account, so other fields of the received entries are not passed on. An empty list gives
        // an empty array extra.
        UserAccountInfo[] userAccountInfo = new UserAccountInfo[accountSize];
        for (int i = 0; i < accountSize; i++) {
            userAccountInfo[i] = new UserAccountInfo();
        }
        for (int i = 0; i < accountSize; i++) {
            userAccountInfo[i].setAccountState(userAccountInfos.get(i).getAccountState());
            userAccountInfo[i].setAccountType(userAccountInfos.get(i).getAccountType());
            userAccountInfo[i].setUserAccount(userAccountInfos.get(i).getUserAccount());
        }
        intent.putExtra("accountList", userAccountInfo);
        intent.setClassName(activity, pkgName);
        intent.putExtra("account", syncAccount);
        
        return intent;
    }
    
    public void sendRequest(String userNameString, String password) {
        Bundle bundle = new Bundle();
        
        BaseRequest request = new VerifyAccountRequest(activity, userNameString, password, bundle);
        PimRedirectCallback callback = new PimRedirectCallback(this, activity, request);
        RequestSender.send(activity, request, activity.getServerUrl(), activity.createCallback(callback));
        // PimRedirectCallback dismisses this dialog in onSuccess and in the flagged branch of
        // onFail.
        activity.showProgressDialog(null);
    }
}

/*
 * Runs off the UI thread after a privacy policy request succeeds. It unpacks the downloaded policy
 * archive into the activity's policy directory and loads it if unpacking succeeds. It then records
 * the agreed version from the response bundle and posts a DelayedLoginRunnable back to the UI
 * thread.
 */
package com.huawei.hwid.ui.common.login;

import android.os.Bundle;

import com.huawei.hwid.core.storage.PolicyVersionStore;
import com.huawei.hwid.core.oplog.LogUtil;
import com.huawei.pay.agreement.AgreementCache;

class PrivacyPolicyDownloadThread extends Thread {
    final Bundle bundle;
    final PrivacyPolicyRequestCallback owner;

    PrivacyPolicyDownloadThread(PrivacyPolicyRequestCallback owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            // The archive path is policyDir + policyName + ".zip".
            if (AgreementCache.unzipFile(this.owner.activity.policyDir + this.owner.activity.policyName + ".zip", this.owner.activity.policyDir, this.owner.activity.policyName)) {
                this.owner.activity.loadPolicy(this.owner.activity.policyDir + this.owner.activity.policyName + ".zip");
            }
            // The version is saved even when unpacking fails.
            new PolicyVersionStore(this.owner.activity).saveAgreedVersion(this.owner.activity, this.bundle.getString("agreeVersion"));
            this.owner.activity.runOnUiThread(new DelayedLoginRunnable(this));
        } catch (Exception x) {
            LogUtil.error(PrivacyPolicyActivity.TAG, x.toString(), x);
        }
    }
}

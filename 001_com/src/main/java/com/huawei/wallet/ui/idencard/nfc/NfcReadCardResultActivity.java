/*
 * Receives NFC tag discovery intents, passes them to the shared dispatcher and finishes in
 * onCreate on every path.
 */
package com.huawei.wallet.ui.idencard.nfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.wallet.logic.event.NfcCardDispatcher;
import com.huawei.wallet.logic.event.NfcEventType;

public class NfcReadCardResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String strAction = intent.getAction();
        if ("android.nfc.action.TECH_DISCOVERED".equals(strAction)) {
            // A missing extra counts as true; otherwise a new copy of this activity is started
            // whose intent has no action, so that copy skips the dispatch and just finishes.
            if (!intent.getBooleanExtra("is_activity_main_task", true)) {
                Intent activityIntent = new Intent();
                activityIntent.setClass(this, NfcReadCardResultActivity.class);
                // Intent.FLAG_ACTIVITY_CLEAR_TASK
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(activityIntent);
            }
            NfcCardDispatcher.INSTANCE.dispatch(NfcEventType.TECH_DISCOVERED, intent);
        }
        finish();
    }
}

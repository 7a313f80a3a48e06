/*
 * Stand-in for the push SDK's receiver base class. The push service is not rebuilt: a broadcast
 * with action MESSAGE (extras "msg" byte[], "token") is handed to a(), one with action TOKEN
 * (extra "token", optional "bundle") to b() when it carries a bundle and to j() otherwise.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.huawei.android.pushagent.MESSAGE";
    public static final String ACTION_TOKEN = "com.huawei.android.pushagent.TOKEN";

    public abstract void a(Context context, byte[] msg, String token);

    public abstract void b(Context context, String token, Bundle bundle);

    public abstract void j(Context context, String token);

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            a(context, intent.getByteArrayExtra("msg"), token);
        } else if (ACTION_TOKEN.equals(intent.getAction())) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                b(context, token, bundle);
            } else {
                j(context, token);
            }
        }
    }
}

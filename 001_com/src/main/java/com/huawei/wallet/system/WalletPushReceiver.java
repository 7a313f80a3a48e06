/*
 * Forwards push events received by this PushReceiver subclass as broadcasts inside the app. Each
 * of the three overrides logs a tag, builds an Intent bound to the app's own package, and sends it
 * under a permission, so only receivers that hold that permission get it. The message callback
 * carries the payload and the token. The two token callbacks share one action and differ only in
 * whether a Bundle is attached.
 */
package com.huawei.wallet.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.wallet.common.log.Logger;

/**
 * 自定义PushReceiver类,将收到的推送消息和令牌以应用内广播转发。
 */
public class WalletPushReceiver extends PushReceiver {

    @Override
    public final void a(Context context, byte[] msg, String token) {
        Logger.d("baselib", "onPushMsg", false);

        Intent intent = new Intent();
        // Setting the package stops the broadcast from resolving to receivers in other apps.
        intent.setPackage(context.getPackageName());
        intent.setAction("com.huawei.wallet.push.action.PUSH_MSG");
        intent.putExtra("com.huawei.wallet.push.extra.PUSH_MSG", msg);
        intent.putExtra("com.huawei.wallet.push.extra.PUSH_TOKEN", token);
        context.sendBroadcast(intent, "com.huawei.wallet.permission.PUSH");
    }

    @Override
    public final void b(Context context, String token, Bundle bundle) {
        Logger.d("baselib", "onPushToken 2", false);

        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.huawei.wallet.push.action.PUSH_TOKEN");
        intent.putExtra("com.huawei.wallet.push.extra.PUSH_TOKEN", token);
        intent.putExtra("com.huawei.wallet.push.extra.BUNDLE", bundle);
        context.sendBroadcast(intent, "com.huawei.wallet.permission.PUSH");
    }

    @Override
    public final void j(Context context, String token) {
        Logger.d("baselib", "onPushToken 1", false);

        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        // This uses the same action as the Bundle variant above, so listeners must treat the
        // bundle extra as optional.
        intent.setAction("com.huawei.wallet.push.action.PUSH_TOKEN");
        intent.putExtra("com.huawei.wallet.push.extra.PUSH_TOKEN", token);
        context.sendBroadcast(intent, "com.huawei.wallet.permission.PUSH");
    }
}

/*
 * Runnable that starts FetchCountryIPService and then calls CountryUtils.load on the same context;
 * startService only queues the start, so load may run before the service does.
 */
package com.huawei.hwid.api.common;

import android.content.Context;
import android.content.Intent;

import com.huawei.hwid.core.model.service.FetchCountryIPService;
import com.huawei.hwid.core.sms.CountryUtils;

final class CountryIpStarter implements Runnable {
    final Context context;

    CountryIpStarter(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setClass(this.context, FetchCountryIPService.class);
        this.context.startService(intent);
        CountryUtils.load(this.context);
    }
}

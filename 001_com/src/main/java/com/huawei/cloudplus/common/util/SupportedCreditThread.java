/*
 * Thread that fills CreditCardBin.supportedCredits from the "SupportedCredit" entry of the
 * request's dictionary data. It first calls ResponseParser.handleResult with the stored decrypted
 * dictionary version. On success it reads the entry; otherwise it starts a system info query.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.request.ResponseParser;
import com.huawei.cloudplus.common.request.TaskRunner;

final class SupportedCreditThread extends Thread
{
    private final Context context;

    private final PayRequest entity;

    SupportedCreditThread(final Context context, final PayRequest entity)
    {
        super();
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void run()
    {
        if (new ResponseParser(this.context, this.entity)
                .handleResult(PayPreferences.getDecryptedDicVersion(this.context), false))
        {
            final String s = (String) this.entity.queryInfo.getDicOs().get("SupportedCredit");
            PayUtils.logDebug(CreditCardBin.TAG, " supportCredit " + s);
            if (!TextUtils.isEmpty(s))
            {
                // The value is split on '|', so "1111|2222" adds the prefixes "1111" and "2222";
                // adding to a set ignores prefixes already present.
                CreditCardBin.supportedCredits.addAll(Arrays.asList(s.split("\\|")));
            }
        }
        else
        {
            // The query has no callback attached, so this run leaves the set unchanged.
            new TaskRunner(new BankService(this.context, this.entity).querySysInfo((CountDownLatch) null), null).execute();
        }
    }
}

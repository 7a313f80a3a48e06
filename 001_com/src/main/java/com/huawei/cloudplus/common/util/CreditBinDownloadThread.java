/*
 * Background thread that keeps the credit card bin file present and loaded. It coordinates through
 * the preference "creditcardbin_download", whose values in this code are DOING, DONE and EMPTY.
 * With no file, it marks DOING and starts a download whose DownloadCallback sets the final status.
 * With a file and status DONE, it loads the file into CreditCardBin and starts a refresh query
 * when PayPreferences reports it expired.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;

import java.io.File;

import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.request.BankService;
import com.huawei.cloudplus.common.request.TaskRunner;

final class CreditBinDownloadThread extends Thread
{
    private final Context context;

    private final PayRequest entity;

    CreditBinDownloadThread(final Context context, final PayRequest entity)
    {
        super();
        this.context = context;
        this.entity = entity;
    }

    @Override
    public final void run()
    {
        final File cacheDir = this.context.getCacheDir();
        // CreditCardBin.initCreditCardBin builds the path with the same expression, so both use
        // one file.
        final String path = cacheDir.getAbsolutePath() + "creditcard_bin";
        final File binFile = new File(path);
        final String status = PayPreferences.getString2(this.context, "creditcardbin_download");
        PayUtils.logDebug(CreditCardBin.TAG, " creditcardbin_download " + status);
        // While a download is marked DOING, another run of this thread does nothing, so a second
        // download is not started.
        if (!"DOING".equals(status))
        {
            if (!binFile.exists())
            {
                // DOING is saved before the request starts; DownloadCallback later replaces it
                // with DONE or EMPTY.
                PayPreferences.saveString(this.context, "creditcardbin_download", "DOING");
                new TaskRunner(new BankService(this.context, this.entity).queryCreditCardBin(binFile), new DownloadCallback(this, this.context, binFile)).execute();
            }
            else if ("DONE".equals(status))
            {
                CreditCardBin.loadBinFile(binFile);
                if (PayPreferences.isCardBinQueryExpired(this.context))
                {
                    // The refresh gets a null callback, so the status stays DONE and this run does
                    // not reload the file.
                    new TaskRunner(new BankService(this.context, this.entity).queryCreditCardBin(binFile), null).execute();
                }
            }
        }
    }
}

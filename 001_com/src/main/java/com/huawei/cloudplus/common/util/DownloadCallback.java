/*
 * StringFilter that is the completion callback for the bin download started by
 * CreditBinDownloadThread; accepts records the outcome in the "creditcardbin_download" preference.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;

import java.io.File;

import com.huawei.cloudplus.common.callback.StringFilter;

final class DownloadCallback implements StringFilter
{
    private final Context context;

    private final File file;

    final CreditBinDownloadThread owner;

    DownloadCallback(final CreditBinDownloadThread owner,
            final Context context, final File file)
    {
        this.owner = owner;
        this.context = context;
        this.file = file;
    }

    @Override
    public final boolean accepts(String s)
    {
        // DONE is saved when PayPreferences.copyCardBinFromAssets returns true for the target file
        // and EMPTY otherwise, ending the DOING state set before the download.
        if (PayPreferences.copyCardBinFromAssets(this.context, this.file))
        {
            PayPreferences.saveString(this.context, "creditcardbin_download", "DONE");
        }
        else
        {
            PayPreferences.saveString(this.context, "creditcardbin_download", "EMPTY");
        }
        // Both methods return false whatever string they receive.
        return false;
    }

    @Override
    public final boolean matches(String s)
    {
        return false;
    }
}

/*
 * Process-wide singleton that starts an AccountHeadBitmapTask with the picture URL and a fixed
 * target file in the app's files directory. While isLoading is set, a new request is only added to
 * the shared callbacks list instead of starting another download.
 */
package com.huawei.wallet.logic.account;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the head picture through AccountHeadBitmapTask, one download at a time: callbacks that
 * arrive while a download runs are queued and told its result.
 */
final class AccountHeadBitmapLoader {
    static volatile boolean isLoading = false;

    static final List<AccountCallback> callbacks = new ArrayList<AccountCallback>();

    private static AccountHeadBitmapLoader instance;

    private final String filePath;

    private AccountHeadBitmapLoader(Context context) {
        // The path is the same for every request, so each download writes the same "account_head"
        // file.
        filePath = new File(context.getFilesDir(), "account_head").getPath();
    }

    static synchronized AccountHeadBitmapLoader getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton does not
            // hold on to an Activity.
            instance = new AccountHeadBitmapLoader(context.getApplicationContext());
        }
        return instance;
    }

    void load(String url, AccountCallback callback) {
        if (isLoading) {
            callbacks.add(callback);
            return;
        }
        new AccountHeadBitmapTask(callback).execute(url, filePath);
    }
}

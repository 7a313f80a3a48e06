/*
 * Runnable that, when run, goes from the download thread to its owner's activity and shows the
 * login dialog.
 */
package com.huawei.hwid.ui.common.login;

class DelayedLoginRunnable
    implements Runnable
{

    final PrivacyPolicyDownloadThread thread;

    DelayedLoginRunnable(PrivacyPolicyDownloadThread privacypolicydownloadthread)
    {
        thread = privacypolicydownloadthread;
    }

    @Override
    public void run()
    {
        thread.owner.activity.showLoginDialog();
    }
}

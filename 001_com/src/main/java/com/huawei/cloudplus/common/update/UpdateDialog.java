/*
 * Wraps the self-update library for version checks, APK download, install and update reporting.
 * getUpdateStatus is the usual entry point. It records the running version code, reports and
 * deletes an APK that is already installed, and starts a background check when PayPreferences says
 * one is due. The dialog methods build the optional and forced update prompts. Their buttons call
 * checkNewVersion, which hands results to UpdateCheckHandler. Download progress goes to
 * UpdateDownloadHandler through startDownload.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.android.selfupdate.info.AppDownloadInfo;
import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.main.HwSelfUpdate;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.cloudplus.common.callback.Enableable;
import com.huawei.cloudplus.common.entity.ApkInfo;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.uiutil.CustomDialog;
import com.huawei.cloudplus.common.uiutil.DialogManager;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;
import com.huawei.cloudplus.common.util.VersionInfoHelper;

public class UpdateDialog {
    static {
        // Runs once at class load, so the library has its check and report endpoints before any
        // instance starts a check.
        HwSelfUpdateUtility.setCheckUrl("http://update-server.example:80/pay/v2/CheckEx.action");
        HwSelfUpdateUtility.setReportUrl("http://update-server.example/pay/v2/UpdateReport.action");
    }
    static String TAG = UpdateDialog.class.getName();

    CustomDialog dialog;

    String title;
    LinearLayout contentLayout;
    TextView progressText;
    ProgressBar progressBar;
    /**
     * 如果为true，需要立即进行更新。如果为false，可以选择跳过。
     */
    public boolean mustUpdate = false;
    AppNewVersionInfo newVersionInfo;// 版本更新
    /**
     * 0 means "not loaded yet"; loadVersionInfo fills it and apkName only once per instance.
     */
    private int curVersionCode = 0;
    AppDownloadInfo downloadInfo;// 下载设置
    Context context;
    HwSelfUpdate selfUpdater;
    Handler callbackHandler;
    PayRequest payConfig;
    String apkName;

    public UpdateDialog(Context context, Handler callbackHandler,
            PayRequest payConfig) {
        super();
        this.payConfig = payConfig;
        this.context = context;
        selfUpdater = new HwSelfUpdate();
        this.callbackHandler = callbackHandler;
    }

    TextView createTitleView(String title) {
        TextView titleView = CustomDialog.createTitleView(context);
        titleView.setText(title);
        return titleView;
    }

    static boolean versionNameContainsE(AppNewVersionInfo info) {
        // Upper-casing first makes both "e" and "E" count.
        return info.VERSION_NAME.toUpperCase().contains("E");
    }

    final void installApk(String path) {
        selfUpdater.startInstallApk(this.context, path, this.context.getPackageName());
    }

    final void loadVersionInfo() {
        if (this.curVersionCode == 0) {
            ApkInfo info = VersionInfoHelper.getVersionInfo(context);
            this.curVersionCode = info.getVersionCode();
            this.apkName = info.getVersionName();
        }
    }

    final void startDownload() {
        selfUpdater.startDownloadApp(context.getApplicationContext(), new UpdateDownloadHandler(this));
    }

    /**
     * downloadInfo must already be assigned, or reading STORAGEPATH throws NullPointerException.
     */
    final void installDownloadedApk() {
        PayPreferences.restoreVersionQueryTime(context);
        String path = downloadInfo.STORAGEPATH;
        PayUtils.logDebug(TAG, "下载路径： " + path);
        installApk(path);
    }

    /**
     * 显示强制升级对话框
     */
    public final void showMustUpdateDialog() {
        // Resets mustUpdate before building the prompt.
        mustUpdate = false;
        LayoutInflater infalter = LayoutInflater.from(context);
        // Resources are looked up by name at runtime; getIdentifier returns 0 when a name is
        // missing, and the inflate or findViewById calls would then fail.
        int updateProgress = context.getResources()
            .getIdentifier("update_progress", "layout", context.getPackageName());
        View view = infalter.inflate(updateProgress, null);
        int layoutProgress = context.getResources().getIdentifier("update_progress", "id",
            context.getPackageName());
        ProgressBar progress = (ProgressBar) view.findViewById(layoutProgress);
        progress.setVisibility(View.GONE);

        int progressTextId = context.getResources().getIdentifier("update_progress_text", "id",
            context.getPackageName());
        TextView progressText = (TextView) view.findViewById(progressTextId);
        progressText.setText(R.string.must_update_note);

        int updateContentId = context.getResources().getIdentifier("update_content", "id",
            context.getPackageName());
        LinearLayout contentLayout = (LinearLayout) view.findViewById(updateContentId);

        DialogManager dialogManager = payConfig.sdkConfig.getDialogHelper();
        // Registers UpdateFailCallback with the dialog helper, whose stop posts the failure
        // message 13.
        CustomDialog dialog = dialogManager.showConfirmDialog(context, view,
            new UpdateFailCallback(this));

        View.OnClickListener listener = new MustUpdateClickListener(this, dialog, contentLayout);

        Button negativeButton = dialog.getNegativeButton();
        // The negative button carries the update action here; it runs the network check and then
        // checkNewVersion.
        negativeButton.setOnClickListener(listener);

        dialog.show();
    }

    public final void showUpdateDialog(Enableable confirmCallback) {
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.title);
        }
        DialogManager dialogManager = payConfig.sdkConfig.getDialogHelper();
        TextView titleView = createTitleView(title);
        CustomDialog dialog = dialogManager.showUpdateDialog(
            titleView,
            (Activity) context,
            new UpdateDismissListener(this, confirmCallback));
        Button updateButton = dialog.getPositiveButton();
        // Here the negative button starts the update and the positive button skips it.
        dialog.getNegativeButton().setOnClickListener(
            new UpdateStartListener(this, dialog));

        // With mustUpdate set, the skip button is hidden, so the only remaining choice is to
        // update.
        if (mustUpdate) {
            updateButton.setVisibility(View.GONE);
        } else {
            updateButton.setOnClickListener(new UpdateCancelListener(this, dialog, confirmCallback));
        }
        dialog.show();
    }

    public final void checkNewVersion(CustomDialog existingDialog,
            LinearLayout existingContentLayout) {
        // When called from a dialog, its content is replaced by a progress view and the button is
        // hidden so it cannot be pressed again during the check; existingContentLayout must be
        // non-null whenever existingDialog is.
        if (existingDialog != null) {
            existingContentLayout.removeAllViews();
            LinearLayout progressLayout = new DialogManager().createProgressView(
                context, R.string.huaweipay_check_ver);
            progressLayout.setBackgroundDrawable(null);
            existingContentLayout.addView(progressLayout);
            existingContentLayout.invalidate();
            existingDialog.getNegativeButton().setVisibility(View.GONE);
        }
        // The query time is recorded before the check starts.
        PayPreferences.recordVersionQueryTime(context);
        selfUpdater.startCheckNewVersion(this.context.getPackageName(),
            context.getApplicationContext(), new UpdateCheckHandler(this, existingDialog,
                existingContentLayout));
    }

    public final String getUpdateStatus() {
        loadVersionInfo();

        int localVersionCode = PayPreferences.getLocalVersion(context);
        PayUtils.logError(TAG, "localVersionCode::" + localVersionCode + "  curVersionCode::"
                        + curVersionCode);
        // A stored value of 26 is always replaced by the current code; otherwise the stored value
        // only grows, for example stored 30 with current 31 becomes 31, while stored 31 with
        // current 30 stays 31.
        if (localVersionCode == 26) {
            PayPreferences.setLocalVersion(context, curVersionCode);
        } else if (curVersionCode > localVersionCode) { // 版本号大于旧版号时更新记录值
            PayPreferences.setLocalVersion(context, curVersionCode);
        }

        // A non-negative comparison with the current code leads to the success report, when a
        // version id was stored, and to deleting the leftover APK.
        if (PayUtils.comparePackageVersion(context, curVersionCode) >= 0) {
            PayUtils.logError(TAG, "delect the apk install package!");
            // 上报升级结果
            String versionId = PayPreferences.getString2(context, "version_id");
            if (!TextUtils.isEmpty(versionId)) {
                selfUpdater.startReportAppUpdateLog(context, 3, versionId,
                    "update success.", context.getPackageName());
            }

            // 删除安装包
            String path = PayUtils.findApkPath(context);
            PayUtils.deleteFile(path);
        }

        String hasNewVersion = "NO";
        // Returns "DONE" only when a background check was started, with no dialog, because both
        // arguments are null; otherwise it returns "NO".
        if (PayPreferences.isVersionQueryDue(context)) {
            newVersionInfo = null;
            checkNewVersion(null, null);
            hasNewVersion = "DONE";
        }
        return hasNewVersion;
    }

    public final void cancelDownload() {
        // Calls the same PayPreferences restore as installDownloadedApk before cancelling the
        // download.
        PayPreferences.restoreVersionQueryTime(context);
        selfUpdater.cancelDownloadApp();
    }
}

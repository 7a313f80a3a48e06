/*
 * Click handler installed after a failed download. It dismisses the controller's dialog and, when
 * the update is forced, finishes the context, which must then be an Activity.
 */
package com.huawei.cloudplus.common.update;

import android.app.Activity;
import android.view.View;

final class UpdateDownloadCancelListener implements View.OnClickListener {
UpdateDownloadCancelListener(UpdateDownloadHandler handler) {
    this.downloadHandler = handler;
}

public final void onClick(View view) {
    downloadHandler.controller.dialog.dismiss();
    if (downloadHandler.controller.mustUpdate) {
        ((Activity) downloadHandler.controller.context).finish();
    }
}

private final UpdateDownloadHandler downloadHandler;
}

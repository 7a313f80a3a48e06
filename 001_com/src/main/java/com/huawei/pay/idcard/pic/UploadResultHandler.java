/*
 * Receives upload results posted by UploadRunnable and drives the two-step sequence. A successful
 * result for the face side (index 0) queues the back-side upload, and any other result ends the
 * session through IdCardUploader.finish with a status code. The uploader is held weakly, so
 * results that arrive after it has been collected are discarded.
 */
package com.huawei.pay.idcard.pic;

import android.os.Handler;
import android.os.Message;

import com.huawei.base.server.response.IdCardUploadResponse;
import com.huawei.wallet.common.log.Logger;

import java.lang.ref.WeakReference;

final class UploadResultHandler extends Handler {
    private WeakReference<IdCardUploader> ownerRef = null;

    UploadResultHandler(IdCardUploader idCardUploader) {
        this.ownerRef = new WeakReference<>(idCardUploader);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        IdCardUploader owner = this.ownerRef.get();
        if (owner == null) {
            removeCallbacksAndMessages(null);
        } else if (msg.what == 1) {
            int index = msg.arg1;
            IdCardUploadResponse respond = (IdCardUploadResponse) msg.obj;
            Logger.info("idc_upload", "uploadToServerComplete index： " + index + " respond: " + respond.returnCode + " respond desc: " + respond.returnDesc, false);
            // Code 27, from server code x823008, counts as uploaded just like 0; for index 1 it
            // still finishes, with status 407.
            if (respond.returnCode == 0 || respond.returnCode == 27) {
                if (index == 0) {
                    owner.uploaded[0] = true;
                    owner.uploadToServer(1);
                    return;
                }
                owner.uploaded[1] = true;
            }
            // Maps the response code to the final status, and codes with no case, such as 20, 1 or
            // -99, stay 500. Example: -2 from readErrorResponse becomes 202.
            int returnCode = 500;
            switch (respond.returnCode) {
                case -2:
                    returnCode = 202;
                    break;
                case -1:
                    returnCode = 201;
                    break;
                case 0:
                    returnCode = 0;
                    break;
                case 21:
                    returnCode = 401;
                    break;
                case 22:
                    returnCode = 402;
                    break;
                case 23:
                    returnCode = 403;
                    break;
                case 24:
                    returnCode = 404;
                    break;
                case 25:
                    returnCode = 405;
                    break;
                case 26:
                    returnCode = 406;
                    break;
                case 27:
                    returnCode = 407;
                    break;
                case 28:
                    returnCode = 409;
                    break;
            }
            owner.finish(returnCode);
        }
    }
}

/*
 * Runs one picture upload on the worker thread. It builds a request from the uploader's client id
 * and the encoded picture at index (ID_CARD_FACE for 0, ID_CARD_BACK otherwise) and blocks in
 * IdCardRequest.processTask. It then posts the response to the uploader's handler as message 1,
 * with arg1 set to the index.
 */
package com.huawei.pay.idcard.pic;

import android.os.Message;

import com.huawei.base.server.request.IdCardUploadRequest;
import com.huawei.base.server.response.IdCardUploadResponse;
import com.huawei.wallet.common.AppInfo;

final class UploadRunnable implements Runnable {
    final int index;
    final IdCardUploader uploader;

    UploadRunnable(IdCardUploader idCardUploader, int index) {
        this.uploader = idCardUploader;
        this.index = index;
    }

    @Override
    public final void run() {
        IdCardUploadRequest request = new IdCardUploadRequest();
        request.clientId = this.uploader.clientId;
        String fileType = "ID_CARD_FACE";
        if (this.index != 0) {
            fileType = "ID_CARD_BACK";
        }
        request.fileType = fileType;
        request.file = this.uploader.picData[this.index];
        // requestId is the client id followed by the current time in milliseconds; for example,
        // client id "c1" at 1234 ms gives "c11234".
        request.requestId = request.clientId + System.currentTimeMillis();
        String url = "https://gateway.example/Wallet/wallet/gateway.action?clientVersion=" + AppInfo.getVersion(this.uploader.mContext, null, false);
        IdCardRequest idcardRequest = new IdCardRequest(this.uploader.mContext, url);
        IdCardUploadResponse respond = (IdCardUploadResponse) idcardRequest.processTask(request);
        Message msg = this.uploader.handler.obtainMessage(1);
        msg.arg1 = this.index;
        msg.obj = respond;
        msg.sendToTarget();
    }
}

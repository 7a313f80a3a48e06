/*
 * Coordinates encoding and uploading of two ID card pictures, the face at index 0 and the back at
 * index 1. Encoding results arrive through onPicDataCodeComplete. After picture 0 is encoded it
 * requests picture 1 from the shared IdCardPicProcessor, and after picture 1 it queues an upload
 * on that processor's UploadWorker; UploadResultHandler then chains the second upload. finish
 * reports the status to callback at most once, clears the processor's readOnly flag, drops the
 * processor and clears the picture data, so cache must be set before encoding results arrive.
 */
package com.huawei.pay.idcard.pic;

import android.content.Context;

import com.huawei.wallet.common.log.Logger;

public final class IdCardUploader implements PicCodeListener {
    public int mState = 1;
    public String clientId;
    public boolean[] uploaded = new boolean[2];
    String[] picData = new String[2];
    Context mContext = null;
    public CompletionCallback callback = null;
    public IdCardPicProcessor cache = null;
    UploadResultHandler handler = new UploadResultHandler(this);

    public IdCardUploader(Context mContext) {
        this.mContext = mContext;
        this.clientId = null;
        for (int i = 0; i < this.uploaded.length; i++) {
            this.uploaded[i] = false;
        }
    }

    @Override
    public final void onPicDataCodeComplete(int index, int resultCode, String picData) {
        if (index < 0 || index > 2) {
            Logger.info("baselib", "idc_upload onPicDataCodeComplete index error: " + index, false);
        } else if (resultCode == 0) {
            int i;
            this.picData[index] = picData;
            if (index == 0) {
                this.cache.generatePicData(1, this);
            } else {
                // Starts with picture 1 if picture 0 was already uploaded, otherwise with picture
                // 0; the result handler then continues with picture 1.
                if (this.uploaded[0]) {
                    i = 1;
                } else {
                    i = 0;
                }
                uploadToServer(i);
            }
        } else {
            Logger.info("baselib", "idc_upload onPicDataCodeComplete picdatacode fail index: " + index, false);
            int status;
            // Encoding result 1 maps to status 101, 2 to 102, and any other nonzero code to 500.
            if (resultCode == 1) {
                status = 101;
            } else if (resultCode == 2) {
                status = 102;
            } else {
                status = 500;
            }
            finish(status);
        }
    }

    final void uploadToServer(int index) {
        if (index < 0 || index > 2) {
            Logger.info("baselib", "idc_upload uploadToServer index error： " + index, false);
            return;
        }
        IdCardPicProcessor idCardPicProcessor = this.cache;
        UploadRunnable uploadRunnable = new UploadRunnable(this, index);
        // The worker thread is created on the first upload and then reused, so the two uploads run
        // one after the other on it.
        if (idCardPicProcessor.picThread == null) {
            idCardPicProcessor.picThread = new UploadWorker();
            idCardPicProcessor.picThread.start();
        }
        idCardPicProcessor.picThread.addTask(uploadRunnable);
    }

    final void finish(int processState) {
        if (this.cache != null) {
            this.cache.readOnly = false;
            this.cache = null;
        }
        if (this.callback != null) {
            this.callback.onCompleted(processState);
            this.callback = null;
        }
        for (int i = 0; i < this.picData.length; i++) {
            this.picData[i] = null;
        }
        this.mState = 1;
    }
}

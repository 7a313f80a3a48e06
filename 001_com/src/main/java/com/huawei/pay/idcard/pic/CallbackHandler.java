/*
 * Delivers messages posted to this handler, on the looper of the thread that created it, to static
 * callbacks of an IdCardPicProcessor held only through a weak reference. Message 1 carries a file
 * path and a PicEntity in its Bundle; message 2 carries an index, a result code and a string.
 */
package com.huawei.pay.idcard.pic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CallbackHandler extends Handler {
    private WeakReference<IdCardPicProcessor> processorRef = null;

    CallbackHandler(IdCardPicProcessor idCardPicProcessor) {
        this.processorRef = new WeakReference<>(idCardPicProcessor);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        IdCardPicProcessor processor = this.processorRef.get();
        if (processor == null) {
            // The processor has been collected, so every message still queued for this handler is
            // dropped instead of delivered.
            removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                IdCardPicProcessor.addPicToCacheCallBack(processor, data.getString("filePath"), (PicEntity) data.getSerializable("host"));
                return;
            case 2:
                IdCardPicProcessor.generatePicDataCallBack(processor, msg.arg1, msg.arg2, (String) msg.obj);
                return;
            default:
                return;
        }
    }
}

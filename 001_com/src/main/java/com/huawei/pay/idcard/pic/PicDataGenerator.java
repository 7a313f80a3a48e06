/*
 * Loads a picture from a PicEntity, trying its file path, then its URI, then its in-memory Bitmap,
 * and encodes it as Base64 JPEG at quality 50 within a byte limit. It reports back only by posting
 * message 2 to the processor's picHandler: arg1 is the index, arg2 is the result code (0 success,
 * 1 encoding failure, 2 no bitmap), and obj is the Base64 text on success.
 */
package com.huawei.pay.idcard.pic;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64OutputStream;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

final class PicDataGenerator implements Runnable {
    final int maxSize = 1048576;
    final int index;
    final PicEntity pic;
    final IdCardPicProcessor processor;

    PicDataGenerator(IdCardPicProcessor processor, PicEntity pic, int index) {
        this.processor = processor;
        this.pic = pic;
        this.index = index;
    }

    @Override
    public final void run() {
        Bitmap bm = null;
        if (this.pic.filePath != null) {
            bm = IdCardPicProcessor.loadBitmapFromPath(this.pic.filePath);
        }
        if (bm == null && this.pic.uri != null) {
            bm = IdCardPicProcessor.getBitmapFromUri(this.processor, this.pic.uri);
        }
        if (bm == null && this.pic.bitmap != null) {
            bm = this.pic.bitmap;
        }
        // The limit never goes below 51200 bytes; with maxSize at 1048576, the limit is 1048576.
        int max = this.maxSize < 51200 ? 51200 : this.maxSize;
        if (bm != null) {
            int w = bm.getWidth();
            int h = bm.getHeight();
            int scale = 1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(max);
            // Shrink the picture by powers of two until its Base64 JPEG fits into max bytes.
            while (scale > 0) {
                int new_w = w / scale;
                int new_h = h / scale;
                Message msg;
                // Gives up after scale 16, or when a side would shrink to zero pixels. Example: a
                // 4000x3000 picture is tried at 4000x3000, 2000x1500, 1000x750, 500x375 and
                // 250x187; if the last is still too large, scale becomes 32 and result code 1 is
                // sent.
                if (scale <= 16 && new_w != 0 && new_h != 0) {
                    // Reset on every pass, so only the current attempt's bytes are measured.
                    bos.reset();
                    // Flags 18 combine NO_CLOSE with NO_WRAP, so the Base64 text has no line
                    // breaks.
                    OutputStream b64os = new Base64OutputStream(bos, 18);
                    Bitmap new_bm = Bitmap.createScaledBitmap(bm, new_w, new_h, false);
                    // compress writes the JPEG bytes straight into the Base64 stream, so
                    // bos.size() measures the encoded text, about four thirds of the JPEG size.
                    boolean compressed = new_bm.compress(Bitmap.CompressFormat.JPEG, 50, b64os);
                    try {
                        // Closing writes the final encoded bytes and padding; NO_CLOSE keeps bos open.
                        b64os.close();
                    } catch (IOException e) {
                        compressed = false;
                    }
                    if (compressed) {
                        if (bos.size() <= max) {
                            Logger.info("hwpaysdk", "idc_upload generatePicData picture int index: " + this.index + " scale: " + scale + " size: " + bos.size(), false);
                            try {
                                msg = this.processor.picHandler.obtainMessage(2);
                                msg.arg1 = this.index;
                                msg.arg2 = 0;
                                msg.obj = bos.toString("UTF-8");
                                msg.sendToTarget();
                                return;
                            } catch (UnsupportedEncodingException e) {
                                Logger.error("idc_upload", "generatePicData to string with utf8 fail", null, false);
                                msg = this.processor.picHandler.obtainMessage(2);
                                msg.arg1 = this.index;
                                msg.arg2 = 1;
                                msg.obj = null;
                                msg.sendToTarget();
                                return;
                            }
                        } else {
                            scale <<= 1;
                            // Recycles the scaled copy only when it is a separate object; at scale
                            // 1, createScaledBitmap may return the source itself, which must stay
                            // usable for the next pass.
                            if (new_bm != bm) {
                                new_bm.recycle();
                            }
                        }
                    } else {
                        msg = this.processor.picHandler.obtainMessage(2);
                        msg.arg1 = this.index;
                        msg.arg2 = 1;
                        msg.obj = null;
                        msg.sendToTarget();
                        HwPayLog.reportError("idc_upload generatePicData compress bmp to jpg fail", 907118166, LogFormatter.format("IdCardPicProcessor.generatePicData", null), false);
                        return;
                    }
                } else {
                    msg = this.processor.picHandler.obtainMessage(2);
                    msg.arg1 = this.index;
                    msg.arg2 = 1;
                    msg.obj = null;
                    msg.sendToTarget();
                    return;
                }
            }
            return;
        }
        // Reached only when none of the three sources gave a bitmap; the result code is 2.
        Message msg = this.processor.picHandler.obtainMessage(2);
        msg.arg1 = this.index;
        msg.arg2 = 2;
        msg.obj = null;
        msg.sendToTarget();
    }
}

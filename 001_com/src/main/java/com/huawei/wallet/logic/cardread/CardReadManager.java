/*
 * Reads a contactless bank card's number. While active, the manager is registered with
 * NfcCardDispatcher; an event whose intent carries no IsoDep-capable tag is ignored. Each tag is
 * read on a new thread, and the result is posted to the main looper, so the listener calls that
 * follow onLoadStarted always arrive on the main thread. The constructors that take a
 * ResultCallback wrap it in CallbackListener. Callers should pair resume with pause or destroy,
 * because the dispatcher holds a reference to the manager while it is registered.
 */
package com.huawei.wallet.logic.cardread;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;

import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.callback.CallbackResult;
import com.huawei.wallet.logic.callback.ResultCallback;
import com.huawei.wallet.logic.event.NfcCardDispatcher;
import com.huawei.wallet.logic.event.NfcEventType;

import java.io.IOException;

/**
 * Reads a bank card's number over NFC while its screen is in front: the tag comes through
 * NfcCardDispatcher, the number is read with EMV commands (PPSE, application, records: tag 5A or
 * the track 2 data 57) and handed to the listener on the main thread.
 */
public class CardReadManager implements NfcCardDispatcher.Listener {
    private final Activity activity;
    private final CardReadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final boolean fromWallet;
    /**
     * Guards resume so that repeated calls do not add the manager twice to the dispatcher's list,
     * which would deliver each tag twice.
     */
    private boolean active;

    public CardReadManager(Activity activity, CardReadListener listener, boolean fromWallet) {
        this.activity = activity;
        this.listener = listener;
        this.fromWallet = fromWallet;
    }

    public CardReadManager(Activity activity, ResultCallback callback, boolean fromWallet) {
        this(activity, new CallbackListener(callback), fromWallet);
    }

    public CardReadManager(Activity activity, ResultCallback callback) {
        this(activity, callback, false);
    }

    public final boolean isNfcSupported() {
        // Only checks that the device has an NFC adapter, not whether NFC is switched on.
        return NfcAdapter.getDefaultAdapter(activity) != null;
    }

    public final void init() {
        resume();
    }

    public final void resume() {
        if (!active) {
            active = true;
            NfcCardDispatcher.INSTANCE.register(this);
        }
    }

    public final void pause() {
        active = false;
        // Unregisters even when the manager is not active; removing a listener that is not in the
        // list does nothing.
        NfcCardDispatcher.INSTANCE.unregister(this);
    }

    public final void destroy() {
        pause();
    }

    @Override
    public void onNfcEvent(NfcEventType type, Intent intent) {
        // A missing intent, a missing tag or a tag without IsoDep support ends here with no
        // listener call, so onLoadStarted fires only for readable tags.
        final Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        final IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (isoDep == null) {
            return;
        }
        listener.onLoadStarted();
        // transceive blocks, so the read runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cardNo = readCardNo(isoDep);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cardNo == null) {
                            listener.onLoadFailed();
                        } else {
                            CardReadResult result = new CardReadResult();
                            result.cardNo = cardNo;
                            listener.onDataLoaded(result);
                        }
                    }
                });
            }
        }).start();
    }

    static String readCardNo(IsoDep isoDep) {
        try {
            isoDep.connect();
            // First the PPSE directory is selected. The first application id in its response (tag
            // 4F) is then selected; if there is none, the records are read from whatever is
            // currently selected.
            byte[] ppse = "2PAY.SYS.DDF01".getBytes("US-ASCII");
            byte[] aid = findTag(isoDep.transceive(select(ppse)), 0x4F);
            if (aid != null) {
                isoDep.transceive(select(aid));
            }
            for (int sfi = 1; sfi <= 4; sfi++) {
                for (int record = 1; record <= 5; record++) {
                    /**
                     * READ RECORD: P1 is the record number, and P2 is the SFI shifted left by
                     * three with low bits 100, meaning P1 is a record number. For example, SFI 2
                     * and record 1 give P2 = (2<<3)|4 = 0x14. The loops make at most 20 reads and
                     * return the first PAN found.
                     */
                    byte[] data = isoDep.transceive(new byte[] {0x00, (byte) 0xB2, (byte) record, (byte) ((sfi << 3) | 4), 0x00});
                    String pan = toPan(findTag(data, 0x5A));
                    if (pan == null) {
                        // Tag 5A is tried first; track 2 data (tag 57) in the same record is the
                        // fallback.
                        pan = toPan(findTag(data, 0x57));
                    }
                    if (pan != null) {
                        return pan;
                    }
                }
            }
        } catch (IOException e) {
            // Any IOException, including a lost tag, ends the whole read with null.
            Logger.d("baselib", "nfc card read failed: " + e.getMessage(), false);
        } finally {
            try {
                // Runs on every path, including after a successful return.
                isoDep.close();
            } catch (IOException e) {
                Logger.d("baselib", "nfc close failed", false);
            }
        }
        return null;
    }

    private static byte[] select(byte[] name) {
        // SELECT by name: bytes 00 A4 04 00, then Lc, the name and a trailing Le of 00. The zero
        // bytes come from array initialisation. The 14-byte PPSE name gives a 20-byte command.
        byte[] apdu = new byte[name.length + 6];
        apdu[1] = (byte) 0xA4;
        apdu[2] = 0x04;
        apdu[4] = (byte) name.length;
        System.arraycopy(name, 0, apdu, 5, name.length);
        return apdu;
    }

    // Value of the first one-byte tag found in a BER-TLV response (constructed tags are entered).
    static byte[] findTag(byte[] data, int tag) {
        int i = 0;
        // The last two bytes are the response's status word, so end excludes them; a null response
        // gives end 0, and the loop does not run.
        int end = data == null ? 0 : data.length - 2;
        while (i + 1 < end) {
            int t = data[i] & 0xFF;
            boolean constructed = (t & 0x20) != 0;
            // A two-byte tag is read when the low five bits are all set; for example, 9F 38
            // becomes 0x9F38, which cannot match the one-byte tags asked for here.
            if ((t & 0x1F) == 0x1F) {
                i++;
                t = (t << 8) | (data[i] & 0xFF);
            }
            int len = data[i + 1] & 0xFF;
            int start = i + 2;
            // The 81 long form puts the length in the next byte; for example, 81 A0 gives 160 and
            // moves the value start on by one byte.
            if (len == 0x81) {
                len = data[start] & 0xFF;
                start++;
            }
            // A length that runs past the buffer stops the search with null instead of throwing.
            if (start + len > data.length) {
                return null;
            }
            if (t == tag) {
                byte[] value = new byte[len];
                System.arraycopy(data, start, value, 0, len);
                return value;
            }
            // Constructed tags (bit 0x20) are entered at their first child, and primitive values
            // are skipped whole. For example, 70 0A 5A 08 … enters the 70 template, lands on 5A,
            // and returns its 8 bytes.
            i = constructed ? start : start + len;
        }
        return null;
    }

    // PAN digits from BCD (tag 5A, padded with F) or track 2 data (tag 57, ends at the D separator).
    static String toPan(byte[] value) {
        if (value == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (byte b : value) {
            // Each byte becomes two hex digits, so BCD digits stay digits while the F pad and the
            // D separator become letters.
            digits.append(String.format("%02X", b & 0xFF));
        }
        // Cuts at the first D or F. For example, the bytes 45 39 10 00 00 00 12 3F give
        // "453910000000123F", which becomes "453910000000123".
        String pan = digits.toString().split("[DF]")[0];
        // Fewer than 12 digits count as no PAN; a value starting with D gives an empty first part,
        // which also counts as none.
        return pan.length() >= 12 ? pan : null;
    }

    private static final class CallbackListener implements CardReadListener {
        private final ResultCallback callback;

        CallbackListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoadStarted() {
            callback.onStart();
        }

        @Override
        public void onDataLoaded(CardReadResult result) {
            CallbackResult callbackResult = new CallbackResult();
            callbackResult.data = result.cardNo;
            callback.onResult(callbackResult);
            // On success onFinish follows onResult; on failure onFinish is called alone, without
            // onResult.
            callback.onFinish();
        }

        @Override
        public void onLoadFailed() {
            callback.onFinish();
        }
    }
}

/*
 * Reads the newest message in the device's SMS inbox and returns its body, receive time and id as
 * an SmsMessage. One shared instance is created lazily with double-checked locking on a static
 * empty byte array, and it keeps the application context rather than the context passed in.
 */
package com.huawei.pay.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;

public final class SmsReader
{
    /**
     * Lock object for getInstance, created in the static initializer before any call can use it.
     */
    private static final byte[] instanceLock;
    private static volatile SmsReader instance;
    private Context mContext;

    private SmsReader(final Context context) {
        super();
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first successful call is used; contexts passed later are ignored.
     */
    public static SmsReader getInstance(final Context context) {
        if (SmsReader.instance == null) {
            synchronized (SmsReader.instanceLock) {
                if (SmsReader.instance == null) {
                    SmsReader.instance = new SmsReader(context);
                }
            }
        }
        return SmsReader.instance;
    }

    public final SmsMessage readLatestSms() {
        SmsMessage smsMessage = null;
        Cursor query = null;
        try {
            // The sort clause also carries "limit 1", so the provider returns at most the newest
            // row by _id.
            query = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"), (String[])null, (String)null, (String[])null, "_id desc limit 1");
            // A null cursor gives an empty SmsMessage, while an empty inbox (moveToFirst false)
            // leaves the result null.
            if (query == null) {
                smsMessage = new SmsMessage();
            }
            else if (query.moveToFirst()) {
                smsMessage = new SmsMessage();
                final String string = query.getString(query.getColumnIndex("body"));
                final long long1 = query.getLong(query.getColumnIndex("date"));
                smsMessage.id = query.getInt(query.getColumnIndex("_id"));
                smsMessage.receiveTime = long1;
                smsMessage.body = string;
            }
        }
        catch (Exception ex) {
            // Any failure returns whatever smsMessage held at that moment: null, or a partly
            // filled message if it failed after creation.
            HwPayLog.log(" getVerifySms error:", 907118100, LogFormatter.buildErrorInfo("SmsManager.getVerifySms", ex.getMessage()), false);
        }
        finally {
            if (query != null) {
                try {
                    query.close();
                }
                catch (RuntimeException ex3) {
                    HwPayLog.logError("cursor close error.");
                }
                catch (Exception ex4) {
                    HwPayLog.logError("cursor close error.");
                }
            }
        }
        return smsMessage;
    }

    static {
        instanceLock = new byte[0];
    }
}

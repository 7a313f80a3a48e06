/*
 * Lazily created singleton that reads the newest inbox SMS whose body contains a fixed keyword.
 * The first context passed to getInstance is kept, and later contexts are ignored until reset()
 * clears the instance. getLatestSms returns an SmsInfo built from the _id, body and date columns,
 * or null when no row matches. SmsCodeWatcher uses it both for its baseline and, through
 * SmsCheckThread, for each check.
 */
package com.huawei.cloudplus.common.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SmsReader {
    private static final String TAG = SmsReader.class.getSimpleName();
    private Context context;

    private static SmsReader instance;

    private SmsReader(Context ctx) {
        this.context = ctx;
    }

    /**
     * Creation is not synchronized, so getInstance and reset are expected from call sites that do
     * not race.
     */
    public static SmsReader getInstance(Context ctx) {
        if (instance == null) {
            instance = new SmsReader(ctx);
        }
        return instance;
    }


    public static void reset(){
        instance = null;
    }

    final public SmsInfo getLatestSms() {
        SmsInfo info = null;
        // Sorting by _id descending with limit 1 means the cursor holds at most the newest
        // matching row, so the loop below runs once at most.
        Cursor cur = context.getContentResolver().query(
            Uri.parse("content://sms/inbox"),
            null,
            "body like '%"+"验证码"+"%'",
            null, "_id desc limit 1"
            );
        if (cur.moveToFirst()) {
            do {
                String body = cur.getString(cur.getColumnIndex("body"));
                long time = cur.getLong(cur.getColumnIndex("date"));
                int id = cur.getInt(cur.getColumnIndex("_id"));
                info = new SmsInfo();
                info.smsId = id;
                info.receiveTime = time;
                info.body = body;
            } while (cur.moveToNext());
        }
        // The cursor is closed before returning so the query does not leak it.
        if (!cur.isClosed()) {
            cur.close();
        }
        return info;
    }

}

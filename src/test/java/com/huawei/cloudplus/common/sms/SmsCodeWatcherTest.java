/*
 * Tests the SMS code watcher against a fake inbox provider registered under the sms authority.
 * Each simulated arrival appends a row to the static INBOX list and notifies the inbox URI. The
 * watcher queries the provider, which returns only the last row, and posts any code it finds to a
 * main-looper handler that records what and obj. watch() resets the inbox and registers the
 * watcher; receive() delivers one message and waits for a code.
 */
package com.huawei.cloudplus.common.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A code in a newly arrived SMS reaches the page's handler as message 2011. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeWatcherTest {
    /**
     * Static so that the provider instance Robolectric creates can read what the test adds.
     * Because it outlives each test, watch() clears it.
     */
    public static final List<Object[]> INBOX = new ArrayList<>();

    /** The device's SMS store, newest row last. */
    public static final class Inbox extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Ignores projection, selection and sort and returns at most one row, the newest
            // message, with _id, body and date columns.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "body", "date"});
            if (!INBOX.isEmpty()) {
                cursor.addRow(INBOX.get(INBOX.size() - 1));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private final List<Object> codes = new ArrayList<>();

    private void receive(String body) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id is the next list position, so each arrival gets a higher _id than the seeded row.
        INBOX.add(new Object[] {INBOX.size() + 1, body, 0L});
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        // Waits up to 40 rounds of 25 ms, about one second, and stops early once a code arrives.
        // When no code is expected, the test waits the whole second.
        for (int i = 0; i < 40 && codes.isEmpty(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SmsCodeWatcher watch() {
        INBOX.clear();
        // A message with a code is already present before registration. The assertions expect only
        // the new message's code, so the seeded one is never reported.
        INBOX.add(new Object[] {1, "验证码 111111", 0L});
        Robolectric.setupContentProvider(Inbox.class, "sms");
        SmsCodeWatcher watcher = new SmsCodeWatcher(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Records the message as what and obj joined by a space, for example "2011
                // 654321".
                codes.add(msg.what + " " + msg.obj);
            }
        });
        watcher.register();
        return watcher;
    }

    @Test
    public void codeOfNewSmsIsHandedOnWithoutTheOrderNumber() throws Exception {
        watch();
        // The body holds a ten-digit number and a six-digit code. Only 654321 is expected, so the
        // longer number is not taken as the code.
        receive("订单 1234567890 验证码 654321");
        assertEquals("[2011 654321]", codes.toString());
    }

    @Test
    public void smsWithoutDigitsIsIgnored() throws Exception {
        watch();
        // The body has no digits, so nothing is posted and receive() waits its full second.
        receive("验证码 abc");
        assertTrue(codes.isEmpty());
    }
}

package com.huawei.pay.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.pay.server.response.BaseResult2;
import com.huawei.pay.storage.prefs.PayPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeHelperTest {
    /** The device's SMS inbox. */
    public static class Inbox extends ContentProvider {
        /**
         * Static so the test can change the message after the provider is set up; null means an
         * empty inbox.
         */
        static String body;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "body", "date"});
            // Returns one row when body is set and an empty cursor otherwise; the query arguments
            // are ignored.
            if (body != null) c.addRow(new Object[] {1, body, 1L});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private SmsCodeHelper helper;

    @After
    public void tearDown() {
        helper.release();
        Inbox.body = null;
        // dicJsonStr is the preference SystemInfoUtil loads from, so it is removed here; otherwise
        // the template would leak into other tests.
        PayPrefs.of(helper.mActivity).remove("dicJsonStr");
    }

    @Test
    public void readsCodeWithServerTemplate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // READ_SMS is granted before the flow starts, so the helper may query the inbox.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_SMS");
        Robolectric.setupContentProvider(Inbox.class, "sms");
        PayPrefs.of(activity).putString("dicJsonStr",
                "[{\"name\":\"YeePaySMSCodeTemplate\",\"value\":\"6,6,Wallet,code\"}]");
        // initCache loads the dictionary just stored, so the helper finds its SMS code template.
        SystemInfoUtil.initCache();
        final LinkedBlockingQueue<String> got = new LinkedBlockingQueue<String>();
        helper = new SmsCodeHelper(activity, new SmsCodeListener() {
            public void onFailure(int code, BaseResult2 result) { got.add("fail " + code); }
            public void onStatus(int code, String message) {
                if (code == 0 || code == 2011) got.add(code + " " + message); // not the countdown
            }
        });
        helper.startSmsCodeFlow();
        ShadowLooper.idleMainLooper();
        // Starting the flow reports status 0 with a null message before any SMS exists.
        assertEquals("0 null", got.poll());
        Inbox.body = "Wallet code 123456, order 99887766554433";
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        ShadowLooper.idleMainLooper();
        // The helper returns 123456, not the fourteen-digit order number in the same text; if no
        // code is read, poll gives null after 20 s.
        assertEquals("2011 123456", got.poll(20, TimeUnit.SECONDS));
    }
}

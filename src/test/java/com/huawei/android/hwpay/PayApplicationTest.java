package com.huawei.android.hwpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.crypto.Md5Util;
import com.huawei.pay.storage.prefs.PayPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app start, and the stored-value migration on an upgrade from below 2.1.12.02. */
@RunWith(RobolectricTestRunner.class)
public class PayApplicationTest {

    private PayApplication app;
    private PayPrefs prefs;
    private String oldKey;

    private void install(String storedVersion) {
        app = (PayApplication) RuntimeEnvironment.getApplication();
        prefs = PayPrefs.getInstance(app);
        prefs.putValue("version_name", storedVersion);
        prefs.putValue("pay_uuid", "salt-1");
        // The outer key is the first 16 characters of Md5Util.md5Hex of salt-1pay_uuid, which is
        // the salt followed by the key name.
        oldKey = Md5Util.md5Hex("salt-1pay_uuid").substring(0, 16);
        String key = CryptoUtils.getKey(app);
        // Each value is encrypted twice, first with the app's key and then with oldKey. The empty
        // user id checks that an empty value comes through as empty.
        prefs.putString("huaweipay_account", CryptoUtils.encrypt(CryptoUtils.encrypt("user@example", key), oldKey));
        prefs.putString("huaweipay_userid", "");
        prefs.putString("pay_st", CryptoUtils.encrypt(CryptoUtils.encrypt("st-1", key), oldKey));
    }

    @Test
    public void startAfterUpgradeMovesValuesOutOfTheOldLayer() {
        install("2.1.11.09");
        // The context holder is already filled before the explicit onCreate below, so that call
        // runs on an app that has started once already.
        assertNotNull(ContextHolder.getInstance().appContext);

        app.onCreate();

        // read back as their readers read them: decrypted with the app's key
        String key = CryptoUtils.getKey(app);
        assertEquals("user@example", CryptoUtils.decrypt(prefs.getValue("huaweipay_account", ""), key));
        assertEquals("st-1", CryptoUtils.decryptWithKey(prefs.getValue("pay_st", ""), key));
        assertEquals("", prefs.getValue("huaweipay_userid", ""));
        assertFalse(prefs.sharedPreferences.contains("pay_uuid"));
        assertEquals("2.1.12.02", prefs.getValue("version_name", ""));
    }

    @Test
    public void startWithoutUpgradeKeepsTheOldLayer() {
        install("2.1.12.02");
        String stored = prefs.getValue("pay_st", "");

        app.onCreate();

        assertEquals(stored, prefs.getValue("pay_st", ""));
        assertTrue(prefs.sharedPreferences.contains("pay_uuid"));
    }
}

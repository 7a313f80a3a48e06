/*
 * Robolectric tests of the card payment activity App. pay() starts it with payment extras, fills
 * in the card and password fields, submits, and waits for the answer page; the tests then read the
 * shown texts and the result intent. The server is started inside each test and stopped in
 * tearDown.
 */
package com.calmeto.huawei.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppCardPayTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Started as YeePaySignHelper starts it (request 300): cards submitted, answer shown, bundle handed back. */
    @Test
    public void cardPaymentIsHandedBackToTheCaller() throws Exception {
        // The server is started here rather than in a @Before, so each test controls its own setup
        // before calling pay.
        StandInServer.start();
        App app = pay("1111222233334444");
        // The message names the card by its last four digits, here 4444.
        assertTrue(texts(app).contains("卡尾号（4444）：密码错误或充值卡无效"));
        // Pressing back hands the failed answer back with RESULT_OK and returnCode "1"; the
        // requestId is echoed back.
        app.onBackPressed();
        Intent result = shadowOf(app).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
        assertEquals("1", result.getStringExtra("returnCode"));
        assertEquals("R300", result.getStringExtra("requestId"));

        StandInServer.setPaid(true);
        // Two cards are separated by a comma; the message checked below is for the last card,
        // 2222.
        app = pay("5555666677778888,9999000011112222");
        // 9002 is the same view pay() waits for; clicking it sets the paid result intent.
        app.findViewById(9002).performClick();
        assertTrue(texts(app).contains("卡尾号（2222）：成功"));
        result = shadowOf(app).getResultIntent();
        assertEquals("0", result.getStringExtra("returnCode"));
        // The amount is echoed from the "amount" extra, and hmac must be present.
        assertEquals("1.00", result.getStringExtra("amount"));
        assertNotNull(result.getStringExtra("hmac"));
    }

    /** Event 12 (create an account) opens AccountBindPage in mode 33; skipping it hands the paid answer back. */
    @Test
    public void createAccountPageSkipHandsPaymentBack() throws Exception {
        StandInServer.start();
        StandInServer.setPaid(true);
        App app = pay("5555666677778888");
        // The event is posted directly on the activity, with no user action.
        app.postEvent(new com.calmeto.huawei.plugin.model.PluginEvent(12, null));
        assertTrue(texts(app).contains("创建账号,可享受更便捷的支付!"));
        // 21002 is the skip control; skipping still returns returnCode "0" from the earlier paid
        // answer.
        app.findViewById(21002).performClick();
        assertEquals("0", shadowOf(app).getResultIntent().getStringExtra("returnCode"));
    }

    /**
     * The password is the card string with every digit replaced by 7, so "1111222233334444"
     * becomes sixteen 7s and commas are kept. The method polls up to 400 times, 50 ms apart (about
     * 20 s), for view 9002, and returns even if it never appears.
     */
    private static App pay(String cards) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), App.class)
                .putExtra("customerNumber", "10012").putExtra("requestId", "R300").putExtra("amount", "1.00")
                .putExtra("productName", "Gems").putExtra("userName", "u").putExtra("appId", "com.game")
                .putExtra("productDesc", "Shop").putExtra("support", "CH_GAME")
                .putExtra("account", "").putExtra("phoneNumber", "").putExtra("huaweiAccount", "");
        App app = Robolectric.buildActivity(App.class, intent).setup().get();
        // Views are collected depth-first in layout order, so fields.get(0) and get(1) rely on the
        // card field coming before the password field.
        List<View> edits = views(app.getWindow().getDecorView(), new ArrayList<View>());
        List<EditText> fields = new ArrayList<>();
        for (View v : edits) {
            if (v instanceof EditText) {
                fields.add((EditText) v);
            }
        }
        fields.get(0).setText(cards);
        fields.get(1).setText(cards.replaceAll("[0-9]", "7"));
        app.findViewById(CardInputPage.ACTION_SUBMIT).performClick();
        for (int i = 0; i < 400 && app.findViewById(9002) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }

    private static List<String> texts(Activity app) {
        List<String> texts = new ArrayList<>();
        for (View v : views(app.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Adds each view before its children, walking the whole tree, and returns the same list it was
     * given.
     */
    private static List<View> views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), all);
            }
        }
        return all;
    }
}

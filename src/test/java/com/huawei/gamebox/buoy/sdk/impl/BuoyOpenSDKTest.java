package com.huawei.gamebox.buoy.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.gamebox.buoy.sdk.IBuoyCallBack;
import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.gamebox.buoy.sdk.activity.WebPageActivity;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig;
import com.huawei.gamebox.buoy.sdk.widget.IconTab;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;
import com.huawei.stubs.server.StandInServer;
import com.huawei.stubs.server.StoreHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game's use of the buoy SDK, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuoyOpenSDKTest {
    /**
     * Copy-on-write, so callbacks that may come from SDK threads can add while the test thread
     * reads or clears the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    /**
     * A new key is generated for each test and passed to every init as the third InitParams value.
     */
    private String privateKey;

    /** The game's callback: records each result. */
    private final IBuoyCallBack callBack = new IBuoyCallBack() {
        public void onInitStarted() { events.add("initStarted"); }
        public void onInitSuccessed() { events.add("initSuccessed"); }
        public void onInitFailed(int code) { events.add("initFailed " + code); }
        public void onShowSuccssed() { events.add("showSuccssed"); }
        public void onShowFailed(int code) { events.add("showFailed " + code); }
        public void onHidenSuccessed() { events.add("hidenSuccessed"); }
        public void onHidenFailed(int code) { events.add("hidenFailed " + code); }
        public void onDestoryed() { events.add("destoryed"); }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        privateKey = Base64Util.encode(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
    }

    /**
     * Clears events, starts init and waits up to 400 rounds of 50 ms for two entries, initStarted
     * and a result, idling the main looper so posted callbacks run. It returns the last entry,
     * which after a timeout may still be initStarted.
     */
    private String initAndWait() throws InterruptedException {
        events.clear();
        BuoyOpenSDK.getIntance().init(app, new InitParams("10086", "900086", privateKey, callBack));
        for (int i = 0; i < 400 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events.get(events.size() - 1);
    }

    @Test
    public void gameShowsAndHidesTheBuoy() throws Exception {
        BuoyOpenSDK sdk = BuoyOpenSDK.getIntance();
        // Destroying first clears anything an earlier init left in the shared instance.
        sdk.destroy(app);
        // With no tabs published, init reports failure code 1009.
        assertEquals("initFailed 1009", initAndWait());
        StoreHandler.publishBuoyTab("forum", "Forum");
        StoreHandler.publishBuoyTab("gift", "Gifts");
        // Once two tabs are published, init succeeds and GlobalConfig.tabList holds both.
        assertEquals("initSuccessed", initAndWait());
        assertEquals(2, GlobalConfig.tabList.size());
        assertFalse(DeviceSession.getInstance(app).getHcrId().isEmpty());

        events.clear();
        sdk.showSamllWindow(app);
        // Without the account service registered, show reports code 1005 at once.
        assertEquals("[showFailed 1005]", events.toString());
        // The registered service answers with a map holding "accesstoken", after which show
        // succeeds.
        MicroKernelFramework.getInstance(app).registerService("hwIDOpenSDK", (IHwIDOpenSDK) () -> {
            HashMap<String, String> user = new HashMap<>();
            user.put("accesstoken", "AT-1");
            return user;
        });
        events.clear();
        sdk.showSamllWindow(app);
        // a tap on the ball opens the big window with the tabs; a tab opens its page
        View ball = windows().get(0);
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // After the tap the first view is the big window, and its IconTab views are the tabs in
        // tree order.
        List<TextView> tabs = tabs(windows().get(0));
        assertEquals("[Forum, Gifts]", labels(tabs));
        tabs.get(1).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The started page intent names the tapped tab through the end of its "tabId".
        assertTrue(page.getStringExtra("tabId").endsWith("/market/buoy/gift"));
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, page).setup().get();
        // The web page builds the same tab row from the same list.
        assertEquals("[Forum, Gifts]", labels(tabs(activity.getWindow().getDecorView())));
        // the store lists no domains, so the page is the SDK's error page, which the app's assets hold
        String url = shadowOf((android.webkit.WebView) activity.findViewById(app.getResources().getIdentifier("webview", "id", app.getPackageName()))).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/httperror.html", url);
        // open() throws if the asset is missing, so this proves the error page ships in the app's
        // assets.
        app.getAssets().open(url.substring("file:///android_asset/".length())).close();
        sdk.hideSmallWindow(app);
        sdk.destroy(app);
        // Only callbacks since the clear before the successful show appear: show, hide, then
        // destroy.
        assertEquals("[showSuccssed, hidenSuccessed, destoryed]", events.toString());
        events.clear();
        sdk.showSamllWindow(app);
        // After destroy, show reports code 1008.
        assertEquals("[showFailed 1008]", events.toString());
    }

    private List<View> windows() {
        // The shadow window manager lists the views added to it, which is where the SDK's windows
        // show up.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Collects IconTab views in pre-order, a parent before its children, so labels keep the
     * on-screen order.
     */
    private static List<TextView> tabs(View view) {
        List<TextView> tabs = new ArrayList<>();
        if (view instanceof IconTab) {
            tabs.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tabs.addAll(tabs(((ViewGroup) view).getChildAt(i)));
        }
        return tabs;
    }

    private static String labels(List<TextView> tabs) {
        List<String> labels = new ArrayList<>();
        for (TextView tab : tabs) {
            labels.add(tab.getText().toString());
        }
        return labels.toString();
    }

    @Test
    public void badParamsAreRefused() {
        events.clear();
        // The failure is asserted right after init returns, with no waiting, so the rejection of
        // an empty first value happens synchronously.
        BuoyOpenSDK.getIntance().init(app, new InitParams("", "900086", privateKey, callBack));
        assertEquals("[initFailed 1002]", events.toString());
    }
}

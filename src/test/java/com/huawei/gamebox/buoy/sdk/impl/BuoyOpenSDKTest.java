package com.huawei.gamebox.buoy.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.gamebox.buoy.sdk.IBuoyCallBack;
import com.huawei.gamebox.buoy.sdk.InitParams;
import com.huawei.gamebox.buoy.sdk.core.device.DeviceSession;
import com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;
import com.huawei.stubs.server.StandInServer;
import com.huawei.stubs.server.StoreHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** F9: a game's use of the buoy SDK, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuoyOpenSDKTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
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
        sdk.destroy(app);
        assertEquals("initFailed 1009", initAndWait());
        StoreHandler.publishBuoyTab("gift", "Gifts");
        assertEquals("initSuccessed", initAndWait());
        assertEquals(1, GlobalConfig.tabList.size());
        assertFalse(DeviceSession.getInstance(app).getHcrId().isEmpty());

        events.clear();
        sdk.showSamllWindow(app);
        assertEquals("[showFailed 1005]", events.toString());
        MicroKernelFramework.getInstance(app).registerService("hwIDOpenSDK", (IHwIDOpenSDK) () -> {
            HashMap<String, String> user = new HashMap<>();
            user.put("accesstoken", "AT-1");
            return user;
        });
        events.clear();
        sdk.showSamllWindow(app);
        sdk.hideSmallWindow(app);
        sdk.destroy(app);
        assertEquals("[showSuccssed, hidenSuccessed, destoryed]", events.toString());
        events.clear();
        sdk.showSamllWindow(app);
        assertEquals("[showFailed 1008]", events.toString());
    }

    @Test
    public void badParamsAreRefused() {
        events.clear();
        BuoyOpenSDK.getIntance().init(app, new InitParams("", "900086", privateKey, callBack));
        assertEquals("[initFailed 1002]", events.toString());
    }
}

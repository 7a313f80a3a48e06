/*
 * Drives the payment service through its binder interface from a second thread, because requestPay
 * and requestCardAdd block until a result arrives. The fake callback records each activity launch
 * the service asks for into started. The test reads the CallingPid key from the launch extras and
 * waits until the service registers a lock under that key, in requestLocks or through getPidLock.
 * It then delivers a result, through PayStateManager.onPayResult or through setPidResult plus
 * notifyAll, so the blocked call returns. Bad-input cases return at once on the test thread.
 */
package com.huawei.android.hwpay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.huawei.pay.bank.PayResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPayServiceTest {
    /**
     * The callback fills this on the caller's thread and the test polls it with a timeout, so the
     * blocking queue hands the launch between the two threads without extra locking.
     */
    private final BlockingQueue<Object[]> started = new LinkedBlockingQueue<Object[]>();
    private final IRemoteServiceCallback callback = new IRemoteServiceCallback$Stub() {
        public void startActivity(String pkg, String cls, int pid, Bundle extras) {
            started.add(new Object[] {cls, extras});
        }
    };
    /**
     * A single background thread plays the calling app; its binder call blocks, leaving the test
     * thread free to complete it.
     */
    private final ExecutorService caller = Executors.newSingleThreadExecutor();

    private IHuaweiPayService bind() {
        // as a calling app binds: the service the manifest declares for the package
        Intent bind = new Intent().setClassName(RuntimeEnvironment.getApplication(), HuaweiPayService.class.getName());
        // resolveService reads the manifest declaration, so the assertion below fails if the
        // service is not declared under this class name.
        String declared = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0).serviceInfo.name;
        HuaweiPayService service = Robolectric.buildService(HuaweiPayService.class, bind).create().get();
        assertEquals(HuaweiPayService.class.getName(), declared);
        // queryLocalInterface returns the in-process implementation for this descriptor, so calls
        // run directly on the caller's thread without parceling.
        return (IHuaweiPayService) service.onBind(bind).queryLocalInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
    }

    private static Map<String, String> order(String requestId) {
        Map<String, String> order = new HashMap<String, String>();
        order.put("requestId", requestId);
        order.put("amount", "1.00");
        return order;
    }

    @Test
    public void payReturnsTheStoredResult() throws Exception {
        final IHuaweiPayService service = bind();
        Future<String> result = caller.submit(new Callable<String>() {
            public String call() throws Exception {
                return service.requestPay(order("r1"), callback);
            }
        });
        Object[] start = started.poll(5, TimeUnit.SECONDS);
        assertEquals("com.huawei.pay.ui.HuaweiPayActivity", start[0]);
        String key = ((Bundle) start[1]).getString("CallingPid");
        // The key joins the caller's pid and the requestId with an underscore; pid 1234 and r1
        // give 1234_r1.
        assertEquals(Process.myPid() + "_r1", key);
        assertEquals(2, ((Bundle) start[1]).getInt("pay_case"));
        // The launch is reported before the service parks on its lock, so polling requestLocks
        // keeps the result from being delivered before anyone waits for it.
        while (!HuaweiPayService.requestLocks.containsKey(key)) {
            Thread.sleep(10);
        }
        // A second request with the same requestId, made while the first is still pending, returns
        // 30010 at once instead of blocking.
        assertEquals("{\"returnCode\":\"30010\"}", service.requestPay(order("r1"), callback));

        PayResult paid = new PayResult(key, "user", "r1", "1.00", "20260101000000");
        paid.returnCode = "0";
        // onPayResult stores the result under the key and wakes the blocked requestPay, whose
        // returned JSON must carry returnCode 0.
        PayStateManager.onPayResult(paid, key, null, false);
        assertTrue(result.get(5, TimeUnit.SECONDS).contains("\"returnCode\":\"0\""));
    }

    /** A game that pays from its own process (com.game:pay) is recorded by its package. */
    @Test
    public void callerIsRecordedByItsPackage() throws Exception {
        // The process name carries a :pay suffix while the uid maps to com.game, so
        // getCallerPackage must report the package rather than the process name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.game:pay", Process.myPid(), null);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(Process.myUid(), "com.game");
        final IHuaweiPayService service = bind();
        Future<String> result = caller.submit(new Callable<String>() {
            public String call() throws Exception {
                return service.requestPay(order("r3"), callback);
            }
        });
        String key = ((Bundle) started.poll(5, TimeUnit.SECONDS)[1]).getString("CallingPid");
        assertEquals("com.game", HuaweiPayService.getCallerPackage(key));

        while (!HuaweiPayService.requestLocks.containsKey(key)) {
            Thread.sleep(10);
        }
        // Delivering a result lets the background call finish instead of staying blocked after the
        // test.
        PayStateManager.onPayResult(new PayResult(key, "user", "r3", "1.00", "20260101000000"), key, null, false);
        result.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void badRequestsGetTheirCodes() throws Exception {
        IHuaweiPayService service = bind();
        // An empty order map and a null callback both yield 30001, and an order without requestId
        // yields 30099 for both payment and card adding, all returned synchronously.
        assertEquals("{\"returnCode\":\"30001\"}", service.requestPay(new HashMap<String, String>(), callback));
        assertEquals("{\"returnCode\":\"30001\"}", service.requestPay(order("r2"), null));
        Map<String, Object> noId = new HashMap<String, Object>();
        noId.put("amount", "1.00");
        assertEquals("{\"returnCode\":\"30099\"}", service.requestPay(noId, callback));
        assertEquals("{\"returnCode\":\"30099\"}", service.requestCardAdd(1, noId, null));
    }

    @Test
    public void cardAddReturnsThePidResult() throws Exception {
        final IHuaweiPayService service = bind();
        Future<String> result = caller.submit(new Callable<String>() {
            public String call() throws Exception {
                // The request code 7 is expected back in the launch extras as requestCode.
                return service.requestCardAdd(7, new HashMap<String, String>(), callback);
            }
        });
        Object[] start = started.poll(5, TimeUnit.SECONDS);
        assertEquals("com.huawei.pay.ui.oobe.CardAddOobeActivity", start[0]);
        String pid = ((Bundle) start[1]).getString("CallingPid");
        assertEquals(7, ((Bundle) start[1]).getInt("requestCode"));
        while (HuaweiPayService.getPidLock(pid) == null) {
            Thread.sleep(10);
        }
        // Card-add results take a separate path from payments: the value is stored under the pid,
        // then the waiter is woken by notifying the pid's lock while holding it, as
        // Object.notifyAll requires.
        HuaweiPayService.setPidResult(pid, "{\"returnCode\":\"0\"}");
        synchronized (HuaweiPayService.getPidLock(pid)) {
            HuaweiPayService.getPidLock(pid).notifyAll();
        }
        assertEquals("{\"returnCode\":\"0\"}", result.get(5, TimeUnit.SECONDS));
    }
}

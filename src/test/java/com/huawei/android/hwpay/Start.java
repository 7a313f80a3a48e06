/*
 * Runs one scenario of the app under Robolectric, chosen by the job system property, and prints
 * what the screens, dialogs and callbacks show. Each scenario plays the outside caller: it seeds
 * StandInServer and device state, starts a screen or service, then builds each activity the
 * screens start from their intents and hands results back through the shadows. Work done on other
 * threads is waited for by pumping the main looper with real sleeps in idle and idleUntil. The
 * static fields top and caller carry the screen reached by follow, legacyPay or mypurse into
 * input, which must run after one of them.
 */
package com.huawei.android.hwpay;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.stubs.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The start command (README): runs the app under Robolectric as Android would. It starts the
 * stand-in servers, lets Android create PayApplication from the manifest, then does the calling
 * app's part of the job named by -Djob (default "app") and prints what shows and what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class Start {

    @Test
    public void start() throws Exception {
        // StandInServer starts before the application exists, so whatever the application's start
        // sends has something to answer it. The printed value is whatever start returns.
        System.out.println("stand-in server: " + StandInServer.start());
        String job = System.getProperty("job", "app");
        // With the lazy application setting on, Robolectric creates the Application and runs its
        // start on this first access rather than before the test. That is what lets the servers
        // above come up first.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Each case is one caller's scenario, and several read further -D properties. An unknown
        // job reaches default and throws, which ends the run as a test error.
        switch (job) {
            case "app":
                System.out.println("context: " + ContextHolder.getInstance().appContext);
                System.out.println("version_name: " + PayPrefs.getInstance(app).getValue("version_name", ""));
                // the account the start names (-Dhwid.account, -Dhwid.password) signs in through the app
                com.huawei.pay.account.AccountManager2.loginHWAccount(app, false,
                        new com.huawei.wallet.logic.account.LoginCallback() {
                            public void onLoginSuccess(com.huawei.wallet.account.model.AccountInfo info) {
                                System.out.println("signed in: " + info.accountName + " (" + info.userId + ")");
                            }

                            public void onLoginError(int errorCode) {
                                System.out.println("sign-in failed: " + errorCode);
                            }
                        });
                // Runs the tasks already queued on the main looper once, so the sign-in callback
                // prints if it was posted by then. Anything posted later from other threads is not
                // waited for.
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                break;
            case "update":
                // The pay side's update check; the store stand-in offers a newer version
                com.huawei.stubs.server.StoreHandler.publish(app.getPackageName(), 99999, "9.9.9", new byte[] {1});
                org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
                com.huawei.pay.update.UpdateManager manager = com.huawei.pay.update.UpdateManager.getInstance(app);
                manager.startCheckNewVersion();
                // Polls up to 100 times with 50 ms sleeps, about 5 seconds of wall time, until
                // last_check_upgrade_time turns nonzero; the loop takes that as the check having
                // ended. Each round idles the main looper so results posted there are delivered.
                for (int i = 0; i < 100 && PayPrefs.getInstance(app).getLong("last_check_upgrade_time", 0L) == 0L; i++) {
                    Thread.sleep(50);
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                }
                // Both values are read with defaults, so a check that stored nothing prints 0 and
                // an empty name.
                System.out.println("new_version_code: " + PayPrefs.getInstance(app).getInt("new_version_code", 0)
                        + ", new_version_name: " + PayPrefs.getInstance(app).getValue("new_version_name", ""));
                break;
            case "buoy":
                // A game's part: init the buoy SDK, then show, hide and destroy the floating ball
                buoy(app);
                break;
            case "pay":
                // The calling app's part: bind HuaweiPayService, requestPay with an order (-DrequestId, -Damount),
                // its callback starts the screen asked for; the user answers the licence (-Dlicence=refuse) and the
                // screens that follow; prints them and the JSON requestPay returns
                servicePay(app);
                break;
            case "cardpay":
                // YeePaySignHelper's part: start the prepaid-card plug-in for result 300, submit -Dcards, finish
                cardPay(app);
                break;
            case "typay":
                // A channel's part: start the telecom SMS-code pay for result 600 (-Dimsi)
                typay(app);
                break;
            case "selfupdate":
                // The update dialog's part: check for a newer version (-Dpublish=CODE publishes one), download it
                selfUpdate(app);
                break;
            case "legacypay":
                // A game's part: start the legacy entry for a result with its order (-DpayTypes)
                legacyPay(app);
                break;
            case "sysinfo":
                // The server dictionary query (queryOtherinfo) through the server protocol layer
                java.util.concurrent.BlockingQueue<com.huawei.pay.server.api.response.submit.SubmitResponse> info = new java.util.concurrent.ArrayBlockingQueue<>(1);
                // The answer arrives through the callback into a one-slot queue, and poll waits up
                // to 20 seconds for it. The printed returnCode, submitResult and submitRef all
                // come from that single answer, which must have arrived for the print to run.
                new com.huawei.pay.server.sysinfo.SystemInfoImpl().submit(app, new com.huawei.pay.server.api.response.submit.SubmitRequest(), info::add);
                com.huawei.pay.server.api.response.submit.SubmitResponse answer = info.poll(20, java.util.concurrent.TimeUnit.SECONDS);
                System.out.println("returnCode: " + answer.returnCode + ", dicVer: " + answer.submitResult + ", dics: " + answer.submitRef);
                break;
            case "readcard":
                // The NFC read-card guide as the card screens start it
                printScreen(org.robolectric.Robolectric.buildActivity(com.huawei.wallet.ui.idencard.nfc.TagReadCardNumActivity.class).setup().get());
                break;
            case "cardadd":
                // The calling app's part: requestCardAdd (-DrequestCode) on the bound service starts the card-add
                // screen; a Wi-Fi state broadcast (-Dwifi=true|false) reaches its status bar; the user backs out
                cardAdd(app);
                break;
            case "token":
                // A token from the account app's background service (its stand-in is bound)
                com.huawei.cloudservice.SignInService.setAccount(System.getProperty("hwid.account", "gamer@example.com"), "pw");
                // Robolectric hands this HwIDAidlService instance to any bindService call made
                // with an intent equal to this action and package. That way the account SDK binds
                // to it in-process.
                org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        new android.content.Intent("com.huawei.hwid.ACTION_HWIDAIDLSERVICE").setPackage("com.huawei.hwid"),
                        new android.content.ComponentName("com.huawei.hwid", "HwIDAidlService"), new com.huawei.cloudservice.HwIDAidlService(app));
                // getToken reports through printing(). idle(3000) then gives the looper 30 passes
                // of 100 ms so the answer can arrive before the case ends.
                new com.huawei.hwid.api.common.apkimpl.HwIDBackgroundService(app).getToken(app, app.getPackageName(), null,
                        new android.os.Bundle(), printing());
                idle(3000);
                break;
            case "quicklogin":
                // The silent up-SMS login; the test's SMS network hands the SMS to the stand-in
                org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.SEND_SMS");
                // A ready SIM and the SEND_SMS grant are both in place before QuickLoginTask
                // starts.
                org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                        .setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
                new com.huawei.hwid.api.common.quicklogin.QuickLoginTask(app, "13800000000",
                        new com.huawei.hwid.api.common.quicklogin.CloudResultHandler(printing())).startLogin();
                // Waits for the task's outgoing SMS. Each round is idle(50), which is one pass of
                // 20 ms sleep and 100 ms of looper time, so 200 rounds give about 4 seconds of
                // wall time. The first SMS seen is handed to UpSmsGateway and its sent intent is
                // fired, as the network would report it sent.
                for (int i = 0; i < 200; i++) {
                    org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = org.robolectric.Shadows.shadowOf(
                            android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
                    if (sms != null) {
                        System.out.println("sms to " + sms.getDestinationAddress() + ": " + sms.getText());
                        com.huawei.stubs.server.UpSmsGateway.deliver(sms.getDestinationAddress(), sms.getText());
                        sms.getSentIntent().send();
                        break;
                    }
                    idle(50);
                }
                // idle(8000) runs 80 passes, about 1.6 seconds of sleep and 8 seconds of looper
                // time, so the login answer can come back through printing().
                idle(8000);
                break;
            case "login":
            case "checkpassword":
                // An app's part: open the login dialog / password check (-Dhwid.account, -Dhwid.password
                // known to the account server; the user types -Dhwid.typed, default the password)
                StandInServer.addAccount(System.getProperty("hwid.account", "gamer@example.com"), System.getProperty("hwid.password", "secret123"));
                // The job name picks LoginDialog for login and the password check otherwise.
                // -Dhwid.typed lets the typed password differ from the one the server was given
                // above.
                hwidDialog(app, "login".equals(job), System.getProperty("hwid.account", "gamer@example.com"), System.getProperty("hwid.password", "secret123"));
                break;
            case "register":
                // The user's part on the account screens with the password typed (-Dpassword): register
                // (-Dvia=phone|email), quick register (quick; -DnewPassword then resets it) or reset by phone (reset);
                // prints the errors and what follows, then signs in with it on the login dialog
                register(app);
                break;
            case "openapi":
                // 003: another app's part: the quick-login dialog on its page until the page goes to its result URL,
                // then the up-SMS access code (-DappId, -Dplmn) and the reset by SMS (-Dphone) posted and parsed
                openApi(app);
                break;
            case "d1":
                // A caller's part: start the checkout with pay extras for a result
                d1(app);
                break;
            case "d2":
            case "d10":
                // PayActivity's part: start Alipay (-DpayType=5, request 52712), TenPay (17, 52722) or the
                // prepaid-card dialog (d10, 21936; the user fills -Dcard=CARRIER,AMOUNTBUTTON,NUMBER,SECRET) with the
                // encrypted order; print the screen, what it started and the result handed back
                payScreen(app, "d10".equals(job));
                break;
            case "screen":
                // Another screen's part: start -Dscreen (a pay.ui class name) with -Daction and
                // -Dextras=key=value;... (strings; -DinitParams=1 adds the encrypted order the pay screens read, pay type -DpayType)
                screen(app);
                break;
            case "purse":
                // Open the purse page (900) with an account holding -Dbalance (fen), print the
                // dialog, go back and print the result handed back
                purse(app);
                break;
            case "alipay":
                // Pay a signed order through the installed Alipay app's service (stand-in, unpaid)
                // and print the result handed back
                alipay(app);
                break;
            case "mypurse":
                // The shortcut intent the legacy entry installs; print the page it hands over to
                mypurse(app);
                break;
            default:
                throw new IllegalArgumentException("unknown job: " + job);
        }
    }

    /**
     * Plays a game's use of the floating-ball SDK. It publishes the -Dtabs tabs, registers a
     * hwIDOpenSDK service in MicroKernelFramework, inits the SDK with a fresh key and waits for
     * two callbacks. It then shows the ball, taps it, clicks the first IconTab and prints the page
     * that opens, before hiding and destroying the SDK. Every callback is recorded in events and
     * printed at the end.
     */
    private static void buoy(Application app) throws Exception {
        // the store's tabs: -Dtabs=ID=NAME,... (default gift=Gifts)
        for (String tab : System.getProperty("tabs", "gift=Gifts").split(",")) {
            if (tab.contains("=")) {
                com.huawei.stubs.server.StoreHandler.publishBuoyTab(tab.split("=")[0], tab.split("=")[1]);
            }
        }
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // The registered service answers each call with a new map holding accesstoken AT-1.
        com.huawei.deviceCloud.microKernel.core.MicroKernelFramework.getInstance(app).registerService("hwIDOpenSDK",
                (com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK) () -> new java.util.HashMap<>(java.util.Collections.singletonMap("accesstoken", "AT-1")));
        // Callbacks can arrive on other threads while the wait loop below reads the list's size,
        // so the list is copy-on-write.
        java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        // A dynamic proxy implements every IBuoyCallBack method. Each call adds the method name
        // and, when there are arguments, the first one, so a call m(5) is recorded as "m 5".
        com.huawei.gamebox.buoy.sdk.IBuoyCallBack callBack = (com.huawei.gamebox.buoy.sdk.IBuoyCallBack) java.lang.reflect.Proxy.newProxyInstance(
                Start.class.getClassLoader(), new Class<?>[] {com.huawei.gamebox.buoy.sdk.IBuoyCallBack.class},
                (proxy, method, args) -> events.add(method.getName() + (args == null ? "" : " " + args[0])));
        com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK sdk = com.huawei.gamebox.buoy.sdk.impl.BuoyOpenSDK.getIntance();
        // A new RSA key pair is made on each run. Only its encoded private key,
        // Base64Util-encoded, goes into InitParams as the key argument.
        String key = com.huawei.cloudplus.common.crypto.Base64Util.encode(
                java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded());
        sdk.init(app, new com.huawei.gamebox.buoy.sdk.InitParams("10086", "900086", key, callBack));
        // Waits up to 100 rounds of 50 ms for two recorded callbacks, idling the main looper each
        // round so posted work runs.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("tabs: " + com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig.tabList);
        sdk.showSamllWindow(app);
        System.out.println("windows shown: " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews());
        // The shadow window manager lists the views added to the window service, and the first one
        // is the view that gets tapped.
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.content.Context.WINDOW_SERVICE));
        // When no window was added, the tap and page steps are skipped, and the SDK is still
        // hidden and destroyed.
        if (!windows.getViews().isEmpty()) {
            // the player taps the ball: the big window opens with the tabs; its first tab opens the tab's page
            windows.getViews().get(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            windows.getViews().get(0).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            System.out.println("big window: " + windows.getViews());
            printViews(windows.getViews().get(0));
            // Walks all window views breadth first, clicks the first IconTab reached and stops
            // there.
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(windows.getViews());
            for (View v; (v = views.poll()) != null; ) {
                if (v instanceof com.huawei.gamebox.buoy.sdk.widget.IconTab) {
                    v.performClick();
                    break;
                }
                for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
            // The intent the tab click started is taken off the queue and used to build
            // WebPageActivity directly, and that screen is printed.
            android.content.Intent page = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            System.out.println("it started: " + page);
            printScreen(org.robolectric.Robolectric.buildActivity(com.huawei.gamebox.buoy.sdk.activity.WebPageActivity.class, page).setup().get());
        }
        sdk.hideSmallWindow(app);
        sdk.destroy(app);
        System.out.println("callbacks: " + events);
    }

    /**
     * Checks done before each round, so a condition that is already true returns at once.
     * Otherwise it runs up to 400 rounds, each idling the main looper and then sleeping 25 ms,
     * about 10 seconds in all. Reaching the limit returns quietly, so each caller reads the state
     * itself afterwards.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Opens LoginDialog or CheckLoginedPassword for the account and types into the dialog the
     * screen shows, then presses its button. It waits until the screen finishes, starts another
     * screen or marks the password with an error. Finally it prints that error, every broadcast
     * the app sent and the accounts the device holds.
     */
    private static void hwidDialog(Application app, boolean login, String account, String password) throws Exception {
        Class<? extends Activity> cls = login ? com.huawei.hwid.ui.common.login.LoginDialog.class
                : com.huawei.hwid.ui.common.login.CheckLoginedPassword.class;
        android.content.Intent start = new android.content.Intent(app, cls).putExtra("authAccount", account)
                .putExtra("startActivityWay", 1).putExtra("StartCheckLoginPasswordWay", 0);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                org.robolectric.Robolectric.buildActivity(cls, start).setup();
        Activity screen = controller.get();
        // The input fields live in the latest dialog, not in the activity's own window, so they
        // are looked up there.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Ids are resolved by name in the app's package. A leftover error on the password field is
        // cleared before the press because the wait below ends as soon as that field carries an
        // error.
        int name = screen.getResources().getIdentifier("user_name", "id", app.getPackageName());
        int pw = screen.getResources().getIdentifier("input_password", "id", app.getPackageName());
        ((android.widget.EditText) dialog.findViewById(name)).setText(account);
        ((android.widget.EditText) dialog.findViewById(pw)).setText(System.getProperty("hwid.typed", password));
        ((android.widget.EditText) dialog.findViewById(pw)).setError(null);
        if (login) {
            dialog.findViewById(screen.getResources().getIdentifier("btn_login", "id", app.getPackageName())).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // A one-slot array lets the lambda keep the intent it takes off the queue.
        android.content.Intent[] done = new android.content.Intent[1];
        idleUntil(() -> screen.isFinishing() || (done[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null
                || ((android.widget.EditText) dialog.findViewById(pw)).getError() != null);
        // A started intent is delivered back to this same screen as a new intent; no other
        // activity is built for it.
        if (done[0] != null) {
            controller.newIntent(done[0]);
        }
        System.out.println("password error: " + ((android.widget.EditText) dialog.findViewById(pw)).getError());
        for (android.content.Intent sent : org.robolectric.Shadows.shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast " + sent.getAction() + " " + sent.getExtras());
        }
        System.out.println("finished: " + screen.isFinishing() + ", accounts: " + java.util.Arrays.toString(
                android.accounts.AccountManager.get(app).getAccountsByType("com.huawei.hwid")));
    }

    /**
     * Creates a password through one of four account flows chosen by -Dvia, then signs in with it.
     * Phone and email start at RegisterTypeActivity, quick at QuickRegisterActivity and reset at
     * FindpwdByHwIdActivity. Each path ends on the screen with the password fields, which submit
     * fills and presses.
     */
    private static void register(Application app) throws Exception {
        String via = System.getProperty("via", "phone");
        String password = System.getProperty("password", "abc123");
        String number = System.getProperty("phone", "reset".equals(via) ? "13800000000" : "13800000001");
        // The account string depends on the path. Email uses -Demail, phone adds the 0086 prefix
        // to the number (a number 123 gives 0086123), and quick and reset use the bare number.
        String account = "email".equals(via) ? System.getProperty("email", "new.user@example.com") : "phone".equals(via) ? "0086" + number : number;
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // SEND_SMS and READ_PHONE_STATE are granted for every path before any screen is built.
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.SEND_SMS", "android.permission.READ_PHONE_STATE");
        Activity screen;
        if ("quick".equals(via)) {
            org.robolectric.Shadows.shadowOf(tm).setSimState(android.telephony.TelephonyManager.SIM_STATE_READY);
            // The SIM reports the number as its own line, and submit later uses that number as the
            // sender of the up-SMS.
            org.robolectric.Shadows.shadowOf(tm).setLine1Number(number);
            Activity quick = org.robolectric.Robolectric.buildActivity(com.huawei.hwid.ui.common.login.QuickRegisterActivity.class,
                    new android.content.Intent().putExtra("registerAppName", "Pay")).setup().get();
            // no SMS has arrived yet, so the form comes up
            idleUntil(() -> quick.findViewById(id(app, "input_password")) != null);
            screen = quick;
        } else if ("reset".equals(via)) {
            // The reset path first registers the account with an old password. It then taps next
            // on two screens in turn and types the SMS code StandInServer holds for the account
            // once one appears.
            StandInServer.addAccount(account, "oldsecret1");
            Activity find = org.robolectric.Robolectric.buildActivity(com.huawei.hwid.ui.common.password.FindpwdByHwIdActivity.class,
                    new android.content.Intent().putExtra("userAccount", account)).setup().get();
            Activity verify = tap(tap(find, "btn_next"), "btn_next");
            idleUntil(() -> StandInServer.accountSmsCode(account) != null);
            type(verify, "verifycode", StandInServer.accountSmsCode(account));
            screen = tap(verify, "btn_next");
        } else {
            // the register entry leads to the phone path when the SIM is Chinese, else to the email path
            org.robolectric.Shadows.shadowOf(tm).setSimCountryIso("phone".equals(via) ? "cn" : "us");
            // The policy box on the entry screen is ticked before next is pressed.
            Activity entry = org.robolectric.Robolectric.buildActivity(com.huawei.hwid.ui.common.login.RegisterTypeActivity.class).setup().get();
            ((android.widget.CheckBox) entry.findViewById(id(app, "agree_policy"))).setChecked(true);
            Activity name = tap(entry, "btn_next");
            if ("phone".equals(via)) {
                // On the phone path the number is typed only after the country spinner has an
                // adapter, within idleUntil's limit.
                idleUntil(() -> ((android.widget.Spinner) name.findViewById(id(app, "country_spinner"))).getAdapter() != null);
            }
            type(name, "phone".equals(via) ? "phone_number" : "email_name", "phone".equals(via) ? number : account);
            Activity verify = tap(name, "btn_next");
            // The phone path adds an SMS-code screen. The code is read from StandInServer once it
            // holds one for the account, then next leads to the password screen.
            if ("phone".equals(via)) {
                idleUntil(() -> StandInServer.accountSmsCode(account) != null);
                type(verify, "verifycode", StandInServer.accountSmsCode(account));
                verify = tap(verify, "btn_next");
            }
            screen = verify;
        }
        String next = submit(screen, password);
        // The quick reset runs only when submit started a screen and -DnewPassword is set. The new
        // password then replaces the one used for the sign-in below.
        if ("quick".equals(via) && next != null && System.getProperty("newPassword") != null) {
            // the confirm screen's link leads to the quick reset of the password just registered
            password = System.getProperty("newPassword");
            // submit only peeked at the started intent, so it is still queued here and builds
            // QuickRegisterConfirmActivity. Its btn_reset_pwd leads to the screen whose fields get
            // the new password.
            Activity confirm = org.robolectric.Robolectric.buildActivity(com.huawei.hwid.ui.common.login.QuickRegisterConfirmActivity.class,
                    org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
            submit(tap(confirm, "btn_reset_pwd"), password);
        }
        // the user signs out of the accounts the device holds and signs in again with the password
        for (android.accounts.Account held : android.accounts.AccountManager.get(app).getAccountsByType("com.huawei.hwid")) {
            android.accounts.AccountManager.get(app).removeAccountExplicitly(held);
        }
        // The loop empties the queue of started intents through its own condition, so the login
        // dialog's wait does not end on an intent left over from the account screens.
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the screens the flow started are done with
        }
        System.out.println("sign in as " + account + " with " + password + ":");
        hwidDialog(app, true, account, password);
    }

    /** Types the password (and its confirmation), presses the screen's submit button and prints what shows. */
    private static String submit(Activity screen, String password) throws Exception {
        // Either field may be missing on a screen, so each one is filled only when found. The
        // method returns the class name of a started screen, or null.
        android.widget.EditText[] fields = {(android.widget.EditText) screen.findViewById(id(screen, "input_password")),
                (android.widget.EditText) screen.findViewById(id(screen, "confirm_password"))};
        for (android.widget.EditText field : fields) {
            if (field != null) {
                field.setText(password);
            }
        }
        System.out.println("screen: " + screen.getClass().getName() + ", password typed: " + password + ", the field holds: " + fields[0].getText());
        // btn_submit is pressed when the screen has one, else btn_next.
        View button = screen.findViewById(id(screen, "btn_submit"));
        // The latest alert from before the press is kept, so shown() counts only an alert that
        // appears afterwards.
        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        (button != null ? button : screen.findViewById(id(screen, "btn_next"))).performClick();
        // Runs up to 100 rounds of idle(200), each two passes of 20 ms sleep and 100 ms of looper
        // time, about 4 seconds of wall time. The wait ends on a finish, a started screen, a
        // password error or a new alert. peekNextStartedActivity leaves the intent queued for the
        // caller.
        for (int i = 0; i < 100 && !screen.isFinishing() && org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() == null
                && fields[0].getError() == null && !shown(before); i++) {
            idle(200);
            // An SMS the screen sent is delivered to UpSmsGateway from the phone's own number,
            // with its target and text. Its sent intent is then fired and the record cleared, so
            // the next round does not deliver it twice.
            org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = org.robolectric.Shadows.shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
            if (sms != null) {
                // the network hands the up-SMS on from the phone's number
                com.huawei.stubs.server.UpSmsGateway.deliver(((android.telephony.TelephonyManager) screen.getSystemService(
                        android.content.Context.TELEPHONY_SERVICE)).getLine1Number(), sms.getDestinationAddress(), sms.getText());
                sms.getSentIntent().send();
                org.robolectric.Shadows.shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
            }
        }
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity();
        System.out.println("password error: " + fields[0].getError() + ", confirm error: " + (fields[1] == null ? "-" : fields[1].getError())
                + ", dialog: " + (shown(before) ? org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage() : null)
                + ", finished: " + screen.isFinishing() + " " + org.robolectric.Shadows.shadowOf(screen).getResultCode()
                + ", it started: " + (next == null ? null : next.getComponent().getClassName()));
        return next == null ? null : next.getComponent().getClassName();
    }

    /** True when an alert other than a progress and other than before shows. */
    private static boolean shown(android.app.AlertDialog before) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is compared by identity with before, so the alert that was already latest
        // before the press does not count even while it still shows.
        return dialog != null && dialog != before && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
    }

    /** Presses the screen's button and starts the screen it starts. */
    private static Activity tap(Activity screen, String button) throws Exception {
        android.content.Intent[] next = {null};
        screen.findViewById(id(screen, button)).performClick();
        idleUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null);
        // The press must start a screen within idleUntil's limit, since the intent's component is
        // read at once. The named class is then built with that intent and set up.
        return org.robolectric.Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    private static int id(android.content.Context context, String name) {
        // Looks the name up among the id resources of the context's own package; getIdentifier
        // gives 0 when there is no such name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static void type(Activity screen, String field, String text) {
        ((android.widget.EditText) screen.findViewById(id(screen, field))).setText(text);
    }

    /**
     * Drives the open-API quick login. A QuickLoginDialog runs on a blank host activity, and its
     * WebView client is called by hand, first for a finished page and then for the result URL. Two
     * request objects are then posted over HTTP and their parsed answers printed, while
     * LoginResultNotifier prints any login result reported.
     */
    private static void openApi(Application app) throws Exception {
        String phone = System.getProperty("phone", "13800000000");
        StandInServer.addAccount(System.getProperty("hwid.account", "13800000000"), System.getProperty("hwid.password", "secret123"));
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.huawei.hwid.openapi.quicklogin.LoginResultNotifier.getInstance().register(result -> System.out.println("login result: " + result));
        String page = "https://login.example/quicklogin?mobilephone=" + phone + "&lang=en";
        android.app.Dialog dialog = new com.huawei.hwid.openapi.quicklogin.ui.webdialog.QuickLoginDialog(activity, page);
        dialog.show();
        // idle(200) gives two looper passes for the dialog to put up its loading view before that
        // view is printed.
        idle(200);
        System.out.println("loading dialog:");
        printViews(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog's WebView sits in its private field webView. Robolectric's WebView loads
        // nothing, so the client's callbacks are invoked directly below.
        android.webkit.WebView web = org.robolectric.util.ReflectionHelpers.getField(dialog, "webView");
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        client.onPageFinished(web, page);
        System.out.println("quick-login dialog:");
        printViews(dialog.getWindow().getDecorView());
        // The client is offered a load of the result URL, and the next line prints whether the
        // dialog is still showing.
        client.shouldOverrideUrlLoading(web, "https://login.example/resultwap?r=ok");
        System.out.println("dialog showing: " + dialog.isShowing());
        // The SIM operator from -Dplmn is set before the requests are built.
        org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setSimOperator(System.getProperty("plmn", "46001"));
        com.huawei.hwid.openapi.quicklogin.request.ResetPwdBySmsRequest reset = new com.huawei.hwid.openapi.quicklogin.request.ResetPwdBySmsRequest(activity, 0);
        reset.setUserAccount(phone);
        reset.setSmsAuthCode(System.getProperty("smsCode", "123456"));
        reset.setNewPassword(System.getProperty("newPassword", "newpass123"));
        // Each request supplies its URL, which ServerHost.rewrite maps before the post, plus its
        // body and its parser. The answer is read as UTF-8 through the client from
        // HttpClientHelper.getSafeHttpClient and printed field by field.
        for (com.huawei.hwid.openapi.quicklogin.request.RequestBase request : new com.huawei.hwid.openapi.quicklogin.request.RequestBase[] {
                new com.huawei.hwid.openapi.quicklogin.request.GetUpSmsAccessCodeRequest(activity, System.getProperty("appId", "com.example.game"), new android.os.Bundle(), 0), reset}) {
            org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(com.huawei.pay.server.https.ServerHost.rewrite(request.getUrl()));
            post.setEntity(request.buildEntity());
            com.huawei.hwid.openapi.quicklogin.request.response.ResponseBase answer = request.getParser(org.apache.http.util.EntityUtils.toString(
                    com.huawei.hwid.core.model.net.HttpClientHelper.getSafeHttpClient(app).execute(post).getEntity(), "UTF-8"));
            System.out.println(request.getClass().getSimpleName() + ": resultCode " + answer.resultCode + ", errorCode "
                    + answer.errorCode + ", errorDesc " + answer.errorDesc + ", " + answer.values);
        }
    }

    /**
     * Plays a calling app's requestPay. It binds the pay service in-process and passes an order
     * built from -D properties together with a callback. It then follows the screen the callback
     * asks for, answering dialogs, and prints what requestPay returns.
     */
    private static void servicePay(Application app) throws Exception {
        // the user's device: signed in to an account, the permissions the checkout asks for granted
        com.huawei.cloudservice.SignInService.setAccount(System.getProperty("hwid.account", "gamer@example.com"),
                System.getProperty("hwid.password", "pw"));
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // a calling app's bind: the service the manifest declares for the app's package, created for the bind intent
        android.content.Intent bind = new android.content.Intent().setClassName(app.getPackageName(), "com.huawei.android.hwpay.service.HuaweiPayService");
        // The class is taken from the manifest's resolution of the explicit intent, so the service
        // built is the one the manifest declares under that name.
        String declared = app.getPackageManager().resolveService(bind, 0).serviceInfo.name;
        android.app.Service service = org.robolectric.Robolectric.buildService(Class.forName(declared).asSubclass(android.app.Service.class), bind).create().get();
        // queryLocalInterface on the binder from onBind gives the in-process implementation, so
        // requestPay below is a plain Java call, not IPC.
        com.huawei.android.hwpay.service.IHuaweiPayService pay = (com.huawei.android.hwpay.service.IHuaweiPayService)
                service.onBind(bind).queryLocalInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
        java.util.List<android.content.Intent> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The callback records each start request as an explicit intent with its extras instead of
        // starting anything.
        com.huawei.android.hwpay.service.IRemoteServiceCallback callback = new com.huawei.android.hwpay.service.IRemoteServiceCallback$Stub() {
            public void startActivity(String pkg, String cls, int pid, android.os.Bundle extras) {
                asked.add(new android.content.Intent().setClassName(pkg, cls).putExtras(extras));
            }
        };
        java.util.Map<String, String> order = new java.util.HashMap<>();
        // Without -DrequestId the id is built from the current time, so repeated runs send
        // different ids.
        order.put("requestId", System.getProperty("requestId", "req-" + System.currentTimeMillis()));
        order.put("amount", System.getProperty("amount", "0.01"));
        order.put("productName", "Coins");
        order.put("productDesc", "100 coins");
        order.put("userName", System.getProperty("userName", "Merchant"));
        order.put("userID", System.getProperty("userID", "900086000000000001"));
        order.put("applicationID", System.getProperty("applicationID", "10086"));
        order.put("sign", System.getProperty("sign", "c2lnbg=="));
        // requestPay runs on its own daemon thread so this thread stays free to pump the main
        // looper until it returns. Being a daemon, a call that never returns does not hold the JVM
        // open.
        java.util.concurrent.FutureTask<String> result = new java.util.concurrent.FutureTask<>(() -> pay.requestPay(order, callback));
        Thread caller = new Thread(result);
        caller.setDaemon(true);
        caller.start();
        // Waits for the first start request or for requestPay to return, whichever comes first;
        // only the first request is followed.
        idleUntil(() -> !asked.isEmpty() || result.isDone());
        if (!asked.isEmpty()) {
            android.content.Intent intent = asked.get(0);
            System.out.println("asked to start: " + intent.getComponent().getClassName() + " " + intent.getExtras());
            follow(intent, true);
        }
        // A second wait gives requestPay time to return after the screens. If it has not, the
        // print says so instead of blocking on get.
        idleUntil(result::isDone);
        System.out.println("requestPay returned: " + (result.isDone() ? result.get() : "(still waiting)"));
    }

    private static void cardPay(Application app) throws Exception {
        android.content.Intent intent = new android.content.Intent(app, com.calmeto.huawei.plugin.App.class)
                .putExtra("customerNumber", "10012").putExtra("requestId", "req1").putExtra("amount", "1.00")
                .putExtra("productName", "100 coins").putExtra("productDesc", "coins").putExtra("support", "CH_GAME")
                .putExtra("account", "").putExtra("phoneNumber", "").putExtra("huaweiAccount", "");
        Activity activity = org.robolectric.Robolectric.buildActivity(com.calmeto.huawei.plugin.App.class, intent).setup().get();
        // Collects the screen's EditTexts breadth first from the decor view. The first two found
        // take the -Dcards number and the fixed second value, so the screen needs at least two.
        java.util.List<android.widget.EditText> fields = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(activity.getWindow().getDecorView()));
        for (View v; (v = views.poll()) != null; ) {
            if (v instanceof android.widget.EditText) {
                fields.add((android.widget.EditText) v);
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        fields.get(0).setText(System.getProperty("cards", "1111222233334444"));
        fields.get(1).setText("777777");
        // The views are found by their numeric ids. 9101 is pressed after typing, the wait lasts
        // until a view with id 9002 exists, and pressing that view comes before the result is
        // read.
        activity.findViewById(9101).performClick();
        idleUntil(() -> activity.findViewById(9002) != null);
        printScreen(activity);
        activity.findViewById(9002).performClick();
        // A missing result intent prints as null next to the result code.
        android.content.Intent result = org.robolectric.Shadows.shadowOf(activity).getResultIntent();
        System.out.println("result " + org.robolectric.Shadows.shadowOf(activity).getResultCode() + ": " + (result == null ? null : result.getExtras()));
    }

    private static void typay(Application app) throws Exception {
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // The subscriber id from -Dimsi is set before the screen is built.
        org.robolectric.Shadows.shadowOf(tm).setSubscriberId(System.getProperty("imsi", "460031234567890"));
        android.content.Intent intent = new android.content.Intent(app, com.bralenix.iap.TypaySdkActivity.class)
                .putExtra("apsecret", "secret").putExtra("appChargeID", "90001").putExtra("appid", "app1")
                .putExtra("appName", "Game").putExtra("chargeName", "100 coins").putExtra("chargeDesc", "coins").putExtra("requestId", "req1").putExtra("sign", "s");
        com.bralenix.iap.TypaySdkActivity activity = org.robolectric.Robolectric.buildActivity(com.bralenix.iap.TypaySdkActivity.class, intent).setup().get();
        // The phone field is found through the activity's own getIdByresid. The wait lasts until
        // the field shows text or the screen finishes.
        android.widget.TextView phone = (android.widget.TextView) activity.findViewById(activity.getIdByresid("phonenum"));
        idleUntil(() -> phone.getText().length() > 0 || activity.isFinishing());
        printScreen(activity);
    }

    /**
     * Checks for a newer version through HwSelfUpdate and downloads it when the check reports one,
     * printing both outcomes.
     */
    private static void selfUpdate(Application app) throws Exception {
        // The app's package info gets one signature made from a fixed hex string before the check
        // runs.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("3082")};
        if (System.getProperty("publish") != null) {
            // -Dpublish=CODE publishes an update with that version code and a name built as
            // 9.9.CODE, so publish=12 gives 9.9.12, with a small byte body.
            com.huawei.stubs.server.StandInServer.publishUpdate(app.getPackageName(), Integer.getInteger("publish"), "9.9." + System.getProperty("publish"), "apk".getBytes());
        }
        // The check URL is set before startCheckNewVersion is called.
        com.huawei.android.selfupdate.util.HwSelfUpdateUtility.setCheckUrl("http://update-server.example:80/pay/v2/CheckEx.action");
        // The handlers may run on other threads, so the list both the check and the download
        // append to is copy-on-write.
        java.util.List<Object> results = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.huawei.android.selfupdate.main.HwSelfUpdate updater = new com.huawei.android.selfupdate.main.HwSelfUpdate();
        updater.startCheckNewVersion(app.getPackageName(), app, new com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler() {
            public void handleCheckSuccess(com.huawei.android.selfupdate.info.AppNewVersionInfo info) {
                results.add(info == null ? "no newer version" : "new version " + info.VERSION_NAME + " (" + info.VERSION_CODE + "), " + info.BYTESIZE + " bytes");
            }

            public void handleCheckFailed(int reason) {
                results.add("check failed " + reason);
            }
        });
        idleUntil(() -> !results.isEmpty());
        System.out.println("check: " + results);
        // The download starts only when the check's text mentions a new version. "no newer
        // version" and a failed check both stop here.
        if (String.valueOf(results).contains("new version")) {
            updater.startDownloadApp(app, new com.huawei.android.selfupdate.thread.AppDownloadHandler() {
                public void doInDownloadProgress(com.huawei.android.selfupdate.info.AppDownloadInfo info) {
                }

                public void doDownloadSuccess(com.huawei.android.selfupdate.info.AppDownloadInfo info) {
                    results.add("downloaded to " + info.STORAGEPATH);
                }

                public void doDownloadFailed(int reason) {
                    results.add("download failed " + reason);
                }
            });
            // The download adds the second entry, either success with its storage path or failure
            // with its reason, and that last entry is printed.
            idleUntil(() -> results.size() > 1);
            System.out.println("download: " + results.get(results.size() - 1));
        }
    }

    /** Prints the account SDK's answer. */
    private static com.huawei.cloudservice.CloudRequestHandler printing() {
        return new com.huawei.cloudservice.CloudRequestHandler() {
            public void onFinish(android.os.Bundle bundle) {
                System.out.println("onFinish: " + bundle);
            }

            public void onError(com.huawei.hwid.core.helper.handler.ErrorStatus error) {
                System.out.println("onError: " + error.getErrorCode() + " " + error.getErrorReason());
            }
        };
    }

    /** Runs the main looper (and the test clock) for about ms milliseconds. */
    private static void idle(long ms) throws InterruptedException {
        // Rounds up to whole 100 ms steps. ms 250 runs t = 0, 100 and 200: three passes, each a 20
        // ms sleep and 100 ms of looper clock, so 300 ms of looper time. ms 0 runs none.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Prints an activity's screen: its class, then each visible text and button. */
    private static void legacyPay(Application app) throws Exception {
        // Starts the legacy entry activity by class name with the order extras; payTypes is 4|5 by
        // default, or empty once -DserverPayTypes is set. Server pay types, the SIM, an account
        // with balance, no-password limit and bound card can be seeded first. It then prints the
        // screen, the dialog, the started screen and the result before running the -Dinput steps.
        android.content.Intent intent = new android.content.Intent().setClassName(app, "com.huawei.android.hwpay.HuaweiPayActivity")
                .putExtra("userName", "Game Co").putExtra("userID", "900086").putExtra("applicationID", "10086")
                .putExtra("amount", "1.00").putExtra("productName", "100 coins").putExtra("productDesc", "coins")
                .putExtra("requestId", "req1").putExtra("sign", "s").putExtra("environment", "ENV_TEST")
                .putExtra("payTypes", System.getProperty("payTypes", System.getProperty("serverPayTypes") == null ? "4|5" : ""));
        if (System.getProperty("serverPayTypes") != null) {
            // B: the pay types the stand-in server allows (developUser), e.g. -DserverPayTypes=11; the caller then names none
            StandInServer.setPayTypes(System.getProperty("serverPayTypes").split("\\|"));
        }
        if (System.getProperty("imsi") != null) { // the SIM's IMSI, whose operator (46000...) keeps its carrier's pay type
            org.robolectric.Shadows.shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                    .setSubscriberId(System.getProperty("imsi"));
        }
        if (System.getProperty("hwid.account") != null) {
            com.huawei.cloudservice.SignInService.setAccount(System.getProperty("hwid.account"), System.getProperty("hwid.password", "pw"));
            // the account app is installed and the device holds the account
            android.content.pm.PackageInfo hwid = new android.content.pm.PackageInfo();
            hwid.packageName = "com.huawei.hwid";
            // A package info under the account app's name is installed and the account added, so
            // the device has both the app and the account.
            org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(hwid);
            android.accounts.AccountManager.get(app).addAccountExplicitly(
                    new android.accounts.Account(System.getProperty("hwid.account"), "com.huawei.hwid"), null, null);
            // Its wallet balance (-Dbalance, fen) and a card the server holds for it (-DboundCard=NUMBER)
            String user = com.huawei.cloudservice.SignInService.userId(System.getProperty("hwid.account"));
            StandInServer.setBalance(user, Long.getLong("balance", 0L));
            if (Long.getLong("noPassLimit", 0L) > 0) { // no-password pay on up to this many fen
                StandInServer.setNoPass(user, Long.getLong("noPassLimit"));
            }
            if (System.getProperty("boundCard") != null) {
                // The bound card is stored as one pipe-separated record, with the -DboundCard
                // number in the third field.
                StandInServer.bindCard(user, "-1|-1|" + System.getProperty("boundCard") + "|0529|-1|13800000000|Test Bank");
            }
        }
        Activity activity = org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // rounds is shared by both waits in this method. The first wait ends at the finish or
        // after 121 rounds of about 25 ms, roughly 3 seconds. The second wait below carries on
        // from that count until it passes 160, about 40 rounds more.
        int[] rounds = {0};
        idleUntil(() -> activity.isFinishing() || rounds[0]++ > 120);
        printScreen(activity);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            printViews(dialog.getWindow().getDecorView());
        }
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        // peek leaves the started intent queued, so the -Dinput branch below can still take it.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
        System.out.println("it started: " + (next == null ? null : next.requestCode + " " + next.intent));
        android.content.Intent result = shadow.getResultIntent();
        System.out.println("result: " + shadow.getResultCode() + " " + (result == null ? null : result.getExtras()));
        top = activity; // -Dinput: the user's steps on the pay dialog and what follows (the device has an SMS inbox, empty)
        // The test's Inbox provider is registered under the sms authority, so the screens' queries
        // of the SMS inbox go to it.
        org.robolectric.Robolectric.setupContentProvider(com.huawei.cloudplus.common.sms.SmsCodeWatcherTest.Inbox.class, "sms");
        if (next != null && System.getProperty("input") != null) { // the steps go on on the screen it started (a bound card's bank page)
            shadow.getNextStartedActivity(); // taken off the queue -Dinput reads: Start starts it here
            // The legacy screen becomes caller, so a back step in input hands the new top's result
            // to it.
            caller = activity;
            top = org.robolectric.Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
            idleUntil(() -> rounds[0]++ > 160);
            printScreen(top);
            // The dialog still showing is printed when there is one, else the screen's window.
            printViews(showing() == null ? top.getWindow().getDecorView() : showing().getWindow().getDecorView());
        }
        input();
    }

    /** Starts pay.ui.HuaweiPayActivity (pay_case 1), runs the screens it starts, hands their results back, prints them. */
    static Activity d1(Application app) throws Exception {
        com.huawei.cloudservice.SignInService.setAccount(System.getProperty("hwid.account", "gamer@example.com"),
                System.getProperty("hwid.password", "pw"));
        org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        locationOff(app);
        android.content.Intent intent = new android.content.Intent(app, com.huawei.pay.ui.HuaweiPayActivity.class)
                .putExtra("pay_case", 1).putExtra("userName", "Game Co").putExtra("userID", "900086")
                .putExtra("applicationID", "10086").putExtra("amount", "1.00").putExtra("productName", "100 coins")
                .putExtra("productDesc", "coins").putExtra("requestId", "req-d1").putExtra("sign", "s")
                .putExtra("packageName", app.getPackageName());
        // follow runs without answering dialogs, and input's steps start from the screen it leaves
        // on top.
        Activity first = follow(intent);
        input();
        return first;
    }

    /** -Dlocation=off: the user has turned location off (the GPS and network providers); -Dpermissions: those granted. */
    private static void locationOff(Application app) {
        for (String permission : System.getProperty("permissions", "").split(",")) { // the permissions the user has granted
            org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission." + permission);
        }
        if ("off".equals(System.getProperty("location"))) {
            org.robolectric.shadows.ShadowLocationManager location = org.robolectric.Shadows.shadowOf(
                    (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
            location.setProviderEnabled("gps", false);
            location.setProviderEnabled("network", false);
        }
    }

    /** Starts the screen, runs the screens it starts, hands their results back and prints them. */
    static Activity follow(android.content.Intent intent) throws Exception {
        return follow(intent, false);
    }

    /** As above; with answer the user answers each dialog that asks: confirms it (the licence: -Dlicence=refuse refuses). */
    static Activity follow(android.content.Intent intent, boolean answer) throws Exception {
        // Holds the activities still open, newest on top; a finished top's result passes to the
        // one under it.
        java.util.Deque<Activity> stack = new java.util.ArrayDeque<>();
        // Only create runs at first, so a screen that finishes in onCreate is reported without
        // going through start and resume.
        org.robolectric.android.controller.ActivityController<? extends Activity> created = org.robolectric.Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        if (created.get().isFinishing()) { // it finished in onCreate: Android goes no further with it
            org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(created.get());
            System.out.println("finished in onCreate: " + created.get().getClass().getName() + ", result: " + done.getResultCode()
                    + " " + (done.getResultIntent() == null ? null : done.getResultIntent().getExtras()));
            return top = created.get();
        }
        // The remaining lifecycle steps run by hand, and the screen becomes the bottom of the
        // stack.
        stack.push(created.start().postCreate(null).resume().visible().topActivityResumed(true).get());
        Activity first = stack.peek();
        // Runs at most -Dsteps rounds, 10 by default. Each round waits up to about 121 idle rounds
        // for the top screen to finish or start another, and prints it and its dialog. It then
        // pushes, pops, answers a dialog or stops.
        for (int step = 0; step < Integer.getInteger("steps", 10) && !stack.isEmpty(); step++) {
            // This local shadows the static top, which is set only after the loop.
            Activity top = stack.peek();
            android.content.Intent[] next = {null};
            int[] rounds = {0};
            idleUntil(() -> top.isFinishing() || (next[0] = org.robolectric.Shadows.shadowOf(top).getNextStartedActivity()) != null
                    || rounds[0]++ > 120);
            printScreen(top);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                printViews(dialog.getWindow().getDecorView());
            }
            // An intent without a component, such as an implicit one, is not followed. The loop
            // then ends unless the top finished or an alert can be answered.
            if (next[0] != null && next[0].getComponent() != null) {
                stack.push(org.robolectric.Robolectric.buildActivity(
                        Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get());
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(top);
                System.out.println("handed back: " + done.getResultCode() + " " + (done.getResultIntent() == null ? null : done.getResultIntent().getExtras()));
                org.robolectric.Shadows.shadowOf(stack.peek()).receiveResult(top.getIntent(), done.getResultCode(), done.getResultIntent());
            } else if (answer && dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                // Only LicenseActivity with -Dlicence=refuse gets the negative button; every other
                // alert is confirmed.
                boolean refuse = top instanceof com.huawei.pay.ui.setting.LicenseActivity && "refuse".equals(System.getProperty("licence"));
                Button button = ((android.app.AlertDialog) dialog).getButton(refuse ? android.app.AlertDialog.BUTTON_NEGATIVE : android.app.AlertDialog.BUTTON_POSITIVE);
                System.out.println("pressed: " + button.getText());
                button.performClick();
            } else {
                break;
            }
        }
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(first);
        android.content.Intent result = shadow.getResultIntent();
        System.out.println("result: " + shadow.getResultCode() + " " + (result == null ? null : result.getExtras()));
        top = stack.isEmpty() ? first : stack.peek();
        return first;
    }

    /**
     * Signs in and can seed a privacy policy, a bank app and a store entry. It then starts the pay
     * ui class named by -Dscreen, optionally with an encrypted order, follows it and runs the
     * -Dinput steps.
     */
    private static void screen(Application app) throws Exception {
        com.huawei.cloudservice.SignInService.setAccount(System.getProperty("hwid.account", "gamer@example.com"),
                System.getProperty("hwid.password", "pw"));
        locationOff(app);
        // split(",", 2) cuts only at the first comma, so the HTML may hold commas.
        // -Dpolicy=3,<p>a,b</p> publishes version 3 with <p>a,b</p> as the zip's one entry,
        // privacy.html.
        if (System.getProperty("policy") != null) { // -Dpolicy=VERSION,HTML: the account server publishes that privacy policy, zipped
            java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
                out.putNextEntry(new java.util.zip.ZipEntry("privacy.html"));
                out.write(System.getProperty("policy").split(",", 2)[1].getBytes("UTF-8"));
            }
            StandInServer.publishAgreement("2", System.getProperty("policy").split(",", 2)[0], zip.toByteArray());
        }
        android.content.Intent intent = new android.content.Intent(System.getProperty("action"))
                .setClassName(app, "com.huawei.pay.ui." + System.getProperty("screen"));
        // Extras are strings split at ';', each cut at its first '=', so values may contain '='.
        // a=1;b=x=y gives a as 1 and b as x=y, and pairs without '=' are dropped.
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        if (System.getProperty("bankApp") != null) { // -DbankApp=ID: the card's bank app by its store id, as the wallet hands it on
            com.huawei.wallet.bean.card.UniCardInfo card = new com.huawei.wallet.bean.card.UniCardInfo();
            card.bankAppInfo = new com.huawei.wallet.bean.card.BankAppInfo();
            card.bankAppInfo.appDetailId = System.getProperty("bankApp");
            intent.putExtra("uniCardInfo", card);
        }
        if (System.getProperty("store") != null) { // -Dstore=ID: the store holds an app under that id
            // The store gets an app under that id with version code 1, name 1.0 and a 20000-byte
            // zero body.
            com.huawei.stubs.server.StoreHandler.publish(System.getProperty("store"), 1, "1.0", new byte[20000]);
        }
        // initParams is on for true (through Boolean.getBoolean) or for 1. The order then goes
        // into the intent encrypted by PayParamsCipher, with its pay type from -DpayType, 1 by
        // default.
        if (Boolean.getBoolean("initParams") || "1".equals(System.getProperty("initParams"))) {
            com.huawei.pay.bankinfo.PayRequest order = new com.huawei.pay.bankinfo.PayRequest();
            order.callingPid = "pid-s";
            order.accountId = com.huawei.cloudservice.SignInService.userId(System.getProperty("hwid.account", "gamer@example.com")); // the payer's
            order.userId = "900086";
            order.userName = "Game Co";
            order.amount = System.getProperty("amount", "1.00");
            order.productName = "100 coins";
            order.productDesc = "coins";
            order.packageName = app.getPackageName();
            order.extra = new com.huawei.pay.bank.PayEvent(order.packageName, 1);
            order.setPayType(Integer.getInteger("payType", 1));
            if (System.getProperty("boundCard") != null) { // -DboundCard=NUMBER: the order's card, a savings card
                com.huawei.pay.server.model.BindedCard card = new com.huawei.pay.server.model.BindedCard();
                card.cardNo = System.getProperty("boundCard");
                card.cardName = "Test Bank";
                card.cardType = "0";
                order.setBankInfo(card);
            }
            com.huawei.pay.bankinfo.PayParamsCipher.encryptInitParams(intent, order);
        }
        follow(intent);
        input();
    }

    /**
     * The user's steps on the screen on top, -Dinput=ID=TEXT;ID;...: types TEXT into the view named ID, or presses it
     * (on the dialog showing, else the screen); opens what a press starts and prints what shows after each press.
     */
    /** The screen on top when follow returns, then after each -Dinput step. */
    private static Activity top;

    /** The screen that started top (after legacypay or an -Dinput press), which back hands top's result to. */
    private static Activity caller;

    /** The latest dialog still showing (a progress dialog shown after it may be gone again), or null. */
    private static android.app.Dialog showing() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backwards, so a progress dialog that has gone
        // again is passed over for an older one still on screen.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Runs after follow, legacyPay or mypurse has set top. A -Danswer first goes to the top
     * screen's handler. Each -Dinput step then acts on the showing dialog, else on the top screen.
     * After a press, any started screen becomes top with the pressed one as caller, and the
     * screen, dialog and toast are printed.
     */
    private static void input() throws Exception {
        if (System.getProperty("answer") != null) { // -Danswer=CODE: the pay server answers the screen's pay so, handed on as its callback does
            ((com.huawei.pay.ui.baseactivity.BasePayActivity) top).handler.obtainMessage(135240,
                    new com.huawei.pay.server.api.response.pay.PayResponse(System.getProperty("answer"))).sendToTarget();
            // The message 135240 carrying a PayResponse of the code needs top to be a
            // BasePayActivity. About 41 rounds of 25 ms let it be handled before the latest
            // dialog, which must exist by then, is printed.
            int[] rounds = {0};
            idleUntil(() -> rounds[0]++ > 40);
            System.out.println("answered: " + System.getProperty("answer") + ", dialog:");
            printViews(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        }
        // Empty steps, from an empty property or doubled semicolons, are skipped.
        for (String step : System.getProperty("input", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            // A local copy of the static top, fixed for this step, so the lambdas below can use it
            // while the static moves on to a new screen.
            Activity top = Start.top;
            android.app.Dialog dialog = showing();
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
            View view = root;
            // Each part of the name before '=' is looked up inside the view found so far, first
            // among the app's ids and then among the platform's android ids. So form/ok finds ok
            // inside form, and a name the app lacks falls back to the platform ids. The steps sms,
            // back and #N pass through this lookup too but do not use its view.
            for (String name : step.split("=")[0].split("/")) { // PARENT/ID: the view ID inside the view PARENT; button1-3: a dialog's buttons
                int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
                view = view.findViewById(id != 0 ? id : top.getResources().getIdentifier(name, "id", "android"));
            }
            if ("sms".equals(step)) { // the SMS the server last sent arrives in the device's inbox
                java.util.List<Object[]> inbox = com.huawei.cloudplus.common.sms.SmsCodeWatcherTest.INBOX;
                // The new row takes the next id, StandInServer's last code in its body and the
                // current time. notifyChange then tells observers of the inbox URI that it
                // changed.
                inbox.add(new Object[] {inbox.size() + 1, "验证码 " + StandInServer.lastSmsCode(), System.currentTimeMillis()});
                top.getContentResolver().notifyChange(android.net.Uri.parse("content://sms/inbox"), null);
                System.out.println("sms arrived: " + StandInServer.lastSmsCode());
            } else if ("back".equals(step)) { // the device's back key; the screen it closes hands its result to its caller
                top.onBackPressed();
                org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(top);
                System.out.println("pressed: back, handed back: " + done.getResultCode() + " " + done.getResultIntent());
                // The result goes to caller, which becomes top, only when back finished the screen
                // and a caller is known; otherwise top stays.
                if (top.isFinishing() && caller != null) {
                    org.robolectric.Shadows.shadowOf(Start.top = caller).receiveResult(top.getIntent(), done.getResultCode(), done.getResultIntent());
                }
            } else if (step.startsWith("#")) { // the dialog's list item N
                java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(root));
                // A breadth-first walk whose update step keeps the last ListView reached, so with
                // several lists the one visited last gets the click. #2 clicks position 2 with id
                // 2 and no row view.
                for (View v; (v = views.poll()) != null; view = v instanceof android.widget.ListView ? v : view) {
                    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                        views.add(((ViewGroup) v).getChildAt(i));
                    }
                }
                int item = Integer.parseInt(step.substring(1));
                ((android.widget.ListView) view).performItemClick(null, item, item);
                System.out.println("picked item " + item);
            } else if (step.contains("=")) { // TEXT {sms}: the SMS code the server last sent
                ((TextView) view).setText(step.substring(step.indexOf('=') + 1).replace("{sms}", String.valueOf(StandInServer.lastSmsCode())));
                // {sms} has been replaced by StandInServer's last code. Typing starts nothing, so
                // continue skips the wait and the printing below.
                System.out.println("typed: " + step.substring(0, step.indexOf('=')) + "=" + ((TextView) view).getText());
                continue;
            } else if (!view.isEnabled() || view instanceof com.huawei.cp3.widget.custom.widget.EditTextWithRightText
                    && !org.robolectric.util.ReflectionHelpers.<Boolean>getField(view, "isRightTextEnable")) {
                // A disabled view, or an EditTextWithRightText whose private isRightTextEnable is
                // false, is reported and not pressed.
                System.out.println("pressed: " + step + ", but it is disabled");
                continue;
            } else if (view instanceof com.huawei.cp3.widget.custom.widget.EditTextWithRightText) { // its right-hand text
                System.out.println("pressed: " + step + " (its right-hand text)");
                // The right-hand text is pressed by calling the listener held in the private field
                // rightTextListener.
                org.robolectric.util.ReflectionHelpers.<com.huawei.cp3.widget.custom.widget.EditTextWithRightText.OnRightTextClickListener>getField(view, "rightTextListener").onClick();
            } else {
                System.out.println("pressed: " + step);
                view.performClick();
            }
            android.content.Intent[] next = {null};
            int[] rounds = {0};
            // The step's wait ends at the top screen's finish, at a started screen or after about
            // 41 rounds.
            idleUntil(() -> top.isFinishing() || (next[0] = org.robolectric.Shadows.shadowOf(top).getNextStartedActivity()) != null || rounds[0]++ > 40);
            if (next[0] != null) {
                System.out.println("it started: " + next[0] + " " + next[0].getExtras());
            }
            // caller and top move only when the press started a screen with a component; that
            // screen is built and set up from the intent and becomes top.
            caller = next[0] == null || next[0].getComponent() == null ? caller : top;
            Activity shown = Start.top = next[0] == null || next[0].getComponent() == null ? Start.top : org.robolectric.Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            // Continues the same count from the first wait, so the two waits together make about
            // 81 rounds. A step whose first wait ended early idles the remainder here.
            idleUntil(() -> rounds[0]++ > 80);
            printScreen(shown);
            dialog = showing();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                printViews(dialog.getWindow().getDecorView());
            }
            // A toast with its own view is read from that view's hb_toast text view, printing null
            // when it has none; a plain toast prints the text the shadow recorded. The finish and
            // the result shown are those of the screen the step acted on.
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast(); // text, or the text its own view shows
            View toastView = toast == null ? null : toast.getView();
            System.out.println("toast: " + (toastView != null ? toastView.findViewById(com.huawei.pay.ViewIds.hb_toast) instanceof TextView
                    ? ((TextView) toastView.findViewById(com.huawei.pay.ViewIds.hb_toast)).getText() : null : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) + (top.isFinishing() ? ", finished: "
                    + org.robolectric.Shadows.shadowOf(top).getResultCode() + " " + org.robolectric.Shadows.shadowOf(top).getResultIntent() : ""));
        }
    }

    /**
     * Builds an encrypted order and starts one pay screen with it. d10 opens the card dialog with
     * pay type 2 and 50.00 by default. Otherwise -DpayType (5 by default) is used, where 17 picks
     * ThirdChannelPayActivity and any other value the remaining activity. The card path fills the
     * dialog, then the screen's start or finish is printed and a started screen is followed.
     */
    private static void payScreen(Application app, boolean cards) throws Exception {
        com.huawei.pay.bankinfo.PayRequest order = new com.huawei.pay.bankinfo.PayRequest();
        order.callingPid = "pid-" + System.currentTimeMillis();
        order.userId = "900086";
        order.userName = "Game Co";
        order.amount = System.getProperty("amount", cards ? "50.00" : "1.00");
        order.productName = "100 coins";
        order.productDesc = "coins";
        order.requestId = "req-d";
        order.packageName = app.getPackageName();
        order.extra = new com.huawei.pay.bank.PayEvent(order.packageName, 1);
        int payType = cards ? 2 : Integer.getInteger("payType", 5);
        Class<? extends Activity> cls = cards ? com.huawei.pay.ui.mobilecard.MobileCardInfoDialogActivity.class
                : payType == 17 ? com.huawei.pay.ui.thirdpay.ThirdChannelPayActivity.class : com.huawei.pay.ui.alipay.AlipayActivity.class;
        order.setPayId(payType == 17 ? "TenPay" : "AliPay");
        order.setPayType(payType);
        android.content.Intent intent = new android.content.Intent(app, cls);
        com.huawei.pay.bankinfo.PayParamsCipher.encryptInitParams(intent, order);
        Activity activity = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        if (cards) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            System.out.println("dialog:");
            printViews(dialog.getWindow().getDecorView());
            // card[0] indexes the carriers from 0 and card[1] the amount buttons from 1, so the
            // default 1,3 presses hwpay_unicom and rmb_no_3. Values outside 0-2 or 1-8 throw
            // before anything is typed.
            String[] card = System.getProperty("card", "1,3,1234567890123456,654321").split(",");
            int[] carriers = {com.huawei.pay.ViewIds.hwpay_szx, com.huawei.pay.ViewIds.hwpay_unicom, com.huawei.pay.ViewIds.hwpay_telecom};
            int[] amounts = {com.huawei.pay.ViewIds.rmb_no_1, com.huawei.pay.ViewIds.rmb_no_2, com.huawei.pay.ViewIds.rmb_no_3,
                    com.huawei.pay.ViewIds.rmb_no_4, com.huawei.pay.ViewIds.rmb_no_5, com.huawei.pay.ViewIds.rmb_no_6,
                    com.huawei.pay.ViewIds.rmb_no_7, com.huawei.pay.ViewIds.rmb_no_8};
            dialog.findViewById(carriers[Integer.parseInt(card[0])]).performClick();
            dialog.findViewById(amounts[Integer.parseInt(card[1]) - 1]).performClick();
            ((TextView) dialog.findViewById(com.huawei.pay.ViewIds.hwpay_mobile_cardnum_edit)).setText(card[2]);
            ((TextView) dialog.findViewById(com.huawei.pay.ViewIds.hwpay_mobile_cardsecret_edit)).setText(card[3]);
            System.out.println("card: carrier " + card[0] + ", " + ((TextView) dialog.findViewById(amounts[Integer.parseInt(card[1]) - 1])).getText());
            dialog.findViewById(com.huawei.pay.ViewIds.hwpay_mobile_next).performClick();
        }
        idleUntil(() -> activity.isFinishing() || shadow.peekNextStartedActivity() != null);
        printScreen(activity);
        // getNextStartedActivity takes the started intent off the queue before follow is given it.
        android.content.Intent next = shadow.getNextStartedActivity();
        System.out.println("it started: " + next + ", order channel: " + order.getPayConfig().orderTitle + ", returnCode: " + order.getPayConfig().returnCode
                + ", errMsg: " + order.getPayConfig().orderAmount);
        System.out.println("result: " + shadow.getResultCode() + " " + (shadow.getResultIntent() == null ? null : shadow.getResultIntent().getExtras()));
        if (next != null && next.getComponent() != null) {
            follow(next);
        }
    }

    /**
     * Plays requestCardAdd on a service built straight from its class, not resolved from the
     * manifest. It waits up to 20 seconds for the screen it asks for and builds that screen. It
     * checks the Wi-Fi icon before and after a network-state broadcast, then presses back and
     * prints what requestCardAdd returns.
     */
    private static void cardAdd(Application app) throws Exception {
        com.huawei.android.hwpay.service.IHuaweiPayService service = (com.huawei.android.hwpay.service.IHuaweiPayService) org.robolectric.Robolectric
                .buildService(com.huawei.android.hwpay.service.HuaweiPayService.class).create().get().onBind(new android.content.Intent())
                .queryLocalInterface("com.huawei.android.hwpay.service.IHuaweiPayService");
        java.util.concurrent.BlockingQueue<android.content.Intent> asked = new java.util.concurrent.LinkedBlockingQueue<>();
        // requestCode defaults to 103 and the extras map is empty. The call runs on a daemon
        // thread, leaving this thread to drive the screen it asks for.
        java.util.concurrent.FutureTask<String> result = new java.util.concurrent.FutureTask<>(() -> service.requestCardAdd(
                Integer.getInteger("requestCode", 103), new java.util.HashMap<String, String>(), new com.huawei.android.hwpay.service.IRemoteServiceCallback$Stub() {
                    public void startActivity(String pkg, String cls, int pid, android.os.Bundle extras) {
                        asked.add(new android.content.Intent().setClassName(pkg, cls).putExtras(extras));
                    }
                }));
        Thread caller = new Thread(result);
        caller.setDaemon(true);
        caller.start();
        // poll waits up to 20 seconds for the first start request and gives null if none came.
        android.content.Intent intent = asked.poll(20, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("asked to start: " + intent.getComponent().getClassName() + " " + intent.getExtras());
        Activity add = org.robolectric.Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // The status bar is taken as the first child of status_layout.
        View bar = ((ViewGroup) add.findViewById(com.huawei.pay.ViewIds.status_layout)).getChildAt(0);
        View wifiIcon = add.findViewById(com.huawei.pay.ViewIds.wifi_connected);
        System.out.println("status bar: " + bar.getClass().getName() + ", shown " + bar.isShown() + ", wifi connected icon visible " + (wifiIcon.getVisibility() == View.VISIBLE));
        boolean wifi = !"false".equals(System.getProperty("wifi"));
        // The broadcast carries a Wi-Fi NetworkInfo built by the shadow, connected unless
        // -Dwifi=false. The looper is then idled so receivers run before the icon is read again.
        add.sendBroadcast(new android.content.Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO,
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(wifi ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, wifi ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED)));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("after the Wi-Fi broadcast (connected " + wifi + "): wifi connected icon visible " + (wifiIcon.getVisibility() == View.VISIBLE));
        // Back is delivered straight to onKeyDown as a key-down event, then requestCardAdd is
        // waited on through idleUntil.
        add.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idleUntil(result::isDone);
        System.out.println("result: " + (result.isDone() ? result.get() : "(still waiting)"));
    }

    /**
     * Opens PursePayActivity with an account whose balance comes from -Dbalance, 500 fen by
     * default, and prints its dialog. It then presses back with a null key event and prints
     * reportEntity and balance from the result intent, with balance -1 when absent.
     */
    private static void purse(Application app) throws Exception {
        com.huawei.cloudplus.biz.account.AccountInfo account = new com.huawei.cloudplus.biz.account.AccountInfo();
        account.setAccountName(System.getProperty("account", "alice@example.com"));
        account.setAccountId("1001");
        account.setBalance(Long.getLong("balance", 500L));
        android.content.Intent intent = new android.content.Intent(app, com.huawei.cloudplus.biz.hwpurse.PursePayActivity.class)
                .putExtra("showSmall", true).putExtra("amount", System.getProperty("amount", "1.00"))
                .putExtra("productName", "100 coins").putExtra("requestId", "req1").putExtra("accountInfo", account)
                .putExtra("payEvent", new com.huawei.cloudplus.common.entity.PayEvent("pid1", 1));
        com.huawei.cloudplus.biz.hwpurse.PursePayActivity purse = org.robolectric.Robolectric.buildActivity(
                com.huawei.cloudplus.biz.hwpurse.PursePayActivity.class, intent).setup().get();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dialog:");
        printViews(dialog.getWindow().getDecorView());
        purse.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // The result intent is read without a check, so back has to have set one.
        android.content.Intent result = org.robolectric.Shadows.shadowOf(purse).getResultIntent();
        System.out.println("result: reportEntity=" + result.getSerializableExtra("reportEntity") + ", balance=" + result.getLongExtra("balance", -1));
    }

    /**
     * Pays a signed order string through the payment class on a blank caller activity and prints
     * the result it hands back.
     */
    private static void alipay(Application app) throws Exception {
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        // The wallet app's package is made installed, and a bind with its action and package is
        // answered in-process by the service object given here.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new android.content.Intent("com.alipay.android.app.IAlixPay").setPackage("com.alipay.android.app"),
                new android.content.ComponentName("com.alipay.android.app", "AlixPayService"), new com.alipay.android.app.AlixPayStandIn());
        Activity caller = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.huawei.cloudplus.common.entity.PayRequest request = new com.huawei.cloudplus.common.entity.PayRequest();
        request.setUserName("developer");
        request.setRequestId("req1");
        request.setAmount("1.00");
        // Pay type 5 is added to the request's sdkConfig before pay is called.
        request.sdkConfig.payTypes.add(5);
        new com.huawei.cloudplus.biz.alipay.AlipayPayment(caller, request).pay("partner=\"2088\"&out_trade_no=\"T1\""
                + "&subject=\"100 coins\"&total_fee=\"1.00\"&body=\"coins\"", "SIGN");
        // Waits until the caller screen finishes; its result intent must then hold the extras that
        // are printed.
        idleUntil(caller::isFinishing);
        android.os.Bundle result = org.robolectric.Shadows.shadowOf(caller).getResultIntent().getExtras();
        System.out.println("result: returnCode=" + result.getString("returnCode") + ", orderID=" + result.getString("orderID")
                + ", errMsg=" + result.getString("errMsg"));
    }

    /**
     * Resolves the shortcut intent to print the activity the manifest names for it, builds
     * MyPurseUI with it and prints the screen it hands over to. With -Dhwid.account it goes on
     * into the wallet home, the bill list, the first bill and the -Dinput steps.
     */
    private static void mypurse(Application app) throws Exception {
        android.content.Intent shortcut = new android.content.Intent("android.intent.action.hwpay.MAIN_SHORTCUT").setPackage(app.getPackageName());
        // setPackage confines the resolution to the app's own activities.
        android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(shortcut, 0);
        System.out.println("shortcut target: " + target.activityInfo.name);
        Activity purse = org.robolectric.Robolectric.buildActivity(com.huawei.cloudplus.biz.mypay.ui.MyPurseUI.class, shortcut).setup().get();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(purse).getNextStartedActivity();
        System.out.println("hands over to: " + next.getComponent().getClassName() + ", isFromTable=" + next.getBooleanExtra("isFromTable", false));
        if (System.getProperty("hwid.account") == null) {
            return;
        }
        // the signed-in account (-Dhwid.account) with -Dbalance (fen) and -Dbills=N orders: its wallet home, both bill tabs, the first bill
        com.huawei.cloudservice.SignInService.setAccount(System.getProperty("hwid.account"), System.getProperty("hwid.password", "pw"));
        com.huawei.cloudplus.common.util.PayPreferences.setAcceptAgreement("YES", app);
        String user = com.huawei.cloudservice.SignInService.userId(System.getProperty("hwid.account"));
        StandInServer.setBalance(user, Long.getLong("balance", 0L));
        if (Long.getLong("noPassLimit", 0L) > 0) { // no-password pay on up to this many fen
            StandInServer.setNoPass(user, Long.getLong("noPassLimit"));
        }
        if (System.getProperty("customerService") != null) { // the dictionary's customer-service number
            StandInServer.setDictionary("CustomerService", System.getProperty("customerService"));
        }
        // Bill i is stored with an amount of 100 × i fen, so -Dbills=3 adds bill1 to bill3 at 100,
        // 200 and 300.
        for (int i = 1; i <= Integer.getInteger("bills", 0); i++) {
            StandInServer.addOrder(user, "bill" + i, 100L * i, "coins " + i, "1");
        }
        // The home screen is built from the intent MyPurseUI started; idle(3000) then gives its
        // loads 30 looper passes.
        Activity home = org.robolectric.Robolectric.buildActivity(com.huawei.cloudplus.biz.bank.bankUi.BankAccountBindUI.class, next).setup().get();
        idle(3000);
        home.findViewById(com.huawei.android.hwpay.R.id.bill_layout).performClick();
        Activity bills = org.robolectric.Robolectric.buildActivity(com.huawei.cloudplus.biz.bank.bankUi.BankMyBillUI.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        idle(3000);
        printScreen(bills);
        // The tag is the one FragmentPagerAdapter gives the page at position 1 of bank_bill_pager,
        // the second tab, and its list is the one counted.
        android.widget.ListView list = (android.widget.ListView) ((android.support.v4.app.FragmentActivity) bills).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + com.huawei.android.hwpay.R.id.bank_bill_pager + ":1").getView()
                .findViewById(com.huawei.android.hwpay.R.id.mybill_listview);
        System.out.println("consume tab rows: " + list.getAdapter().getCount());
        // Lists of more than 25 rows are scrolled one list height at a time, up to 100 times,
        // until the last row is visible. The idle scroll state is then passed to the listener read
        // from mOnScrollListener, and the count is printed again.
        if (list.getAdapter().getCount() > 25) { // the user scrolls to the list's end, where it stops
            for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
                list.scrollListBy(list.getHeight());
            }
            org.robolectric.util.ReflectionHelpers.<android.widget.AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                    .onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            idle(3000);
            System.out.println("consume tab rows after scrolling to the end: " + list.getAdapter().getCount());
        }
        if (list.getAdapter().getCount() > 2) {
            // Runs only with more than two rows. The row view is the wrapped adapter's first item,
            // while click position 1 counts within the header-wrapped list. The detail screen the
            // click started is built and printed.
            list.performItemClick(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list), 1, 0);
            printScreen(org.robolectric.Robolectric.buildActivity(com.huawei.cloudplus.biz.bank.bankUi.BankBillDetailInfoUI.class, org.robolectric.Shadows.shadowOf(bills).getNextStartedActivity()).setup().get());
        }
        top = home; // -Dinput: the user's steps from the wallet home (the device has an SMS inbox, empty)
        org.robolectric.Robolectric.setupContentProvider(com.huawei.cloudplus.common.sms.SmsCodeWatcherTest.Inbox.class, "sms");
        input();
    }

    static void printScreen(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        printViews(activity.getWindow().getDecorView());
    }

    /**
     * Prints a view tree depth first in child order; a view that is not VISIBLE is skipped
     * together with all its children.
     */
    private static void printViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
            System.out.println("  [web] " + url);
            if (url != null && url.startsWith("file://")) { // a page the app saved, or one of its assets: what it holds
                String asset = "file:///android_asset/"; // the WebView reads these from the app's assets
                try (java.io.InputStream in = url.startsWith(asset) ? view.getContext().getAssets().open(url.substring(asset.length()))
                        : new java.io.FileInputStream(url.substring(7))) {
                    System.out.println("  [page] " + new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
                } catch (java.io.IOException e) {
                    System.out.println("  [page] unreadable: " + e);
                }
            }
        }
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                && ((android.widget.ImageView) view).getDrawable().getIntrinsicWidth() > 0) { // an image that shows: its name and size
            android.graphics.drawable.Drawable image = ((android.widget.ImageView) view).getDrawable();
            // The resource entry name is printed when the shadow knows which resource the drawable
            // was created from; otherwise only the size is printed.
            int res = org.robolectric.Shadows.shadowOf(image).getCreatedFromResId();
            System.out.println("  [image] " + (res > 0 ? view.getResources().getResourceEntryName(res) + " " : "")
                    + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Button extends TextView, so buttons are printed here under their own tag.
            System.out.println((view instanceof Button ? "  [button] " : "  ") + ((TextView) view).getText());
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            System.out.println("  [error] " + ((TextView) view).getError());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Drives CardAddOobeActivity as a caller starts it, with CallingPid and requestCode extras. It
 * reads the JSON answer left under that pid through HuaweiPayService.getPidResult. The tests cover
 * the failure with no wallet key, an unknown request code, NetStatusBar following a Wi-Fi
 * broadcast, and a full bind through the input, info and result screens. Each test uses its own
 * pid, so an answer stored by one test never satisfies another's lookup. tearDown stops the
 * server, clears the account and unregisters the key.
 */
package com.huawei.pay.ui.oobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudservice.SignInService;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;

import com.huawei.pay.ViewIds;
import com.huawei.pay.server.sign.WalletSigner;
import com.huawei.pay.ui.oobe.widget.NetStatusBar;

import java.security.KeyPairGenerator;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Card add for a caller (requestCardAdd's extras), result JSON through HuaweiPayService.setPidResult. */
@RunWith(RobolectricTestRunner.class)
public class CardAddOobeTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
        WalletSigner.unregister("com.huawei.wallet");
    }

    /**
     * The intent uses pid 4242. Tests that need another pid put CallingPid again, which replaces
     * the value.
     */
    private static Intent start(int requestCode) {
        return new Intent(RuntimeEnvironment.getApplication(), CardAddOobeActivity.class)
                .putExtra("CallingPid", "4242").putExtra("requestCode", requestCode);
    }

    /** The wallet query behind sign-in needs the auth request, whose key is blanked: the caller gets 30020. */
    @Test
    public void signedInCallerGetsQueryFailedAtBlankedAuthKey() throws Exception {
        PayPasswordSetupTest.signIn();
        CardAddOobeActivity activity = Robolectric.buildActivity(CardAddOobeActivity.class, start(103)).setup().get();
        // Polls until an answer for 4242 has been stored.
        PayPasswordSetupTest.waitFor(() -> HuaweiPayService.getPidResult("4242") != null);

        JSONObject result = new JSONObject((String) HuaweiPayService.getPidResult("4242"));
        assertEquals("30020", result.getString("returnCode"));
        // bindCount is 0 because no card was bound.
        assertEquals(0, result.getInt("bindCount"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownRequestCodeAnswersParamsError() throws Exception {
        // The answer for requestCode 7 is expected right after setup, without polling.
        Robolectric.buildActivity(CardAddOobeActivity.class, start(7).putExtra("CallingPid", "4343")).setup();
        assertEquals("30099", new JSONObject((String) HuaweiPayService.getPidResult("4343")).getString("returnCode"));
    }

    /** The OOBE status bar sits in status_layout; a Wi-Fi state broadcast reaches its receiver and updates it. */
    @Test
    public void statusBarFollowsTheWifiStateBroadcast() {
        CardAddOobeActivity add = Robolectric.buildActivity(CardAddOobeActivity.class, start(103).putExtra("CallingPid", "4646")).setup().get();
        assertTrue(((ViewGroup) add.findViewById(ViewIds.status_layout)).getChildAt(0) instanceof NetStatusBar);
        View connected = add.findViewById(ViewIds.wifi_connected);
        // The connected icon is hidden until a broadcast arrives.
        assertEquals(View.GONE, connected.getVisibility());

        // A connected Wi-Fi NetworkInfo is sent in the broadcast's EXTRA_NETWORK_INFO. Idling the
        // main looper delivers it to the bar's receiver.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        add.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, connected.getVisibility());
    }

    /**
     * Past the key (registered here as the wallet auth would): card number, holder fields and the SMS
     * code, the bind result, and the caller gets returnCode 0 with one card.
     */
    @Test
    public void cardAddedPastTheKeyAnswersOneCard() throws Exception {
        PayPasswordSetupTest.signIn();
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        WalletSigner.register("com.huawei.wallet", Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded()));
        // These permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_SMS",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        CardAddOobeActivity add = Robolectric.buildActivity(CardAddOobeActivity.class, start(103).putExtra("CallingPid", "4545")).setup().get();
        // Polls until the add button is shown before clicking it.
        PayPasswordSetupTest.waitFor(() -> add.findViewById(ViewIds.add_card_button).isShown());
        add.findViewById(ViewIds.add_card_button).performClick();

        // Robolectric only records started intents, so each one is replayed into the next activity
        // by hand.
        Intent toInput = shadowOf(add).getNextStartedActivity();
        CardInputOobeActivity input = Robolectric.buildActivity(CardInputOobeActivity.class, toInput).setup().get();
        ((EditText) input.findViewById(ViewIds.creditcard_input)).setText("6222020200112230"); // a debit card of the BIN table
        PayPasswordSetupTest.waitFor(() -> input.findViewById(ViewIds.button_next).isEnabled());
        input.findViewById(ViewIds.button_next).performClick();

        Intent toInfo = shadowOf(input).getNextStartedActivity();
        CardInfoOobeActivity info = Robolectric.buildActivity(CardInfoOobeActivity.class, toInfo).setup().get();
        field(info, ViewIds.card_info_name).setText("Li Lei");
        field(info, ViewIds.card_info_idnum).setText("11010519491231002X");
        field(info, ViewIds.card_info_phone).setText("13800000000");
        // Asks the server for a code. The test reads it back from StandInServer.lastSmsCode and
        // types it in.
        CardInfoOobeActivity.requestSmsCode(info); // what the SMS field's right text does
        PayPasswordSetupTest.waitFor(() -> StandInServer.lastSmsCode() != null);
        ((EditText) info.findViewById(ViewIds.huaweipay_smscode_edittext)).setText(StandInServer.lastSmsCode());
        info.findViewById(ViewIds.huaweipay_cardpay_nextbtn).performClick();
        // The bind answer arrives asynchronously, so the test polls for the result screen's
        // intent.
        PayPasswordSetupTest.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

        Intent toResult = shadowOf(info).getNextStartedActivity();
        CardResultOobeActivity result = Robolectric.buildActivity(CardResultOobeActivity.class, toResult).setup().get();
        result.findViewById(ViewIds.next).performClick();
        // Results are passed back by hand, from the innermost screen outward. Each parent receives
        // the code its child set, so the add screen ends up storing the answer for 4545.
        shadowOf(info).receiveResult(toResult, shadowOf(result).getResultCode(), null);
        shadowOf(input).receiveResult(toInfo, shadowOf(info).getResultCode(), null);
        shadowOf(add).receiveResult(toInput, shadowOf(input).getResultCode(), null);

        JSONObject answer = new JSONObject((String) HuaweiPayService.getPidResult("4545"));
        assertEquals("0", answer.getString("returnCode"));
        assertEquals(1, answer.getInt("bindCount"));
    }

    /**
     * Each card-info row wraps its EditText. This returns the inner field with id
     * cardinfo_input_edittx.
     */
    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id).findViewById(ViewIds.cardinfo_input_edittx);
    }
}

package com.huawei.cloudplus.biz.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;

import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.entity.PayRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {

    // B5: a signed card order goes to the UnionPay plug-in on request 10 with the server's order
    // number.
    @Test
    public void signedOrderOpensUnionPayOn10() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        BankPayEntity card = new BankPayEntity();
        card.setCreditCardNumber("6222020000001234");
        BankPayController controller = new BankPayController(caller, new PayRequest(), card, null);
        Message reply = new Message();
        reply.obj = "{\"returnCode\":\"0\",\"orderID\":\"O1\",\"outOrderId\":\"T9\"}";
        controller.onRequestError(reply);

        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        assertEquals("T9", started.intent.getStringExtra("tn"));
    }
}

package com.huawei.pay.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudservice.SignInService;
import com.huawei.pay.ViewIds;
import com.huawei.pay.bankinfo.PayParamsCipher;
import com.huawei.pay.bankinfo.PayRequest;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.wallet.bean.card.BankAppInfo;
import com.huawei.wallet.bean.card.UniCardInfo;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.ui.card.pay.PayCardInputNumActivity;
import com.huawei.pay.ui.setting.security.PayPasswordSetupTest;
import com.huawei.stubs.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Card number input started as PayActivity.startCardInput does. */
@RunWith(RobolectricTestRunner.class)
public class CardBindTest {

    @After
    public void tearDown() {
        StandInServer.stop();
        SignInService.setAccount(null, null);
    }

    @Test
    public void cardNumberLeadsToCardInfo() throws Exception {
        String uid = PayPasswordSetupTest.signIn();
        PayRequest params = new PayRequest();
        params.accountId = uid;
        params.userId = uid;
        params.callingPid = "4242";
        params.extra = new PayEvent(params.callingPid, 1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayCardInputNumActivity.class);
        PayParamsCipher.encryptInitParams(start, params);
        start.putExtra("limit_card_type", 0);
        CardInputNumActivity activity = Robolectric.buildActivity(PayCardInputNumActivity.class, start).setup().get();
        View next = waitForView(activity, ViewIds.button_next);
        // the dictionary's supported banks: the stand-in's one bank code, credit and debit, makes one row named by BankType
        android.widget.GridView banks = activity.findViewById(ViewIds.support_bank_gridview);
        assertEquals(1, banks.getAdapter().getCount());
        View bank = banks.getAdapter().getView(0, null, banks);
        assertEquals(activity.getString(com.huawei.pay.StringResourceIds.bankcode_icbc), ((TextView) bank.findViewById(ViewIds.bank_name_tx)).getText().toString());
        assertEquals(View.VISIBLE, bank.findViewById(ViewIds.debit_card_imageView).getVisibility());
        assertEquals(View.VISIBLE, bank.findViewById(ViewIds.credit_card_imageView).getVisibility());
        // each visible icon shows an image of its own, with a size
        android.graphics.drawable.Drawable debit = ((android.widget.ImageView) bank.findViewById(ViewIds.debit_card_imageView)).getDrawable();
        android.graphics.drawable.Drawable credit = ((android.widget.ImageView) bank.findViewById(ViewIds.credit_card_imageView)).getDrawable();
        assertTrue(debit.getIntrinsicWidth() > 0 && credit.getIntrinsicWidth() > 0);
        assertNotEquals(shadowOf(debit).getCreatedFromResId(), shadowOf(credit).getCreatedFromResId());
        // a debit card of the BIN table (its length and type known) goes on to the card info
        ((EditText) activity.findViewById(ViewIds.creditcard_input)).setText("6222020200112230");
        PayPasswordSetupTest.waitFor(() -> activity.cardBinInfo != null);
        assertTrue(next.isEnabled());
        next.performClick();
        Intent n = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.pay.ui.card.pay.PayCardInfoActivity", n.getComponent().getClassName());
        // No stored identity: the holder fields (low three bits) are asked for.
        assertEquals("101100111", n.getStringExtra("card_info_flag"));
        // Card info: the holder's fields; pay stays disabled without the SMS code; the phone tip opens
        CardInfoActivity info = Robolectric.buildActivity(com.huawei.pay.ui.card.pay.PayCardInfoActivity.class, n).setup().get();
        ((EditText) info.findViewById(ViewIds.card_info_name).findViewById(ViewIds.cardinfo_input_edittx)).setText("Li Lei");
        assertFalse(info.findViewById(ViewIds.huaweipay_cardpay_nextbtn).isEnabled());
        info.findViewById(ViewIds.card_info_phone).findViewById(ViewIds.cardinfo_tips_img).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(info.getString(com.huawei.pay.StringResourceIds.hwpay_phone_img_tips), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(ViewIds.huaweipay_cardinfo_note_textview)).getText().toString());
    }

    /** Card input with no pay event, as CardOobeDelegateActivity starts it: the number page is built. */
    @Test
    public void cardInputWithoutPayEventShowsTheNumberPage() throws Exception {
        String uid = PayPasswordSetupTest.signIn();
        PayRequest params = new PayRequest();
        params.accountId = uid;
        params.userId = uid;
        params.callingPid = "4747";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CardInputNumActivity.class);
        PayParamsCipher.encryptInitParams(start, params);
        CardInputNumActivity activity = Robolectric.buildActivity(CardInputNumActivity.class, start).setup().get();
        assertTrue(waitForView(activity, ViewIds.button_next) != null);
    }

    /** A bound card's detail page, started with the card and its uniCardInfo. */
    @Test
    public void detailShowsCardAndUnbindAsksPassword() throws Exception {
        CardBindDetailActivity activity = detail(null);
        assertEquals("* * * * 3446", ((TextView) activity.findViewById(ViewIds.real_bank_card_number)).getText().toString());
        // Of two hotlines, a savings card (type "0") gets the first.
        assertEquals("95500", ((TextView) activity.findViewById(ViewIds.bank_hot_line_num)).getText().toString());
        // Unbinding first checks the password; its wallet auth request stops at the blanked key.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        activity.findViewById(ViewIds.button_unbind_card).performClick();
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    /** Neither the bank app nor the market installed: the market is downloaded (from the store) with its progress shown. */
    @Test
    public void bankAppDownloadsTheMarketFirst() throws Exception {
        CardBindDetailActivity activity = detail("C10086");
        com.huawei.stubs.server.StoreHandler.publish("C27162", 1, "1.0", new byte[20000]);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        activity.findViewById(ViewIds.lookup_or_open_bank).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog download = ShadowDialog.getLatestDialog();
        String progress = ((TextView) download.findViewById(ViewIds.download_progress_text_tv)).getText().toString();
        assertTrue(progress, progress.matches(activity.getString(com.huawei.pay.StringResourceIds.download_progress1, "\\d+%")));
        PayPasswordSetupTest.waitFor(() -> !download.isShowing());
        // downloaded: its install is started
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
    }

    /** The market's download cancelled (its back key's confirm) while it runs: its progress closes, no install starts. */
    @Test
    public void cancelledDownloadClosesItsProgress() throws Exception {
        CardBindDetailActivity activity = detail("C10086");
        com.huawei.stubs.server.StoreHandler.publish("C27162", 1, "1.0", new byte[20000]);
        activity.disposeDown();
        android.app.Dialog download = ShadowDialog.getLatestDialog();
        activity.onStepChanged(773);
        PayPasswordSetupTest.waitFor(() -> !download.isShowing());
        assertFalse(download.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The detail page of a savings card with two hotlines and the bank app whose store id is given. */
    private static CardBindDetailActivity detail(String appDetailId) throws Exception {
        String uid = PayPasswordSetupTest.signIn();
        PayRequest params = new PayRequest();
        params.accountId = uid;
        params.callingPid = "4343";
        BindedCard card = new BindedCard();
        card.cardName = "Test Bank";
        card.cardNo = "6222020200112233446";
        card.cardType = "0";
        params.setBankInfo(card);
        UniCardInfo info = new UniCardInfo();
        info.description = "debit";
        info.bankAppInfo = new BankAppInfo();
        info.bankAppInfo.hotLinePhone = "95500|95501";
        info.bankAppInfo.appDetailId = appDetailId;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CardBindDetailActivity.class).putExtra("uniCardInfo", info);
        PayParamsCipher.encryptInitParams(start, params);
        return Robolectric.buildActivity(CardBindDetailActivity.class, start).setup().get();
    }

    /** Name verify: commit is enabled only for a name and a valid ID number. */
    @Test
    public void nameVerifyNeedsValidIdNumber() throws Exception {
        PayRequest params = new PayRequest();
        params.callingPid = "4444";
        BindedCard card = new BindedCard();
        card.cardName = "Test Bank";
        card.cardNo = "6222020200112233446";
        params.setBankInfo(card);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CardVerifyNameActivtiy.class);
        PayParamsCipher.encryptInitParams(start, params);
        CardVerifyNameActivtiy activity = Robolectric.buildActivity(CardVerifyNameActivtiy.class, start).setup().get();
        ((EditText) activity.findViewById(ViewIds.verify_name).findViewById(ViewIds.cardinfo_input_edittx)).setText("Li Lei");
        EditText id = activity.findViewById(ViewIds.verify_id_card).findViewById(ViewIds.cardinfo_input_edittx);
        id.setText("110105194912310021");
        View commit = activity.findViewById(ViewIds.verify_commit_bt);
        assertFalse(commit.isEnabled());
        id.setText("11010519491231002X");
        assertTrue(commit.isEnabled());
    }

    static View waitForView(android.app.Activity activity, int id) throws Exception {
        PayPasswordSetupTest.waitFor(() -> activity.findViewById(id) != null);
        PayPasswordSetupTest.waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }
}

/*
 * Verifies the shortcut entry in two steps. First, the shortcut action, resolved within the app's
 * own package, must reach the purse activity. Second, that activity, once created, must at once
 * hand over to the bound-card activity with isFromTable set.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.huawei.cloudplus.biz.bank.bankUi.BankAccountBindUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyPurseUITest {

    // The shortcut the legacy entry installs opens my purse, which hands over to the bound-card page.
    @Test
    public void shortcutOpensBoundCardPage() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so another package declaring the same action
        // can't satisfy the check.
        Intent shortcut = new Intent("android.intent.action.hwpay.MAIN_SHORTCUT").setPackage(app.getPackageName());
        ResolveInfo target = app.getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(MyPurseUI.class.getName(), target.activityInfo.name);

        MyPurseUI purse = Robolectric.buildActivity(MyPurseUI.class, shortcut).create().get();
        // The hand-off has already happened during create(). Otherwise
        // getNextStartedActivityForResult returns null and reading intent throws.
        Intent next = shadowOf(purse).getNextStartedActivityForResult().intent;
        assertEquals(BankAccountBindUI.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromTable", false));
    }
}

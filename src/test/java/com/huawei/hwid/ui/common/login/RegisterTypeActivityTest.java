package com.huawei.hwid.ui.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.huawei.hwid.core.sms.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F3: the register entry leads to the email path (outside China) once the terms are accepted. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTypeActivityTest {
    @Test
    public void termsMustBeAcceptedBeforeTheEmailPath() {
        RegisterTypeActivity activity = Robolectric.buildActivity(RegisterTypeActivity.class).setup().get();
        activity.findViewById(ResourceUtils.getViewId(activity, "btn_next")).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(ResourceUtils.getViewId(activity, "agree_policy"))).setChecked(true);
        activity.findViewById(ResourceUtils.getViewId(activity, "btn_next")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterViaEmailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(RegisterViaEmailActivity.class, next).setup();
    }
}

/*
 * A ClickableSpan that opens PrivacyPolicyActivity with the policy type and the setup flag, and
 * paints its text in the CS_link_color colour with no underline. The one-argument constructor
 * leaves type 0 and setup false; subclasses can override onClick for other links.
 */
package com.huawei.hwid.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.huawei.hwid.core.sms.ResourceUtils;
import com.huawei.hwid.ui.common.login.PrivacyPolicyActivity;

/**
 * A link inside a text (find password, register, terms), drawn in the link colour.
 */
public class ContextClickListener extends ClickableSpan {
    protected final Context context;
    private int policyType;
    private boolean fromSetup;

    public ContextClickListener(Context context) {
        this.context = context;
    }

    /** A link to the terms (type 0) or the privacy policy (type 2). */
    public ContextClickListener(Context context, int policyType, boolean fromSetup) {
        this(context);
        this.policyType = policyType;
        this.fromSetup = fromSetup;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class).putExtra("policyType", policyType)
                .putExtra("isFromSetup", fromSetup));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is looked up by name on each draw; a missing CS_link_color gives id 0, and
        // getColor then throws.
        ds.setColor(context.getResources().getColor(context.getResources().getIdentifier("CS_link_color", "color",
                context.getPackageName()), null));
        ds.setUnderlineText(false);
    }
}

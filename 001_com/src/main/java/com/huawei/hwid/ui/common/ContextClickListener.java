package com.huawei.hwid.ui.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.huawei.hwid.core.sms.ResourceUtils;

/**
 * A link inside a text (find password, register, terms), drawn in the link colour.
 */
public abstract class ContextClickListener extends ClickableSpan {
    protected final Context context;

    public ContextClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(context.getResources().getIdentifier("CS_link_color", "color",
                context.getPackageName()), null));
        ds.setUnderlineText(false);
    }
}

/*
 * A single shared factory that makes plain Buttons on ContextHolder's application context, each
 * with the given view id and one fixed background image from ResourceLoader.
 */
package com.calmeto.huawei.plugin.view.widget;

import android.widget.Button;

import com.calmeto.huawei.plugin.ResourceLoader;
import com.huawei.pay.context.ContextHolder;

/** The plug-in's buttons: the given id (it comes back to the page as the action) and the button image. */
public final class ButtonFactory {
    private static final ButtonFactory INSTANCE = new ButtonFactory();

    public static ButtonFactory getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public Button createButton(int id) {
        Button button = new Button(ContextHolder.getInstance().appContext);
        button.setId(id);
        // setBackgroundDrawable works on every API level, while setBackground needs API 16; that
        // is why the deprecation warning is suppressed.
        button.setBackgroundDrawable(ResourceLoader.getInstance().getDrawable("yeepay_button_1.9.png"));
        return button;
    }
}

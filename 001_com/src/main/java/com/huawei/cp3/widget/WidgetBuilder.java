/*
 * Static facade over a single IBuilder: each create or get call asks getBuilder(), which on first
 * use loads the builder class chosen by whether the vendor framework is present and relies on that
 * class registering itself. The vendor UI version is read once, when the class initializes, and
 * backs the isEmui checks, each a threshold on the same number.
 */
package com.huawei.cp3.widget;

import android.app.Activity;
import android.content.Context;
import android.os.SystemProperties;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.cp3.widget.hw.BuilderHw;
import com.huawei.cp3.widget.hw.DefaultBuilder;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.huawei.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry point of the widget library. Widgets come from BuilderHw on devices that carry the
 * vendor framework and from DefaultBuilder elsewhere.
 */
public final class WidgetBuilder {
    /**
     * Makes the widgets of one platform flavour.
     */
    public interface IBuilder {
        ISubTabWidget createSubTabWidget(int subTabWidgetId, Activity demoActivity, ViewPager viewPager);

        HwDialogInterface createDialog(Context context);

        HwProgressDialogInterface createProgressDialog(Context context);

        ITimeAxisWidget createTimeAxisWidget(View timeAxisWidget);

        IActionBarExUtil getActionBarUtil();

        int getEmuiTheme(Context context);
    }

    /**
     * Release of the vendor UI read from the system ("EmotionUI_4.0" gives 4.0), 0 where the
     * property is missing.
     */
    private static final float EMUI_VERSION = readEmuiVersion();

    /**
     * Set only through registerBuilder, so it stays null until a builder class has initialized;
     * the last registration wins.
     */
    private static IBuilder sBuilder;

    private WidgetBuilder() {
    }

    /**
     * Called from the static block of a builder class.
     */
    public static void registerBuilder(IBuilder builder) {
        sBuilder = builder;
    }

    /**
     * synchronized, so across threads the null check and the class load happen together on the
     * first call; later calls only return the stored builder.
     */
    private static synchronized IBuilder getBuilder() {
        if (sBuilder == null) {
            try {
                // Initializing the builder class runs its static block, which registers it.
                Class.forName((hasVendorFramework() ? BuilderHw.class : DefaultBuilder.class).getName());
            } catch (ClassNotFoundException e) {
                // A builder class missing from the app fails fast here instead of returning null.
                throw new IllegalStateException(e);
            }
        }
        return sBuilder;
    }

    /**
     * Looks in the boot class path only (no class loader given), where the device's vendor
     * framework lives; classes of the same name in the app's own class path do not count.
     */
    private static boolean hasVendorFramework() {
        try {
            // initialize is false, so the class is only located and none of its code runs; the
            // boolean alone decides which builder to load.
            Class.forName("com.huawei.android.app.ActionBarEx", false, null);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static float readEmuiVersion() {
        // Takes the first run of digits with at most one fraction part, so "EmotionUI_3.1.1" gives
        // 3.1; text with no digits gives 0.
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?")
                .matcher(SystemProperties.get("ro.build.version.emui", ""));
        return matcher.find() ? Float.parseFloat(matcher.group()) : 0f;
    }

    public static HwDialogInterface createDialog(Context context) {
        return getBuilder().createDialog(context);
    }

    public static HwProgressDialogInterface createProgressDialog(Context context) {
        return getBuilder().createProgressDialog(context);
    }

    public static IActionBarExUtil getActionBarUtil() {
        return getBuilder().getActionBarUtil();
    }

    /**
     * All three checks compare the same number: 4.1 makes isEmui30 and isEmui40 true and isEmui50
     * false, and 0 makes all three false.
     */
    public static boolean isEmui30() {
        return EMUI_VERSION >= 3.0f;
    }

    public static boolean isEmui40() {
        return EMUI_VERSION >= 4.0f;
    }

    public static boolean isEmui50() {
        return EMUI_VERSION >= 5.0f;
    }
}

/*
 * Supplies the full widget set to WidgetBuilder: loading the class runs a static block that
 * registers one instance. After that, each create method wraps the given activity or view in a
 * platform-backed implementation (sub tabs, time axis) or builds plain dialogs, and
 * getActionBarUtil hands out one shared helper. getEmuiTheme looks up the theme by resource name
 * at run time, so a device without that theme gets a fallback instead of a failure.
 */
package com.huawei.cp3.widget.hw;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.hw.actionbar.ActionBarExUtilHw;
import com.huawei.cp3.widget.hw.dialog.RawAndroidDlg;
import com.huawei.cp3.widget.hw.dialog.RawProgressDialog;
import com.huawei.cp3.widget.hw.subtabwidget.SubTabWidgetHw;
import com.huawei.cp3.widget.hw.timeaxiswidget.TimeAxisWidgetHw;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.huawei.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

public class BuilderHw implements WidgetBuilder.IBuilder {
    static {
        WidgetBuilder.registerBuilder(new BuilderHw());
    }

    @Override
    public ISubTabWidget createSubTabWidget(int subTabWidgetId, Activity demoActivity, ViewPager viewPager) {
        // Each call makes a new wrapper, and the id must name a SubTabWidget in the activity's
        // current layout, since the wrapper casts the view it finds.
        return new SubTabWidgetHw(subTabWidgetId, demoActivity, viewPager);
    }

    @Override
    public HwDialogInterface createDialog(Context context) {
        return new RawAndroidDlg(context);
    }

    @Override
    public HwProgressDialogInterface createProgressDialog(Context context) {
        return new RawProgressDialog(context);
    }

    @Override
    public ITimeAxisWidget createTimeAxisWidget(View timeAxisWidget) {
        return new TimeAxisWidgetHw(timeAxisWidget);
    }

    @Override
    public IActionBarExUtil getActionBarUtil() {
        return ActionBarExUtilHw.INSTANCE;
    }

    @Override
    public int getEmuiTheme(Context context) {
        // The name carries both package and type, so those arguments are null; getIdentifier
        // yields 0 when no such style exists.
        int emuiThemeId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (emuiThemeId <= 0) {
            // 无法获取androidhwext包里的资源时，使用一个绝对安全的theme
            emuiThemeId = android.R.style.Theme_Holo_Light;
        }
        return emuiThemeId;
    }
}

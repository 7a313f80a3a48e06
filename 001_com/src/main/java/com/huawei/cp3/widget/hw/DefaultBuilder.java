/*
 * Fallback widget set, registered with WidgetBuilder the same way as the full builder once the
 * class loads. It builds the same plain dialogs, but sub tab and time axis requests return null
 * and the action bar helper does nothing, so callers must check those two widgets for null before
 * use. Theme choice depends on WidgetBuilder.isEmui30(): there only the system theme is tried;
 * otherwise an app-local style named cp3_Theme_Emui takes precedence.
 */
package com.huawei.cp3.widget.hw;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.cp3.widget.WidgetBuilder;
import com.huawei.cp3.widget.hw.actionbar.DefaultActionBarExUtilHw;
import com.huawei.cp3.widget.hw.dialog.RawAndroidDlg;
import com.huawei.cp3.widget.hw.dialog.RawProgressDialog;
import com.huawei.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.dialog.HwProgressDialogInterface;
import com.huawei.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.huawei.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

public class DefaultBuilder implements WidgetBuilder.IBuilder {
    static {
        WidgetBuilder.registerBuilder(new DefaultBuilder());
    }

    @Override
    public ISubTabWidget createSubTabWidget(int subTabWidgetId, Activity demoActivity, ViewPager viewPager) {
        // Callers get null here, so code using ISubTabWidget must cope with having no sub tab
        // widget.
        return null;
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
        // Null as well, so a time axis view stays unwrapped under this builder.
        return null;
    }

    @Override
    public IActionBarExUtil getActionBarUtil() {
        return DefaultActionBarExUtilHw.INSTANCE;
    }

    @Override
    public int getEmuiTheme(Context context) {
        // The system lookup comes first so both branches below can fall back to it.
        int emuiThemeId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (WidgetBuilder.isEmui30()) {
            if (emuiThemeId <= 0) {
                // 无法获取androidhwext包里的资源时，使用一个绝对安全的theme
                emuiThemeId = android.R.style.Theme_Holo_Light;
            }
        } else {
            // Searched under the style type in the app's own package; any positive id found here
            // replaces the system one, even when that one was also found, while 0 means the style
            // is absent.
            int cp3EmuiId = context.getResources().getIdentifier("cp3_Theme_Emui", "style", context.getPackageName());
            if (cp3EmuiId > 0) {
                emuiThemeId = cp3EmuiId;
            } else {
                if (emuiThemeId <= 0) {
                    // 无法获取androidhwext包里的资源时，使用一个绝对安全的theme
                    emuiThemeId = android.R.style.Theme_Holo_Light;
                }
            }
        }
        return emuiThemeId;
    }
}

/*
 * Expanded floating panel. It inflates a left- or right-anchored layout for the side of the screen
 * it opens on and fills a row with one IconTab per entry of GlobalConfig.tabList. Tapping a tab
 * opens WebPageActivity with that tab's id and closes the panel. Tapping the big icon collapses
 * the panel back to the small floating window. Adding and removing the windows is left to
 * FloatWindowManager.
 */
package com.huawei.gamebox.buoy.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.gamebox.buoy.sdk.activity.WebPageActivity;
import com.huawei.gamebox.buoy.sdk.callback.TabClickListener;
import com.huawei.gamebox.buoy.sdk.core.FloatWindowManager;
import com.huawei.gamebox.buoy.sdk.core.device.GlobalConfig;
import com.huawei.gamebox.buoy.sdk.core.device.ResourceUtils;
import com.huawei.gamebox.buoy.sdk.core.device.Side;
import com.huawei.gamebox.buoy.sdk.net.bean.StartupResponse;
import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.List;

public class FloatWindowBigView extends LinearLayout implements View.OnClickListener, TabClickListener {

    private LinearLayout bigViewLayout;

    /**
     * Copied from the inflated root's layout params, so these hold the declared size or a
     * MATCH_PARENT/WRAP_CONTENT constant rather than a measured size.
     */
    public int width;
    public int height;

    private Context context;

    public FloatWindowBigView(Side side, Context context) {
        super(context);
        this.context = context;
        if (side == Side.LEFT) {
            LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "buoy_window_big_left"), this);
        } else {
            LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "buoy_window_big_right"), this);
        }
        View view = findViewById(ResourceUtils.getViewId(context, "big_window_layout"));
        bigViewLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId(context, "bigViewLayout"));
        DebugConfig.d("FloatWindowBigView", "bigViewLayout=" + bigViewLayout);
        width = view.getLayoutParams().width;
        height = view.getLayoutParams().height;
        findViewById(ResourceUtils.getViewId(context, "bigIcon")).setOnClickListener(this);

        // Runs after bigViewLayout is resolved, because initTabs adds its views into it.
        initTabs();
    }

    private void initTabs() {
        // 获取标签数据 添加所有tab
        List<StartupResponse.TabInfo> tabInfo = GlobalConfig.tabList;

        // With no tab list the panel shows only the big icon.
        if (tabInfo == null) {
            return;
        }

        DebugConfig.d("FloatWindowBigView", "initImageViews tabInfo size =" + tabInfo.size());

        for (StartupResponse.TabInfo tab : tabInfo) {
            IconTab iconTab = new IconTab(context);
            iconTab.applyPadding();
            iconTab.loadIcon(tab.tabIcon_, this);
            iconTab.setLabel(tab.tabName_, 11);
            // The tab id is kept as the view tag, and onTabClick casts it back to String.
            iconTab.setTag(tab.tabId_);

            bigViewLayout.addView(iconTab);
        }
    }

    @Override
    public final void onTabClick(View view) {
        String data = (String) view.getTag();

        Intent intent = new Intent(context, WebPageActivity.class);
        // NEW_TASK is needed because the context here need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tabId", data);
        context.startActivity(intent);
        // The panel is removed after the start request so it does not stay over the opened page.
        FloatWindowManager.removeBigWindow(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId(context, "bigIcon")) {
            // The small window is shown before the big one is removed, so one of the two is always
            // present.
            FloatWindowManager.showSmallWindow(context);
            FloatWindowManager.removeBigWindow(context);
        }
    }
}

/*
 * Dismiss listener set by DropdownPopup.show. When the popup closes, it sends empty message 1008
 * to the given handler, but only if items was null, meaning the popup showed error text rather
 * than a list.
 */
package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 关闭监听器，错误信息布局关闭时发送空消息。
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final DropdownPopup owner;

    private final List items;

    private final Handler handler;

    PopupDismissListener(final DropdownPopup owner, final List items, final Handler handler)
    {
        this.owner = owner;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public final void onDismiss()
    {
        if (items == null)
        {
            handler.sendEmptyMessage(1008);
        }
    }
}

package com.huawei.cloudplus.common.uiutil;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/**
 * Assumes currentDialog is still set when a row is clicked and that the handler given to
 * showListDialog is non-null.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DialogManager manager;
    private final Handler handler;

    ListItemClickListener(DialogManager dialogManager, Handler handler) {
        this.manager = dialogManager;
        this.handler = handler;

    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        manager.currentDialog.dismiss();
        Message msg = Message.obtain();
        // Receivers read the clicked row from the "selected" key.
        msg.what = 1005;
        msg.getData().putInt("selected", position);
        handler.sendMessage(msg);
    }
}

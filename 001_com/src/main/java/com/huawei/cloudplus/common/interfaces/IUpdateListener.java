/*
 * Callback that receives an update event.
 */
package com.huawei.cloudplus.common.interfaces;

import com.huawei.cloudplus.common.bean.UpdateEvent;

public interface IUpdateListener {
    public void onUpdateEvent(UpdateEvent updateEvent);
}

/*
 * Callback that receives each report event.
 */
package com.huawei.cloudplus.common.interfaces;

public interface IReportListener {
    public void reportEvent(final IReportEvent reportEvent);
    
}

/*
 * Callback that receives a payment event along with its report entity.
 */
package com.huawei.cloudplus.common.interfaces;

import com.huawei.cloudplus.common.entity.ReportEntity;

public interface IPayListener {
    public void payEvent(final IPayEvent payEvent,final ReportEntity reportEntity);
    
}

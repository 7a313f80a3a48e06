package com.huawei.cloudplus.common.interfaces;

import com.huawei.cloudplus.common.bean.ReportEntity;

/**
 * Receives a pay event together with its report entity.
 */
public interface IPayListener {
    public void payEvent(final IPayEvent payEvent,final ReportEntity reportEntity);
    
}

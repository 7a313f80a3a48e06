/*
 * Lifecycle callback passed along with LicenseHandler's connect-failure dialog; start2 and stop
 * have empty bodies, so neither call acts on the stored handler.
 */
package com.huawei.cloudplus.biz.mypay.ui;

import com.huawei.cloudplus.common.callback.Lifecycle;

final class LicenseErrorCallback implements Lifecycle{
	final LicenseHandler handler;

    LicenseErrorCallback(LicenseHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void start2()
    {
         

    }

    @Override
    public final void stop()
    {
         
        
    }

}

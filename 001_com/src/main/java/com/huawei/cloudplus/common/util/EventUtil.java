/*
 * Static helpers that fetch the event dispatchers from the activity's PayApplication on each call.
 * Through them they register, remove or trigger listeners for account, pay, report and update
 * events. Every method casts getApplication() to PayApplication, so it fails with
 * ClassCastException in an activity whose application is of another type. Listeners are registered
 * under a name, and that same name is what removes them later.
 */
package com.huawei.cloudplus.common.util;

import android.app.Activity;

import com.huawei.android.hwpay.PayApplication;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.common.bean.AccountEvent;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEvent;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.bean.ReportEvent;
import com.huawei.cloudplus.common.bean.UpdateEvent;
import com.huawei.cloudplus.common.interfaces.IReportListener;
import com.huawei.cloudplus.common.interfaces.IUpdateListener;

public class EventUtil {

    /**
     * The listener comes from AccountListenerFactory, so account events delivered this way update
     * the bind-card map in the given InitParams. Registering again under the same name replaces
     * the earlier listener.
     */
    public static void setAccountListener(Activity activity, String listenerName, InitParams initParams) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getAccountEvent().addAccountListener(listenerName,
            AccountListenerFactory.createAccountListener(initParams));
    }

    /**
     * Nothing changes when no listener is registered under the name.
     */
    public static void removeAccountListener(Activity activity, String listenerName) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getAccountEvent().removeAccountListener(listenerName);
    }

    /**
     * A null event or card makes the dispatcher throw NullPointerException before any listener is
     * called.
     */
    public static void onAccountEvent(Activity activity, AccountEvent accountEvent, BankPayEntity bankPayEntity) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getAccountEvent().triggerAccountEvent(accountEvent, bankPayEntity);
    }

    // //////////////////////////////////////支付消息监听////////////////////////////////////////////////
    public static void onPayEvent(Activity activity, PayEvent payEvent, ReportEntity reportEntity) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getPayEvent().triggerPayEvent(payEvent, reportEntity);
    }

    /**
     * The report dispatcher's registration method is addAccountListener, called here with the
     * report listener and its name.
     */
    public static void setReportListener(Activity activity, String listenerName, IReportListener iReportListener) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getReportEvent().addAccountListener(listenerName, iReportListener);
    }

    /**
     * Report events are triggered without a ReportEntity, unlike pay events.
     */
    public static void onReportEvent(Activity activity, ReportEvent reportEvent) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getReportEvent().triggerReportEvent(reportEvent);
    }

    public static void removeReportListener(Activity activity, String listenerName) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getReportEvent().removeReportListener(listenerName);
    }

    public static void removePayListener(Activity activity, String listenerName) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getPayEvent().removePayListener(listenerName);
    }

    // ///////////////////////////////////////更新监听//////////////////////////////////////////////////////////
    public static void onUpdateEvent(Activity activity, UpdateEvent updateEvent) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getUpdateEvent().triggerUpdateEvent(updateEvent);
    }

    /**
     * The name given here is the key that removeUpdateListener needs in order to remove this
     * listener.
     */
    public static void setUpdateListener(Activity activity, String listenerName, IUpdateListener iUpdateListener) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getUpdateEvent().addUpdateListener(listenerName, iUpdateListener);
    }

    public static void removeUpdateListener(Activity activity, String listenerName) {
        PayApplication payApplication = (PayApplication)activity.getApplication();
        payApplication.getUpdateEvent().removeUpdateListener(listenerName);
    }
}

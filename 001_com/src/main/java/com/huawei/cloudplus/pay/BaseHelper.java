/*
 * Base class for payment helpers that run the checkDeveHelper and checkAccountHelper checks before
 * paying, and drive each step through one Handler. paySignDialog posts step 12 at once when both
 * cached checks already return YES for pay type 1 or 4. In every other case it shows a progress
 * dialog and calls waitThreadOver, whose background thread runs the checks and posts 11, 12 or 13.
 * The handler maps codes 7 to 17 to steps that subclasses implement, except 11 and 15, which share
 * paySignCheckThreadError. Cancelling the dialog clears ischeck, after which the handler ignores
 * all messages.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.util.Util;

public abstract class BaseHelper
{
    private static final String TAG = BaseHelper.class.getSimpleName();

    /** 参数配置属性参数 */
    protected InitParams initParams;

    /** dialug 等展示需要 */
    private Activity activity;

    /** 是否接收线程返回值 */
    protected boolean ischeck = true;

    public int report_id = -1;

    public BaseHelper(InitParams initParams, Activity activity)
    {
        this.initParams = initParams;
        this.activity = activity;
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * helper; waitThreadOver posts here from its worker thread. Unlisted codes go only to
     * super.handleMessage.
     */
    protected Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            Util.logDetaile(TAG, msg.what + "\r\n");
            if (!ischeck)
            {
                Util.logDetaile(TAG, "handleMessage onCancel");
            }
            else
            {
                switch (msg.what)
                {
                    case 12 :
                        paySignCheck();
                        break;
                    case 10 :
                        paySignCheckThreadOk(msg);
                        break;
                    case 11 :
                        paySignCheckThreadError(msg);
                        break;
                    case 7 :
                        payResultReportSuccess(msg);
                        break;
                    case 8 :
                        payResultReportFail(msg);
                        break;
                    case 9 :
                        payResultReport(msg);
                        break;
                    case 13 :
                        wappaySignCheck();
                        break;
                    case 14 :
                        wappaySignCheckThreadOk(msg);
                        break;
                    case 15 :
                        paySignCheckThreadError(msg);
                        break;
                    case 16 :
                        wappayAuthDirectThreadOk(msg);
                        break;
                    case 17 :
                        wappayAuthDirectThreadError(msg);
                        break;
                }
                super.handleMessage(msg);
            }
        }

    };

    public void paySignDialog(Activity activity)
    {
        // Uses no cancel listener and pay_type -1, which makes the worker thread post step 12
        // whatever the check returns.
        paySignDialog(activity, false, -1);
    }

    /**
     * <签名校验请求>
     */
    public void paySignDialog(Activity activity, boolean isListener, int pay_type)
    {
        // Fast path: for pay type 1 or 4, when both checks called with false already give YES,
        // step 12 is posted with no dialog and no thread.
        if ((1 == pay_type || 4 == pay_type)
            && "YES".equals(Util.checkDeveHelper(this.initParams, false))
            && "YES".equals(Util.checkAccountHelper(this.initParams, false)))
        {
            handler.sendEmptyMessage(12);
        }
        else
        {
            // A second progress dialog is not stacked over one already showing; the worker thread
            // starts either way. The dialog can be cancelled only when isListener is true.
            if (initParams.temp.getDialogHelper().getDialog() == null
                || !initParams.temp.getDialogHelper().getDialog().isShowing())
            {
                ICancelListener iCancelListener = null;
                if (isListener)
                {
                    iCancelListener = new ICancelListener()
                    {// 取消下载按键监听

                        @Override
                        public boolean onCancel()
                        {
                            ischeck = false;
                            Util.logDetaile(TAG, "ischeck onCancel");
                            return false;
                        }
                    };
                }
                initParams.temp.getDialogHelper().showProgressDia(activity, 0, R.string.loading, false, isListener,
                    iCancelListener);
            }
            waitThreadOver(pay_type);
        }
    }

    /**
     * <启动线程检查签名结果>
     */
    private void waitThreadOver(final int pay_type)
    {
        // The checks run off the main thread with true as the argument, and results come back only
        // as handler messages. For pay_type -1, step 12 is posted whatever res is. Otherwise, WAIT
        // posts 11 with a text obj, which leads paySignCheckThreadError to the server-error
        // dialog. ERROR posts 11 with no obj, which gives the sign-fail dialog. Any res other than
        // these three posts no message.
        new Thread()
        {

            @Override
            public void run()
            {
                super.run();
                String res = Util.checkDeveHelper(initParams, true);
                int what = Util.isAilpayExist(activity);
                Util.logDetaile(TAG, "waitThreadOver pay_type=" + pay_type + "\r\n");
                Util.logDetaile(TAG, "waitThreadOver what=" + what + "\r\n");
                if (pay_type == -1)
                {
                    handler.sendEmptyMessage(12);
                }
                else
                {
                    Util.logDetaile(TAG, "====RES " + res);
                    if ("WAIT".equals(res))
                    {
                        // 处理长时间不返回情况
                        Message me = handler.obtainMessage(11);
                        me.obj = "Connection Exception";
                        handler.sendMessage(me);
                    }
                    else if ("ERROR".equals(res))
                    {
                        handler.sendEmptyMessage(11);
                    }
                    else if ("YES".equals(res))
                    {
                        if (1 == pay_type || 4 == pay_type)
                        {
                            // For types 1 and 4, the account check is also run with true; its
                            // result is not read here.
                            Util.checkAccountHelper(initParams, true);
                        }

                        // 添加支付宝版本检查
                        if (pay_type == 5 && what == 0)
                        {
                            // Type 5 with isAilpayExist returning 0 goes to step 13,
                            // wappaySignCheck; every other YES case goes to step 12.
                            handler.sendEmptyMessage(13);
                            Util.logDetaile(TAG, "handler.sendEmptyMessage end\r\n");
                        }
                        else
                        {
                            handler.sendEmptyMessage(12);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 线程处理正常情况下，搜索 步骤
     */
    public abstract void paySignCheck();

    /**
     * 步骤：将签名信息等参数上送服务器，准备调用支付宝支付 走手机app支付宝快捷支付流程
     */
    public abstract void wappaySignCheck();

    /**
     * 服务器签名检查成功回调 联系服务器获得PayReq,并且处理返回结果
     */
    public abstract void paySignCheckThreadOk(Message msg);

    /**
     * 调用服务器成功回调，获得签名信息,准备调起快捷支付
     */
    public abstract void wappaySignCheckThreadOk(Message msg);

    /** 调用支付宝，服务器返回提交成功回调 */
    public abstract void wappayAuthDirectThreadOk(Message msg);

    /** 调用支付宝，服务器返回提交失败回调 */
    public abstract void wappayAuthDirectThreadError(Message msg);

    /**
     * 向华为服务器报告支付结果 汇总所有支付结果同意到这里
     * 
     * @param msg
     *            支付回调结果
     */
    public abstract void payResultReport(Message msg);

    /** 支付结果回调失败 */
    public abstract void payResultReportFail(Message msg);

    /** 支付结果回调成功 */
    public abstract void payResultReportSuccess(Message msg);

    public Handler getHandler()
    {
        return handler;
    }

    /**
     * <签名检测线程有异常结果>
     */
    public void paySignCheckThreadError(Message msg)
    {
        // Closes the progress dialog first, then shows one dialog: connection failure when there
        // is no network, server error when msg.obj is set (as in the WAIT case), and sign failure
        // when obj is null.
        initParams.temp.getDialogHelper().closeD();
        Util.logDetaile(TAG, " msg.obj " + msg.obj);
        if (!Util.isNetworkAvailable(activity))
        {
            initParams.temp.getDialogHelper().showConnectFail(activity, null);
        }
        else
        {
            if (msg.obj != null)
            {
                initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_server_error, activity,
                    null);
            }
            else
            {
                initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_sign_fail, activity);
            }
        }
    }
}

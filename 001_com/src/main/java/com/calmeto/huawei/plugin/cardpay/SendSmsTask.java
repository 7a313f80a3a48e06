/*
 * Sends one text message as a ProgressTask and, once it is sent, asks AccountBindPage to register
 * the device. runTask takes the body from its first argument, picks the destination number from
 * the IMSI prefix, sends through the default SmsManager and reports "true" or "false" as a string.
 * onTaskResult then calls requestSmsRegister on success, which starts task 1001, or shows code
 * 21000 with a send-failure message.
 */
package com.calmeto.huawei.plugin.cardpay;

import android.app.Activity;
import android.telephony.SmsManager;

import com.calmeto.huawei.plugin.log.LogUtil;
import com.calmeto.huawei.plugin.task.ProgressTask;
import com.calmeto.huawei.plugin.util.DeviceUtil;

/**
 * 发送短信
 */
final class SendSmsTask extends ProgressTask {

    final AccountBindPage owner;

    public SendSmsTask(AccountBindPage owner, Activity activity, String message) {
        super(activity, message);
        this.owner = owner;
    }

    @Override
    protected final Object runTask(Object... args)
    {
        // A null body returns "false" without sending, so onTaskResult shows the failure message.
        if(args[0] == null)
        {
            LogUtil.log("send sms,content is null");
            return "false";
        }
        String content = String.valueOf(args[0]);
        String imsi = DeviceUtil.getImsi();
        // The IMSI's first three characters and the next two are compared below; an IMSI starting
        // "46002" gives "460" and "02", so operator becomes 0.
        String mcc = imsi.substring(0, 3);
        String mnc = imsi.substring(3, 5);
        // 根据运营商选择短信号码
        int operator = -1;
        // The first three IMSI digits and the next two pick one of three numbers. Any other prefix
        // leaves operator at -1 and smsNumber null, so sendTextMessage throws, the catch logs it and the task
        // returns "false".
        if(mcc.equals("460"))
            if(mnc.equals("00") || mnc.equals("02") || mnc.equals("07"))
                operator = 0;
            else
            if(mnc.equals("01") || mnc.equals("06"))
                operator = 1;
            else
            if(mnc.equals("03") || mnc.equals("05"))
                operator = 2;
        try
        {
            String smsNumber = null;
            switch(operator)
            {
            default:
                break;

            case 0:
                smsNumber = "10650000000001";
                break;

            case 1:
                smsNumber = "10650000000002";
                break;

            case 2:
                smsNumber = "10650000000003";
                break;
            }
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(smsNumber, null, content, null, null);
            try
            {
                // Waits five seconds after handing the message to SmsManager before reporting; an
                // interrupted wait is logged and the task still returns "true".
                Thread.sleep(5000L);
            }
            catch(InterruptedException e)
            {
                LogUtil.log(e.toString());
            }
            return "true";
        }
        catch(Exception e)
        {
            LogUtil.log(e.toString());
            return "false";
        }
    }

    @Override
    protected final String onTaskResult(Object result)
    {
        String sent = (String)result;
        // Only the exact string "true" continues to registration; every other result shows the
        // send-failure message.
        if("true".equals(sent))
        {
            owner.requestSmsRegister();
        } else
        {
            owner.showMessage(21000, "短信发送失败");
        }
        return null;
    }

}

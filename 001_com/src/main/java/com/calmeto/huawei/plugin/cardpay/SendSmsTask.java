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

    public SendSmsTask(AccountBindPage accountbindpage, Activity activity, String s) {
        super(activity, s);
        this.owner = accountbindpage;
    }

    @Override
    protected final Object runTask(Object... aobj)
    {
        // The first argument is the message body; null returns "false" without sending.
        if(aobj[0] == null)
        {
            LogUtil.log("send sms,content is null");
            return "false";
        }
        String s = String.valueOf(aobj[0]);
        String s1 = DeviceUtil.getImsi();
        // The IMSI must be at least 5 characters long; these substrings sit outside the try.
        String s2 = s1.substring(0, 3);
        String s3 = s1.substring(3, 5);
        // 根据运营商选择短信号码
        int i = -1;
        // The first three IMSI digits and the next two pick one of three numbers. Any other prefix
        // leaves i at -1 and s4 null, so sendTextMessage throws, the catch logs it and the task
        // returns "false".
        if(s2.equals("460"))
            if(s3.equals("00") || s3.equals("02") || s3.equals("07"))
                i = 0;
            else
            if(s3.equals("01") || s3.equals("06"))
                i = 1;
            else
            if(s3.equals("03") || s3.equals("05"))
                i = 2;
        try
        {
            String s4 = null;
            switch(i)
            {
            default:
                break;

            case 0:
                s4 = "10650000000001";
                break;

            case 1:
                s4 = "10650000000002";
                break;

            case 2:
                s4 = "10650000000003";
                break;
            }
            SmsManager smsmanager = SmsManager.getDefault();
            smsmanager.sendTextMessage(s4, null, s, null, null);
            try
            {
                // Waits five seconds after handing off the SMS; an interrupt is logged and still
                // yields "true".
                Thread.sleep(5000L);
            }
            catch(InterruptedException interruptedexception)
            {
                LogUtil.log(interruptedexception.toString());
            }
            return "true";
        }
        catch(Exception exception)
        {
            LogUtil.log(exception.toString());
            return "false";
        }
    }

    @Override
    protected final String onTaskResult(Object obj)
    {
        String s = (String)obj;
        // Only "true" continues to device registration; anything else shows the failure message
        // with code 21000, the same value as smsFailCode.
        if("true".equals(s))
        {
            owner.requestSmsRegister();
        } else
        {
            owner.showMessage(21000, "短信发送失败");
        }
        return null;
    }

}

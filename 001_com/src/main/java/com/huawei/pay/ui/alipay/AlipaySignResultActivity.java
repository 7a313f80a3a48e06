/*
 * Turns the sign result passed in the intent extra "alipaysignresult" into a callback. The extra
 * is parsed into a key/value map, and the map is rebuilt into a sign string. A BankPayRequest
 * carrying that string, the "sign" value and a return code is then dispatched with a PayEvent
 * before the activity finishes. An empty or missing extra skips parsing and dispatches return code
 * "30000" alone.
 */
package com.huawei.pay.ui.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.pay.bank.BankPayRequest;
import com.huawei.pay.bank.PayEvent;
import com.huawei.pay.core.CallbackDispatcher;
import com.huawei.pay.ui.baseactivity.BaseActivity;
import com.huawei.pay.util.sign.SignParamsBuilder;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AlipaySignResultActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("hwpaysdk", "AlipaySignResultActivity onCreate", false);
        super.onCreate(savedInstanceState);
        Intent intentAliSignResult = getIntent();
        String AliSignResultData = intentAliSignResult.getStringExtra("alipaysignresult");
        
        if(!TextUtils.isEmpty(AliSignResultData))
        {
            
            Map<String,String> signResultDataKeyValues = new HashMap<String,String>();
            if(!TextUtils.isEmpty(AliSignResultData))
            {
                // Split "key=value&key=value"; a value keeps any further '=' characters
                String[] keyValuePairs = AliSignResultData.split("&");
                int i = 0;
                while(i < keyValuePairs.length)
                {
                    String[] keyValue = keyValuePairs[i].split("=");
                    // Pairs with no '=' or an empty value are skipped, because split drops
                    // trailing empty strings. For example, "a=1&b=x=y&c=" yields a=1 and b=x=y
                    // only, and a repeated key keeps its last value.
                    if(keyValue.length > 1)
                    {
                        signResultDataKeyValues.put(keyValue[0], keyValuePairs[i].substring(keyValue[0].length() + 1));
                    }
                    i++;
                }
            }
            
            String signData = SignParamsBuilder.buildSignString(signResultDataKeyValues);
            String sign = signResultDataKeyValues.get("sign");
            String tradeStatus = signResultDataKeyValues.get("trade_status");
            
            PayEvent payEvent = new PayEvent(getPackageName(), 99);
            BankPayRequest bankPayRequest = new BankPayRequest();
            // Only TRADE_SUCCESS or TRADE_FINISHED count as success ("0"). Any other status,
            // including a missing one, is logged and reported as "-1".
            if (("TRADE_SUCCESS").equals(tradeStatus) || ("TRADE_FINISHED").equals(tradeStatus))
            {
                bankPayRequest.returnCode = "0";
            }
            else
            {
                HwPayLog.log("alipay tradeStatus = " + tradeStatus, 907118153, LogFormatter.format(null, tradeStatus), false);

                bankPayRequest.returnCode = "-1";
            }
            
            // The sign and the rebuilt sign string travel in the request's bankNameText and
            // cardTypeName fields.
            bankPayRequest.bankNameText = sign;
            bankPayRequest.cardTypeName = signData;
            CallbackDispatcher.dispatch(payEvent, bankPayRequest);
            finish();
        }
        else
        {
           
            PayEvent payEvent = new PayEvent(getPackageName(), 99);
            BankPayRequest bankPayRequest = new BankPayRequest();
            bankPayRequest.returnCode = "30000";
            CallbackDispatcher.dispatch(payEvent, bankPayRequest);
            finish();
        }
    }
}

/*
 * Encrypts private fields of pay parameters on a copy before putting the copy into an Intent, and
 * decrypts them in place on the receiving object. A boolean on each object, needConfirm on
 * PayRequest and isSigned on BaseRequest, marks the encrypted state, so neither step runs twice on
 * the same object. Before merchantName, cardNo or payerInfo are read, decryptInitParams must run
 * on a PayRequest whose needConfirm is set.
 */
package com.huawei.pay.bankinfo;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.pay.server.model.QuizItem;
import com.huawei.pay.server.consumer.BaseRequest;
import com.huawei.pay.server.consumer.ConsumerQueryRequest;
import com.huawei.pay.server.consumer.PayPassQuizParams;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

/**
 * 处理支付参数加解密
 *
 */
public final class PayParamsCipher
{
    public static void encryptInitParams(Intent intent, PayRequest initParams)
    {
        try
        {
            // Working on a copy leaves the caller's initParams readable; if copy() throws
            // CloneNotSupportedException, nothing is put into the intent.
            PayRequest initParamsTemp = initParams.copy();
            // A copy that is already encrypted (needConfirm true) or null is put unchanged, which
            // keeps fields from being encrypted twice.
            if (initParamsTemp == null || initParamsTemp.needConfirm)
            {
                Logger.debug("hwpaysdk",
                    "encrypt private info, initParams is null or initParams has encrypted",
                    false);
            }
            else
            {
                if (!TextUtils.isEmpty(initParamsTemp.merchantName))
                {
                    initParamsTemp.merchantName = CryptoUtils.encrypt(initParamsTemp.merchantName);
                }
                
                if (!TextUtils.isEmpty(initParamsTemp.cardNo))
                {
                    initParamsTemp.cardNo = CryptoUtils.encrypt(initParamsTemp.cardNo);
                }
                
                if (!TextUtils.isEmpty(initParamsTemp.payerInfo))
                {
                    initParamsTemp.payerInfo = CryptoUtils.encrypt(initParamsTemp.payerInfo);
                }
                // This flag is what decryptInitParams checks before decrypting.
                initParamsTemp.needConfirm = true;
                
                Logger.debug("hwpaysdk", "encrypt initParams", false);
            }
            // 放入拷贝后加密的数据，不改动原 initParams
            intent.putExtra("initParams", initParamsTemp);
        }
        catch (CloneNotSupportedException e)
        {
            HwPayLog.logError("CloneNotSupportedException:" + e);
        }
    }
    
    public static void encryptConsumerInfo(Intent intent, BaseRequest baseParams)
    {
        try
        {
            // Same pattern with isSigned as the flag; a null copy or one already marked is put
            // without changes.
            BaseRequest params = baseParams.copy();
            if (params != null && !params.isSigned)
            {
                if (!TextUtils.isEmpty(params.requestId))
                {
                    params.requestId = CryptoUtils.encrypt(params.requestId);
                }
                
                // Each quiz item's answer is encrypted without an empty check, while cardId and
                // cancelReason are encrypted only when non-empty.
                if (params instanceof PayPassQuizParams)
                {
                    if (((PayPassQuizParams) params).items != null)
                    {
                        for (QuizItem item : ((PayPassQuizParams) params).items)
                        {
                            item.answer = CryptoUtils.encrypt(item.answer);
                        }
                    }
                    
                    if (!TextUtils.isEmpty(((PayPassQuizParams) params).cardId))
                    {
                        ((PayPassQuizParams) params).cardId = CryptoUtils.encrypt(((PayPassQuizParams) params).cardId);
                    }
                }
                
                if (params instanceof ConsumerQueryRequest)
                {
                    if (!TextUtils.isEmpty(((ConsumerQueryRequest) params).cancelReason))
                    {
                        ((ConsumerQueryRequest) params).cancelReason =
                            CryptoUtils.encrypt(((ConsumerQueryRequest) params).cancelReason);
                    }
                }
                
                params.isSigned = true;
            }

            Logger.debug("hwpaysdk", "encrypt ConsumerInfo", false);
            // The extra is put even when the copy was already signed, so the intent always carries
            // the consumer info after a successful copy.
            intent.putExtra("set_consumer_info", params);
        }
        catch (CloneNotSupportedException e)
        {
            HwPayLog.logError("CloneNotSupportedException:" + e);
        }
    }
    
    public static void decryptInitParams(PayRequest initParams)
    {
        // Runs only on objects flagged by encryptInitParams; a null or unflagged object is left
        // alone, so a second call changes nothing.
        if (initParams == null || !initParams.needConfirm)
        {
            Logger.debug("hwpaysdk",
                "decrypt private info, initParams is null or initParams has not encrypted",
                false);
        }
        else
        {
            if (!TextUtils.isEmpty(initParams.merchantName))
            {
                initParams.merchantName = CryptoUtils.decrypt(initParams.merchantName);
            }
            
            if (!TextUtils.isEmpty(initParams.cardNo))
            {
                initParams.cardNo = CryptoUtils.decrypt(initParams.cardNo);
            }
            
            if (!TextUtils.isEmpty(initParams.payerInfo))
            {
                initParams.payerInfo = CryptoUtils.decrypt(initParams.payerInfo);
            }
            
            // Clearing the flag lets a later encryptInitParams call encrypt this object again.
            initParams.needConfirm = false;
            
            Logger.debug("hwpaysdk", "decrypt initParams", false);
        }
    }
    
}

/*
 * Holds the ordered pay channels built by PayChannelManager and fills each entry's display remark
 * and tip from SystemInfoUtil maps keyed by payType.
 */
package com.huawei.pay.bankinfo;

import com.huawei.pay.bank.MyPayType;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PayChannelList
{
    /**
     * PayChannelManager sets this to the number of top entries only, so it can be smaller than
     * getChannelCount(), which counts the whole list.
     */
    public int channelCount;
    
    public List<MyPayType> channels = null;
    
    public final int getChannelCount()
    {
        if (channels == null)
        {
            return 0;
        }
        return channels.size();
    }
    
    public final void fillChannelLabels()
    {
        if (channels == null)
        {
            return;
        }
        
        // An entry whose payType is absent from a map keeps its previous payRemark or payTip.
        ConcurrentHashMap<Integer, String> subscriptContent = SystemInfoUtil.getSubscriptContent();
        ConcurrentHashMap<Integer, String> payTypeTips = SystemInfoUtil.getPayTypeTips();
        
        for (MyPayType myPayType : channels)
        {
            if (subscriptContent.containsKey(myPayType.payType))
            {
                myPayType.payRemark = subscriptContent.get(myPayType.payType);
            }
            
            if (payTypeTips.containsKey(myPayType.payType))
            {
                myPayType.payTip = payTypeTips.get(myPayType.payType);
            }
        }
    }
}

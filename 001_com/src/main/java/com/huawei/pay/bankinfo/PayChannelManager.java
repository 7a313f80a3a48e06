/*
 * Keeps, per merchant appId, the list of supported pay channel codes and turns it into the ordered
 * channel list shown for a payment. setSupportedChannels fills the map (MerchantSignCallback calls
 * it after a successful sign), while supportsChannel and getSupportedChannels read it.
 * getPayChannels combines that map with bound cards and balances from
 * WalletInfoHolder.walletInfoManager and with the last choice stored by saveLastPayChannel in
 * PayPrefs. A channel list must have been set for an appId before getPayChannels can return any
 * entries for it.
 */
package com.huawei.pay.bankinfo;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.R;
import com.huawei.pay.bank.BankCardList;
import com.huawei.pay.bank.MyPayType;
import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.server.model.BindedCard;
import com.huawei.pay.server.model.BindedResourceInfo;
import com.huawei.pay.server.api.response.sign.SignHandler;
import com.huawei.pay.server.sign.WalletSignUtil;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.crypto.CryptoUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付渠道 计算类 管理类
 *
 */
public final class PayChannelManager
{
    /**
     * Keys are non-empty appIds and values are non-empty lists, as setSupportedChannels enforces;
     * the lists are stored and handed out by reference.
     */
    private final Map<String, List<Integer>> supportedChannels;
    
    public SignHandler payCallback;
    
    private PayChannelManager()
    {
        supportedChannels = new ConcurrentHashMap<String, List<Integer>>();
    }
    
    /**
     * Package-private entry point that PayChannelManagerHolder uses to create the shared instance;
     * the byte argument is ignored.
     */
    PayChannelManager(byte marker)
    {
        this();
    }
    
    /**
     * 获取支持的渠道列表
     * 
     * @param context
     *            运行上下文
     * @param initParams
     *            初始参数
     * @return PayChanelList 渠道列表
     */
    public PayChannelList getPayChannels(Context context, PayRequest initParams)
    {
        // Builds two lists, payChannels for the top entries and defaultChannelList for the rest.
        // The result is top followed by rest, and channelCount records how many are top. The
        // accountId serves as deviceSn for every wallet lookup.
        String deviceSn = initParams.accountId;
        String appId = initParams.appId;
        
        List<MyPayType> payChannels = new ArrayList<MyPayType>();
        List<MyPayType> defaultChannelList = new ArrayList<MyPayType>();
        List<Integer> payChannelList = getSupportedChannels(appId);
        
        // With no channels for the appId both lists stay empty, and an empty PayChannelList
        // (channels null, channelCount 0) is returned.
        if (payChannelList == null || payChannelList.size() <= 0)
        {
            HwPayLog.logInfo("payChannel of  + appId +  is empty.");
        }
        else
        {
            // The order of the stored codes decides the order of entries, since addChannelItem
            // fills the top list first-come until it holds three.
            for (int payChannel : payChannelList)
            {
                switch (payChannel)
                {
                    case 2:
                        MyPayType quickPay = new MyPayType(2);
                        addChannelItem(payChannels, defaultChannelList, quickPay);
                        break;
                    
                    // Codes 4 and 16 share one handler. The first call always puts a 4 or 16 entry
                    // on top, so the second call returns at once and bound cards are added only
                    // once even when both codes are listed.
                    case 4:
                    case 16:
                        addBindCardChannels(payChannels, defaultChannelList, deviceSn, appId);
                        break;
                        
                    case 5:
                        MyPayType balancePay = new MyPayType(5);
                        addChannelItem(payChannels, defaultChannelList, balancePay);
                        break;
                    
                    case 17:
                        MyPayType hCoinPay = new MyPayType(17);
                        addChannelItem(payChannels, defaultChannelList, hCoinPay);
                        break;
                        
                    // When a first default card exists, it takes a top slot if one is free, as a
                    // payType 23 entry carrying the card, and the phoneBillPay entry, marked with
                    // payDesc "1", goes to the bottom list. Otherwise the phoneBillPay entry
                    // competes for a top slot itself.
                    case 23:
                        MyPayType phoneBillPay = new MyPayType();
                        boolean isNoDefaultCard = true;
                        
                        BindedResourceInfo defaultCardInfo =
                            WalletInfoHolder.walletInfoManager.getFirstDefaultCard(deviceSn);
                        
                        if (defaultCardInfo != null)
                        {
                            MyPayType defaultCardPay = new MyPayType();
                            defaultCardPay.bankCardExt = defaultCardInfo;
                            defaultCardPay.payType = 23;
                            addChannelItem(payChannels, defaultChannelList, defaultCardPay);
                            
                            phoneBillPay.payDesc = "1";
                            isNoDefaultCard = false;
                        }
                        
                        phoneBillPay.payType = 23;
                        if (!isNoDefaultCard)
                        {
                            defaultChannelList.add(phoneBillPay);
                        }
                        else
                        {
                            addChannelItem(payChannels, defaultChannelList, phoneBillPay);
                        }
                        break;
                    
                    default:
                        break;
                }
            }
            
            // After the loop, channel 20 or 1 is inserted at index 0 of the top list, bypassing
            // the three-entry cap. The other of the two goes to the head of the bottom list if the
            // appId supports it.
            long amountFen = initParams.getAmountFen();
            // Channel 1 counts as unsupported for the appId that isHcoinRechargeCase matches, even
            // when the appId's list contains it.
            boolean isHcoinSupported = supportsChannel(appId, 1) && !isHcoinRechargeCase(appId);
            boolean isBalanceSupported = supportsChannel(appId, 20);
            
            // 上次使用电子现金支付且电子现金足够时，电子现金排在首位
            boolean isLastBalanceChosen = false;
            // The default of -1 means no saved channel. With a saved 20 and enough balance, 20
            // goes first even if channel 1 could also cover the amount; if the balance falls
            // short, the normal order below applies.
            if (20 == PayPrefs.getInstance(context).getInt("last_pay_channel", -1))
            {
                Logger.debug("hwpaysdk", "lastPayChannel is Balance", false);
                if (isBalancePayAvailable(appId, deviceSn, amountFen))
                {
                    payChannels.add(0, new MyPayType(20));
                    if (isHcoinSupported)
                    {
                        defaultChannelList.add(0, new MyPayType(1));
                    }
                    isLastBalanceChosen = true;
                }
            }
            
            if (!isLastBalanceChosen)
            {
                // Channel 1 wins when it covers the amount, then 20. For example, amountFen 1000
                // with getBalance 1200 puts 1 first and, if supported, 20 at the head of the
                // bottom list.
                if (isHcoinPayAvailable(appId, deviceSn, amountFen))
                {
                    Logger.debug("hwpaysdk", "Hcoin is enough", false);
                    payChannels.add(0, new MyPayType(1));
                    
                    if (isBalanceSupported)
                    {
                        defaultChannelList.add(0, new MyPayType(20));
                    }
                }
                else if (isBalancePayAvailable(appId, deviceSn, amountFen))
                {
                    Logger.debug("hwpaysdk", "Balance is enough", false);
                    payChannels.add(0, new MyPayType(20));
                    
                    if (isHcoinSupported)
                    {
                        defaultChannelList.add(0, new MyPayType(1));
                    }
                }
                else
                {
                    // 电子现金跟H币都不够，
                    Logger.debug("hwpaysdk", "Balance and Hcion  are not enough", false);
                    // When neither covers the amount, both go only to the bottom list, 1 before
                    // 20, and neither is among the top entries; index records whether 1 was
                    // inserted so 20 lands right after it.
                    int index = 0;
                    if (isHcoinSupported)
                    {
                        defaultChannelList.add(0, new MyPayType(1));
                        index = 1;
                    }
                    if (isBalanceSupported)
                    {
                        defaultChannelList.add(index, new MyPayType(20));
                    }
                }
            }
        }
        
        PayChannelList payChannelLists = new PayChannelList();
        // Without any top entry, the bottom list is not used and channels stays null, even when
        // defaultChannelList has entries, for example only channel 1 supported with too small a
        // balance.
        if (payChannels.size() > 0)
        {
            payChannelLists.channelCount = payChannels.size();
            if (defaultChannelList.size() > 0)
            {
                payChannels.addAll(defaultChannelList);
            }
            payChannelLists.channels = payChannels;
        }
        
        return payChannelLists;
    }
    
    /**
     * Fills topList up to three entries and sends the rest to bottomList. For example, codes 2, 5,
     * 17 and 23 with no default card put 2, 5 and 17 on top and the 23 entry below.
     */
    private static void addChannelItem(List<MyPayType> topList, List<MyPayType> bottomList, MyPayType item)
    {
        if (topList.size() < 3)
        {
            topList.add(item);
        }
        else
        {
            bottomList.add(item);
        }
    }

    /**
     * Adds bound-card entries: one default card to the top list, other supported cards to the
     * bottom list, and a new-card entry of payType 4 whose status string shows whether any card is
     * bound.
     */
    private void addBindCardChannels(
        List<MyPayType> payChannels,
        List<MyPayType> defaultChannelList,
        String deviceSn,
        String appId)
    {
        MyPayType newCardPayType;
        boolean isNoAddCard = false;
        BindedCard defaultCard;
        
        // Guard for the repeated calls from cases 4 and 16 in getPayChannels; only the top list is
        // checked.
        for (MyPayType type : payChannels)
        {
            if (type.payType == 16 || type.payType == 4)
            {
                return;
            }
        }
        
        // These flags filter only the non-default cards; the default card is added whatever they
        // say.
        boolean supportsCreditCard = supportsChannel(appId, 4);
        boolean supportsDebitCard = supportsChannel(appId, 16);
        
        List<BindedCard> bindCardList =
            WalletInfoHolder.walletInfoManager.getBindCardsFiltered(deviceSn, -1);
        
        newCardPayType = new MyPayType();
        newCardPayType.payType = 4;
        
        // With no bound cards, only the new-card entry with the no-bind-card status is added, and
        // it goes to the top list because isNoAddCard stays false.
        if (bindCardList == null || bindCardList.size() <= 0)
        {
            Logger.debug("hwpaysdk", "bindCardList is null or empity.", false);
            newCardPayType.status = R.string.hwpay_pay_no_bind_card;
        }
        else
        {
            newCardPayType.status = R.string.hwpay_pay_new_card;
            WalletInfoManager walletInfoManager = WalletInfoHolder.walletInfoManager;
            
            // A second fetch with the same arguments picks the default card. The loop below walks
            // bindCardList and matches that card with ==, so both calls must return the same card
            // objects for the match to happen.
            List<BindedCard> tempList = walletInfoManager.getBindCardsFiltered(deviceSn, -1);
            if (tempList != null && tempList.size() > 0)
            {
                // 取出上次支付设置的绑定卡，设置为默认的卡。
                
                BankCardList bancards = walletInfoManager.walletInfos.get(deviceSn);
                // The card number from the wallet's BankCardList takes priority over the value
                // saved in preferences.
                String lastBindId = null;
                if (bancards != null)
                {
                    lastBindId = bancards.getCardNo();
                }
                
                // Falls back to the stored last_pay_bindid (saved encrypted by
                // saveLastPayChannel) when the wallet info gives no card number.
                if (TextUtils.isEmpty(lastBindId))
                {
                    
                    lastBindId =
                        PayPrefs.getInstance(ContextHolder.getInstance().appContext).getValue(
                            "last_pay_bindid",
                            "");
                    if (!TextUtils.isEmpty(lastBindId))
                    {
                        lastBindId = CryptoUtils.decrypt(lastBindId);
                    }
                }
                
                defaultCard = null;
                // The card whose bindId equals lastBindId becomes the default; with no match or no
                // lastBindId, the first fetched card is used.
                for (BindedCard bankCard : tempList)
                {
                    if (bankCard != null)
                    {
                        if (lastBindId != null && lastBindId.equals(bankCard.bindId))
                        {
                            defaultCard = bankCard;
                            break;
                        }
                    }
                }
                
                if (defaultCard == null)
                {
                    defaultCard = tempList.get(0);
                }
                
            }
            else
            {
                defaultCard = null;
            }
            
            for (BindedCard bankCard : bindCardList)
            {
                if (bankCard != null)
                {
                    // The default card's entry starts as payType 4 and switches to 16 when the
                    // card is debit, so its code follows the card kind.
                    if (defaultCard == bankCard)
                    {
                        isNoAddCard = true;
                        MyPayType bankPayType = new MyPayType(4);
                        bankPayType.bankCardInfo = bankCard;
                        if (bankCard.isDebit())
                        {
                            bankPayType.payType = 16;
                        }
                        
                        payChannels.add(bankPayType);
                    }
                    else if (bankCard.isDebit() && supportsDebitCard)
                    {
                        MyPayType bankPayType = new MyPayType();
                        bankPayType.bankCardInfo = bankCard;
                        bankPayType.payType = 16;
                        
                        defaultChannelList.add(bankPayType);
                    }
                    else if (bankCard.isCredit() && supportsCreditCard)
                    {
                        MyPayType bankPayType = new MyPayType();
                        bankPayType.bankCardInfo = bankCard;
                        bankPayType.payType = 4;
                        
                        defaultChannelList.add(bankPayType);
                    }
                }
            }
        }
        
        // The new-card entry goes to the bottom when a default card took a top slot, and to the
        // top otherwise.
        if (isNoAddCard)
        {
            defaultChannelList.add(newCardPayType);
        }
        else
        {
            payChannels.add(newCardPayType);
        }
    }

    /**
     * 判断是否有可用的绑定卡支付（信用卡或借记卡）
     * 
     * @param appId
     *            商户appId
     * @param deviceSn
     *            用户唯一标识
     * @param channel
     *            渠道标识
     * @return boolean
     */
    public boolean isBindCardPayAvailable(String appId, String deviceSn, int channel)
    {
        // Only channels 4 and 16 are handled; any other code returns false before any card lookup.
        boolean isChannelSupported;
        if (4 == channel)
        {
            isChannelSupported = supportsChannel(appId, 4);
        }
        else
        {
            if (16 != channel)
            {
                return false;
            }
            isChannelSupported = supportsChannel(appId, 16);
        }
        
        List<BindedCard> bindCardList = WalletInfoHolder.walletInfoManager.getBindCardsFiltered(deviceSn, -1);
        if (bindCardList == null || bindCardList.size() == 0)
        {
            Logger.debug("hwpaysdk", "have no bindcard.", false);
            return false;
        }
        
        List<BindedCard> creditCards = new ArrayList<BindedCard>();
        List<BindedCard> debitCards = new ArrayList<BindedCard>();
        // Only cards marked parsed are counted. For example, channel 16 supported with one parsed
        // debit card returns true, while an unparsed debit card alone gives false.
        for (BindedCard bankCard : bindCardList)
        {
            if (bankCard.isCredit() && bankCard.parsed)
            {
                creditCards.add(bankCard);
            }
            else if (bankCard.isDebit() && bankCard.parsed)
            {
                debitCards.add(bankCard);
            }
        }
        
        // Each channel code is checked only against its own kind: credit cards for 4, debit cards
        // for 16.
        return (4 == channel && isChannelSupported && creditCards.size() > 0)
            || (16 == channel && isChannelSupported && debitCards.size() > 0);
    }

    /**
     * 判断是否可以进行H币支付
     * 
     * @param appId
     *            商户appId
     * @param deviceSn
     *            用户唯一标识
     * @param amountFen
     *            支付金额
     * @return boolean
     */
    public boolean isHcoinPayAvailable(String appId, String deviceSn, long amountFen)
    {
        boolean isHcoinPayEnabled = supportsChannel(appId, 1);
        // An equal amount counts as enough: a balance of 1000 covers amountFen 1000.
        boolean isHcoinEnough = WalletInfoHolder.walletInfoManager.getBalance(deviceSn) >= amountFen;
        boolean isHcoinRechargeCase = isHcoinRechargeCase(appId);

        Logger.debug("hwpaysdk", "isHcoinPay support ? " + isHcoinPayEnabled, false);
        Logger.debug("hwpaysdk", "isHcoinEnough ? " + isHcoinEnough, false);
        Logger.debug("hwpaysdk", "isHcoinRechargeCase ? " + isHcoinRechargeCase, false);
        
        // All three conditions must hold, so the appId matched by isHcoinRechargeCase never gets
        // channel 1 here.
        return isHcoinPayEnabled && isHcoinEnough && !isHcoinRechargeCase;
    }
    
    /**
     * 判断是否可以进行电子现金支付
     * 
     * @param appId
     *            商户appId
     * @param deviceSn
     *            用户唯一标识
     * @param amountFen
     *            支付金额
     * @return boolean
     */
    public boolean isBalancePayAvailable(String appId, String deviceSn, long amountFen)
    {
        // 用于判断appId是否支持电子现金
        boolean isBalancePayEnabled = supportsChannel(appId, 20);

        // Sufficiency for channel 20 is decided by hasEcashAtLeast; the comparison is not repeated
        // here.
        boolean hasEcashMoreThanAmount =
            WalletInfoHolder.walletInfoManager.hasEcashAtLeast(deviceSn, amountFen);
        
        Logger.debug("hwpaysdk", "isBalancePay support ? " + isBalancePayEnabled, false);
        Logger.debug("hwpaysdk", "isBalanceEnough ? " + hasEcashMoreThanAmount, false);
        
        return isBalancePayEnabled && hasEcashMoreThanAmount;
    }
    
    /**
     * 判断是否可以运营商快捷支付
     * 
     * @param appId
     *            业务类型（商户编号）
     * @return boolean
     */
    public boolean isPhoneBillPaySupported(String appId)
    {
        // Checks only the appId's support for code 23; no balance or card condition applies.
        boolean isPhoneBillPayEnabled = supportsChannel(appId, 23);
        Logger.debug("hwpaysdk", "isPhoneBillPayOk support ? " + isPhoneBillPayEnabled, false);
        
        return isPhoneBillPayEnabled;
    }
    
    /**
     * 判断是否支持该渠道支付
     * 
     * @param appId
     *            商户appId
     * @param channel
     *            渠道标识
     * @return boolean true代表支持
     */
    public boolean supportsChannel(String appId, int channel)
    {
        // Linear search over the appId's list; an empty appId or one never set returns false.
        if (TextUtils.isEmpty(appId) || !supportedChannels.containsKey(appId))
        {
            return false;
        }
        List<Integer> payChannel = supportedChannels.get(appId);
        if (payChannel == null)
        {
            return false;
        }
        
        for (Integer payCh : payChannel)
        {
            if (channel == payCh.intValue())
            {
                Logger.debug("hwpaysdk", "support pay channel " + payCh, false);
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 查询appId支持的渠道列表
     * 
     * @param appId
     *            商户appId
     * @return List<Integer> 渠道列表
     */
    public List<Integer> getSupportedChannels(String appId)
    {
        // Returns null rather than an empty list when nothing is stored, which getPayChannels
        // treats as having no channels.
        if (TextUtils.isEmpty(appId) || !supportedChannels.containsKey(appId))
        {
            return null;
        }
        
        return supportedChannels.get(appId);
    }
    
    /**
     * 商户APPID对应支持渠道的数据更新
     * 
     * @param appId
     *            商户appId
     * @param channels
     *            渠道列表
     */
    public void setSupportedChannels(String appId, List<Integer> channels)
    {
        // A null or empty list is ignored, so an existing entry cannot be cleared through this
        // method; a non-empty list replaces the old one.
        if (TextUtils.isEmpty(appId) || channels == null || channels.size() <= 0)
        {
            return;
        }
        
        supportedChannels.put(appId, channels);
    }
    
    /**
     * 判断是否未签约
     * 
     * @param deviceSn
     *            用户id
     * @return boolean
     */
    public static boolean isUnsigned(String deviceSn)
    {
        // True when WalletSignUtil reports no registration for the given id.
        return !WalletSignUtil.isRegistered(deviceSn);
    }
    
    /**
     * 判断是否是H币充值
     * 
     * @param appId
     * @return
     */
    private static boolean isHcoinRechargeCase(String appId)
    {
        // Compares the appId against one fixed string; getPayChannels and isHcoinPayAvailable both
        // exclude channel 1 when it matches.
        boolean isHcoinRecharge = "10060708".equals(appId);
        Logger.debug("hwpaysdk", "Is H coin recharge case.", false);
        return isHcoinRecharge;
    }
    
    public static void saveLastPayChannel(Context context, int channel, String lastPayBindId)
    {
        // The channel is stored on every call; getPayChannels reads it back to decide whether
        // channel 20 goes first.
        PayPrefs.getInstance(context).putInt("last_pay_channel", channel);
        
        // Only channels 4 and 16 keep a bind id; for any other channel the stored id is cleared,
        // so a stale card id is not reused.
        if (4 != channel && 16 != channel)
        {
            lastPayBindId = "";
        }
        
        if (!TextUtils.isEmpty(lastPayBindId))
        {
            lastPayBindId = CryptoUtils.encrypt(lastPayBindId);
        }
        else
        {
            // An empty id is written as "" without encryption, so a reader can test for emptiness
            // before decrypting.
            lastPayBindId = "";
        }
        
        PayPrefs.getInstance(context).putString("last_pay_bindid", lastPayBindId);
    }
    
}

/*
 * Matches card numbers against tables held in NoPassGuard. checkCardBinPrefix tests a
 * four-character prefix against one of two account sets. matchCardInfo finds the pendingRequests
 * entry whose cardNo starts the number and copies its bank details into the caller's BankCardInfo.
 * Both report their outcome as a string. loadBinTables requests the tables through SystemInfoUtil
 * when either account set is empty.
 */
package com.huawei.pay.ui.apksign;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.pay.bankinfo.BankInfoUtils;
import com.huawei.pay.bankinfo.SystemInfoUtil;
import com.huawei.wallet.common.log.Logger;

import java.util.Iterator;
import java.util.Set;

public final class PayStringValidator
{
    /**
     * Returns "EMPTY" when the chosen set is empty and "YES" when the set holds the first four
     * characters. It returns "ERROR" for a null number, a number shorter than four, or no match.
     * accountType "1" selects blockedAccounts and any other value selects allowedAccounts; for
     * example, "62220000" checks "6222".
     */
    public static String checkCardBinPrefix(String cardNo, String accountType)
    {
        String ret = "ERROR";
        if (cardNo != null)
        {
            if (cardNo.length() >= 4)
            {
                Set set;
                if ("1".equals(accountType))
                {
                    set = NoPassGuard.blockedAccounts;
                }
                else
                {
                    set = NoPassGuard.allowedAccounts;
                }

                if (set.isEmpty())
                {
                    ret = "EMPTY";
                }
                else
                {
                    if (set.contains(cardNo.substring(0, 4)))
                    {
                        ret = "YES";
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Returns "LESS" for an empty number, "EMPTY" when there is no table or no matching entry,
     * "ERROR" for a null cardInfo, and "YES" after filling cardInfo.
     */
    public static String matchCardInfo(String cardNumber, BankCardInfo cardInfo)
    {
        String ret;
        if (TextUtils.isEmpty(cardNumber))
        {
            ret = "LESS";
        }
        else
        {
            if (NoPassGuard.pendingRequests.isEmpty())
            {
                ret = "EMPTY";
            }
            else
            {
                // Whitespace is stripped before both matching and the length check, so "6222 0000
                // 1111" is treated as "622200001111".
                cardNumber = cardNumber.replaceAll("\\s", "");
                BankCardInfo bankCard = findCardByPrefix(cardNumber);
                if (bankCard == null)
                {
                    ret = "EMPTY";
                }
                else
                {
                    if (cardInfo == null)
                    {
                        ret = "ERROR";
                    }
                    else
                    {
                        cardInfo.bankCode = bankCard.bankCode;
                        // The name looked up by bank code wins; the entry's own bankName is used
                        // only when the lookup gives an empty name.
                        String bankName = BankInfoUtils.getBankNameById(cardInfo.bankCode);
                        if (!TextUtils.isEmpty(bankName))
                        {
                            cardInfo.bankName = bankName;
                        }
                        else
                        {
                            cardInfo.bankName = bankCard.bankName;
                        }

                        cardInfo.cardName = bankCard.cardName;
                        cardInfo.cardType = bankCard.cardType;
                        cardInfo.cardTypeName = bankCard.cardTypeName;
                        cardInfo.length = bankCard.length;
                        cardInfo.otherInfo = bankCard.otherInfo;
                        // A length mismatch still returns "YES" and only overwrites otherInfo with
                        // "ERROR". For example, a 16-digit number against an entry of length 19.
                        if (cardNumber.length() != bankCard.length)
                        {
                            cardInfo.otherInfo = "ERROR";
                        }
                        ret = "YES";
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns the first entry whose BIN (cardNo) starts the number, so entry order decides
     * overlapping prefixes. Iteration holds the collection's lock.
     */
    private static BankCardInfo findCardByPrefix(String cardNumber)
    {
        BankCardInfo bankCard = null;
        synchronized (NoPassGuard.pendingRequests)
        {
            if (!NoPassGuard.pendingRequests.isEmpty())
            {
                Iterator iterator = NoPassGuard.pendingRequests.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }

                    BankCardInfo item = (BankCardInfo) iterator.next();
                    // An entry with an empty cardNo matches every number.
                    if (cardNumber.startsWith(item.cardNo))
                    {
                        bankCard = item;
                        break;
                    }
                }
                while (true);
            }
        }
        return bankCard;
    }

    public static void loadBinTables()
    {
        // The query runs when either set is empty. new Handler() binds to the calling thread's
        // Looper, so this must run on a thread that has one.
        if (NoPassGuard.allowedAccounts.size() == 0 || NoPassGuard.blockedAccounts.size() == 0)
        {
            SystemInfoUtil.querySystemInfo(new Handler(), 0, -1);
        }
        Logger.d("hwpaysdk", "!!!" + NoPassGuard.pendingRequests.size(), false);
    }
}

/*
 * Keeps two in-memory lookups for card numbers: a list of BankCardInfo bin records read from a
 * comma-separated file, and a set of four-character prefixes for supported credit cards.
 * queryCardBin matches a number against the list by prefix and copies the record into the caller's
 * object. checkBinSupported tests the first four characters against the set. loadBinFile fills the
 * list, and SupportedCreditThread fills the set; startCreditThreads chooses which background
 * threads run.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.huawei.cloudplus.common.entity.BankCardInfo;
import com.huawei.cloudplus.common.entity.PayRequest;

public class CreditCardBin
{
    /**
     * The WeakReference is read at once, so the field holds the synchronized list through an
     * ordinary strong reference.
     */
    private static List binList = (List) new WeakReference<>(
            Collections.synchronizedList(new ArrayList<>())).get();
    static Set supportedCredits = (Set) new WeakReference<>(
            Collections.synchronizedSet(new HashSet<>())).get();

    static final String TAG = CreditCardBin.class.getSimpleName();

    /**
     * Returns "ERROR" for null or fewer than four characters, "EMPTY" while no prefixes are
     * loaded, "YES" when the first four characters are in the set, and "ERROR" otherwise. Spaces
     * are not stripped, so "12 34" looks up "12 3".
     */
    public static String checkBinSupported(final String cardNumber)
    {
        String result;
        if (cardNumber == null || cardNumber.length() < 4)
        {
            result = "ERROR";
        }
        else if (CreditCardBin.supportedCredits.isEmpty())
        {
            result = "EMPTY";
        }
        else if (CreditCardBin.supportedCredits.contains(cardNumber.substring(0, 4)))
        {
            result = "YES";
        }
        else
        {
            result = "ERROR";
        }
        return result;
    }

    /**
     * Returns "LESS" for null or empty input and "EMPTY" before any bin list is loaded. It returns
     * "ERROR" when no record matches or bankCardInfo is null, and otherwise "YES" after copying
     * the record's fields into bankCardInfo.
     */
    public static String queryCardBin(final String cardNumber,
            final BankCardInfo bankCardInfo)
    {
        String result;
        if (TextUtils.isEmpty(cardNumber))
        {
            result = "LESS";
        }
        else if (CreditCardBin.binList.isEmpty())
        {
            result = "EMPTY";
        }
        else
        {
            // Whitespace is removed first, so "1234 5678 9012" is matched as "123456789012".
            final String digits = cardNumber.replaceAll("\\s", "");
            final BankCardInfo binInfo;
            if ((binInfo = (BankCardInfo) findBin(digits)) == null)
            {
                result = "ERROR";
            }
            else if (bankCardInfo == null)
            {
                result = "ERROR";
            }
            else
            {
                bankCardInfo.setBankCode(binInfo.getBankCode());
                bankCardInfo.setBankName(binInfo.getBankName());
                bankCardInfo.setCardName(binInfo.getCardName());
                bankCardInfo.setCardType(binInfo.getCardType());
                bankCardInfo.setCardTypeName(binInfo.getCardTypeName());
                bankCardInfo.setLength(binInfo.getLength());
                bankCardInfo.setOtherInfo(binInfo.getOtherInfo());
                // Example: a record of length 16 matched by 12 entered digits still returns "YES",
                // but otherInfo becomes "ERROR" instead of the record's "0".
                if (digits.length() != binInfo.getLength())
                {
                    bankCardInfo.setOtherInfo("ERROR");
                }
                result = "YES";
            }
        }
        return result;
    }

    /**
     * The file is loaded only when PayPreferences.copyCardBinFromAssets returns true for the cache
     * path; otherwise binList keeps its current contents.
     */
    public static void initCreditCardBin(final Context context)
    {
        final File cacheDir = context.getCacheDir();
        final String path = cacheDir.getAbsolutePath() + "creditcard_bin";
        final File binFile = new File(path);
        if (PayPreferences.copyCardBinFromAssets(context, binFile))
        {
            loadBinFile(binFile);
        }
    }

    /**
     * n selects the work: 1 starts only the bin download thread, 2 only the supported-credit
     * thread, -1 both, and any other value starts nothing.
     */
    public static void startCreditThreads(final Context context,
            final PayRequest payRequest, final int n)
    {
        if (n == 1 || n == -1)
        {
            new CreditBinDownloadThread(context, payRequest).start();
        }
        if (n == 2 || n == -1)
        {
            new SupportedCreditThread(context, payRequest).start();
        }
    }

    /**
     * Strips up to 15 leading asterisks, then keeps the last four characters. "************1234"
     * gives "1234", "6222****1234" gives "1234", and "**12" gives "12". Null or empty input is
     * returned unchanged.
     */
    public static String getLastFourDigits(String substring)
    {
        if (!TextUtils.isEmpty(substring))
        {
            substring = substring.replaceFirst("\\*{0,15}", "");
            if (substring.length() > 4)
            {
                substring = substring.substring(substring.length() - 4);
            }
        }
        return substring;
    }

    /**
     * Reads the file into a fresh list and then swaps binList to it, so lookups see either the old
     * list or the complete new one. If the file is missing or a read fails, whatever was read
     * before the error still replaces the old list; a missing file therefore leaves it empty.
     */
    static void loadBinFile(final File file)
    {
        final List synchronizedList2 = (List) new WeakReference<>(
                Collections.synchronizedList(new ArrayList<>(0))).get();
        PayUtils.logDebug(CreditCardBin.TAG,
                "Begin to load the credit card bin!");
        try
        {
            final BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true)
            {
                final String s = bufferedReader.readLine();
                if (s == null)
                {
                    bufferedReader.close();
                    break;
                }
                // split drops trailing empty strings, so a line ending in a comma yields fewer
                // than seven fields and is skipped.
                final String[] split = s.split(",");
                if (split.length == 7)
                {
                    final BankCardInfo bankCardInfo = new BankCardInfo();
                    bankCardInfo.setOtherInfo("");
                    bankCardInfo.setBankCode(split[1]);
                    bankCardInfo.setBankName(split[0]);
                    bankCardInfo.setCardName(split[2]);
                    bankCardInfo.setCardNo(split[5]);
                    // Field order is: 0 bank name, 1 bank code, 2 card name, 3 length, 5 number
                    // prefix, 6 type code. A line with a non-numeric length is skipped.
                    try
                    {
                        bankCardInfo.setLength(Integer.parseInt(split[3]));
                    }
                    catch (NumberFormatException nfe)
                    {
                        // Only this line is skipped; reading continues with the next one.
                        continue;
                    }
                    bankCardInfo.setOtherInfo("0");
                    // Type codes 1 to 4 get fixed type names; any other code is kept as the card
                    // type with the name "unknown".
                    if (split[6].equals("1"))
                    {
                        bankCardInfo.setCardType("1");
                        bankCardInfo.setCardTypeName("\u501f\u8bb0\u5361");
                    }
                    else if (split[6].equals("2"))
                    {
                        bankCardInfo.setCardType("2");
                        bankCardInfo.setCardTypeName("\u8d37\u8bb0\u5361");
                    }
                    else if (split[6].equals("3"))
                    {
                        bankCardInfo.setCardType("3");
                        bankCardInfo.setCardTypeName("\u9884\u4ed8\u8d39\u5361");
                    }
                    else if (split[6].equals("4"))
                    {
                        bankCardInfo.setCardType("4");
                        bankCardInfo.setCardTypeName("\u51c6\u8d37\u8bb0\u5361");
                    }
                    else
                    {
                        bankCardInfo.setCardType(split[6]);
                        bankCardInfo.setCardTypeName("unknown");
                    }
                    synchronizedList2.add(bankCardInfo);
                }
            }
        }
        catch (FileNotFoundException ex)
        {
            PayUtils.logDebug(CreditCardBin.TAG,
                    "Exception when load creditcard bin: " + ex.getMessage());
        }
        catch (IOException ex)
        {
            PayUtils.logDebug(CreditCardBin.TAG,
                    "Exception when load creditcard bin: " + ex.getMessage());
        }
        // The lock is taken on the old list, which is cleared before the field is pointed at the
        // new list.
        synchronized (CreditCardBin.binList)
        {
            CreditCardBin.binList.clear();
            CreditCardBin.binList = synchronizedList2;
            PayUtils.logDebug(CreditCardBin.TAG,
                    "Credit Card bin is loaded, size: " + synchronizedList2.size());
        }
    }

    /**
     * Returns the first record, in file order, whose prefix starts the digits. There is no
     * longest-match rule, so records "12" then "1234" both fit "123456", and "12" wins.
     */
    private static Object findBin(final String s)
    {
        synchronized (CreditCardBin.binList)
        {
            if (CreditCardBin.binList.isEmpty())
            {
                return null;
            }
            for (final Object next : CreditCardBin.binList)
            {
                if (s.startsWith(((BankCardInfo) next).getCardNo()))
                {
                    return next;
                }
            }
            return null;
        }
    }
}

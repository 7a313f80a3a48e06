/*
 * Holds two process-wide lookup tables for bank cards and answers queries against them. init
 * starts two background threads. One fills a set of four-character prefixes from the
 * SupportedCredit system setting; the other loads a card-bin file into a list of BankCardInfo
 * records. getSupportBank reads the set and getCreditCardInfo looks up the list by card-number
 * prefix. Both return status strings rather than throwing, so callers must handle an empty table
 * while loading is still pending. A separate Luhn routine checks a card number's check digit.
 */
package com.huawei.cloudplus.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudplus.common.bean.BankCardInfo;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.server.DealServierJson;
import com.huawei.cloudplus.common.server.ThreadCreater;
import com.huawei.cloudplus.common.server.TimeOutThreadPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreditCardUtil {

    /**
     * Card-bin records in file order; setList swaps in a newly built list, and find locks on the
     * list while scanning it.
     */
    private static List list = Collections.synchronizedList(new ArrayList(0));


    /**
     * Prefixes taken from the SupportedCredit value; entries are only added here, never removed.
     */
    private static Set<String> set = Collections.synchronizedSet(new HashSet<String>(0));


    static final String TAG = CreditCardUtil.class.getSimpleName();

    public static void init(Context mActivity, InitParams initParams) {
        getCreditCardBinByThread(mActivity, initParams);
        getSystemInfoByThread(mActivity, initParams);
    }

    private static void getSystemInfoByThread(final Context mContext, final InitParams initParams) {
        new Thread() {
            @Override
            public void run() {
                if (new DealServierJson(mContext, initParams).initSystemInfo(
                    FileUtil.getSystemInfo(mContext), false)) {
                    String supportCredit = (String) initParams.systemInfo.getDicOs().get("SupportedCredit");
                    Util.logDetaile(TAG, " supportCredit " + supportCredit);
                    // 是“|”分割的字符串
                    if (!TextUtils.isEmpty(supportCredit)) {
                        // The value is split on "|", so "6225|6226" adds "6225" and "6226";
                        // getSupportBank compares only the first four characters of a card number,
                        // so only four-character entries can match.
                        set.addAll(Arrays.asList(supportCredit.split("\\|")));
                    }
                } else {
                    // When no cached system info could be applied, it is requested through
                    // ThreadCreater instead, and this thread adds nothing to the set.
                    new TimeOutThreadPool(new ThreadCreater(mContext, initParams).getSystemInfo(null), null, 0,
                        null).run();
                }
            }
        }.start();
    }

    private static void getCreditCardBinByThread(final Context mContext, final InitParams initParams) {
        new Thread() {
            @Override
            public void run() {

                File cacheDir = mContext.getCacheDir();
                String cachePath = new StringBuilder(cacheDir.getAbsolutePath()).append("creditcard_bin")
                    .toString();

                File file = new File(cachePath);
                // A flag file tracks the download. While it reads DOING, nothing happens. With no
                // bin file, the flag is set to DOING and a download starts. With a file and DONE,
                // the file is loaded and a recheck may follow. Any other flag value with an
                // existing file loads nothing.
                String done = FileUtil.readFile(mContext, "creditcardbin_download");
                Util.logDetaile(TAG, " creditcardbin_download " + done);
                if (!"DOING".equals(done)) {
                    if (!file.exists()) {// 文件不存在
                        // 下载卡bin文件，失败时生成原始卡bin文件
                        FileUtil.writeFile(mContext, "creditcardbin_download", "DOING");
                        new TimeOutThreadPool(new ThreadCreater(mContext, initParams).getCreditcardbin(file),
                            null, 0, new IServerCallback() {

                                @Override
                                public boolean onSucess(String result) {
                                    // A successful download changes neither the flag nor the list
                                    // here.
                                    return false;
                                }

                                @Override
                                public boolean onError(String result) {
                                    // After a failed download the original card-bin data is
                                    // written to the file instead, and the flag becomes DONE or
                                    // EMPTY depending on whether that worked.
                                    if (FileUtil.setOriginalCardBin(mContext, file)) {
                                        FileUtil.writeFile(mContext, "creditcardbin_download", "DONE");
                                    } else {
                                        FileUtil.writeFile(mContext, "creditcardbin_download", "EMPTY");
                                    }
                                    return false;
                                }
                            }).run();
                    } else if ("DONE".equals(done)) {// 文件存在，并下载完成
                        setList(file);
                        checkAgain(mContext, initParams, file);
                    }
                }

            }
        }.start();
    }

    /**
     * Fetches the bin file again only when FileUtil reports that a check is due.
     */
    static void checkAgain(Context mActivity, InitParams initParams, File file) {
        if (FileUtil.isToCheckCreditCardBin(mActivity)) {
            new TimeOutThreadPool(new ThreadCreater(mActivity, initParams).getCreditcardbin(file), null, 0,
                null).run();
        }
    }

    /**
     * Each line needs exactly 7 comma-separated fields: bank name, bank code, card name, length,
     * an unused field, prefix, type. Other lines, and lines with a non-numeric length, are
     * skipped. Example: "BankA,001,Gold,16,x,622588,1" gives prefix 622588, length
     * 16, debit card.
     */
    static void setList(File file) {
        // Records are parsed into a fresh list and installed only at the end. A missing file
        // installs an empty list, and a read error installs whatever records were read before it.
        List loadList = new ArrayList(0);
        Util.logDetaile(TAG, "Begin to load the credit card bin!");

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            tempString = reader.readLine();
            while (tempString != null) {
                String datastr[] = tempString.split(",");
                if (datastr.length == 7) {
                    BankCardInfo bc = new BankCardInfo();
                    // other_info starts empty and becomes "0" once the length parses;
                    // getCreditCardInfo later sets it to "ERROR" on a length mismatch.
                    bc.setOther_info("");

                    bc.setBank_code(datastr[1]);
                    bc.setBank_name(datastr[0]);
                    bc.setCard_name(datastr[2]);
                    bc.setCard_no(datastr[5]);
                    try {
                        bc.setlegth(Integer.parseInt(datastr[3]));
                    } catch (NumberFormatException e) {
                        // The next line must be read before continue, otherwise the loop would
                        // parse the same line forever.
                        tempString = reader.readLine();
                        continue;
                    }

                    bc.setOther_info("0");
                    if (datastr[6].equals("1")) {
                        bc.setcard_type("1");
                        bc.setCard_type_name("借记卡");
                    } else if (datastr[6].equals("2")) {
                        bc.setcard_type("2");
                        bc.setCard_type_name("贷记卡");
                    } else if (datastr[6].equals("3")) {
                        bc.setcard_type("3");
                        bc.setCard_type_name("预付费卡");
                    } else if (datastr[6].equals("4")) {
                        bc.setcard_type("4");
                        bc.setCard_type_name("准贷记卡");
                    } else {
                        // Unrecognised type codes are kept as given, with the type name "unknown".
                        bc.setcard_type(datastr[6]);
                        bc.setCard_type_name("unknown");
                    }

                    loadList.add(bc);
                }
                tempString = reader.readLine();
            }
            reader.close();
        } catch (FileNotFoundException e) {
            Util.logDetaile(TAG, "Exception when load creditcard bin: " + e.getMessage());
        } catch (IOException e) {
            Util.logDetaile(TAG, "Exception when load creditcard bin: " + e.getMessage());
        }
        synchronized (list) {
            list.clear();
            list = loadList;
            Util.logDetaile(TAG, "Credit Card bin is loaded, size: " + loadList.size());
        }
    }

    /**
     * Returns "YES" when the first four characters are in the prefix set, and "EMPTY" when the set
     * has not been filled. It returns "ERROR" for null input, input shorter than four characters,
     * or an unknown prefix. For "6225881234567890" the checked prefix is "6225".
     */
    public static String getSupportBank(String preBankCode) {
        String result = "ERROR";
        if (preBankCode != null && preBankCode.length() >= 4) {
            if (set.isEmpty()) {
                result = "EMPTY";
            } else {
                if (set.contains(preBankCode.substring(0, 4))) {
                    result = "YES";
                }
            }
        }
        return result;
    }

    public static String getCreditCardInfo(String cardno, BankCardInfo obj) {
        // The result moves from LESS (no card number) through EMPTY (table not loaded) and ERROR
        // (no prefix match, or obj is null) to YES once obj has been filled.
        String result = "LESS";
        if (!TextUtils.isEmpty(cardno)) {
            result = "EMPTY";
            if (!list.isEmpty()) {
                result = "ERROR";
                // Whitespace is stripped before matching, so "6225 8812 3456 7890" becomes the
                // 16-digit "6225881234567890". That string matches a record with prefix 622588 and
                // gives YES.
                cardno = cardno.replaceAll("\\s", "");
                BankCardInfo bc = (BankCardInfo)find(cardno);
                if (bc != null) {
                    if (obj != null) {
                        obj.setBank_code(bc.getBank_code());
                        obj.setBank_name(bc.getBank_name());
                        obj.setCard_name(bc.getCard_name());
                        obj.setcard_type(bc.getcard_type());
                        obj.setCard_type_name(bc.getCard_type_name());
                        obj.setlegth(bc.getlegth());
                        obj.setOther_info(bc.getOther_info());
                        result = "YES";
                        // The result stays YES even when the length differs; the mismatch shows
                        // only in other_info, so a 15-digit number against a 16-digit record gives
                        // YES with "ERROR".
                        if (cardno.length() != bc.getlegth()) {
                            // 卡号长度与卡bin记录不符
                            obj.setOther_info("ERROR");
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first record in file order whose prefix starts the card number, not the longest
     * match, so line order in the bin file decides overlapping prefixes.
     */
    private static Object find(String cardno) {
        synchronized (list) {
            if (!list.isEmpty()) {
                for (Object o : list) {
                    BankCardInfo bcard = (BankCardInfo)o;
                    if (cardno.startsWith(bcard.getCard_no())) {
                        return o;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Computes the Luhn check digit of the first length characters, walking right to left and
     * doubling every other digit, starting with the rightmost. Row 1 of the table is the doubled
     * digit with its digits summed: 7 gives 14, then 5. For "7992739871" the sum is 67, so the
     * result is 10 - 7 = 3. Every character must be a digit, or the table index goes out of range.
     */
    private static int LuhnMod10(String cardNumber, int length) {
        int sum = 0;
        boolean odd = false;
        final int[][] table = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {0, 2, 4, 6, 8, 1, 3, 5, 7, 9}};
        for (int i = length - 1; i >= 0; --i) {
            odd = !odd;
            sum += table[odd ? 1 : 0][cardNumber.charAt(i) - '0'];

        }
        sum = sum % 10;
        return (sum == 0) ? 0 : (10 - sum);
    }

    private static boolean checkCardIn2121(String cardno) {
        boolean result = false;
        if (cardno != null) {
            if (cardno.length() >= 7) {
                // The last character is the check digit, so the Luhn digit is computed over
                // everything before it and compared with it; "79927398713" passes.
                int plrc = LuhnMod10(cardno, cardno.length() - 1);
                if ((cardno.charAt(cardno.length() - 1) - '0') != plrc) {
                    Util.logDetaile(TAG, "卡号校验位校验位有误，应为" + plrc);
                } else {
                    result = true;
                }
            } else {
                Util.logDetaile(TAG, "卡号长度不足7位");
            }
        }
        return result;
    }

    // 用Luhn算法校验银行卡号
    @Deprecated
    public static boolean checkAvailable(String cardno) {
        // 去掉空白字符后校验卡号
        return cardno != null && !cardno.equals("") && cardno.replaceAll("\\s", "").matches("\\d+")
            && checkCardIn2121(cardno.replaceAll("\\s", ""));
    }
}

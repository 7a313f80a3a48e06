/*
 * Resolves a bank's name, logo path and BankType from a card number or bank id, falling back to
 * the bank name when the id is too short or unknown. Ids are cut to their first four characters
 * before any BankType lookup. Names are matched against the two maps after generic words are
 * stripped, with character checks for the "发" banks and the postal bank. The card-name lookup can
 * also search NoPassGuard.pendingRequests under that collection's lock.
 */
package com.huawei.pay.bankinfo;

import android.text.TextUtils;

import com.huawei.pay.bank.BankCardInfo;
import com.huawei.pay.bank.BankType;
import com.huawei.pay.session.NoPassGuard;
import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

 public final class BankInfoUtils
  {
    /**
     * Shared static maps, only read in this class.
     */
    static final HashMap<String, String> fullNameByShortName = new BankFullNameMap();

    static final HashMap<String, String> logoByBankName = new BankLogoMap();

    /**
     * Example: "中国工商银行" strips to "工商" and gives "icbc.png". "上海浦东发展银行" strips to "上海浦东发展", which
     * is not a key, contains "发" and "浦", and gives "spdb.png". An empty name returns
     * "bank_default_logo.png", and a name that matches nothing returns null.
     */
    private static String logoFileNameByBank(String bankName){
      String logo = "bank_default_logo.png";
      if (!TextUtils.isEmpty(bankName))
      {
        HashMap<String, String> logoMap = logoByBankName;
        String token = null;
        if (!TextUtils.isEmpty(bankName)) {
          // strip the generic words so that only the distinctive short name remains
          bankName = bankName.replaceAll("中国", "")
            .replaceAll("银行", "")
            .replaceAll("信用卡", "")
            .replaceAll("中心", "");

          // The name was made only of generic words, e.g. "中国银行", which would otherwise leave
          // nothing to look up.
          if (TextUtils.isEmpty(bankName)){
            token = "中国银行";
          }
          else if (!logoMap.containsKey(bankName))
          {
            if (bankName.indexOf("发") >= 0)
            {
              // Checked in order 深, 广, 浦, so a name holding more than one of them takes the first
              // match.
              if (bankName.indexOf("深") >= 0) {
                token = "深发";
                return logoMap.get(token);
              }
              if (bankName.indexOf("广") >= 0) {
                token = "广发";
                return logoMap.get(token);
              }
              if (bankName.indexOf("浦") >= 0) {
                token = "浦发";
                return logoMap.get(token);
              }
            }
            else if ((bankName.indexOf("邮") >= 0) && (bankName.indexOf("储") >= 0))
            {
              token = "邮储";
              return logoMap.get(token);
            }
          }
          else
            token = bankName;
        }
        // The token stays null when no rule matched, so the result is null, not the default logo.
        logo = logoMap.get(token);
      }
      return logo;
    }

    /**
     * The argument is used as a card number. A bankId equal to "银行" is reported as null.
     */
    public static String getBankNameById(String cardNo)
    {
      BankType banks = getBankUiInfo(cardNo, null);
      if ("银行".equals(banks.bankId)) {
        return null;
      }
      return banks.bankId;
    }

    public static String getBankNameByCard(String cardNo) {
      String bankName = null;
      // Only the first four digits identify the bank; a shorter or empty number skips this lookup.
      if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 4) {
        cardNo = cardNo.substring(0, 4);
        bankName = BankType.getBankId(cardNo);
      }

      if (TextUtils.isEmpty(bankName))
      {
        // Falls back to a pending card whose bank code starts with the same prefix, or with the
        // whole number if it was shorter than four characters.
        bankName = findBankByCardPrefix(cardNo);
      }

      if (!TextUtils.isEmpty(bankName)) {
        // Short names such as "招行" become "招商银行"; names not in the map are returned unchanged.
        String tmp = fullNameByShortName.get(bankName);
        if (!TextUtils.isEmpty(tmp))
        {
          bankName = tmp;
        }
      }
      return bankName;
    }

    /**
     * Returns the first matching card's bank name while holding the collection's lock, so the scan
     * does not interleave with other code locking it.
     */
    private static String findBankByCardPrefix(String cardNo)
    {
      String bankName = null;
      synchronized (NoPassGuard.pendingRequests) {
        if (!NoPassGuard.pendingRequests.isEmpty()) {
          Iterator iterator = NoPassGuard.pendingRequests.iterator();
          while (iterator.hasNext()) {
            BankCardInfo cardInfo = (BankCardInfo)iterator.next();
            if ((cardInfo.bankCode != null) && (cardInfo.bankCode.startsWith(cardNo))){
              bankName = cardInfo.bankName;
              break;
            }
          }
        }
      }
      return bankName;
    }

    public static String getBankLogoPath(String bankId, String bankName){
      String bankLogo = "bank_default_logo.png";

      if((!TextUtils.isEmpty(bankId)) && (bankId.length()>=4)){
        String bankTmp = bankId.substring(0, 4);
        bankLogo = BankType.getLogoFile(bankTmp);
      }

      // Name matching runs only when the id gave the default logo, including when the id was too
      // short.
      if ("bank_default_logo.png".equals(bankLogo))
        bankLogo = logoFileNameByBank(bankName);

      // A null from the name lookup, or an empty string, becomes the default logo, so the path
      // always names a file, e.g. "logo/icbc.png".
      if (null == bankLogo) {
        bankLogo = "";
      }
      bankLogo = bankLogo.equals("") ? "bank_default_logo.png" : bankLogo;

      return "logo" + File.separator + bankLogo;
    }

    public static BankType getBankUiInfo(String bankId, String bankName){
      Logger.d("hwpaysdk", "BankUiRelateInfo getBankUIRelativeInfo", false);
      BankType bankType;
      if((!TextUtils.isEmpty(bankId)) && (bankId.length()>=4)){
        Logger.d("hwpaysdk", "bankID is::" + bankId, false);
        String bankIdStr = bankId.substring(0, 4);
        bankType = BankType.findBank(bankIdStr);
      }
      else{
        String bankLogo = logoFileNameByBank(bankName);
        Logger.d("hwpaysdk", "bankLogo is::" + bankLogo, false);
        // With no usable id, the logo file name found for the bank name serves as the lookup key.
        bankType = BankType.findBankByNumber(bankLogo);
      }
      // Callers get BankType.defaultBank instead of null.
      if(null == bankType){
        bankType = BankType.defaultBank;
        return bankType;
      }
      return bankType;
    }
  }

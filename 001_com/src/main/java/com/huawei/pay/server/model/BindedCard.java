/*
 * Holds one bound bank card, built either from a server JSON object by parseJson or from an
 * encrypted, pipe-separated cache string by fromCacheString. parseJson masks the card number and
 * maps the card type to "1" for debit or "0" otherwise, which isDebit and isCredit then read.
 * Equality and hashing go by bindId alone, and copy gives a shallow clone.
 */
package com.huawei.pay.server.model;

import android.text.TextUtils;

import com.huawei.pay.server.biz.util.CryptoUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindedCard
  implements Serializable, Cloneable
{
  public String bankCode;
  public String bankLogo;
  public String bankName;
  /**
   * Starts as the empty string so hashCode works on a new card; equals still treats an empty
   * bindId as matching nothing.
   */
  public String bindId = "";
  public String cardAlias;
  public String cardId;
  public String cardKey;
  public String cardName;
  public String cardNameRaw;
  public String cardNo;
  public String cardNoPrefix;
  public String cardNoSuffix;
  public String cardStatus;
  public String cardType;
  public String cardTypeCode;
  public boolean defaultCard;
  public String mobilePhone;
  public String name;
  public String passwordType;
  public String verifyCode;
  /**
   * Set to true only by parseJson; fromCacheString leaves it false.
   */
  public boolean parsed = false;
  
  /**
   * Appends value, or the marker "-1" when value is null or empty. fromCacheString reads that same
   * marker in field 4 as "no card name".
   */
  public static void appendOrDefault(String value, StringBuffer buffer)
  {
    if (!TextUtils.isEmpty(value))
      buffer.append(value);
    else
      buffer.append("-1");
  }

  public static BindedCard parseJson(JSONObject json) throws JSONException {
    BindedCard bindedCard = new BindedCard();
    bindedCard.bindId = json.getString("bindId");
    bindedCard.cardNo = json.getString("cardNo");
    // mask every digit but the last four
    if (!TextUtils.isEmpty(bindedCard.cardNo) && bindedCard.cardNo.length() >= 4) {
      bindedCard.cardNo = bindedCard.cardNo.replace(" ", "");
      // For "1234 5678 9012 3456" the spaces go first, leaving 16 digits. The first 12 then become
      // "*", giving "************3456". Any non-digit characters in the masked part are kept.
      int maskedLength = -4 + bindedCard.cardNo.length();
      int suffixStart = bindedCard.cardNo.length() - 4;
      String maskedPart = bindedCard.cardNo.substring(0, maskedLength);
      String lastDigits = bindedCard.cardNo.substring(suffixStart, bindedCard.cardNo.length());
      bindedCard.cardNo = (maskedPart.replaceAll("\\d", "*") + lastDigits);
    }
    bindedCard.bankCode = json.getString("bankCode");
    // On a freshly created card cardNameRaw is always null, so cardName always comes from the JSON
    // "cardName" key.
    if (TextUtils.isEmpty(bindedCard.cardNameRaw)) {
      bindedCard.cardNameRaw = json.getString("cardName");
    }
    bindedCard.cardName = bindedCard.cardNameRaw;
		// Only the exact value "DEBIT" gives "1". Anything else, including lower-case "debit",
		// gives "0", so isCredit is true for every non-debit type.
		bindedCard.cardType = ("DEBIT".equals(json.getString("cardType"))) ? "1" : "0";
    bindedCard.mobilePhone = json.optString("mobilePhone");
    bindedCard.parsed = true;
    return bindedCard;
  }
  
  /**
   * Decrypts data with key and returns null when the plain text is null or empty. Otherwise it
   * splits the text on "|" and needs at least five fields; fewer throws NullPointerException.
   */
  public static BindedCard fromCacheString(String data, String key)
  {
    BindedCard bindedCard = new BindedCard();
    String plain = CryptoUtil.decrypt(data, key);
    if (TextUtils.isEmpty(plain))
      bindedCard = null;
    else
    {
      // String.split drops trailing empty fields, so a record ending in empty fields counts fewer
      // parts than its separators suggest.
      String[] parts = plain.split("\\|");
      if (parts.length < 5)
        throw new NullPointerException("cardList info wrong !");
      bindedCard.bindId = parts[0];
      String cardNo = parts[1];
      // A four-digit value is padded with twelve asterisks, the same masked form parseJson gives a
      // 16-digit number.
      if (cardNo.length() == 4)
        cardNo = "************" + cardNo;
      bindedCard.cardNo = cardNo;
      // Field 2 needs at least two characters, or substring throws. The first two become the
      // prefix and the rest the suffix, so "62123" gives "62" and "123".
      bindedCard.cardNoPrefix = parts[2].substring(0, 2);
      bindedCard.cardNoSuffix = parts[2].substring(2);
      bindedCard.cardTypeCode = parts[3];
      if (!parts[4].equals("-1"))
        bindedCard.cardName = parts[4];
      // Bank name, status, default flag and card type are read only from records of twelve or more
      // fields, and fields 6 to 8 are skipped. defaultCard is true only for "1".
      if (parts.length >= 12)
      {
        bindedCard.bankName = parts[5];
        bindedCard.cardStatus = parts[9];
        if ("1".equals(parts[10]))
          bindedCard.defaultCard = true;
        else
          bindedCard.defaultCard = false;
        bindedCard.cardType = parts[11];
      }
    }
    return bindedCard;
  }
  
  public final boolean isDebit()
  {
    return "1".equals(this.cardType);
  }
  
  public final boolean isCredit()
  {
    return "0".equals(this.cardType);
  }


  /**
   * Object.clone makes a shallow copy, so the new card shares the same String references.
   */
  public final BindedCard copy()
          throws CloneNotSupportedException {
    BindedCard newBindedCard = (BindedCard)super.clone();
    return newBindedCard;
  }

  /**
   * A card with an empty or null bindId equals no object, not even itself. Otherwise two cards
   * match when their bindIds are equal, whatever their other fields hold.
   */
  @Override
  public final boolean equals(Object obj) {
    if ((obj == null) || (!(obj instanceof BindedCard))) {
      return false;
    }
    BindedCard other = (BindedCard)obj;
    if (TextUtils.isEmpty(this.bindId)) {
      return false;
    }
    return this.bindId.equals(other.bindId);
  }

  /**
   * Agrees with equals because both use bindId alone; throws NullPointerException if bindId has
   * been set to null.
   */
  @Override
  public final int hashCode()
  {
    return this.bindId.hashCode();
  }
}

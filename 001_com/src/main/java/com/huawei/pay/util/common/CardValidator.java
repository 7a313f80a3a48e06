/*
 * Checks the check character of two kinds of numbers, an 18-character ID card number and a bank
 * card number, and logs each result.
 */
package com.huawei.pay.util.common;

import android.text.TextUtils;

import com.huawei.wallet.common.log.Logger;

public final class CardValidator
{
  /**
   * Holds one weight for each of the first 17 digits. The weighted sum mod 11 indexes checkCodes,
   * so remainder 2 requires 'X'.
   */
  private static final int[] checkWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
  private static final char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

  // validates the check character of an 18-digit ID card number
  public static boolean isValidIdCard(String idNumber)
  {
    boolean valid;
    if ((!TextUtils.isEmpty(idNumber)) && (idNumber.length() == 18) && (idNumber.matches("\\d{17}[0-9xX]{1}")))
    {
      // A lowercase 'x' passes because it is upper-cased before the comparison.
      char checkChar = Character.toUpperCase(idNumber.charAt(17));
      String body = idNumber.substring(0, 17);
      int sum = 0;
      for (int i = 0; i < body.length(); i++)
        sum += Integer.parseInt(String.valueOf(body.charAt(i))) * checkWeights[i];
      int remainder = sum % 11;
      valid = checkChar == checkCodes[remainder];
    }
    else
    {
      valid = false;
    }
    Logger.d("hwpaysdk", "isIdCardNumLeagle is::" + valid, false);
    return valid;
  }

  // Luhn check of the last digit against the preceding digits
  public static boolean isValidBankCard(String cardNumber)
  {
    boolean valid = false;
    if (!TextUtils.isEmpty(cardNumber))
    {
      // A one-character input leaves an empty body, which fails the digit match and gives false.
      String body = cardNumber.substring(0, -1 + cardNumber.length());
      if (body.matches("\\d+"))
      {
        char[] digits = body.toCharArray();
        int position = 0;
        int sum = 0;
        for (int j = -1 + digits.length; j >= 0; j--)
        {
          int digit = digits[j] - '0';
          if (position % 2 == 0)
            digit = 2 * digit / 10 + 2 * digit % 10;
          sum += digit;
          position++;
        }
        char expected = '0';
        if (sum % 10 != 0)
          expected = (char)(58 - sum % 10);
        valid = cardNumber.charAt(cardNumber.length() - 1) == expected;
      }
    }
    Logger.d("hwpaysdk", "bank number is leagle::" + valid, false);
    return valid;
  }
}

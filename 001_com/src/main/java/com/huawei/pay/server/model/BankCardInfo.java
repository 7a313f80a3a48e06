/*
 * Plain serializable record of one bank card's number, type, bank and name details, with a
 * toString that prints every field for logging.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;

public final class BankCardInfo
  implements Serializable
{
  public String bankCode;
  public String bankName;
  public String cardName;
  public String cardNo;
  public String cardType;
  public String cardTypeName;
  public int length;
  public String otherInfo;
  
  @Override
  public final String toString()
  {
    // Prints all eight fields, with cardNo exactly as stored, in the order given here rather than
    // the field order.
    return "BankCardInfo [card_no=" + this.cardNo + ", card_type_name=" + this.cardTypeName + ", card_type=" + this.cardType + ", bank_name=" + this.bankName + ", bank_code=" + this.bankCode + ", card_name=" + this.cardName + ", other_info=" + this.otherInfo + ", legth=" + this.length + "]";
  }
}

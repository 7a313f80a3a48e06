/*
 * Serializable record that carries one bank card and its payment inputs between the bind and pay
 * screens and the requests they send. It holds the bind id, card number, expiry month and year,
 * CVV2, phone, SMS code, binding validity, bank name, card type, default flag and channel values.
 * All values are Strings except hasBindCard, and every setter stores its value unchanged, with no
 * format checks. BankPayController reads the channel to decide whether to show the UnionPay SMS
 * page. It also reads the telephone, masked, for the SMS hint, and the bank name and card number
 * for the confirmation line. submitPay writes the typed SMS code into this same instance before
 * paying.
 */
package com.huawei.cloudplus.biz.bank.model;

import java.io.Serializable;

public final class BankPayEntity implements Serializable
{
  private String bindid;
  private String creditCardNumber;
  private String month;
  private String year;
  private String cvv2;
  private String telephone;
  /**
   * Set from the SMS field just before payment starts; until then it is null unless set elsewhere.
   */
  private String smsCode;
  private String bindvalidthru;
  private String bankName;
  private String cardType;
  /**
   * Primitive, so it reads false until setHasBindCard is called.
   */
  private boolean hasBindCard;
  private String defaultCard;
  /**
   * Compared with "UnionPay" exactly and case-sensitively to choose the SMS code page.
   */
  private String channel;
  private String channelST;

  public final String getChannel()
  {
	  return this.channel;
  }
  
  public final void setChannelST(String channelST)
  {
    this.channelST = channelST;
  }

  public final void setHasBindCard(boolean hasBindCard)
  {
    this.hasBindCard = hasBindCard;
  }
  
  public final void setChannel(String channel)
  {
	  this.channel = channel;
  }
  
  
  public final boolean isHasBindCard()
  {
    return this.hasBindCard;
  }
  
  public final String getBindvalidthru()
  {
    return this.bindvalidthru;
  }
  
  public final void setBindvalidthru(String bindvalidthru) 
  {
	  this.bindvalidthru = bindvalidthru;
  }
  
  public final String getBindid()
  {
    return this.bindid;
  }
  
  public final void setBindid(String bindid)
  {
	  this.bindid = bindid;
  }
  
  public final String getBankName()
  {
    return this.bankName;
  }
  
  public final void setBankName(String bankName)
  {
	  this.bankName = bankName;
  }
  
  public final String getCreditCardNumber() 
  {
	  return this.creditCardNumber;
  }
  
  public final void setCreditCardNumber(String creditCardNumber)
  {
	  this.creditCardNumber = creditCardNumber;
  }
  
  public final String getMonth() 
  {
	  return this.month;
  }
  
  public final void setMonth(String month)
  {
	  this.month = month;
  }
  
  public final String getYear() 
  {
	  return this.year;
  }
  
  public final void setYear(String year)
  {
	  this.year = year;
  }
  
  public final String getCvv2()
  {
	  return this.cvv2;
  }
  
  public final void setCvv2(String cvv2)
  {
	  this.cvv2 = cvv2;
  }
  
  public final String getTelephone()
  {
	  return this.telephone;
  }
  
  public final void setTelephone(String telephone)
  {
	  this.telephone = telephone;
  }
  
  public final String getSmsCode() 
  {
	  return this.smsCode;
  }
  
  public final void setSmsCode(String smsCode)
  {
	  this.smsCode = smsCode;
  }
  
  public final String getDefaultCard() 
  {
	  return this.defaultCard;
  }
  
  public final void setDefaultCard(String defaultCard)
  {
    this.defaultCard = defaultCard;
  }

  public final String getCardType() 
  {
	  return this.cardType;
  }
  
  @Override
  public final String toString()
  {
	  // Prints every field in declaration order; unset Strings appear as null.
	  return "BankPayEntity [bindid=" + this.bindid + ", creditCardNumber=" + this.creditCardNumber + ", month=" + this.month + ", year=" + this.year + ", cvv2=" + this.cvv2 + ", telephone=" + this.telephone + ", smsCode=" + this.smsCode + ", bindvalidthru=" + this.bindvalidthru + ", bankName=" + this.bankName + ", cardType=" + this.cardType + ", hasBindCard=" + this.hasBindCard + ", defaultCard=" + this.defaultCard + ", channel=" + this.channel + ", channelST=" + this.channelST + "]";
  }
}

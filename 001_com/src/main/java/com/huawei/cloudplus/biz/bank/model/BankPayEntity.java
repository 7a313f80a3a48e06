package com.huawei.cloudplus.biz.bank.model;

import java.io.Serializable;

/**
 * Card and binding data for one bound-card payment. Fields are stored exactly as given, with no
 * validation, and any of them may be null.
 */
public final class BankPayEntity implements Serializable
{
  private String bindid;
  private String creditCardNumber;
  /**
   * Expiry month and year are kept as strings, so leading zeros survive.
   */
  private String month;
  private String year;
  private String cvv2;
  private String telephone;
  private String smsCode;
  private String bindvalidthru;
  private String bankName;
  /**
   * No setter exists, so getCardType returns null unless the field is filled some other way.
   */
  private String cardType;
  /**
   * Defaults to false until setHasBindCard is called.
   */
  private boolean hasBindCard;
  private String defaultCard;
  /**
   * BankPayController compares this to "UnionPay" with equals. Only that exact value opens the
   * SMS-code page; null or any other value gets the plain password page.
   */
  private String channel;
  /**
   * Write-only through this API: it has a setter and appears in toString, but has no getter.
   */
  private String channelST;

  public final String getChannel()
  {
	  return this.channel;
  }
  
  public final void setChannelST(String paramString)
  {
    this.channelST = paramString;
  }

  public final void setHasBindCard(boolean paramBoolean)
  {
    this.hasBindCard = paramBoolean;
  }
  
  public final void setChannel(String paramString)
  {
	  this.channel = paramString;
  }
  
  
  public final boolean isHasBindCard()
  {
    return this.hasBindCard;
  }
  
  public final String getBindvalidthru()
  {
    return this.bindvalidthru;
  }
  
  public final void setBindvalidthru(String paramString) 
  {
	  this.bindvalidthru = paramString;
  }
  
  public final String getBindid()
  {
    return this.bindid;
  }
  
  public final void setBindid(String paramString)
  {
	  this.bindid = paramString;
  }
  
  public final String getBankName()
  {
    return this.bankName;
  }
  
  public final void setBankName(String paramString)
  {
	  this.bankName = paramString;
  }
  
  public final String getCreditCardNumber() 
  {
	  return this.creditCardNumber;
  }
  
  public final void setCreditCardNumber(String paramString)
  {
	  this.creditCardNumber = paramString;
  }
  
  public final String getMonth() 
  {
	  return this.month;
  }
  
  public final void setMonth(String paramString)
  {
	  this.month = paramString;
  }
  
  public final String getYear() 
  {
	  return this.year;
  }
  
  public final void setYear(String paramString)
  {
	  this.year = paramString;
  }
  
  public final String getCvv2()
  {
	  return this.cvv2;
  }
  
  public final void setCvv2(String paramString)
  {
	  this.cvv2 = paramString;
  }
  
  public final String getTelephone()
  {
	  return this.telephone;
  }
  
  public final void setTelephone(String paramString)
  {
	  this.telephone = paramString;
  }
  
  public final String getSmsCode() 
  {
	  return this.smsCode;
  }
  
  public final void setSmsCode(String paramString)
  {
	  this.smsCode = paramString;
  }
  
  public final String getDefaultCard() 
  {
	  return this.defaultCard;
  }
  
  public final void setDefaultCard(String paramString)
  {
    this.defaultCard = paramString;
  }

  public final String getCardType() 
  {
	  return this.cardType;
  }
  
  @Override
  public final String toString()
  {
	  return "BankPayEntity [bindid=" + this.bindid + ", creditCardNumber=" + this.creditCardNumber + ", month=" + this.month + ", year=" + this.year + ", cvv2=" + this.cvv2 + ", telephone=" + this.telephone + ", smsCode=" + this.smsCode + ", bindvalidthru=" + this.bindvalidthru + ", bankName=" + this.bankName + ", cardType=" + this.cardType + ", hasBindCard=" + this.hasBindCard + ", defaultCard=" + this.defaultCard + ", channel=" + this.channel + ", channelST=" + this.channelST + "]";
  }
}

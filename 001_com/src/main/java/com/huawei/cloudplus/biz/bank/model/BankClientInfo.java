package com.huawei.cloudplus.biz.bank.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain holder for one client's ids, bind flag, login time and card list. Every field starts null,
 * except loginTime, which starts at 0.
 */
public final class BankClientInfo implements Serializable
{
  private String clientId;
  private String clientAcc;
  private String bindFlag;
  /**
   * No setter exists, so getLoginTime returns 0 unless the field is filled some other way.
   */
  private long loginTime=0;
  private ArrayList cardList;
  
  public final long getLoginTime()
  {
	  return this.loginTime;
  }
  
  public final void setClientId(String paramString)
  {
    this.clientId = paramString;
  }
  
  public final void setCardList(ArrayList paramArrayList)
  {
    this.cardList = paramArrayList;
  }
  
  public final String getClientId() 
  {
	  return clientId;
  }

  public final void setClientAcc(String paramString)
  {
	  this.clientAcc = paramString;
  }
  
  public final String getBindFlag() 
  {
	  return bindFlag;
  }

  public final void setBindFlag(String paramString)
  {
    this.bindFlag = paramString;
  }
  
  public final ArrayList getCardList() 
  {
	  return cardList;
  }
  
  @Override
  public final String toString()
  {
	  StringBuffer localStringBuffer = new StringBuffer("{");
	  localStringBuffer.append("clientID=").append(this.clientId).append(" ; ");
	  localStringBuffer.append("clientAcc=").append(this.clientAcc).append(" ; ");
	  localStringBuffer.append("bindFlag=").append(this.bindFlag).append(" ; ");
	  localStringBuffer.append("loginTime=").append(this.loginTime).append(" ; ");
	  // A null card list prints as "null". Otherwise each element prints through its own toString.
	  localStringBuffer.append("cardList=").append(this.cardList==null?null:this.cardList.toString())
	  .append(" ; ");
	  localStringBuffer.append("}");
	  return localStringBuffer.toString();
  }
}

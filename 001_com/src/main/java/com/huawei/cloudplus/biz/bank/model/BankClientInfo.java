/*
 * Serializable holder for a bank client's id, account, bind flag, login time and list of cards.
 * Its setters store values unchanged, with no checks. toString prints each field between braces,
 * separated by " ; ".
 */
package com.huawei.cloudplus.biz.bank.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class BankClientInfo implements Serializable
{
  private String clientId;
  private String clientAcc;
  private String bindFlag;
  /**
   * Starts at 0, which is the value toString prints unless the field is set elsewhere.
   */
  private long loginTime=0;
  /**
   * Raw ArrayList, so the element type is not checked; toString relies on each element's own
   * toString.
   */
  private ArrayList cardList;
  
  public final long getLoginTime()
  {
	  return this.loginTime;
  }
  
  public final void setClientId(String clientId)
  {
    this.clientId = clientId;
  }
  
  public final void setCardList(ArrayList cardList)
  {
    this.cardList = cardList;
  }
  
  public final String getClientId() 
  {
	  return clientId;
  }

  public final void setClientAcc(String clientAcc)
  {
	  this.clientAcc = clientAcc;
  }
  
  public final String getBindFlag() 
  {
	  return bindFlag;
  }

  public final void setBindFlag(String bindFlag)
  {
    this.bindFlag = bindFlag;
  }
  
  public final ArrayList getCardList() 
  {
	  return cardList;
  }
  
  @Override
  public final String toString()
  {
	  StringBuffer sb = new StringBuffer("{");
	  sb.append("clientID=").append(this.clientId).append(" ; ");
	  sb.append("clientAcc=").append(this.clientAcc).append(" ; ");
	  sb.append("bindFlag=").append(this.bindFlag).append(" ; ");
	  sb.append("loginTime=").append(this.loginTime).append(" ; ");
	  // A null list prints as null instead of throwing.
	  sb.append("cardList=").append(this.cardList==null?null:this.cardList.toString())
	  .append(" ; ");
	  sb.append("}");
	  return sb.toString();
  }
}

/*
 * Pairs a bank code with a limit, kept as a boxed Long that may be null.
 */
package com.huawei.pay.server.model;

public final class CardLimit
{
  public String bankCode;
  public Long limit;
  
  public CardLimit(String bankCode, Long limit)
  {
    this.bankCode = bankCode;
    this.limit = limit;
  }
}

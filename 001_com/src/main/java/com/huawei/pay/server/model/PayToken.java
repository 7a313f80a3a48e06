/*
 * Serializable wrapper holding one token string given to the constructor.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;

public final class PayToken
  implements Serializable
{
  public String token;
  
  public PayToken(String token)
  {
    this.token = token;
  }
}

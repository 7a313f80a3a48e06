/*
 * Serializable triple of name, value and extra strings. The constructor overwrites the empty
 * default name, so passing null leaves name null.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;

public final class LabeledValue
  implements Serializable
{
  public String extra;
  public String name = "";
  public String value;
  
  public LabeledValue(String name, String value, String extra)
  {
    this.name = name;
    this.value = value;
    this.extra = extra;
  }
}

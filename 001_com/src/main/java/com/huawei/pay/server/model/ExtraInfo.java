/*
 * Serializable holder of a single remark string, empty unless set.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;

public final class ExtraInfo
  implements Serializable
{
  public String remark = "";
}

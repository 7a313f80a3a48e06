/*
 * Serializable holder of four fingerprint strings; SecurityInfo.parseJson fills all but ownerId.
 */
package com.huawei.pay.server.model;

import java.io.Serializable;

public final class FingerprintInfo
  implements Serializable
{
  public String flashId;
  public String fpId;
  public String ownerId;
  public String warrant;
}

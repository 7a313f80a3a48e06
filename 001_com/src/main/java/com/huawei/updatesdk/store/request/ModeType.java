/*
 * Three int mode constants, 1 to 3, also kept in a private VALUES array in that order.
 */
package com.huawei.updatesdk.store.request;

public final class ModeType
{
  public static final int FIRST = 1;
  public static final int SECOND = 2;
  public static final int THIRD = 3;
  private static final int[] VALUES;
  
  static
  {
    int[] values = new int[3];
    values[0] = 1;
    values[1] = 2;
    values[2] = 3;
    VALUES = values;
  }
  
  /**
   * Protected, so only subclasses or the same package can create instances.
   */
  protected ModeType() {}
}

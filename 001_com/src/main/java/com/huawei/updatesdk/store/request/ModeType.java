package com.huawei.updatesdk.store.request;

public final class ModeType
{
  public static final int FIRST = 1;
  public static final int SECOND = 2;
  public static final int THIRD = 3;
  private static final int[] VALUES;
  
  /**
   * VALUES lists the three mode constants in ascending order, FIRST to THIRD.
   */
  static
  {
    int[] arrayOfInt = new int[3];
    arrayOfInt[0] = 1;
    arrayOfInt[1] = 2;
    arrayOfInt[2] = 3;
    VALUES = arrayOfInt;
  }
  
  protected ModeType() {}
}

/*
 * Fixed lookup from the indices 0, 1 and 2 to three code strings; the byte parameter is ignored.
 */
package com.huawei.pay.ui.mobilecard;

import java.util.HashMap;

final class OperatorMap extends HashMap<Integer, String> {
  private OperatorMap()
  {
    put(Integer.valueOf(0), "SZX");
    put(Integer.valueOf(1), "UNICOM");
    put(Integer.valueOf(2), "TELECOM");
  }

  OperatorMap(byte paramByte)
  {
    this();
  }
}

/*
 * Builds the canonical string that a signature is computed over, from a map of request parameters
 * that must not be null. Keys are sorted and joined as key=value pairs, with the signature fields
 * themselves excluded.
 */
package com.huawei.pay.util.sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SignParamsBuilder
{
  // Joins all params sorted by key as key=value pairs with '&', leaving out sign and sign_type.
  public static String buildSignString(Map<String, String> paramsMap)
  {
    StringBuffer res = new StringBuffer();

    List<String> paramsList = new ArrayList(paramsMap.keySet());
    // Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
    Collections.sort(paramsList);

    for (int i = 0; i < paramsList.size(); i++) {
      String key = paramsList.get(i);

      if (("sign".equals(key)) || ("sign_type".equals(key))) {
        continue;
      }

      String value = paramsMap.get(key);

      if (null != value) {
        // {amount=5, b=null, sign=x} gives "amount=5&b=", because a null value leaves an empty
        // value after "=".
        res.append((0 != i ? "&" : "") + key + "=" + value);
      }
      else
        res.append((0 != i ? "&" : "") + key + "=");
    }
    return res.toString();
  }
}

/*
 * Enumerates payment result codes, each pairing an int key with a string value; every value here
 * is empty.
 */
package com.huawei.pay.ui;

enum PayResultCode
{
  NORMAL(0, ""),
  PARAMETERS_ERROR(1, ""),
  SIGN_FAIL(2, ""),
  REQUEST_TIMEOUT(3, ""),
  NO_PAY_TPYE(4, ""),
  ACCOUNT_EXPIRE(5, ""),
  QUERY_PHONE_FAILED(6, "");

  String value;
  private int key;

  private PayResultCode(int key, String value)
  {
    this.key = key;
    this.value = value;
  }
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.cloudplus.biz.unipayt;

public class MultimodeUniPay {
}

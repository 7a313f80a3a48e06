/*
 * Maps bank short names and abbreviations to full bank names. Several keys share a value; for
 * example, "工行" and "工商" both give "工商银行". getBankNameByCard uses it to expand short names.
 */
package com.huawei.pay.bankinfo;

import java.util.HashMap;

final class BankFullNameMap extends HashMap<String, String> {
    BankFullNameMap(){
      put("工商", "工商银行");
      put("招商", "招商银行");
      put("兴业", "兴业银行");
      put("平安", "平安银行");
      put("北京", "北京银行");
      put("上海", "上海银行");
      put("中信", "中信银行");
      put("光大", "光大银行");
      put("华夏", "华夏银行");
      put("民生", "民生银行");
      put("建设", "建设银行");
      put("工行", "工商银行");
      put("建行", "建设银行");
      put("招行", "招商银行");
      put("交通", "交通银行");
      put("邮储", "邮储银行");
      put("浦发", "浦发银行");
      put("广发", "广发银行");
      put("深发", "深发银行");
      // This key is already a full name and maps to itself.
      put("中国银行", "中国银行");
    }
  }

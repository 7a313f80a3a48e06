/*
 * Maps bank short names and abbreviations to logo file names, with aliases such as "工行" and "工商"
 * both giving "icbc.png". logoFileNameByBank looks up the part of a name left after generic words
 * are stripped.
 */
package com.huawei.pay.bankinfo;

import java.util.HashMap;

final class BankLogoMap extends HashMap<String, String> {
    BankLogoMap(){
      put("工商", "icbc.png");
      put("招商", "cmbchina.png");
      put("兴业", "cib.png");
      put("平安", "payh.png");
      put("北京", "bccb.png");
      put("上海", "shb.png");
      put("中信", "ecitic.png");
      put("光大", "ceb.png");
      put("华夏", "hxb.png");
      put("民生", "cmbc.png");
      put("建设", "ccb.png");
      put("工行", "icbc.png");
      put("建行", "ccb.png");
      put("招行", "cmbchina.png");
      // These keys are absent from BankFullNameMap, so such names get a logo but keep their short
      // form as the bank name.
      put("农行", "abc.png");
      put("农业", "abc.png");
      put("交通", "boco.png");
      put("邮储", "post.png");
      put("浦发", "spdb.png");
      put("广发", "gdb.png");
      put("深发", "sdb.png");
      put("中国银行", "boc.png");
    }
  }

/*
 * String result codes returned by payment operations, with "0" standing for success. All values
 * are Strings, so callers compare them with equals. Codes of different lengths, such as "1", "10"
 * and "404", are separate values. Parameters.getBankDialogErrorCodeSet picks a subset of these
 * constants to mark which results need a dialog. Codes outside that subset test false there.
 */
package com.huawei.cloudplus.common.constant;

public class StringNames {

    // 支付结果码

    public final static String huaweipay_ok_zero = "0";

    /**
     * "10" is a separate value from the "1" held by huaweipay_error_111111, even though one is a
     * prefix of the other.
     */
    public final static String huaweipay_error_10 = "10";

    /**
     * This single-digit code "3" is one of the entries in Parameters.getBankDialogErrorCodeSet.
     */
    public final static String huaweipay_error_sms_3 = "3";

    /**
     * The field name reads 111111, but the value is "1". Comparisons use "1".
     */
    public final static String huaweipay_error_111111 = "1";

    /**
     * "404" and "500" (next) are in the dialog set along with the six-digit codes.
     */
    public final static String huaweipay_error_404 = "404";

    public final static String huaweipay_error_500 = "500";

    /**
     * None of the codes 900110 through 900119, or the 9002xx codes below, is in
     * Parameters.getBankDialogErrorCodeSet. A check of "900112" against that set returns false.
     */
    public final static String huaweipay_error_900110 = "900110";
    public final static String huaweipay_error_900111 = "900111";
    public final static String huaweipay_error_900112 = "900112";
    public final static String huaweipay_error_900113 = "900113";
    public final static String huaweipay_error_900114 = "900114";
    public final static String huaweipay_error_900115 = "900115";
    public final static String huaweipay_error_900116 = "900116";
    public final static String huaweipay_error_900117 = "900117";
    public final static String huaweipay_error_900118 = "900118";
    public final static String huaweipay_error_900119 = "900119";
    public final static String huaweipay_error_900200 = "900200";
    public final static String huaweipay_error_900201 = "900201";
    public final static String huaweipay_error_900202 = "900202";
    public final static String huaweipay_error_900203 = "900203";
    public final static String huaweipay_error_900204 = "900204";
    public final static String huaweipay_error_900205 = "900205";
    public final static String huaweipay_error_900206 = "900206";
    public final static String huaweipay_error_900207 = "900207";
    public final static String huaweipay_error_900208 = "900208";
    public final static String huaweipay_error_900209 = "900209";
    public final static String huaweipay_error_900210 = "900210";
    public final static String huaweipay_error_900211 = "900211";
    public final static String huaweipay_error_900212 = "900212";
    public final static String huaweipay_error_900213 = "900213";
    /**
     * Of the three 9000xx codes, only 900009 and 900010 are in the dialog set; 900000 is not.
     */
    public final static String huaweipay_error_900000 = "900000";
    public final static String huaweipay_error_900009 = "900009";
    public final static String huaweipay_error_900010 = "900010";
    /**
     * 600000 and 600010 are outside the dialog set, while 600020 is inside it.
     */
    public final static String huaweipay_error_600000 = "600000";
    public final static String huaweipay_error_600010 = "600010";
    public final static String huaweipay_error_600020 = "600020";
    public final static String huaweipay_error_600041 = "600041";
    public final static String huaweipay_error_600042 = "600042";
    public final static String huaweipay_error_600043 = "600043";
    /**
     * 600042 and 600044 are left out of the dialog set, whereas their neighbours 600041, 600043
     * and 600045 through 600049 are in it.
     */
    public final static String huaweipay_error_600044 = "600044";
    public final static String huaweipay_error_600045 = "600045";
    public final static String huaweipay_error_600046 = "600046";
    public final static String huaweipay_error_600047 = "600047";
    public final static String huaweipay_error_600048 = "600048";
    public final static String huaweipay_error_600049 = "600049";
    public final static String huaweipay_error_600051 = "600051";
    public final static String huaweipay_error_600053 = "600053";

    /**
     * The block 600071 to 600076 has no entry in the dialog set.
     */
    public final static String huaweipay_error_600071 = "600071";
    public final static String huaweipay_error_600072 = "600072";
    public final static String huaweipay_error_600073 = "600073";
    public final static String huaweipay_error_600074 = "600074";
    public final static String huaweipay_error_600075 = "600075";
    public final static String huaweipay_error_600076 = "600076";
    /**
     * 600090 is outside the dialog set, while 600091 through 600095 are inside it.
     */
    public final static String huaweipay_error_600090 = "600090";
    public final static String huaweipay_error_600091 = "600091";
    public final static String huaweipay_error_600092 = "600092";
    public final static String huaweipay_error_600093 = "600093";
    public final static String huaweipay_error_600094 = "600094";
    public final static String huaweipay_error_600095 = "600095";
    /**
     * 600096 and 600098 are skipped by the dialog set, but 600097 and 600099 are included.
     */
    public final static String huaweipay_error_600096 = "600096";
    public final static String huaweipay_error_600097 = "600097";
    public final static String huaweipay_error_600098 = "600098";
    public final static String huaweipay_error_600099 = "600099";
    public final static String huaweipay_error_600100 = "600100";
    /**
     * 600101 is left out of the dialog set, while 600100 and 600102 through 600104 are in it.
     */
    public final static String huaweipay_error_600101 = "600101";
    public final static String huaweipay_error_600102 = "600102";
    public final static String huaweipay_error_600103 = "600103";
    public final static String huaweipay_error_600104 = "600104";
    public final static String huaweipay_error_600105 = "600105";
    /**
     * Codes 600105 through 600108 and 600110 through 600115 are not in the dialog set. 600109, and
     * 600116 through 600119 (below), are in it.
     */
    public final static String huaweipay_error_600106 = "600106";
    public final static String huaweipay_error_600107 = "600107";
    public final static String huaweipay_error_600108 = "600108";
    public final static String huaweipay_error_600109 = "600109";
    public final static String huaweipay_error_600110 = "600110";
    public final static String huaweipay_error_600111 = "600111";
    public final static String huaweipay_error_600112 = "600112";
    public final static String huaweipay_error_600113 = "600113";
    public final static String huaweipay_error_600114 = "600114";
    public final static String huaweipay_error_600115 = "600115";
    public final static String huaweipay_error_600116 = "600116";
    public final static String huaweipay_error_600117 = "600117";
    public final static String huaweipay_error_600118 = "600118";
    public final static String huaweipay_error_600119 = "600119";

}

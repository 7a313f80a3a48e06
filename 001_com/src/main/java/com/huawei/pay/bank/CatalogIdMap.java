/*
 * Maps bill catalog id strings to string resource ids for their display names. PayChannel keeps
 * one instance in its static catalogIdMap. Nineteen keys are present: "X4" to "X12", "V0" and
 * "X31" to "X39". No key exists for X13 to X30.
 */
package com.huawei.pay.bank;

import com.huawei.pay.StringResourceIds;

import java.util.HashMap;

final class CatalogIdMap extends HashMap<String, Integer> {
    /**
     * Unlisted ids give null from get, so a caller unboxing the result to int must check for the
     * key first.
     */
    CatalogIdMap() {
        put("X4", StringResourceIds.bill_catalog_theme);
        put("X5", StringResourceIds.bill_catalog_app_market);
        put("X6", StringResourceIds.bill_catalog_game);
        put("X7", StringResourceIds.bill_catalog_skytone);
        put("X8", StringResourceIds.bill_catalog_couldzone);
        put("X9", StringResourceIds.bill_catalog_ebook);
        put("X10", StringResourceIds.bill_catalog_hwstudy);
        put("X11", StringResourceIds.bill_catalog_music);
        put("X12", StringResourceIds.bill_catalog_video);
        put("V0", StringResourceIds.bill_catalog_mall);
        put("X31", StringResourceIds.bill_catalog_phonecharge);
        put("X32", StringResourceIds.bill_catalog_businesstravel);
        put("X33", StringResourceIds.bill_catalog_movietickets);
        put("X34", StringResourceIds.bill_catalog_groupbuy);
        put("X35", StringResourceIds.bill_catalog_phoneperorder);
        put("X36", StringResourceIds.bill_catalog_publicpay);
        put("X37", StringResourceIds.bill_catalog_moneyfunds);
        put("X38", StringResourceIds.bill_catalog_lotteryticket);
        put("X39", StringResourceIds.bill_catalog_trafficrecharge);
    }
}

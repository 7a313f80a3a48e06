/*
 * Turns the JSON body of a user-sign query into a SignResponse. parseUserSignResult reads the
 * return code; when it is "0" it also fills the SDK key, the premium price and the hidden pay
 * types from the "dics" entries. It also fills a pay-type list that parsePayTypeList and
 * filterPayTypes order by displayOrder and restrict to DefaultPayTypeSet. A missing required
 * field, or an unparsable body, yields a SignResponse carrying client10002.
 */
package com.huawei.pay.server.request2;

import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.server.api.response.sign.SignResponse;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSignParser {
    // Reads the "|"-separated pay types of the dictionary entry with the given name.
    private static Set<Integer> getPayTypeSet(JSONArray dics, String payType) {
        // Returns null both for a missing or empty dictionary and for no entry named payType, so
        // callers must check for null.
        if (dics == null || dics.length() == 0) {
            Logger.d("hwpaysdk", "payType list is null or empty.", false);
            return null;
        }
        Set payTypeSet = new HashSet();
        for (int i = 0; i < dics.length(); i++) {
            JSONObject item = (JSONObject) dics.opt(i);
            String name = item.optString("name");
            String value = item.optString("value");
            // Only the first entry whose name matches is used, even if its value yields no
            // numbers. For example, "4| 17||5" splits into "4", " 17", "" and "5" and gives {4,
            // 17, 5}, with the blank piece skipped.
            if (payType.equals(name) && !TextUtils.isEmpty(value)) {
                String[] payTypeCus = value.split("\\|");
                for (int j = 0; j < payTypeCus.length; j++) {
                    if (!TextUtils.isEmpty(payTypeCus[j].trim())) {
                        // A non-numeric piece throws NumberFormatException, which
                        // parseUserSignResult does not catch.
                        payTypeSet.add(Integer.valueOf(Integer.parseInt(payTypeCus[j].trim())));
                    }
                }
                Logger.d("hwpaysdk", payType + "--> " + payTypeSet.toString(), false);
                return payTypeSet;
            }
        }
        return null;
    }

    public static SignResponse parseUserSignResult(String result, int payCaseFlag) {
        SignResponse response;
        try {
            JSONObject obj = new JSONObject(result);
            // getString throws JSONException when returnCode or returnDesc is missing, so the
            // catch below replaces the whole response with client10002.
            String returnCode = obj.getString("returnCode");
            String returnDesc = obj.getString("returnDesc");
            String enReturnDesc = obj.optString("enReturnDesc");
            Logger.d("hwpaysdk", "dealUserSign parseResult returnCode = " + returnCode + " returnDesc=" + returnDesc + " returnDescEn=" + enReturnDesc, false);
            response = new SignResponse(returnCode, enReturnDesc, enReturnDesc);
            if ("0".equals(returnCode)) {
                // Required only on success; if huaweiSDKKey is absent, everything parsed so far is
                // discarded for client10002.
                response.errorCode = obj.getString("huaweiSDKKey");
                response.message = obj.optString("premiumPrice");
                JSONArray dics = obj.optJSONArray("dics");
                Set hideSet = getPayTypeSet(dics, "SysHidePayTypes");
                // May be null when "dics" has no SysHidePayTypes entry.
                response.errorCodeSet = hideSet;
                ArrayList<Integer> payTypeList = parsePayTypeList(obj.optJSONArray("payTypeList"));
                if (payTypeList != null && payTypeList.size() > 0) {
                    Set<Integer> haltPaySet = getPayTypeSet(dics, "HaltedPTypes4FixedPayment");
                    // Halted pay types are removed only when payCaseFlag is non-zero and the
                    // halted set is non-empty. For example, list [4, 17, 5] with halted {17} gives
                    // [4, 5] for flag 1 but stays [4, 17, 5] for flag 0.
                    if (!(haltPaySet == null || haltPaySet.size() <= 0 || payCaseFlag == 0)) {
                        Logger.d("hwpaysdk", "not in default pay case, and need to remove paytypes that not support.", false);
                        Iterator<Integer> it = payTypeList.iterator();
                        while (it.hasNext()) {
                            if (haltPaySet.contains(it.next())) {
                                it.remove();
                            }
                        }
                    }
                    // Left unset when the parsed list is null or empty; after removal it can still
                    // be an empty list.
                    response.errorCodes = payTypeList;
                }
            }
        } catch (JSONException e) {
            HwPayLog.log("dealUserSign error", e, 907118110, LogFormatter.format("DeveloperInfoParser.parseDeveloperSignResponse", e.getMessage()), true);
            response = new SignResponse("client10002");
        }
        return response;
    }

    // Orders the pay types by display order and keeps only the supported ones.
    private static ArrayList<Integer> filterPayTypes(Map<String, String> payTypeMap) {
        Set<Integer> defaultSet = new DefaultPayTypeSet();
        ArrayList<String> payTypeKeys = new ArrayList(payTypeMap.keySet());
        ArrayList<Integer> payTypeList = new ArrayList();
        // Keys are sorted as strings, not numbers. For example, {"2":"5", "10":"17", "1":"99"}
        // sorts to keys "1", "10", "2" and gives [17, 5], since 99 is not in the default set.
        Collections.sort(payTypeKeys);
        for (int i = 0; i < payTypeKeys.size(); i++) {
            // A missing payType becomes "" through optString, and parseInt then throws
            // NumberFormatException, which no caller shown here catches.
            int payType = Integer.parseInt(payTypeMap.get(payTypeKeys.get(i)).trim());
            if (defaultSet.contains(Integer.valueOf(payType))) {
                payTypeList.add(Integer.valueOf(payType));
            }
        }
        Logger.d("hwpaysdk", "payTypeList --> " + payTypeList, false);
        return payTypeList;
    }

    private static ArrayList<Integer> parsePayTypeList(JSONArray payTypeListJsonArray) {
        // Null is returned for a missing or empty array, and parseUserSignResult then leaves
        // errorCodes unset.
        if (payTypeListJsonArray == null || payTypeListJsonArray.length() == 0) {
            Logger.d("hwpaysdk", "payType list is null or empty.", false);
            return null;
        }
        Map<String, String> payTypeMap = new HashMap();
        for (int i = 0; i < payTypeListJsonArray.length(); i++) {
            JSONObject item = (JSONObject) payTypeListJsonArray.opt(i);
            String payType = item.optString("payType");
            // Entries with the same displayOrder overwrite each other, so the last one wins; a
            // missing displayOrder maps to the empty-string key, which sorts first.
            payTypeMap.put(item.optString("displayOrder"), payType);
        }
        if (payTypeMap.size() > 0) {
            return filterPayTypes(payTypeMap);
        }
        return null;
    }
}

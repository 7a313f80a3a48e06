/*
 * Handles two kinds of server reply. writeCreditCardBins unpacks a gzip-compressed JSON array and
 * writes one entry per line to a file. handleResult parses a query reply, can save its dicVer and
 * raw text through PayPreferences, and copies its fields into the shared PayRequest under a lock.
 * Both methods catch their exceptions and return true only on success.
 */
package com.huawei.cloudplus.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.util.PayPreferences;
import com.huawei.cloudplus.common.util.PayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
  private PayRequest settings;
  private static String TAG = ResponseParser.class.getSimpleName();
  private Context context;

  public ResponseParser(Context requestContext, PayRequest reqSettings) {
    settings = reqSettings;
    context = requestContext;
  }

  /**
   * Returns true only when returnCode is "0", resList decompresses to a non-empty JSON array, and
   * every entry is written. An empty array leaves the file untouched, and a failure during writing
   * can leave it partially written.
   */
  public static boolean writeCreditCardBins(String creditCardBins, File file) {
    boolean flag = false;
    PayUtils.logDebug(TAG, "dealCreditcardbin result " + creditCardBins);
    JSONObject json;
    try {
      json = new JSONObject(creditCardBins);
      String returnCode = json.getString("returnCode");
      // getString coerces numbers, so both "0" and a numeric 0 count as success.
      if ("0".equals(returnCode)) {
        String result = json.getString("resList");
        String adss = PayUtils.decompressGzip(result);
        JSONArray fixPhoneArray = new JSONArray(adss);
        int areaLengtht = fixPhoneArray.length();
        PayUtils.logDebug(TAG, "creditcardbin length " + areaLengtht);

        if (0 < areaLengtht) {

          try {
            if (file.exists()) {
              file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
            // Each entry is followed by the platform line separator, the last one included; for
            // example, ["a","b"] is written as a, newline, b, newline on Android.
            String ls = System.getProperty("line.separator");
            for (int i = 0; i < areaLengtht; i++) {
              out.write(fixPhoneArray.getString(i) + ls);

            }
            out.flush();
            flag = true;

          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return flag;

  }

  /**
   * Returns true only for a non-empty result whose returnCode is "0" and whose parsing succeeds. A
   * missing returnCode or any other exception yields false. Saving happens before parsing, so a
   * parse failure still leaves the preferences updated.
   */
  public final boolean handleResult(String result, boolean isSave) {
    PayUtils.logDebug(TAG, " result " + result);
    boolean flag = false;
    try {
      if (!TextUtils.isEmpty(result)) {
        JSONObject json = new JSONObject(result);
        String returnCode = json.getString("returnCode");

        if ("0".equals(returnCode)) { // 获取dicVer成功

          if (isSave) {
            String dicVer = null;
            // dicVer stays null when the key is absent or JSON null; saveDicVersion is still
            // called, with that null and the full raw result.
            if (!json.isNull("dicVer")) {
              dicVer = json.getString("dicVer");
            }
            PayPreferences.saveDicVersion(context, dicVer, result);
          }
          // Locks on the PayRequest object itself, so other code synchronizing on the same
          // instance never sees it half-updated.
          synchronized (settings) {
            PayUtils.parseQueryInfo(settings, json);
          }

          flag = true;
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return flag;
  }
}

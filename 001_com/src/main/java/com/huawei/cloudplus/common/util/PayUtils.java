/*
 * Static helpers for a payment client: money formatting, card-number masking, pipe-delimited card
 * records sealed with AES, sorted key=value strings for signing, and device and network lookups.
 * Parsers copy server JSON into the PayRequest (its SystemInfo, BizInfo and SecurityObj), and
 * isSecurityVerified later reads the SecurityObj fields that parseAccountInfo and
 * parseSecurityValidity fill. The status checks read CountDownLatch objects that PayController
 * keeps per calling process id. The only shared state is the class's static fields: three log
 * switches and carrierType, which filterPayTypesByCarrier overwrites on every call.
 */
package com.huawei.cloudplus.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.config.BankConstants;
import com.huawei.cloudplus.common.config.SetHolder;
import com.huawei.cloudplus.common.crypto.AesUtil;
import com.huawei.pay.crypto.Md5Util;
import com.huawei.cloudplus.common.entity.PayLimits;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.SystemInfo;
import com.huawei.cloudplus.common.entity.SecurityObj;
import com.huawei.cloudplus.pay.PayController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
    /**
     * The three log switches start off, so nothing is logged until one is turned on; only
     * infoLogEnabled has a setter here (setInfoLogEnabled).
     */
    private static boolean errorLogEnabled = false;
    private static boolean debugLogEnabled = false;
    private static boolean infoLogEnabled = false;
    /**
     * Written by each call to filterPayTypesByCarrier: 12, 14 or 15 when the IMSI prefix maps to
     * one of those pay codes, otherwise -1.
     */
    public static int carrierType;
    static String logTag = PayUtils.class.getName();

    /**
     * Returns 1 when the given version code is higher than the one in the APK found by
     * findApkPath, 0 when equal, and -1 when lower or when context is null. For example, an
     * archive with versionCode 5 and an argument of 7 gives 1.
     */
    public static int comparePackageVersion(Context context, int archivePackageVersionInt) {
        int version = -1;
        int packageVersionCode;
        PackageInfo packageInfo;

        if (context != null) {

            String archiveFilePath = PayUtils.findApkPath(context);
            // With no APK in the files directory, the archive version is taken as -1, so any
            // argument of 0 or more reports the given version as higher.
            if (TextUtils.isEmpty(archiveFilePath)) {
                PayUtils.logDebug(logTag, "archiveFilePath :: " + archiveFilePath);
                packageVersionCode = -1;
            } else {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo gives null for a file it cannot parse, and that is treated
                // like a missing archive.
                packageVersionCode = packageInfo == null ? -1 : packageInfo.versionCode;
                PayUtils.logDebug(logTag, "package versionCode :: " + packageVersionCode);
            }


            if (archivePackageVersionInt > packageVersionCode) {
                version = 1;
            } else if (archivePackageVersionInt == packageVersionCode) {
                version = 0;
            }
            PayUtils.logDebug(logTag, "packageVersionCode::" + packageVersionCode + " package isHigher version Compare :: " + version);
        }
        return version;
    }

    /**
     * Each log helper writes at error priority through Log.e whatever its name, and only when its
     * own switch is on.
     */
    public static void logDebug(String debugMsg, String msg) {
        if (debugLogEnabled) {
            Log.e(debugMsg, msg);
        }
    }

    public static void logInfo(String infoMsg, String msg) {
        if (infoLogEnabled) {
            Log.e(infoMsg, msg);
        }
    }

    public static void logErrorWithThrowable(String errorMsg, String msg, Throwable tr) {
        if (errorLogEnabled) {
            Log.e(errorMsg, msg, tr);
        }
    }

    public static void logError(String errorMsg, String msg) {
        if (errorLogEnabled) {
            Log.e(errorMsg, msg);
        }
    }

    /**
     * The key is passed to AesUtil as given; encryptWithKey and decryptWithKey instead cut it to
     * 16 characters first.
     */
    public static String encryptRaw(String str, String key) {
        return AesUtil.encrypt(str, key);
    }

    public static String decryptRaw(String str, String key) {
        return AesUtil.decrypt(str, key);
    }

    /**
     * Note the argument order: the key comes first and the plaintext second, the reverse of
     * encryptRaw. A key that is null, empty or under 16 characters makes truncateKey16 throw.
     */
    public static String encryptWithKey(String keyStr, String value) {
        return AesUtil.encrypt(value, truncateKey16(keyStr));
    }

    public static String decryptWithKey(String key, String value) {
        return AesUtil.decrypt(value, truncateKey16(key));
    }

    /**
     * Puts a space after every four characters, then masks the digits of every group except the
     * first and last. "1234567890123456" becomes "1234 5678 9012 3456" and then "1234 **** ****
     * 3456". When isFirstKeep is true the first group is masked too, giving "**** **** **** 3456".
     */
    public static String maskCardNumber(boolean isFirstKeep, String cardNumber) {
        String resultCardNumber = "";
        String cardNumberShow = "";
        if (cardNumber != null) {
            // The number of full four-character groups decides how many spaces are inserted;
            // inserting at 4 + i * 5 accounts for the spaces already added.
            int cardLength = cardNumber.length() / 4;
            StringBuffer buffer = new StringBuffer(cardNumber);
            for (int i = 0; i < cardLength; i++) {
                buffer.insert(4 + i * 5, ' ');
            }
            // trim drops the space added after the last group when the length is a multiple of
            // four.
            cardNumberShow = buffer.toString().trim();
        }
        int firstIndex = cardNumberShow.indexOf(" ");
        // Null input, or input that is still a single group after grouping (four characters or
        // fewer), returns an empty string.
        if (firstIndex < 0) {
            return resultCardNumber;
        }
        int lastIndex = cardNumberShow.lastIndexOf(" ");
        String before = cardNumberShow.substring(0, firstIndex);
        String after = cardNumberShow.substring(lastIndex + 1, cardNumberShow.length());
        String middle = cardNumberShow.substring(firstIndex, lastIndex + 1);
        String middleHide = middle.replaceAll("\\d", "*");
        if (isFirstKeep) {
            before = before.replaceAll("\\d", "*");
        }
        resultCardNumber = before + middleHide + after;
        return resultCardNumber;
    }

    /**
     * Whitespace is allowed among the digits, so "12 34" is accepted, and a string of only spaces
     * also returns true. Null and empty return false.
     */
    public static boolean isDigitsOnly(String value) {
        boolean isOnlyDigit = false;
        if (!TextUtils.isEmpty(value)) {
            String valueRepOK = value.replaceAll("\\d", "");
            valueRepOK = valueRepOK.replaceAll("\\s", "");
            if (valueRepOK.length() == 0) {
                isOnlyDigit = true;
            }
        }
        return isOnlyDigit;
    }

    /**
     * Treats the argument as cents: 1234 gives "12.34" and 5 gives "0.05". The pattern has no
     * grouping, so 123456 gives "1234.56".
     */
    public static String formatAmount(long amount) {
        DecimalFormat df = new DecimalFormat();
        String style = "0.00";
        df.applyPattern(style);
        double d = (double) amount / 100;
        String payAmountString = df.format(d);

        return payAmountString;
    }

    /**
     * Appends ".00" only when there is no decimal point: "12" becomes "12.00", "12.5" is returned
     * unchanged, and null or empty becomes "0.00".
     */
    public static String formatAmountDecimal(String amount) {
        String createStrAmount = "0.00";
        if (TextUtils.isEmpty(amount)) {
            amount = createStrAmount;
        } else if (amount.indexOf(".") < 0) {
            amount = amount + ".00";
        }

        return amount;
    }

    // Removes the decimal point, e.g. "12.34" becomes 1234
    public static long parseAmountToCents(String amount) {
        // The result is in cents only if the input has exactly two fractional digits: "12.5" gives
        // 125. Null or empty gives 0, and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(amount) ? 0L : Long.parseLong(amount.replaceAll("\\.", ""));
    }

    /**
     * A null or empty pattern falls back to year-month-day; a malformed pattern makes the
     * SimpleDateFormat constructor throw.
     */
    public static String formatCurrentDate(String format) {
        SimpleDateFormat formatter;
        Date curDate = new Date();
        String retTime;

        if (!TextUtils.isEmpty(format)) {
            formatter = new SimpleDateFormat(format);
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
        }

        retTime = formatter.format(curDate);
        return retTime;
    }

    /**
     * Returns epoch milliseconds as a string for a "yyyy-MM-dd HH:mm:ss" time in the default time
     * zone. Empty or unparsable input gives the current time instead, so callers cannot tell a bad
     * input from now.
     */
    public static String dateToTimestamp(String timeStr) {
        SimpleDateFormat sdf = null;
        String longTime = "";
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(timeStr)) {
                longTime = "" + System.currentTimeMillis();
            } else {
                Date parsedDate = sdf.parse(timeStr);
                if (parsedDate == null) {
                    longTime = "" + System.currentTimeMillis();
                } else {
                    longTime = parsedDate.getTime() + "";
                }
            }
        } catch (ParseException e) {
            longTime = "" + System.currentTimeMillis();
        }

        return longTime;
    }

    public static boolean isEmptyString(String str) {
        return str == null || "".equals(str);
    }

    public static String getTimestamp() {
        long time = System.currentTimeMillis();
        return "" + time;
    }

    public static String getPhoneNumber(Activity mActivity) {
        return getValidPhoneNumber(mActivity);
    }

    /**
     * Returns the SIM line number, or null when the service is missing, the number is empty, or it
     * contains any character from a fixed set of punctuation. A leading '+' is not in that set and
     * passes.
     */
    public static String getValidPhoneNumber(Activity mActivity) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String phone = null;
        if (mTelephonyMgr != null) {
            phone = mTelephonyMgr.getLine1Number();
            if (TextUtils.isEmpty(phone)) {
                phone = null;
            } else {
                // The character class also takes the parentheses used as grouping, so '(' and ')'
                // reject the number as well.
                Pattern p = Pattern.compile("^.*[#(\")(\\&)(\\?)(\\$)(\\^)(\\*)(\\:)(\\<)(\\>)(\\\\)(\\)|]+.*$");
                Matcher mc = p.matcher(phone);
                if (mc.find())
                    phone = null;
            }

        }
        return phone;
    }

    /**
     * Falls back from model to device to product name, and returns "0" when all are empty; the
     * second MODEL check can never change the result.
     */
    public static String getDeviceModel() {
        String result = Build.MODEL;
        if (TextUtils.isEmpty(result)) {
            result = Build.DEVICE;
        }
        if (TextUtils.isEmpty(result)) {
            result = Build.MODEL;
        }
        if (TextUtils.isEmpty(result)) {
            result = Build.PRODUCT;
        }
        if (TextUtils.isEmpty(result)) {
            result = "0";
        }
        return result;
    }

    /**
     * The MAC fallback here strips colons. getDeviceIdentifier may itself have returned a MAC,
     * with colons already turned into dashes, so either form can come back.
     */
    public static String getDeviceIdOrMac(Context context) {
        String deviceID = getDeviceIdentifier(context);
        if (TextUtils.isEmpty(deviceID)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            deviceID = wifiManager.getConnectionInfo().getMacAddress().replaceAll(":", "");
        }
        return deviceID;
    }

    /**
     * Tries each source in turn: telephony device id, SIM serial number, Wi-Fi MAC, then
     * ANDROID_ID, which is read through Settings.System using the Settings.Secure key name. Any
     * colons in the result become dashes, and null is returned when every source is empty.
     */
    public static String getDeviceIdentifier(Context context) {
        String deviceID = null;
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (mTelephonyMgr != null) {
            deviceID = mTelephonyMgr.getDeviceId();

            if (TextUtils.isEmpty(deviceID)) {
                deviceID = mTelephonyMgr.getSimSerialNumber();
            }
        }

        if (TextUtils.isEmpty(deviceID)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            deviceID = wifiManager.getConnectionInfo().getMacAddress();
        }

        if (TextUtils.isEmpty(deviceID)) {
            deviceID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        if (!TextUtils.isEmpty(deviceID)) {
            deviceID = deviceID.replaceAll(":", "-");
        }

        return deviceID;
    }

    /**
     * A random UUID without dashes is 32 hex characters, so the first branch always runs and the
     * result is an underscore followed by 15 hex characters (16 in all). The else branch would
     * left-pad a shorter value with zeros to 15 characters.
     */
    public static String generateUuidSuffix() {
        String source = UUID.randomUUID().toString();
        String all = "000000000000000";
        String result = source.replace("-", "");
        char upderScore = '_';
        if (result.length() > 15) {
            result = result.substring(0, 15);
            result = upderScore + result;
        } else {
            result = upderScore + all.substring(15 - result.length()) + result;
        }
        return result;
    }

    /**
     * Returns one of three status words: "NULL" for empty input, "ERROR" below six characters,
     * otherwise "YES".
     */
    public static String checkInputLength(EditText editText) {
        String input = editText.getText().toString();
        String result;
        if (TextUtils.isEmpty(input)) {
            result = "NULL";
        } else if (input.length() < 6) {
            result = "ERROR";
        } else {
            result = "YES";
        }
        return result;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Scans every installed package and compares names ignoring case.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager p = context.getPackageManager();
        List<PackageInfo> info = p.getInstalledPackages(0);

        for (int i = 0; i < info.size(); i++) {
            if (info.get(i).packageName.equalsIgnoreCase(packageName)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;
    }

    /**
     * Fails with NullPointerException, not IllegalArgumentException, for null, empty or keys under
     * 16 characters; longer keys are cut to their first 16 characters.
     */
    public static String truncateKey16(String key) {
        String result = "";
        if (isEmptyString(key) || key.length() < 16) {
            throw new NullPointerException("key wrong!");
        }
        result = key.substring(0, 16);
        return result;
    }

    /**
     * Builds the string to sign: keys in natural String order, the "sign" entry skipped, null
     * values dropped, pairs joined as key=value with '&'. For example {b=2, a=1, sign=x} gives
     * "a=1&b=2". Values are not URL-encoded.
     */
    public static String buildSignString(Map<String, String> mapValues) {
        StringBuffer requestData = new StringBuffer();
        List<String> keys = new ArrayList<String>(mapValues.keySet());
        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if ("sign".equals(key))
                continue;
            String value = mapValues.get(key);
            if (value != null) {
                // The '&' goes before each pair except the first one that is actually appended, so
                // a skipped leading key leaves no stray separator.
                String data = (requestData.length() == 0 ? "" : "&") + key + "=" + value;
                requestData.append(data);
            }
        }
        return requestData.toString();
    }

    /**
     * Copies each JSON member as a string into a map and reuses buildSignString, so the same
     * sorting and "sign" exclusion apply; members that fail getString are logged and left out.
     */
    public static String buildSignStringFromJson(JSONObject jSonMap) {
        Map<String, String> mapValues = new HashMap<String, String>();
        @SuppressWarnings("unchecked")
        Iterator<String> it = jSonMap.keys();
        while (it.hasNext()) {
            try {
                String key = it.next().toString();
                String value = jSonMap.getString(key);
                mapValues.put(key, value);
            } catch (JSONException e) {
                logError(logTag, "JSONERROR" + e.getMessage());
            }
        }
        return buildSignString(mapValues);
    }

    /**
     * Removes spaces and masks every digit except the last four: "1234 5678" becomes "****5678".
     * Non-digit characters stay visible. Null or inputs under four characters are returned
     * unchanged, spaces included.
     */
    public static String maskAllButLastFour(String cardNumber) {
        String resultCardNumber = cardNumber;

        if ((cardNumber == null) || (cardNumber.length() < 4)) {
            logDebug(logTag, "str is null or str lenth is short!");
        } else {
            cardNumber = cardNumber.replace(" ", "");
            String cardNumberBefore = cardNumber.substring(0, cardNumber.length() - 4);
            String cardNumberAfter = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            String cardNumberMiddle = cardNumberBefore.replaceAll("\\d", "*");
            resultCardNumber = cardNumberMiddle + cardNumberAfter;
        }
        return resultCardNumber;
    }

    /**
     * Names listed in SetHolder.emptySet are never opened, and open failures are only logged. In
     * both cases decodeStream still runs, with a null stream.
     */
    public static Bitmap loadAssetBitmap(Context context, String bitName) {
        Bitmap consBitMap = null;
        InputStream is = null;
        try {
            if (!SetHolder.emptySet.contains(bitName)) {
                is = context.getResources().getAssets().open(bitName);
            }
        } catch (Exception e) {
            logError(logTag, e.getMessage());
        }
        consBitMap = BitmapFactory.decodeStream(is);

        return consBitMap;
    }

    /**
     * The BitmapDrawable constructor that takes only a Bitmap sets no screen density from
     * resources.
     */
    public static Drawable loadAssetDrawable(Context context, String bitName) {
        Drawable consBitMap = null;
        Bitmap res = PayUtils.loadAssetBitmap(context, bitName);
        consBitMap = new BitmapDrawable(res);

        return consBitMap;
    }

    /**
     * Returns the full path of the first file in the app's files directory whose lower-cased name
     * contains ".apk". Returns null when there is none or the context is null. File.list gives no
     * fixed order, so with several APKs any one may be chosen.
     */
    public static String findApkPath(Context context) {
        String result = null;
        if (context != null) {
            File filesFile = context.getFilesDir();
            if (filesFile.exists() && filesFile.list() != null) {
                for (String fileName : filesFile.list()) {
                    if (fileName.toLowerCase().contains(".apk")) {
                        result = context.getFilesDir() + "/" + fileName;
                        break;
                    }
                }
            }
            logDebug(logTag, "absulutePath :: " + result);
        }
        return result;
    }

    /**
     * Null paths and missing files are skipped; the delete result is only logged.
     */
    public static void deleteFile(String symbol) {
        logDebug(logTag, "package delect path :: " + symbol);
        if (symbol != null) {
            File file = new File(symbol);
            if (file.exists()) {
                boolean isSuccess = file.delete();
                logDebug(logTag, "package delect isSuccess:: " + isSuccess);
            }
        }
    }

    public static String getLanguageCode() {
        String langCode = "zh_cn";
        return langCode;
    }

    /**
     * Walks the map's values, not its keys, and returns the first entry whose client id equals
     * cardNo. Returns null when the map is null or nothing matches.
     */
    public static BankClientInfo findBankInfo(String cardNo, HashMap<String, BankClientInfo> prefixCardMap) {
        BankClientInfo clientInfo = null;
        if (prefixCardMap != null) {
            Iterator<Map.Entry<String, BankClientInfo>> iterator = prefixCardMap.entrySet().iterator();
            Map.Entry<String, BankClientInfo> entry = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                clientInfo = entry.getValue();
                if (clientInfo != null && clientInfo.getClientId().equals(cardNo)) {
                    return clientInfo;
                }
            }
            clientInfo = null;
        }
        return clientInfo;
    }

    /**
     * Wraps the view's current text in <u> through Html.fromHtml to underline it, and sets a
     * ForgotPasswordClickListener that holds the activity and request. Any null argument only logs
     * and leaves the view unchanged.
     */
    public static void setupFindPasswordLink(TextView findPwdTextView, PayRequest payRequest, Activity mActivity) {
        if (findPwdTextView == null || payRequest == null || mActivity == null) {
            logDebug(logTag, "setFindPasswordTextViewFunction params error!");
        } else {
            findPwdTextView.setOnClickListener(new ForgotPasswordClickListener(mActivity, payRequest));
            findPwdTextView.setText(Html.fromHtml("<u>" + findPwdTextView.getText() + "</u>"));
            findPwdTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Reads the "CustomerService" entry from the dictionary that parseQueryInfo stores. Returns
     * null when the request, its SystemInfo or the dictionary is missing.
     */
    public static String getCustomerService(PayRequest payRequest) {
        String csText = null;

        if (!isNull(payRequest) && !isNull(payRequest.queryInfo) && !isNull(payRequest.queryInfo.getDicOs())) {
            csText = (String) payRequest.queryInfo.getDicOs().get("CustomerService");
        }

        return csText;
    }

    /**
     * Optional fields are set only when present and non-null, on the existing SystemInfo if there
     * is one. "dics" is required, and the dictionary is replaced rather than merged. RechargeLimit
     * must be an integer string.
     */
    public static void parseQueryInfo(PayRequest payRequest, JSONObject rst) throws JSONException {
        SystemInfo queryInfo;
        if (payRequest.queryInfo != null) {
            queryInfo = payRequest.queryInfo;
        } else {
            queryInfo = new SystemInfo();
        }
        if (!rst.isNull("notice")) {
            queryInfo.setNotice(rst.getString("notice"));
        }
        if (!rst.isNull("faq")) {
            queryInfo.setFaq(rst.getString("faq"));
        }
        if (!rst.isNull("license")) {
            queryInfo.setLicense(rst.getString("license"));
        }
        if (!rst.isNull("RechargeLimit")) {
            queryInfo.setRechargeLimit(Integer.parseInt(rst.getString("RechargeLimit")));
        }
        // getJSONArray throws when "dics" is absent, so the optional fields set above stay set on
        // the SystemInfo even though the call fails.
        JSONArray dicArray = rst.getJSONArray("dics");
        HashMap<String, String> dicMap = new HashMap<String, String>();
        if (dicArray != null && dicArray.length() > 0) {
            for (int i = 0; i < dicArray.length(); i++) {
                JSONObject dicJson = dicArray.getJSONObject(i);
                // Duplicate names keep the last value; entries without "name" or "value" throw and
                // abort the parse.
                dicMap.put(dicJson.getString("name"), dicJson.getString("value"));
            }
        }
        queryInfo.setDicOs(dicMap);
        // Written back so a newly created SystemInfo gets attached; for an existing one this is
        // the same object.
        payRequest.queryInfo = queryInfo;
    }

    /**
     * Returns the named package's icon, or this application's own icon when the package is not
     * installed.
     */
    public static Drawable getAppIcon(Context mContext, String packageName) {
        PackageManager pmManager = mContext.getPackageManager();
        Drawable bd = null;
        try {
            PackageInfo pInfo = pmManager.getPackageInfo(packageName, 0);
            ApplicationInfo appInfo = pInfo.applicationInfo;
            bd = appInfo.loadIcon(pmManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            bd = appInfo.loadIcon(pmManager);
        }
        return bd;
    }

    /**
     * StateListDrawable uses the first state set that matches, in the order added. So
     * pressed-and-enabled shows bPressed, enabled-and-focused shows bDisabled, other enabled
     * states show bDefault, and the empty set at the end catches everything else.
     */
    public static StateListDrawable createButtonBackground(Drawable bDefault, Drawable bPressed, Drawable bDisabled) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, bPressed);
        bg.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, bDisabled);

        bg.addState(new int[]{android.R.attr.state_enabled}, bDefault);

        bg.addState(new int[]{android.R.attr.state_focused}, bDisabled);
        // These two entries map window-focused and selected states to no drawable, but only for
        // views that none of the entries above already matched.
        bg.addState(new int[]{android.R.attr.state_window_focused}, null);
        bg.addState(new int[]{android.R.attr.state_selected}, null);
        // if none of above condition
        bg.addState(new int[]{}, bDefault);
        return bg;
    }

    /**
     * Background that shows normal, pressed, focused or disabled from four drawable resources.
     */
    public static StateListDrawable buildStateDrawable(Context context, int normal, int pressed, int focused,
            int disabled) {
        Resources res = context.getResources();
        return buildStateListDrawable(res.getDrawable(normal), res.getDrawable(pressed), res.getDrawable(focused),
                res.getDrawable(disabled));
    }

    /**
     * The negated attribute matches views that are not enabled. Putting it first makes a disabled
     * view show the disabled drawable even while pressed or focused. The empty set comes last as
     * the default.
     */
    public static StateListDrawable buildStateListDrawable(Drawable normal, Drawable pressed, Drawable focused,
            Drawable disabled) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {-android.R.attr.state_enabled}, disabled);
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[] {android.R.attr.state_focused}, focused);
        drawable.addState(new int[] {}, normal);
        return drawable;
    }

    /**
     * Inverse of isEmptyString: only null and "" count as empty, so whitespace is not empty.
     */
    public static boolean isNotEmpty(String checkedStr) {
        if (checkedStr == null) {
            return false;
        }
        if ("".equals(checkedStr)) {
            return false;
        }
        return true;
    }

    /**
     * Returns "YES" when no latch is registered for the calling process id. With a latch still
     * counting, the async mode returns "WAIT" at once, while the sync mode blocks up to 10
     * seconds. After that wait, devReturnCode decides: "EMPTY", "404" or "500" give "WAIT", "0"
     * gives "YES", and any other value, null included, gives "ERROR".
     */
    public static String checkDeveloperStatus(PayRequest payRequest, boolean isSync) {
        String returnState = "YES";
        CountDownLatch devLatch = (CountDownLatch) PayController.payLatches.get(payRequest.sdkConfig.getCallingPid());
        logDebug(logTag, "checkDeveHelper  " + devLatch);

        if (!isNull(devLatch)) {
            if (devLatch.getCount() > 0) {
                if (isSync) {
                    try {
                        // The timeout result and any interruption are not acted on; both fall
                        // through to the return-code check, which then sees whatever code has been
                        // stored by then.
                        devLatch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    return "WAIT";
                }
            }
            logDebug(logTag, "initParams.temp.devReturnCode " + payRequest.sdkConfig.devReturnCode);

            if ("EMPTY".equals(payRequest.sdkConfig.devReturnCode)) {
                returnState = "WAIT";
            } else if ("404".equals(payRequest.sdkConfig.devReturnCode) || "500".equals(payRequest.sdkConfig.devReturnCode)) {
                returnState = "WAIT";
            } else if (!"0".equals(payRequest.sdkConfig.devReturnCode)) {
                returnState = "ERROR";
            }
        }

        return returnState;
    }

    /**
     * Like checkDeveloperStatus but with no return-code check. A missing or released latch gives
     * "YES", async mode with a pending latch gives "WAIT", and in sync mode only an interruption
     * gives "WAIT". A 10-second timeout still returns "YES".
     */
    public static String checkAccountStatus(PayRequest payRequest, boolean isSync) {
        String returnState = "YES";
        CountDownLatch accountLatch = (CountDownLatch) PayController.accountLatches.get(payRequest.sdkConfig.getCallingPid());
        logDebug(logTag, "checkAccountHelper  " + accountLatch);
        if (!isNull(accountLatch)) {
            if (accountLatch.getCount() > 0) {
                if (isSync) {
                    try {
                        accountLatch.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        returnState = "WAIT";
                    }
                } else {
                    returnState = "WAIT";
                }
            }
        }

        return returnState;
    }

    /**
     * Returns null, not an empty array, for null or malformed JSON.
     */
    public static JSONArray parseJsonArray(String json) {
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(json);
        } catch (Exception e) {
            logError(logTag, "getListPartnerIDs " + e.getMessage());
        }

        return jsonArray;
    }

    /**
     * Concatenates channel and partnerID for each array element with no separator between them or
     * between elements. On a malformed element it logs and returns what was built up to that
     * point.
     */
    public static String getPartnerIds(String jsonStr) {
        StringBuffer arrayStr = new StringBuffer();
        try {
            JSONArray jsArray = new JSONArray(jsonStr);
            int len = jsArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject partner = (JSONObject) jsArray.get(i);
                String channel = partner.getString("channel");
                String partnerID = partner.getString("partnerID");
                arrayStr.append(channel).append(partnerID);
            }
        } catch (Exception e) {
            logError(logTag, "getPartnerIDs " + e.getMessage());
        }
        return arrayStr.toString();
    }

    /**
     * Builds an eight-field pipe-separated record: -1, -1, card number without spaces, month
     * followed by year, CVV2, telephone, -1, SMS code. Empty fields become "-1". Year is appended
     * only together with a non-empty month. Returns null for a null entity.
     */
    public static String buildCardDetailString(BankPayEntity entity) {
        String resultStr = null;
        if (entity != null) {
            StringBuffer tempStrb = new StringBuffer();
            tempStrb.append("-1").append("|");
            tempStrb.append("-1").append("|");
            if (isNotEmpty(entity.getCreditCardNumber())) {
                String cardStr = entity.getCreditCardNumber().replace(" ", "");
                tempStrb.append(cardStr);
            } else {
                tempStrb.append("-1");
            }
            tempStrb.append("|");
            if (isNotEmpty(entity.getMonth())) {
                tempStrb.append(entity.getMonth()).append(entity.getYear());
            } else {
                tempStrb.append("-1");
            }

            tempStrb.append("|");
            if (isNotEmpty(entity.getCvv2())) {
                tempStrb.append(entity.getCvv2());
            } else {
                tempStrb.append("-1");
            }

            tempStrb.append("|");
            if (isNotEmpty(entity.getTelephone())) {
                tempStrb.append(entity.getTelephone());
            } else {
                tempStrb.append("-1");
            }

            tempStrb.append("|");
            tempStrb.append("-1");

            tempStrb.append("|");
            if (isNotEmpty(entity.getSmsCode())) {
                tempStrb.append(entity.getSmsCode());
            } else {
                tempStrb.append("-1");
            }

            resultStr = tempStrb.toString();
        }
        return resultStr;
    }

    /**
     * Builds a pipe-separated record and AES-encrypts it with the first 16 characters of key.
     * Fields are: bind id, then bind validity (for "bind" only), card number, month plus year,
     * CVV2, telephone, then SMS code (for "pay" only) and bank name (for "bind" only). So "bind"
     * yields seven fields, "pay" six and any other action five. Empty values are written as "-1".
     */
    public static String encryptCardInfo(String key, BankPayEntity entity, String actionType) {
        String resultStr = "";
        StringBuffer resultSBF = new StringBuffer();
        if (isNotEmpty(entity.getBindid())) {
            resultSBF.append(entity.getBindid());
        } else {
            resultSBF.append("-1");
        }
        resultSBF.append("|");
        if (isNotEmpty(actionType) && actionType.equals("bind")) {
            if (isNotEmpty(entity.getBindvalidthru())) {
                resultSBF.append(entity.getBindvalidthru());
            } else {
                resultSBF.append("-1");
            }
            resultSBF.append("|");
        }
        if (isNotEmpty(entity.getCreditCardNumber())) {
            String cardStr = entity.getCreditCardNumber();
            // A card with a bind id other than "0" sends only its last four characters, and a
            // shorter card number throws StringIndexOutOfBoundsException. An unbound card (no bind
            // id or "0") sends the full number.
            if (isNotEmpty(entity.getBindid()) && !entity.getBindid().equals("0")) {
                int cardLen = cardStr.length();
                String cardTemp = cardStr.substring((cardLen - 4));
                resultSBF.append(cardTemp);
            } else {
                resultSBF.append(cardStr);
            }
        } else {
            resultSBF.append("-1");
        }

        resultSBF.append("|");
        if (isNotEmpty(entity.getMonth())) {
            resultSBF.append(entity.getMonth()).append(entity.getYear());
        } else {
            resultSBF.append("-1");
        }

        resultSBF.append("|");
        if (isNotEmpty(entity.getCvv2())) {
            resultSBF.append(entity.getCvv2());
        } else {
            resultSBF.append("-1");
        }

        resultSBF.append("|");
        if (isNotEmpty(entity.getTelephone())) {
            resultSBF.append(entity.getTelephone());
        } else {
            resultSBF.append("-1");
        }

        entity.getChannel();
        if ("pay".equals(actionType)) {
            resultSBF.append("|");
            if (isNotEmpty(entity.getSmsCode())) {
                resultSBF.append(entity.getSmsCode());
            } else {
                resultSBF.append("-1");
            }
        }
        if (isNotEmpty(actionType) && actionType.equals("bind")) {
            resultSBF.append("|");
            if (isNotEmpty(entity.getBankName())) {
                resultSBF.append(entity.getBankName());
            } else {
                resultSBF.append("-1");
            }
        }
        logDebug(logTag, "pre aes");
        // truncateKey16 throws for a key under 16 characters, after the record has been built.
        resultStr = AesUtil.encrypt(resultSBF.toString(), truncateKey16(key));
        return resultStr;
    }

    /**
     * Decrypts with the first 16 characters of key and splits on '|'. The layout read here is: 0
     * bind id, 1 card, 2 expiry as MMYY, 3 bind validity, 4 bank name. With 11 or more fields it
     * also reads 5 channel, 6 channelST, 8 telephone, 9 CVV2 and 10 default flag, and field 7 is
     * not read. Fewer than five fields return an empty entity.
     */
    public static BankPayEntity parseCardInfo(String key, String cardStr, Context mContext) {
        BankPayEntity result = new BankPayEntity();
        String tempStr = decryptWithKey(key, cardStr);
        logDebug(logTag, "after aes");
        String[] tempArray = tempStr.split("\\|");
        if (tempArray.length >= 5) {
            result.setBindid(tempArray[0]);
            // A four-character card field is a tail and gets 12 asterisks in front, giving 16
            // characters for display.
            if (tempArray[1].length() == 4) {
                tempArray[1] = "************" + tempArray[1];
            }
            result.setCreditCardNumber(tempArray[1]);
            // The expiry field is split after two characters, so "0927" sets month "09" and year
            // "27"; a field shorter than two characters throws.
            result.setMonth(tempArray[2].substring(0, 2));
            result.setYear(tempArray[2].substring(2));
            result.setBindvalidthru(tempArray[3]);
            // "-1" in the bank-name field is replaced by a localized note from resources instead
            // of being shown.
            if (tempArray[4].equals("-1")) {
                String tempHtmlStr = mContext.getResources().getString(R.string.huaweipay_card_tail_note);
                result.setBankName(tempHtmlStr);
            } else {
                result.setBankName(tempArray[4]);
            }
            if (tempArray.length >= 11) {
                result.setChannel(tempArray[5]);
                result.setChannelST(tempArray[6]);
                result.setTelephone(tempArray[8]);
                result.setCvv2(tempArray[9]);
                result.setDefaultCard(tempArray[10]);
            }
        }

        return result;
    }

    /**
     * Multiplies by a float close to 2/3: 9 gives about 6.0.
     */
    public static float toTwoThirds(float num) {
        float result = 0.6666667F * num;

        return result;
    }

    /**
     * The tag holds the checkbox state ("YES" after checkCheckbox, "NO" after uncheckCheckbox).
     * Any other tag shows a toast and returns false. Agreement is saved to PayPreferences. A null
     * view counts as agreed without saving anything.
     */
    public static boolean isCheckboxAgreed(View checkBox) {
        if (checkBox != null) {
            logDebug(logTag, " checkbox  " + checkBox.getTag());

            if (!"YES".equals(checkBox.getTag())) {
                Context context = checkBox.getContext();
                Toast.makeText(context, R.string.agree_note, Toast.LENGTH_SHORT).show();
                return false;
            }
            Context context = checkBox.getContext();
            PayPreferences.setAcceptAgreement("YES", context);
        }
        return true;
    }

    public static void uncheckCheckbox(ImageButton imageBtn) {
        imageBtn.setTag("NO");
        imageBtn.setBackgroundResource(R.drawable.checkbox_button_unchecked);
    }

    public static void checkCheckbox(ImageButton imageBtn) {
        imageBtn.setTag("YES");
        imageBtn.setBackgroundResource(R.drawable.checkbox_button_checked);
    }

    /**
     * Builds a five-field record from the bind id (or "-1") and four "-1" placeholders, such as
     * "B|-1|-1|-1|-1". Returns null for a null entity.
     */
    public static String buildCardSummary(BankPayEntity result) {
        if (result != null) {
            StringBuffer tempStrb = new StringBuffer();
            if (isNotEmpty(result.getBindid())) {
                tempStrb.append(result.getBindid());
            } else {
                tempStrb.append("-1");
            }

            int len = 4;

            for (int i = 0; i < len; i++) {
                tempStrb.append("|").append("-1");
            }
            return tempStrb.toString();
        }
        return null;
    }

    /**
     * Splits the string on '|'; each piece must parse as an int, or filterPayTypesByCarrier throws
     * NumberFormatException.
     */
    public static ArrayList getAvailablePayTypes(String sdkPayTypeStr, Context ctx) {
        String sdkPayTypeArray[] = sdkPayTypeStr.split("\\|");
        List sdkPayTypes = Arrays.asList(sdkPayTypeArray);
        return filterPayTypesByCarrier(sdkPayTypes, ctx);
    }

    /**
     * Maps the first five IMSI digits to a carrier pay code, stores it in carrierType, and keeps
     * only codes listed in BankConstants.knownCodes. Codes 12, 14 and 15 survive only when they
     * equal the carrier code, while other known codes always survive. For example, with carrier
     * code 14 and input "12|14|3", where all three codes are known, the result is [14, 3]. Order
     * and duplicates are kept.
     */
    private static ArrayList filterPayTypesByCarrier(List sdkPayTypes, Context ctx) {
        int mType = -1;
        ArrayList result = new ArrayList();
        TelephonyManager iPhoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = iPhoneManager.getSubscriberId();
        logDebug(logTag, "IMSI  " + imsi);
        // A null or short IMSI leaves the carrier as -1, which drops 12, 14 and 15 while keeping
        // every other known code.
        if (!isEmptyString(imsi) && imsi.length() >= 5) {
            String start = imsi.substring(0, 5);
            if ("46003".equals(start) || "46005".equals(start)) {
                mType = 12; //telecom 12
            } else if ("46000".equals(start) || "46002".equals(start) || "46007".equals(start)) {
                mType = 14; //mobile 14
            } else if ("46001".equals(start) || "46006".equals(start)) {
                mType = 15; //unicom 15
            }
        }

        carrierType = mType;

        // Carrier-specific pay types are kept only for the matching carrier
        for (int i = 0; i < sdkPayTypes.size(); i++) {
            Integer payCode = Integer.parseInt((String) sdkPayTypes.get(i));
            if (BankConstants.knownCodes.contains(payCode)) {
                if (payCode == 12 && 12 == mType ||
                        payCode == 14 && 14 == mType ||
                        payCode == 15 && 15 == mType ||
                        payCode != 12 &&
                                payCode != 14 &&
                                payCode != 15) {
                    result.add(payCode);
                }
            }
        }
        return result;
    }

    /**
     * Orders the values by their sorted keys before filtering, so the keys must be mutually
     * comparable and every value must be a String holding an int.
     */
    public static ArrayList getAvailablePayTypesFromMap(Map sdkMap, Context ctx) {
        List arrayKeys = new ArrayList(sdkMap.keySet());
        Collections.sort(arrayKeys);
        List sdkPayTypes = new ArrayList();
        for (int i = 0; i < arrayKeys.size(); i++) {
            sdkPayTypes.add((String) sdkMap.get(arrayKeys.get(i)));
        }
        return filterPayTypesByCarrier(sdkPayTypes, ctx);
    }

    /**
     * splitStr is a regular expression, as String.split takes it. Each piece's key is the text
     * before its first '=' and the value is everything after it. So "a=1&b=x=y" split on "&" gives
     * {a:"1", b:"x=y"}, and "a=" gives an empty value.
     */
    public static JSONObject parseQueryToJson(String urlParam, String splitStr) {
        JSONObject jsonObj = new JSONObject();

        try {
            String tempArray[] = urlParam.split(splitStr);
            for (int i = 0; i < tempArray.length; i++) {
                String subArray[] = tempArray[i].split("=");
                long subLen = subArray[0].length();
                // A piece with no '=' makes substring run past the end and throw. The catch ends
                // parsing there and keeps the pairs already added.
                String keyValue = tempArray[i].substring((int) subLen + 1);
                jsonObj.put(subArray[0], keyValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static void enableButton(View button) {
        button.setEnabled(true);
    }

    public static void disableButton(View button) {
        button.setEnabled(false);
    }

    /**
     * Maps status "0", "2" and "4" to string resources and anything else, null included, to the
     * unknown text.
     */
    public static int getStatusText(String statusCode) {
        int result = R.string.unknow;
        if ("0".equals(statusCode)) {
            result = R.string.deal_success;
        } else if ("2".equals(statusCode)) {
            result = R.string.deal_fail;
        } else if ("4".equals(statusCode)) {
            result = R.string.deal_ing;
        }
        return result;
    }

    /**
     * Looks for two fixed package names. The first name returns 1 as soon as it is seen, while the
     * second only sets 2 and the scan goes on, so the first name wins whenever both are installed.
     * Returns 0 when neither is installed.
     */
    public static int getAlipayInstallState(Context context) {
        int type = 0;
        PackageManager p = context.getPackageManager();
        List<PackageInfo> info = p.getInstalledPackages(0);

        for (int i = 0; i < info.size(); i++) {
            PackageInfo pinfo = info.get(i);

            if (pinfo.packageName.equalsIgnoreCase("com.alipay.android.app")) {
                type = 1;
                break;
            }

            if (pinfo.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                type = 2;
            }
        }

        return type;
    }

    public static void enableButtonView(Button aliPayBtn) {
        aliPayBtn.setEnabled(true);
    }

    /**
     * Replaces every '*' with '-'; null and empty input are returned as given.
     */
    public static String replaceAsterisks(String mail) {
        if (!TextUtils.isEmpty(mail))
            mail = mail.replaceAll("\\*", "-");

        return mail;
    }

    /**
     * Does nothing when the request has no BizInfo or the body has no "data". Otherwise it
     * replaces the pay limits with a map keyed by payType, where a repeated payType keeps its last
     * entry and an empty array sets an empty map. Any entry missing payType, payByNoPass or
     * threshold throws and nothing is stored.
     */
    public static void parsePayTypeList(PayRequest payRequest, JSONObject bodyJson) throws JSONException {
        if (payRequest.getBizInfo() != null) {
            if (!bodyJson.isNull("data")) {
                JSONArray typeList = bodyJson.getJSONArray("data");
                HashMap<String, PayLimits> payTypeMap = new HashMap<String, PayLimits>();
                if (typeList != null && typeList.length() > 0) {
                    for (int i = 0; i < typeList.length(); i++) {
                        JSONObject typeJson = typeList.getJSONObject(i);
                        String payType = typeJson.getString("payType");
                        String threshold = typeJson.getString("payByNoPass");
                        long moneyTH = typeJson.getLong("threshold");
                        PayLimits payTypeUnit = new PayLimits(payType, threshold, moneyTH);
                        payTypeMap.put(payType, payTypeUnit);
                    }
                }
                payRequest.getBizInfo().setPayLimits(payTypeMap);
            }
        }
    }

    public static void hideKeyboard(Activity mActivity, EditText cardPhoneNumEdit) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cardPhoneNumEdit.getWindowToken(), 0);
    }

    /**
     * The string must carry raw gzip bytes, one per char, as ISO-8859-1 maps chars 0-255 to the
     * same byte values; the output is decoded as UTF-8. Null or empty input is returned as is, and
     * data that is not gzip throws IOException.
     */
    public static String decompressGzip(String zipStr) throws IOException {
        if (zipStr == null || zipStr.length() == 0) {
            return zipStr;
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] zipBytes = zipStr.getBytes("ISO-8859-1");
            ByteArrayInputStream in = new ByteArrayInputStream(zipBytes);
            GZIPInputStream ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("utf-8");
        }
    }

    /**
     * True only when there is an active network and it reports available; no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        logDebug(logTag, " networkInfo" + networkInfo);

        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    public static void setInfoLogEnabled(boolean enable) {
        infoLogEnabled = enable;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for positive values: 3dp at density 1.5
     * gives 4.5 + 0.5 = 5 pixels.
     */
    public static int dipToPx(Context mContext, float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    // Scales width and height down by the larger of their ratios to maxSize
    public static int[] scaleToFit(int width, int height, int maxSize) {
        // The result can grow as well as shrink. 400x200 with maxSize 100 has ratios 4 and 2, so
        // dividing by 4 gives 100x50. 50x25 has ratio 0.5 and becomes 100x50.
        int[] result = {width, height};
        double widthRatio = width * 1.0 / maxSize;
        double heightRatio = height * 1.0 / maxSize;
        double ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
        result[0] = (int) (width / ratio);
        result[1] = (int) (height / ratio);
        return result;
    }

    /**
     * Returns the first non-loopback IPv4 address over all interfaces in enumeration order, or
     * null when there is none or the lookup fails.
     */
    public static String getLocalIpAddress() {
        String hostIp = null;

        try {
            boolean done = true;

            Enumeration<?> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) {
                return null;
            }
            // The done flag stops both loops at the first match, so later interfaces are not
            // examined.
            while ((nis.hasMoreElements()) && (done)) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<?> ias = ni.getInetAddresses();

                while ((ias.hasMoreElements()) && (done)) {
                    InetAddress ia = (InetAddress) ias.nextElement();
                    if ((!ia.isLoopbackAddress()) && (InetAddressUtils.isIPv4Address(ia.getHostAddress()))) {
                        hostIp = ia.getHostAddress();
                        done = false;
                    }
                }

            }

        } catch (SocketException ex) {
            logError(logTag, "SocketException\uFF01");
        } catch (Exception ex) {
            logError(logTag, "GetHostIp Exception");
        }
        return hostIp;
    }

    /**
     * Works only on messages that contain the fixed marker text; otherwise, or when no code is
     * found, it returns "NO". It first removes every occurrence of the first run of nine or more
     * digits (the text of the first long match, such as a phone or account number), then takes the
     * first run of 4 to 6 digits. A longer remaining run, such as seven digits, yields its first
     * six.
     */
    public static String extractVerificationCode(String smsMsg) {
        String vericationCode = "NO";
        if (!TextUtils.isEmpty(smsMsg) && smsMsg.indexOf("验证码") >= 0) {
            String regEx = "([0-9]{9,})";
            Pattern mPattern = Pattern.compile(regEx);
            Matcher m = mPattern.matcher(smsMsg);
            String dataReplaced = smsMsg;

            if (m.find()) {
                String findRes = m.group(1);
                dataReplaced = smsMsg.replace(findRes, "");
            }

            regEx = "([0-9]{4,6})";
            mPattern = Pattern.compile(regEx);
            m = mPattern.matcher(dataReplaced);
            if (m.find()) {
                vericationCode = m.group(1);
            }
        }
        return vericationCode;
    }

    /**
     * Hashes the stored or newly created pay UUID plus a fixed suffix and keeps the first 16
     * characters. If the digest string is shorter than 16, the suffix and UUID are appended first
     * so that substring cannot fail.
     */
    public static String getPayUuid(Context mContext) {
        String temp = PayPreferences.getOrCreatePayUuid(mContext);
        String tempMD5 = temp + "pay_uuid";
        tempMD5 = Md5Util.md5Hex(tempMD5);
        final int payLen = 16;

        if (tempMD5.length() < payLen) {
            StringBuffer tempSb = new StringBuffer(tempMD5);
            tempSb.append("pay_uuid").append(PayPreferences.getOrCreatePayUuid(mContext));
            tempMD5 = tempSb.toString();
        }

        return tempMD5.substring(0, payLen);
    }

    /**
     * True only when the request's SecurityObj has a non-empty token, validity "1" (set by
     * parseSecurityValidity), no-password flag "1" (set by parseAccountInfo), and an amount in
     * cents no greater than the no-password limit. The request must have BizInfo, or this throws.
     */
    public static boolean isSecurityVerified(PayRequest payRequest) {
        boolean result = false;
        SecurityObj securityObj = payRequest.getBizInfo().getSecurityObj();

        if (securityObj != null) {
            boolean hasToken = !TextUtils.isEmpty(securityObj.getSecurityToken());
            boolean tokenValid = "1".equals(securityObj.isStValid);
            boolean noPassEnabled = "1".equals(securityObj.getIfNoPass());

            if (hasToken && tokenValid && noPassEnabled
                    && (PayUtils.parseAmountToCents(payRequest.getAmount())) <= securityObj.getNoPassLimit()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * "accInfo" is required; the balance comes from the first entry of type "0000" and is 0 when
     * there is none. The optional security, service-list and tip members are applied only when
     * present. Missing fields inside "secInfor" are printed and skipped rather than thrown,
     * leaving earlier settings on the SecurityObj.
     */
    public static void parseAccountInfo(JSONObject rst, PayRequest payRequest) throws JSONException {
        JSONArray accInfoArray = rst.getJSONArray("accInfo");
        long balance = 0;
        if (accInfoArray != null && accInfoArray.length() > 0) {
            for (int i = 0; i < accInfoArray.length(); i++) {
                JSONObject tempInfo = accInfoArray.getJSONObject(i);
                if ("0000".equals(tempInfo.getString("type"))) {
                    balance = tempInfo.getLong("balance");
                    break;
                }
            }
        }
        payRequest.getBizInfo().setBalance(balance);

        if (!rst.isNull("secInfor")) {
            JSONObject secInfor = rst.getJSONObject("secInfor");
            try {
                SecurityObj securityObj = payRequest.getBizInfo().getSecurityObj();
                if (securityObj == null) {
                    securityObj = new SecurityObj();
                }
                securityObj.setIfNoPass(secInfor.getString("ifNoPass"));
                securityObj.setNoPassLimit(secInfor.getLong("noPassLimit"));
                payRequest.getBizInfo().setSecurityObj(securityObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!rst.isNull("rchSrvCts")) {
            JSONArray rchSrvCts = rst.getJSONArray("rchSrvCts");
            parseServiceList(rchSrvCts, payRequest, "rchSrvCts");
        }
        if (!rst.isNull("nonRchSrvCts")) {
            JSONArray nonRchSrvCts = rst
                    .getJSONArray("nonRchSrvCts");
            parseServiceList(nonRchSrvCts, payRequest, "nonRchSrvCts");
        }
        if (!rst.isNull("tipBalance")) {
            String tipBalance = rst.getString("tipBalance");
            payRequest.getBizInfo().setTipBalance(tipBalance);
        }
        if (!rst.isNull("tipZero")) {
            String tipZero = rst.getString("tipZero");
            payRequest.getBizInfo().setTipZero(tipZero);
        }
    }

    /**
     * The array is sized to the JSON length up front, so an element that fails getString ends the
     * loop and leaves that slot and all later ones null. Any type other than the two known names
     * stores nothing.
     */
    private static void parseServiceList(JSONArray srvCtsJson,
                                         PayRequest payRequest, String type) {
        if (srvCtsJson != null) {
            int len = srvCtsJson.length();
            String[] arrayStr = new String[len];
            for (int i = 0; i < len; i++) {
                try {
                    arrayStr[i] = srvCtsJson.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if ("rchSrvCts".equals(type)) {
                payRequest.getBizInfo().setRchSrvCts(arrayStr);
            } else if ("nonRchSrvCts".equals(type)) {
                payRequest.getBizInfo().setNonRchSrvCts(arrayStr);
            }
        }
    }

    /**
     * Stores "validST" as the validity flag that isSecurityVerified later requires to be "1",
     * creating the SecurityObj if needed. A missing member leaves everything unchanged.
     */
    public static void parseSecurityValidity(PayRequest ctlUtil,
                                             JSONObject rst) {
        if (!rst.isNull("validST")) {
            try {
                SecurityObj securityObj = ctlUtil.getBizInfo().getSecurityObj();
                if (securityObj == null) {
                    securityObj = new SecurityObj();
                }
                securityObj.isStValid = rst.getString("validST");
                ctlUtil.getBizInfo().setSecurityObj(securityObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call creates a new Timer whose thread runs ShowKeyboardTask after 350 ms.
     */
    public static void delayFocus(EditText codeStEdit) {
        Timer timer = new Timer();
        timer.schedule(new ShowKeyboardTask(codeStEdit), 350);
    }

    /**
     * Returns the channel only when returnCode is "0" and a funcStatus object with respCode
     * exists; otherwise that branch throws and null is returned. Code "900215" maps to
     * "invalid_bindid", and other codes or bad JSON give null.
     */
    public static String parseChannelFromResponse(String responseStr) {
        String result = null;

        try {
            JSONObject resultJson = new JSONObject(responseStr);
            String returnCode = resultJson.getString("returnCode");
            logError(logTag, "Otherinfo::" + resultJson);
            if (returnCode.equals("0")) {
                String channel = resultJson.getString("channel");
                JSONObject funcStatus = resultJson.getJSONObject("funcStatus");
                funcStatus.getString("respCode");
                result = channel;
            } else if ("900215".equals(returnCode)) {
                result = "invalid_bindid";
            }
        } catch (JSONException e) {
            logError(logTag, "error");
        }

        return result;
    }

    /**
     * Runs chmod through Runtime.exec without waiting for it or checking its exit code, so the
     * mode may not yet have changed when this returns. exec splits the command on whitespace, so a
     * path containing spaces becomes several arguments.
     */
    public static void chmodFile(String chmod, String path) {
        try {
            String command = "chmod " + chmod + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

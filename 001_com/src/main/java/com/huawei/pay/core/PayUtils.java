/*
 * Static helpers for the payment module: package and network checks, locale lookup, size
 * conversion, account masking, date conversion, asset image loading, and building signing strings.
 * The signing path runs from toSignString through jsonToMap, which flattens a JSONObject into
 * string values, to toQueryString, which sorts the keys and joins them as key=value pairs with
 * "&". Both of those steps drop the "sign" key. compareVersion is private and is reached only
 * through isVersionLower. The class holds no state, so its methods can be called in any order.
 */
package com.huawei.pay.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.pay.context.ContextHolder;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayUtils
{
  public static boolean isPackageInstalled(Context context, String packageName)
  {
    if (context == null)
    {
      HwPayLog.logError("isPackageHasInstalled context is null.");
      return false;
    }
    if (TextUtils.isEmpty(packageName))
    {
      HwPayLog.logInfo("isPackageHasInstalled packageName is null.");
      return false;
    }
    // Every space is removed before the comparison, so " com.x .y" is looked up as "com.x.y". The
    // match against installed package names is exact and case-sensitive.
    String trimmedName = packageName.replaceAll(" ", "");
    Iterator<ApplicationInfo> iterator = context.getPackageManager().getInstalledApplications(0).iterator();
    // The loop returns true at the first installed application whose package name equals the
    // trimmed name, and false once the entries run out.
    do
    {
      if (!iterator.hasNext())
        return false;
    }
    while (!iterator.next().packageName.equals(trimmedName));
    return true;
  }

  public static JSONObject parseToJson(String text, String separator)
  {
    JSONObject json = new JSONObject();
    try
    {
      // The separator is a regular expression, so characters such as "|" or "." must be escaped by
      // the caller. The text must be non-null, because only JSONException is caught.
      String[] pairs = text.split(separator);
      for (int i = 0; i < pairs.length; i++)
      {
        String[] keyValue = pairs[i].split("=");
        // A pair is kept only when it contains "=". The key is the text before the first "=" and
        // the value is everything after it, so with separator "&" the text "a=1&b=x=y&c" gives
        // {"a":"1","b":"x=y"} and "c" is dropped. "a=" gives an empty value.
        if (pairs[i].length() > keyValue[0].length())
          json.put(keyValue[0], pairs[i].substring(1 + keyValue[0].length()));
      }
      return json;
    }
    catch (JSONException e)
    {
      HwPayLog.logError("DATA ERROR");
    }
    return json;
  }

  /**
   * Returns 1 if the first dotted version is lower than the second, otherwise 0.
   */
  private static int compareVersion(String version1, String version2)
  {
    // Marks that a pair of components has already settled the order, so the length tie-break after
    // the loop is skipped.
    boolean decided = false;
    // An empty version1 against a non-empty version2 keeps this initial 1 and counts as lower. Two
    // empty versions, or an empty version2 alone, give 0.
    int result = 1;
    if (TextUtils.isEmpty(version1))
    {
      if (TextUtils.isEmpty(version2))
        result = 0;
    }
    else if (TextUtils.isEmpty(version2))
    {
      result = 0;
    }
    else
    {
      result = 0;
      try
      {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int count;
        if (parts1.length > parts2.length)
          count = parts2.length;
        else
          count = parts1.length;
        // Only the shared leading components are compared, and they are compared as numbers, so
        // "1.10" against "1.9" gives 0 because 10 > 9.
        for (int j = 0; j < count; j++)
        {
          if (Integer.parseInt(parts1[j]) < Integer.parseInt(parts2[j]))
          {
            result = 1;
            decided = true;
            break;
          }
          if (Integer.parseInt(parts1[j]) > Integer.parseInt(parts2[j]))
          {
            result = 0;
            decided = true;
            break;
          }
        }
        // When the shared components are equal, the side with fewer parts counts as lower: "1.2"
        // against "1.2.1" gives 1, while "1.2.1" against "1.2" gives 0.
        if ((!decided) && (parts1.length < parts2.length))
          result = 1;
      }
      catch (PatternSyntaxException e)
      {
        HwPayLog.logDebug("Util compareVersion cause exception");
        return 0;
      }
      catch (NumberFormatException e)
      {
        HwPayLog.logDebug("Util compareVersion cause exception");
        return 0;
      }
      catch (Exception e)
      {
        HwPayLog.logDebug("Util compareVersion cause exception");
        return 0;
      }
    }
    return result;
  }

  public static boolean isVersionLower(String version1, String version2)
  {
    boolean lower = compareVersion(version1, version2) == 1;
    Logger.d("hwpaysdk", "isLower", false);
    return lower;
  }

  public static void hideKeyboard(Activity activity, View view)
  {
    // activity and view must both be non-null. The window token of view identifies the window
    // whose soft keyboard is hidden.
    InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static boolean isNetworkAvailable(Context context)
  {
    // The answer comes from the active network's own availability flag. A null context, a missing
    // ConnectivityManager or no active network all give false, and only the last case is logged.
    boolean available = false;
    if (context != null)
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null)
      {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null)
          return networkInfo.isAvailable();
        HwPayLog.logError("Network NotAvailable");
      }
    }
    return available;
  }

  public static boolean isChineseLocale(Context context)
  {
    // Matches only the Chinese language with the China country code as lowercased by getLocale, so
    // "zh_TW" gives false.
    return "zh_cn".equals(getLocale(context));
  }

  public static String getLocale(Context context)
  {
    // A null context falls back to the application context held by ContextHolder, which must
    // already be set.
    if (context == null)
      context = ContextHolder.getInstance().appContext;
    Configuration configuration = context.getResources().getConfiguration();
    // Builds language_country and lowercases it, so Chinese in China gives "zh_cn". A locale with
    // no country gives "zh_".
    return (configuration.locale.getLanguage() + "_" + configuration.locale.getCountry()).toLowerCase(Locale.getDefault());
  }

  public static int dpToPx(Context context, float dp)
  {
    // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.3 dp at
    // density 2.0 is 20.6 + 0.5 = 21.1, which gives 21.
    return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  public static int[] scaleSize(int width, int height, int maxSize)
  {
    int[] size = new int[2];
    size[0] = width;
    size[1] = height;
    // Both sides are divided by the larger ratio, which keeps the aspect ratio and brings the
    // larger side to maxSize. 400x200 with maxSize 100 gives ratios 4 and 2, so the result is
    // 100x50. Smaller inputs are scaled up the same way, so 50x25 becomes 100x50.
    double widthRatio = 1.0D * width / maxSize;
    double heightRatio = 1.0D * height / maxSize;
    // scale by the larger of the two ratios
    if (!(widthRatio > heightRatio))
      widthRatio = heightRatio;
    int scaledHeight = (int)(height / widthRatio);
    size[0] = (int)(width / widthRatio);
    size[1] = scaledHeight;
    return size;
  }

  public static String toQueryString(Map<String, String> map)
  {
    StringBuffer buffer = new StringBuffer();
    // Keys are sorted in natural String order, so the output does not depend on map order. The
    // "sign" key and null values are left out, and no URL encoding is done: {b=2, a=1, sign=x}
    // gives "a=1&b=2". map must be non-null.
    List<String> keys = new ArrayList<String>(map.keySet());
    Collections.sort(keys);
    int i = 0;
    while (i < keys.size())
    {
      String key = keys.get(i);
      if (!"sign".equals(key))
      {
        String value = map.get(key);
        if (value != null)
        {
          // The "&" goes only before pairs after the first written one, so skipped keys never
          // leave a stray separator.
          String prefix = (buffer.length() == 0) ? "" : "&";
          buffer.append(prefix + key + "=" + value);
        }
      }
      i++;
    }
    return buffer.toString();
  }

  public static boolean isNullOrEmpty(String text)
  {
    return (text == null) || ("".equals(text));
  }

  /**
   * Parses with pattern yyyy-MM-dd HH:mm:ss in the default time zone. Empty, null or unparseable
   * input yields the current time in milliseconds instead of failing.
   */
  public static String toMillisString(String dateTime)
  {
    String millis;
    try
    {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      if (TextUtils.isEmpty(dateTime))
      {
        millis = "" + System.currentTimeMillis();
      }
      else
      {
        Date date = format.parse(dateTime);
        if (date == null)
          millis = "" + System.currentTimeMillis();
        else
          millis = "" + date.getTime();
      }
    }
    catch (ParseException e)
    {
      millis = "" + System.currentTimeMillis();
    }
    return millis;
  }

  public static String maskAccount(String account)
  {
    if (!isNullOrEmpty(account))
    {
      if (account.contains("@"))
      {
        int atIndex = account.indexOf("@");
        if (atIndex > 2)
          account = account.substring(0, atIndex - 2) + "**" + account.substring(atIndex);
      }
      else if (account.length() > 5)
      {
        // Other values longer than five characters get four characters around the middle replaced,
        // and the length is kept: "1234567890" has start 3 and gives "123****890".
        int start = (account.length() - 4) / 2;
        account = account.substring(0, start) + "****" + account.substring(start + 4);
      }
    }
    return account;
  }

  public static String lastFourDigits(String text)
  {
    // Null, empty or text of four or fewer characters is returned as it is, while "1234567" gives
    // "4567".
    if ((!TextUtils.isEmpty(text)) && (text.length() > 4))
      return text.substring(-4 + text.length(), text.length());
    return text;
  }

  public static <T> boolean isListEmpty(List<T> list)
  {
    return (list == null) || (list.isEmpty());
  }

  public static String toSignString(JSONObject json)
  {
    return toQueryString(jsonToMap(json));
  }

  /**
   * Turns each value into a string for toQueryString. A JSONException on one key is logged, that
   * key is skipped, and the loop goes on with the remaining keys.
   */
  private static Map<String, String> jsonToMap(JSONObject json)
  {
    Map<String, String> result = new HashMap<String, String>();
    Iterator<String> keys = json.keys();
    while (keys.hasNext())
    {
      try
      {
        String key = keys.next();
        if (key.equals("sign"))
          continue;
        Object value = json.get(key);
        if ((value instanceof Integer))
        {
          // negative integers are left out of the signed content
          if (((Integer)value).intValue() < 0)
            continue;
          // Only Integer values are filtered by sign. Long or Double values fall through and are
          // kept through toString.
          value = "" + value;
        }
        // A value stored as an ArrayList is treated as a list of maps. Each map becomes its own
        // sorted query string, and the results are joined with "#".
        if ((value instanceof ArrayList))
        {
          List<Map<String, String>> list = (List<Map<String, String>>)value;
          StringBuilder builder = new StringBuilder();
          for (Map<String, String> item : list)
          {
            if (builder.length() > 0)
              builder.append("#");
            builder.append(toQueryString(item));
          }
          value = builder.toString();
        }
        // Each element must be a JSONObject and is converted recursively, so nested "sign" keys
        // are dropped too. [{"b":2,"a":1},{"c":3}] gives "a=1&b=2#c=3".
        if ((value instanceof JSONArray))
        {
          JSONArray array = (JSONArray)value;
          StringBuilder builder = new StringBuilder();
          int length = array.length();
          int j = 0;
          while (j < length)
          {
            JSONObject item = array.getJSONObject(j);
            if (builder.length() > 0)
              builder.append("#");
            builder.append(toSignString(item));
            j++;
          }
          value = builder.toString();
        }
        if (value != null)
          result.put(key, value.toString());
      }
      catch (JSONException e)
      {
        HwPayLog.logDebug("JSONERROR: ");
      }
    }
    return result;
  }

  public static Drawable loadDrawable(Context context, String assetName)
  {
    return new BitmapDrawable(loadBitmap(context, assetName));
  }

  public static Bitmap loadBitmap(Context context, String assetName)
  {
    // If the asset cannot be opened, the error is logged and decodeStream receives the stream that
    // is still null.
    InputStream stream = null;
    try
    {
      stream = context.getResources().getAssets().open(assetName);
    }
    catch (IOException e)
    {
      HwPayLog.logDebug("");
    }
    return BitmapFactory.decodeStream(stream);
  }
}

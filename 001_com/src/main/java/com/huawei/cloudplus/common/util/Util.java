/*
 * Static helpers for a payment SDK: they read device and network identity, build URL-encoded POST
 * bodies and sorted `key=value` signing strings, mask and space card numbers, and pack card
 * details into pipe-delimited records that are AES-encrypted through AesUtil and decoded back into
 * BankPayEntity. The money helpers convert between long cents and two-decimal strings, and
 * `isEnoughBalance` relies on that conversion to compare balance and amount. Parsers fill
 * InitParams from init and pre-pay JSON, and `getCustomerTele` and `isDismissPay` read those
 * results back. The only shared mutable state is the three static logging flags, all off by
 * default. The two `check*Helper` methods gate work on per-pid CountDownLatch maps held by another
 * class.
 */
package com.huawei.cloudplus.common.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.common.adapter.PayListAdapter;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayLimits;
import com.huawei.cloudplus.common.bean.SystemInfo;
import com.huawei.cloudplus.common.constant.Constant;
import com.huawei.cloudplus.common.constant.ImagesName;
import com.huawei.cloudplus.common.crypto.AesUtil;
import com.huawei.pay.crypto.Md5Util;
import com.huawei.cloudplus.pay.HuaweiBaseHelper;
import com.huawei.cloudplus.pay.help.ThirdMethod;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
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
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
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

public class Util {
	/**
	 * Log tag for the error paths below; it is the fully qualified class name.
	 */
	private static String TAG = Util.class.getName();
	/**
	 * Gates both `loge` overloads; set through `setShowLog`.
	 */
	private static boolean showLog = false;
	/**
	 * Integer codes that callers compare against, covering pay channels, thread results and UI
	 * messages; some numeric values repeat across these groups, so match on the constant name and
	 * its context, not on the bare number.
	 */
	public final static int HuaweiPay = 0;
	public final static int MobileCard = 1;
	public final static int GameCard = 2;
	public final static int Canceled = 3;
	public final static int AliPay = 4;
	public final static int ProCanceled = 4;
	public final static int YeePay = 3;
	public static final int OK = 1;
	public static final int ERROR = 2;
	public static final int developUserThreadOK = 5;
	public static final int developUserThreadError = 6;
	public static final int paySignThreadOK = 7;
	public static final int paySignThreadError = 8;
	public static final int Check = 9;
	public static final int CHECKERROR = 11;
	public static final int afterLogin = 10;
	public static final int paySignCheck = 12;
	public static final int IsOrNotLogin = 13;
	public static final int LogoutAccount = 15;
	public static final int AccountLogin_showPayDialog = 16;
	public static final int BEGIN_TO_PAY = 18;
	public static final int empty_paytype = 19;
	public static final int UN_ACCEPT = 20;
	public static final int queryUpdateEnd = 13;
	public static final int startYeepayPage = 14;
	public static final int STARTSELECTPAGE = 17;
	public static final int change_message = 30;
	/**
	 * Charset used by both `getPostData` overloads when URL-encoding keys and values.
	 */
	public static final String ENCODE = "UTF-8";

	/**
	 * Splits on `split`, then cuts each pair at its first '=', so the value keeps any later '='
	 * characters: "a=1&b=x=y" with "&" gives {a:"1", b:"x=y"}. A pair with no '=' throws inside
	 * the loop. The catch then ends parsing, so only the pairs before it are returned.
	 */
	public static JSONObject string2JSON(String str, String split) {
		JSONObject json = new JSONObject();
		try {
			String[] arrStr = str.split(split);
			for (int i = 0; i < arrStr.length; i++) {
				String[] arrKeyValue = arrStr[i].split("=");
				json.put(arrKeyValue[0],
						arrStr[i].substring(arrKeyValue[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Concatenates each element's channel and partnerID with no separator, so
	 * [{channel:"A",partnerID:"7"},{channel:"B",partnerID:"9"}] gives "A7B9". A parse error or a
	 * missing field stops the loop and returns what was built so far.
	 */
	public static String getPartnerIDs(String str) {
		StringBuffer strBuffer = new StringBuffer();
		try {
			JSONArray jsonArray = new JSONArray(str);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				String channel = jsonObject.getString("channel");
				String partnerID = jsonObject.getString("partnerID");
				strBuffer.append(channel).append(partnerID);
			}
		} catch (Exception e) {
			loge(TAG, "getPartnerIDs " + e.getMessage());
		}
		return strBuffer.toString();
	}

	/**
	 * Returns null rather than throwing when `str` is not a JSON array; callers must null-check.
	 */
	public static JSONArray getListPartnerIDs(String str) {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(str);
		} catch (Exception e) {
			loge(TAG, "getListPartnerIDs " + e.getMessage());
		}
		return jsonArray;
	}

	/**
	 * Reads the stream as UTF-8. `readLine` strips the terminators, so the lines are joined with
	 * no newline between them. The finally block closes the stream even after a read error, so the
	 * caller must not reuse it.
	 */
	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Runs `chmod <permission> <path>` as a separate process without waiting for it. The exit
	 * status is not checked; only a failure to start the process is caught.
	 */
	public static void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns epoch milliseconds as a string for a "yyyy-MM-dd HH:mm:ss" time. An empty input, a
	 * null parse result or a ParseException all fall back to the current time, so the caller
	 * cannot tell a parsed value from the fallback.
	 */
	public static String getLongTime(String time) {
		String longTime = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (TextUtils.isEmpty(time)) {
				longTime = new StringBuilder(String.valueOf(System
						.currentTimeMillis())).toString();
			} else {
				Date date = sdf.parse(time);
				if (date == null) {
					longTime = new StringBuilder(String.valueOf(System
							.currentTimeMillis())).toString();
				} else {
					longTime = new StringBuilder(String.valueOf(date.getTime()))
							.toString();
				}
			}
		} catch (ParseException e) {
			longTime = new StringBuilder(String.valueOf(System
					.currentTimeMillis())).toString();
		}
		return longTime;
	}

	/**
	 * Formats the current time with `pattern`, or with "yyyy-MM-dd" when the pattern is empty; an
	 * invalid non-empty pattern throws from the SimpleDateFormat constructor.
	 */
	public static String getFormatTime(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (!TextUtils.isEmpty(pattern)) {
			sdf = new SimpleDateFormat(pattern);
		}
		Date date = new Date();
		return sdf.format(date);
	}

	public static String creatTime() {
		return System.currentTimeMillis() + "";
	}

	/**
	 * Appends `random.nextInt() % 10000` to the timestamp. nextInt can be negative, so the suffix
	 * ranges from -9999 to 9999 and may add a '-' and fewer than four digits.
	 */
	public static String creatRequestId(String tstmp) {
		Random random = new Random();
		return new StringBuilder(String.valueOf(tstmp)).append(
				random.nextInt() % 10000).toString();
	}

	/**
	 * Prefers the identifier chain in `getDeviceID`; only when that yields nothing does it use the
	 * Wi-Fi MAC with the colons removed rather than replaced.
	 */
	public static String getDeviceIDorMacAddress(Activity mActivity) {
		String id = getDeviceID(mActivity);
		if (TextUtils.isEmpty(id)) {
			return getLocalMacAddress(mActivity).replaceAll(":", "");
		} else {
			return id;
		}
	}

	/**
	 * Tries sources in order and stops at the first non-empty one: telephony device id, SIM
	 * serial, Wi-Fi MAC, then ANDROID_ID. Colons become hyphens, so a MAC reads "aa-bb-..". The
	 * result is still null or empty if every source is empty.
	 */
	public static String getDeviceID(Activity mActivity) {
		TelephonyManager tm = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String str = null;
		if (tm != null) {
			str = tm.getDeviceId();
			if (TextUtils.isEmpty(str)) {
				str = tm.getSimSerialNumber();
			}
		}
		if (TextUtils.isEmpty(str)) {
			WifiManager wifi = (WifiManager) mActivity
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			str = info.getMacAddress();
		}
		if (TextUtils.isEmpty(str)) {
			str = android.provider.Settings.System.getString(
					mActivity.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		if (!TextUtils.isEmpty(str)) {
			str = str.replaceAll(":", "-");
		}
		return str;
	}

	public static String getTelNum(Activity mActivity) {
		return getPhoneNumber(mActivity);
	}

	/**
	 * Returns the raw TelephonyManager SIM state constant; the switch has no effect on the result.
	 */
	public static int isSimExist(Activity mActivity) {
		TelephonyManager mTelephonyManager = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		int state = mTelephonyManager.getSimState();
		switch (state) {
		case TelephonyManager.SIM_STATE_ABSENT:
			break;
		}
		return state;
	}

	/**
	 * Returns the Wi-Fi MAC in the platform's colon-separated form; `getDeviceIDorMacAddress`
	 * strips the colons.
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * Falls back from MODEL to DEVICE to PRODUCT, and finally to "0" so the result is never empty.
	 */
	public static String getDeviceType(Activity mActivity) {
		String str = android.os.Build.MODEL;
		if (TextUtils.isEmpty(str)) {
			str = android.os.Build.DEVICE;
		}
		if (TextUtils.isEmpty(str)) {
			str = android.os.Build.MODEL;
		}
		if (TextUtils.isEmpty(str)) {
			str = Build.PRODUCT;
		}
		if (TextUtils.isEmpty(str)) {
			str = "0";
		}
		return str;
	}

	/**
	 * If the named package is not installed, returns the calling app's own icon instead of null.
	 */
	public static Drawable getPackageIcon(Context context, String packName) {
		Drawable icon = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packName, 0);
			icon = info.applicationInfo.loadIcon(context.getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			icon = context.getApplicationInfo().loadIcon(
					context.getPackageManager());
		}
		return icon;
	}

	/**
	 * Linear, case-insensitive scan of all installed packages for one fixed package name.
	 */
	public static boolean getAccountInfo(Context mContext) {
		boolean huaweiAccountExist = false;
		PackageManager manager = mContext.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		int i = 0;
		while (i < pkgList.size()) {
			PackageInfo pI = pkgList.get(i);
			if (pI.packageName.equalsIgnoreCase("com.huawei.accountagent")) {
				huaweiAccountExist = true;
				break;
			}
			i++;
		}
		return huaweiAccountExist;
	}

	/**
	 * URL-encodes each entry as `key=value&` in map iteration order and skips null values. The
	 * trailing '&' is kept: {a="1 2"} gives "a=1+2&". A null or empty map gives "".
	 */
	public static String getPostData(Map<String, String> params) {
		if (params == null || params.size() == 0) {
			return "";
		}
		StringBuffer data = new StringBuffer();
		Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String key = entry.getKey();
			String value = entry.getValue();
			if (value == null) {
				continue;
			}
			try {
				data.append(URLEncoder.encode(key, ENCODE)).append('=')
						.append(URLEncoder.encode(value, ENCODE)).append('&');
			} catch (UnsupportedEncodingException e) {
			}
		}
		return data.toString();
	}

	/**
	 * Same encoding as the map overload, but it uses the JSON key order. An entry whose key or
	 * value fails is printed and skipped, and the loop continues.
	 */
	public static String getPostData(JSONObject params) {
		if (params == null || params.length() == 0) {
			return "";
		}
		StringBuffer data = new StringBuffer();
		Iterator<String> it = params.keys();
		while (it.hasNext()) {
			try {
				String key = it.next().toString();
				data.append(URLEncoder.encode(key, ENCODE)).append("=")
						.append(URLEncoder.encode(params.getString(key), ENCODE))
						.append("&");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data.toString();
	}

	/**
	 * Copies every JSON value as a string into a map so the shared overload can sort the keys; a
	 * key that fails `getString` is logged and left out.
	 */
	public static String getSignData(JSONObject params) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> it = params.keys();
		while (it.hasNext()) {
			try {
				String key = it.next().toString();
				map.put(key, params.getString(key));
			} catch (JSONException e) {
				loge(TAG, "JSONERROR" + e.getMessage());
			}
		}
		return getSignData(map);
	}

	/**
	 * Builds the signing string: keys are sorted lexicographically, "sign" and null values are
	 * skipped, and pairs are joined with '&' and no trailing separator. {b=2, sign=x, a=1} gives
	 * "a=1&b=2". The values are not URL-encoded.
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			if ("sign".equals(key)) {
				continue;
			}
			String value = params.get(key);
			if (value != null) {
				content.append(new StringBuilder(String.valueOf(content.length() == 0 ? ""
						: "&")).append(key).append("=").append(value)
						.toString());
			}
		}
		return content.toString();
	}

	/**
	 * Scales each axis on its own to exactly w by h, so the aspect ratio changes unless w/h
	 * matches the source.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = (float) w / width;
		float scaleHeight = (float) h / height;
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}

	/**
	 * Applies the same factor to both axes so the height becomes `height` and the width follows:
	 * 200x100 scaled to height 50 uses factor 0.5 and gives 100x50.
	 */
	public static Bitmap zoomBitmapHeight(Bitmap bitmap, int height) {
		int width = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleHeight = (float) height / h;
		loge("BITMAP HEIGHT", "orig  height =" + h + " now height =" + height);
		loge("BITMAP width", "orig  width =" + width + " scaleHeight ="
				+ scaleHeight);
		matrix.postScale(scaleHeight, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, h, matrix,
				true);
		return newbmp;
	}

	/**
	 * Chooses ARGB_8888 when the drawable is not opaque, so transparency survives, and the smaller
	 * RGB_565 otherwise. The bitmap takes the intrinsic size, so a drawable reporting -1 or 0
	 * cannot be converted because createBitmap rejects non-positive sizes.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Each byte is masked to 0..255 and written as two lowercase hex digits, zero-padded: {0x0a,
	 * (byte)0xff} gives "0aff". Null input returns null.
	 */
	public static String toHex(byte[] b) {
		if (b != null) {
			StringBuffer sb = new StringBuffer(b.length * 2);
			for (int i = 0; i < b.length; i++) {
				int intVal = b[i] & 0xff;
				if (intVal < 0x10)
					sb.append("0");
				sb.append(Integer.toString(intVal, 16));
			}
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Unlike `getSignData`, the keys keep the map's iteration order, and null values are written
	 * as a bare "key=" instead of being skipped. Every non-null value must be a String because of
	 * the cast.
	 */
	public static String getNoSortSignData(Map<String, Object> params) {
		StringBuffer content = new StringBuffer();
		List<String> keys = new ArrayList<String>(params.keySet());
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			if ("sign".equals(key)) {
				continue;
			}
			String value = (String) params.get(key);
			if (value != null) {
				content.append(new StringBuilder(String.valueOf(content.length() == 0 ? ""
						: "&")).append(key).append("=").append(value)
						.toString());
			} else {
				content.append(new StringBuilder(String.valueOf(content.length() == 0 ? ""
						: "&")).append(key).append("=").toString());
			}
		}
		return content.toString();
	}

	public static boolean isNull(Object object) {
		if (object == null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNotNullorEmpty(String str) {
		if (str != null && !"".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNullorEmpty(String str) {
		if (str == null || "".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Inserts a space after every group of four characters. Each earlier insert shifts the
	 * positions, hence 4 + i*5. "1234567890" gives "1234 567890" and then "1234 5678 90". When the
	 * length is a multiple of four, the last insert lands at the end and `trim` removes it.
	 */
	public static String addSpace(String str) {
		if (str != null) {
			int num = str.length() / 4;
			StringBuffer strBuffer = new StringBuffer(str);
			for (int i = 0; i < num; i++) {
				strBuffer.insert(4 + i * 5, ' ');
			}
			return strBuffer.toString().trim();
		} else {
			return "";
		}
	}

	/**
	 * Spaces the string, then masks every digit between the first and last space, plus the first
	 * group when `isPrefix` is set. "1234567890123456" gives "1234 **** **** 3456". A string of
	 * four or fewer characters has no inner space and returns "".
	 */
	public static String addSpaceStar(boolean isPrefix, String str) {
		str = addSpace(str);
		int formStart = str.indexOf(" ");
		int formEnd;
		if (formStart >= 0) {
			formEnd = str.lastIndexOf(" ");
		} else {
			return "";
		}
		String strf = str.substring(0, formStart);
		String strEnd = str.substring(formEnd + 1, str.length());
		String middleStr = str.substring(formStart, formEnd + 1).replaceAll(
				"\\d", "*");
		if (isPrefix) {
			strf = strf.replaceAll("\\d", "*");
		}
		str = strf + middleStr + strEnd;
		return str;
	}

	/**
	 * Removes all spaces and masks every digit except the last four: "6222 0212 3456" gives
	 * "********3456". Null or shorter than four characters is returned unchanged, null included.
	 */
	public static String addSpaceStar(String str) {
		String needAddStarStr;
		if (str == null || str.length() < 4) {
			logDetaile(TAG, "str is null or str lenth is short!");
		} else {
			str = str.replace(" ", "");
			needAddStarStr = str.substring(0, str.length() - 4);
			String noNeddAddStarStr = str.substring(str.length() - 4,
					str.length());
			needAddStarStr = needAddStarStr.replaceAll("\\d", "*");
			str = needAddStarStr + noNeddAddStarStr;
		}
		return str;
	}

	/**
	 * Multiplies by 2/3: 150 gives 100.
	 */
	public static float yiDian5To1(float val) {
		return 0.6666667f * val;
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 11dp is 16.5 + 0.5
	 * = 17.0, which gives 17.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of `dip2px` with the same rounding: at density 1.5, 17px is 11.33 + 0.5, which gives
	 * 11.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static String getAndroidSDKVersion() {
		return Build.VERSION.SDK;
	}

	/**
	 * Returns the fixed Long offset for a known asset name, or null for any other name. The null
	 * auto-unboxes into the long return and throws a NullPointerException.
	 */
	public static long getImageIndexStringToLong(String imageName) {
		Map<String, Long> map = null;
		if (map == null) {
			map = new HashMap<String, Long>();
			map.put("wb.png", 0L);
			map.put("spinner_75_inner_holo.gif", 2216L);
			map.put("spinner_175_inner_holo.gif", 18397L);
			map.put("spinner_150_inner_holo.gif", 52926L);
			map.put("spinner_100_inner_holo.gif", 80656L);
			map.put("payicon75.png", 99080L);
			map.put("payicon175.png", 100887L);
			map.put("payicon150.png", 110385L);
			map.put("payicon100.png", 114970L);
			map.put("lineP.png", 118286L);
			map.put("line3.png", 118392L);
			map.put("line.png", 118500L);
			map.put("lin111.png", 118580L);
			map.put("infoicon.png", 118812L);
			map.put("info.png", 119714L);
			map.put("icon_finish.png", 121782L);
			map.put("icon_fail.png", 124202L);
		}
		loge("this is map", String.valueOf(map.get(imageName)));
		Long index = map.get(imageName);
		return index;
	}

	/**
	 * Values are taken in lexicographic key order, so key "10" comes before "2". Each value must
	 * parse as an integer for the overload it delegates to.
	 */
	public static ArrayList<Integer> getPayTypeData(Map<String, String> list,
			Context mContext) {
		List<String> keys = new ArrayList<String>(list.keySet());
		Collections.sort(keys);
		ArrayList<String> paytype = new ArrayList<String>();
		for (int i = 0; i < keys.size(); i++) {
			paytype.add(list.get(keys.get(i)));
		}
		return getPayTypeData(paytype, mContext);
	}

	/**
	 * Keeps only codes found in Constant.allType, in input order. A non-numeric entry throws
	 * NumberFormatException.
	 */
	public static ArrayList<Integer> getPayTypeData(List<String> list,
			Context mContext) {
		ArrayList<Integer> paytype = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			Integer paytypeV = Integer.parseInt(list.get(i));
			if (Constant.allType.contains(paytypeV)) {
				// 12/14/15 are carrier-bound pay types, kept only for a matching SIM
				if (paytypeV == 12) {
					if (12 == isTelecomSim(mContext)) {
						paytype.add(paytypeV);
					}
				} else if (paytypeV == 14) {
					if (14 == isTelecomSim(mContext)) {
						paytype.add(paytypeV);
					}
				} else if (paytypeV == 15) {
					if (15 == isTelecomSim(mContext)) {
						paytype.add(paytypeV);
					}
				} else {
					paytype.add(paytypeV);
				}
			}
		}
		return paytype;
	}

	/**
	 * Splits on a literal '|' (escaped, because split takes a regex), so "1|12|3" becomes
	 * ["1","12","3"] before filtering.
	 */
	public static ArrayList<Integer> getPayTypeData(String paytype,
			Context mContext) {
		String[] ptypes = paytype.split("\\|");
		List<String> list = Arrays.asList(ptypes);
		return getPayTypeData(list, mContext);
	}

	/**
	 * ColorStateList uses the first state set that matches, so the order of the rows decides the
	 * color. An enabled and pressed view gets `pressed`. An enabled view shows `focused` if it is
	 * focused and `normal` if not. A disabled view that is focused gets `focused`; otherwise, if
	 * its window has focus, it gets `unable`. The final empty set catches everything else with
	 * `normal`.
	 */
	public static ColorStateList createColorStateList(int normal, int pressed,
			int focused, int unable) {
		int colors[] = new int[] { pressed, focused, normal, focused, unable,
				normal };
		int states[][] = new int[][] { { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, { android.R.attr.state_enabled,
				android.R.attr.state_focused }, { android.R.attr.state_enabled },
				{ android.R.attr.state_focused },
				{ android.R.attr.state_window_focused }, {} };
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}

	/**
	 * A resource id of -1 means no drawable for that state; null is passed on to the Drawable
	 * overload.
	 */
	public static StateListDrawable newSelector(Context context,
			int idNormal, int idPressed, int idFocused, int idUnable) {
		Drawable normal = idNormal == -1 ? null : context.getResources()
				.getDrawable(idNormal);
		Drawable pressed = idPressed == -1 ? null : context.getResources()
				.getDrawable(idPressed);
		Drawable focused = idFocused == -1 ? null : context.getResources()
				.getDrawable(idFocused);
		Drawable unable = idUnable == -1 ? null : context.getResources()
				.getDrawable(idUnable);
		return newSelector(normal, pressed, focused, unable);
	}

	/**
	 * Rows are added in the same order as `createColorStateList`, and StateListDrawable also takes
	 * the first matching row, so the two stay in step for the same view.
	 */
	public static StateListDrawable newSelector(Drawable normal,
			Drawable pressed, Drawable focused, Drawable unable) {
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, focused);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		bg.addState(new int[] { android.R.attr.state_focused }, focused);
		bg.addState(new int[] { android.R.attr.state_window_focused }, unable);
		bg.addState(new int[] {}, normal);
		return bg;
	}

	/**
	 * Looks the id up by name at runtime and returns 0 when no drawable of that name exists in
	 * this package.
	 */
	public static int getDrawableResourceId(Context context, String imageName) {
		return context.getResources().getIdentifier(imageName, "drawable",
				context.getPackageName());
	}

	/**
	 * Opens the asset only when the name is not listed in ImagesName.pluginImages. For a listed
	 * name, or when opening fails, no stream is opened and null is passed to decodeStream.
	 */
	public static Bitmap getAssetsBitmap(Context context, String imgName) {
		InputStream inputstream = null;
		try {
			if (!ImagesName.pluginImages.contains(imgName)) {
				inputstream = context.getResources().getAssets().open(imgName);
			}
		} catch (Exception ex) {
			loge(TAG, ex.getMessage());
		}
		return BitmapFactory.decodeStream(inputstream);
	}

	public static Drawable getAssetsDrawable(Context context, String imgName) {
		Bitmap bitmap = getAssetsBitmap(context, imgName);
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Always returns the fixed language code; the password-recovery link below uses it.
	 */
	public static String getLanguageValue() {
		return "zh_cn";
	}

	/**
	 * Rejects a null key or one shorter than 16 characters with a NullPointerException, and
	 * otherwise keeps only the first 16 characters, so keys that differ only after position 16
	 * produce the same cipher key.
	 */
	public static String getAESKey(String key) {

		if (isNullorEmpty(key) || key.length() < 16) {
			throw new NullPointerException("key wrong!");
		}
		key = key.substring(0, 16);
		return key;

	}

	/**
	 * Encrypts with the 16-character prefix from `getAESKey`, so a short SDK key throws before any
	 * encryption.
	 */
	public static String getStringEncryptSdkAES(String sdkKey, String str) {
		return AesUtil.encrypt(str, getAESKey(sdkKey));
	}

	public static String getStringDecryptSdkAES(String sdkKey, String str) {
		return AesUtil.decrypt(str, getAESKey(sdkKey));
	}

	/**
	 * Uses the key exactly as given; `getAESKey` is not applied here.
	 */
	public static String getStringEncryptAES(String str, String key) {
		return AesUtil.encrypt(str, key);
	}

	public static String getStringDecryptAES(String str, String key) {
		return AesUtil.decrypt(str, key);
	}

	/**
	 * Builds "bindid|[validthru|]card|MMYY|cvv2|phone[|bank]". The bracketed fields appear only
	 * when `inter` is "bind", and each missing field is written as "-1". The card number is cut to
	 * its last four digits when a bind id other than "0" is present. The record is then encrypted
	 * with the SDK key.
	 */
	public static String getStringCrediCardInfoEncryptAES(String sdkKey,
			BankPayEntity entity, String inter) {
		StringBuffer stringBuffer = new StringBuffer();
		if (isNotNullorEmpty(entity.getBindid())) {
			stringBuffer.append(entity.getBindid());
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(inter) && inter.equals("bind")) {
			if (isNotNullorEmpty(entity.getBindvalidthru())) {
				stringBuffer.append(entity.getBindvalidthru());
			} else {
				stringBuffer.append("-1");
			}
			stringBuffer.append("|");

		}

		if (isNotNullorEmpty(entity.getCreditCardNumber())) {
			String crcardnumber = entity.getCreditCardNumber();
			if (isNotNullorEmpty(entity.getBindid())
					&& !entity.getBindid().equals("0")) {
				stringBuffer.append(crcardnumber.substring(crcardnumber
						.length() - 4));
			} else {
				stringBuffer.append(crcardnumber);
			}
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getMonth())) {
			stringBuffer.append(entity.getMonth()).append(entity.getYear());
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getCvv2())) {
			stringBuffer.append(entity.getCvv2());
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getTelephone())) {
			stringBuffer.append(entity.getTelephone());
		} else {
			stringBuffer.append("-1");
		}
		if (isNotNullorEmpty(inter) && inter.equals("bind")) {
			stringBuffer.append("|");
			if (isNotNullorEmpty(entity.getBankName())) {
				stringBuffer.append(entity.getBankName());
			} else {
				stringBuffer.append("-1");
			}
		}
		logDetaile(TAG, "pre aes");
		return AesUtil.encrypt(stringBuffer.toString(), getAESKey(sdkKey));
	}

	/**
	 * Produces the bind id, or "-1", followed by four "|-1" fields, for example "77|-1|-1|-1|-1".
	 * Returns null for a null entity.
	 */
	public static String getUnbindCardCardInfo(BankPayEntity entity) {
		if (entity != null) {
			StringBuffer stringBuffer = new StringBuffer();
			if (isNotNullorEmpty(entity.getBindid())) {
				stringBuffer.append(entity.getBindid());
			} else {
				stringBuffer.append("-1");
			}
			for (int i = 0; i < 4; i++) {
				stringBuffer.append("|");
				stringBuffer.append("-1");
			}
			return stringBuffer.toString();
		}
		return null;
	}

	/**
	 * Fixed layout "-1|-1|card|MMYY|cvv2|phone|bank", with spaces removed from the card number and
	 * "-1" for each empty field. This record is not encrypted here.
	 */
	public static String getRegularCardInfo(BankPayEntity entity) {
		if (entity == null) {
			return null;
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("-1");
		stringBuffer.append("|");
		stringBuffer.append("-1");
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getCreditCardNumber())) {
			String crcardnumber = entity.getCreditCardNumber();
			crcardnumber = crcardnumber.replace(" ", "");
			stringBuffer.append(crcardnumber);
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");

		if (isNotNullorEmpty(entity.getMonth())) {
			stringBuffer.append(entity.getMonth()).append(entity.getYear());
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getCvv2())) {
			stringBuffer.append(entity.getCvv2());
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getTelephone())) {
			stringBuffer.append(entity.getTelephone());
		} else {
			stringBuffer.append("-1");
		}
		stringBuffer.append("|");
		if (isNotNullorEmpty(entity.getBankName())) {
			stringBuffer.append(entity.getBankName());
		} else {
			stringBuffer.append("-1");
		}

		return stringBuffer.toString();
	}

	/**
	 * Decrypts and splits on '|'. Fields are used only when there are at least five; otherwise an
	 * empty entity is returned. The third field must hold at least two characters, since its first
	 * two become the month and the rest the year.
	 */
	public static BankPayEntity getBankPayEntityCrediCardInfoDecryptAES(
			String sdkKey, String str, Context mContext) {
		BankPayEntity entity = new BankPayEntity();

		String stringDecryptSdkAES = getStringDecryptSdkAES(sdkKey, str);
		logDetaile(TAG, "after aes");
		String[] strs = stringDecryptSdkAES.split("\\|");
		if (strs.length >= 5) {

			entity.setBindid(strs[0]);
			// A four-character card field is a stored tail, so it is padded to sixteen characters
			// with twelve stars for display.
			if (strs[1].length() == 4) {
				strs[1] = "************" + strs[1];
			}
			entity.setCreditCardNumber(strs[1]);
			entity.setMonth(strs[2].substring(0, 2));
			entity.setYear(strs[2].substring(2));
			entity.setBindvalidthru(strs[3]);
			// "-1" means no bank name was sent, so a localized resource string is shown instead.
			if (strs[4].equals("-1")) {
				entity.setBankName(mContext.getResources().getString(
						R.string.huaweipay_card_tail_note));
			}else{
				entity.setBankName(strs[4]);
			}

		}
		return entity;

	}

	/**
	 * Returns the first non-loopback IPv4 address found over all interfaces in enumeration order.
	 * Null means none was found or the enumeration failed.
	 */
	public static String getHostIp() {
		String hostIp = null;
		try {
			Enumeration<?> nthen = NetworkInterface.getNetworkInterfaces();
			InetAddress ip = null;
			if (nthen != null) {
				while (nthen.hasMoreElements()) {
					NetworkInterface ni = (NetworkInterface) nthen.nextElement();
					Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
					while (enumIpAddr.hasMoreElements()) {
						ip = (InetAddress) enumIpAddr.nextElement();
						if (!ip.isLoopbackAddress()
								&& InetAddressUtils.isIPv4Address(ip
										.getHostAddress())) {
							hostIp = ip.getHostAddress();
							return hostIp;
						}
					}
				}
			}
		} catch (SocketException e) {
			loge(TAG, "SocketException！");
		} catch (Exception e) {
			loge(TAG, "GetHostIp Exception");
		}
		return hostIp;
	}

	/**
	 * Classifies the SIM by the first five IMSI digits, which are the mobile country and network
	 * codes, into 12, 14 or 15. These are the same numbers as the carrier-bound pay types in
	 * `getPayTypeData`. It returns -1 when there is no IMSI, the IMSI is shorter than five digits,
	 * or the prefix is not listed.
	 */
	public static int isTelecomSim(Context mContext) {
		int result = -1;
		TelephonyManager tm;
		tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = tm.getSubscriberId();
		logDetaile(TAG, "IMSI  " + IMSI);

		if (!isNullorEmpty(IMSI) && IMSI.length() >= 5) {
			String mimsi = IMSI.substring(0, 5);
			if ("46003".equals(mimsi) || "46005".equals(mimsi)) {
				result = 12;
			} else if ("46000".equals(mimsi) || "46002".equals(mimsi)
					|| "46007".equals(mimsi)) {
				result = 14;
			} else if ("46001".equals(mimsi) || "46006".equals(mimsi)) {
				result = 15;
			}
		}
		return result;
	}

	/**
	 * True only when an active network exists and reports itself available; no active network
	 * gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		logDetaile(TAG, " networkInfo" + networkInfo);
		if (networkInfo != null) {
			isAvailable = networkInfo.isAvailable();
		}
		return isAvailable;
	}

	/**
	 * Builds a full-width list backed by PayListAdapter; the caller must add it to a LinearLayout
	 * parent for the layout params to apply.
	 */
	public static ListView getListView(Context mContext,
			AdapterView.OnItemClickListener listen, List<String> list) {
		ListView listview = new ListView(mContext);
		LinearLayout.LayoutParams listview_lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		PayListAdapter adapter = new PayListAdapter(mContext, list);
		listview.setAdapter(adapter);
		listview.setLayoutParams(listview_lp);
		listview.setOnItemClickListener(listen);
		return listview;
	}

	/**
	 * notice:公告 dics里面存着手机客服电话
	 * faq:常见问题
	 * license:合同
	 * 
	 * @param initParams
	 * @param jobj
	 * @throws JSONException
	 */
	public static void todealSystemInfo(InitParams initParams, JSONObject jobj)
			throws JSONException {
		// Reuses an existing SystemInfo so that fields absent from this response keep their
		// earlier values.
		SystemInfo systemInfo = null;
		if (initParams.systemInfo != null) {
			systemInfo = initParams.systemInfo;
		} else {
			systemInfo = new SystemInfo();
		}
		if (!jobj.isNull("notice")) {
			systemInfo.setNotice(jobj.getString("notice"));
		}
		if (!jobj.isNull("faq")) {
			systemInfo.setFaq(jobj.getString("faq"));
		}
		if (!jobj.isNull("license")) {
			systemInfo.setLicense(jobj.getString("license"));
		}
		// "dics" is required: getJSONArray throws JSONException when it is missing, and the method
		// fails after notice, faq and license have already been set.
		JSONArray jsonArray = jobj.getJSONArray("dics");

		// The dictionary is rebuilt each call and replaces the old one entirely; `getCustomerTele`
		// reads its "CustomerService" entry.
		HashMap<String, String> dics = new HashMap<String, String>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dob = jsonArray.getJSONObject(i);
				String name = dob.getString("name");
				String value = dob.getString("value");
				dics.put(name, value);
			}
		}
		systemInfo.setDicOs(dics);
		initParams.systemInfo = systemInfo;

	}

	/**
	 * 获取账户支付限额信息
	 * 
	 * @param initParams
	 * @param jobj
	 * @throws JSONException
	 */
	public static void todealPrePay(InitParams initParams, JSONObject jobj)
			throws JSONException {
		// Does nothing without account info or a "data" array, leaving any earlier limits in
		// place.
		if (initParams.getAccountInfo() == null || jobj.isNull("data")) {
			return;
		}
		JSONArray jsonArray = jobj.getJSONArray("data");
		HashMap<String, PayLimits> payLimitsMap = new HashMap<String, PayLimits>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject dob = jsonArray.getJSONObject(i);
				String payType = dob.getString("payType");
				String payByNoPass = dob.getString("payByNoPass");
				long threshold = dob.getLong("threshold");
				PayLimits limit = new PayLimits(payType, payByNoPass, threshold);
				// Keyed by payType, so a later entry with the same type replaces an earlier one;
				// `isDismissPay` reads this map.
				payLimitsMap.put(payType, limit);
			}
		}
		initParams.getAccountInfo().setPayLimits(payLimitsMap);
	}

	public static void setShowLog(boolean showlog) {
		showLog = showlog;
	}

	/**
	 * Writes at error level, but only while `showLog` is true.
	 */
	public static void loge(String tag, String msg) {
		if (showLog) {
			Log.e(tag, msg);
		}
	}

	public static void loge(String tag, String msg, Throwable tr) {
		if (showLog) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Gates both `logDetaile` overloads; off by default.
	 */
	private static boolean showDetailInfo = false;

	public static void setShowDetailInfo(boolean showDetailInfo) {
		Util.showDetailInfo = showDetailInfo;
	}

	public static void logDetaile(String tag, String msg) {
		if (showDetailInfo) {
			Log.e(tag, msg);
		}
	}

	public static void logSimplee(String tag, String msg) {
		if (showSimpleInfo) {
			Log.e(tag, msg);
		}
	}

	/**
	 * Gates `logSimplee`; off by default.
	 */
	private static boolean showSimpleInfo = false;

	public static void setShowSimpleInfo(boolean show) {
		showSimpleInfo = show;
	}

	public static void logDetaile(String tag, String msg, Throwable tr) {
		if (showDetailInfo) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Mode 1 repeats horizontally, 2 vertically and 0 both ways; any other value leaves the
	 * drawable untiled.
	 */
	public static BitmapDrawable setImagetile(Context context, int resDrawable,
			int tileMode) {
		Resources resource = context.getResources();
		Bitmap bitmap = BitmapFactory
				.decodeResource(resource, resDrawable);
		BitmapDrawable bitDraw = new BitmapDrawable(bitmap);
		if (tileMode == 1) {
			bitDraw.setTileModeX(Shader.TileMode.REPEAT);
		}

		if (tileMode == 2) {
			bitDraw.setTileModeY(Shader.TileMode.REPEAT);
		}

		if (tileMode == 0) {
			bitDraw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
		return bitDraw;
	}

	/**
	 * 	  	
	 * @Description: 分转元       
	 * @param:  value   分为单位的值
	 * @return: String  类型   返回类型     eg-1234.56
	 */
	public static String getFormatMoney(long value) {
		DecimalFormat deci = new DecimalFormat();
		String style = "0.00";
		deci.applyPattern(style);
		return deci.format(value / 100d);
	}

	/**	  	
	 * @Description: 查询支付结果状态解析
	 * @param: 账单状态
	 * @return: 状态数字   资源ID
	 */
	public static int getStatus(String staus) {
		int statusId = R.string.unknow;

		if ("0".equals(staus)) {
			statusId = R.string.deal_success;
		} else if ("2".equals(staus)) {
			statusId = R.string.deal_fail;
		} else if ("4".equals(staus)) {
			statusId = R.string.deal_ing;
		}

		return statusId;
	}

	/**    	
	 * @param: value   字符串   如3333.3
	 * @return: String  类型
	 */
	public static String getFormatMoney(String value, String type) {
		if (TextUtils.isEmpty(value)) {
			value = "0.00";
		} else if (value.indexOf(".") > -1) {
		} else {
			value = value + ".00";
		}
		return value;
	}

	/**
	 * 	  	
	 * @Description: 元转分
	 * @param:  value某个值
	 * @return: long 类型  
	 */
	public static long getFormatMoney(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		return Long.parseLong(value.replaceAll("\\.", ""));
	}

	/**
	 * 	  	
	 * @Description: 免密是否开通（当前始终返回false）
	 * @param: InitParams
	 * @param: PayType 支付类型
	 * @return: boolean  
	 */
	public static boolean isDismissPay(InitParams initParams, String payType) {
		if (!TextUtils.isEmpty(payType)) {
			HashMap<String, PayLimits> paylimitsMap = initParams
					.getAccountInfo().getPayLimits();
			logDetaile(TAG, "paylimitsMap" + paylimitsMap);
			if (paylimitsMap != null && paylimitsMap.size() != 0
					&& paylimitsMap.get(payType) != null
					&& !TextUtils.isEmpty(paylimitsMap.get(payType)
							.getPayByNoPass())
					&& paylimitsMap.get(payType).getPayByNoPass()
							.equals("1")) {
			}
		}
		return false;
	}

	public static String getUUIDkey(Context mContext) {
		String keystr = null;
		// The seed is the stored UUID plus a fixed suffix, so the same device yields the same key
		// on every call.
		keystr = Md5Util.md5Hex(FileUtil.getUUID(mContext) + "pay_uuid");
		// Pads the string with the suffix and the UUID if it is shorter than 16 characters, so the
		// substring below cannot fail.
		if (keystr.length() < 16) {
			StringBuffer key = new StringBuffer(keystr);
			key = key.append("pay_uuid").append(FileUtil.getUUID(mContext));
			keystr = key.toString();
		}
		return keystr.substring(0, 16);
	}

	/**
	 * Returns null when the line number is empty or contains a character from `checkSpecialChar`,
	 * so callers never receive a value that fails that check.
	 */
	public static String getPhoneNumber(final Activity activity) {
		String phonenumber = null;
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			phonenumber = tm.getLine1Number();
			if (checkSpecialChar(phonenumber)) {
				phonenumber = null;
			}
		}
		return phonenumber;
	}

	/**
	 * True for an empty string or when any of # ( " ) & ? $ ^ * : < > \ | appears. A leading '+'
	 * is not in the set, so "+8612" passes.
	 */
	public static boolean checkSpecialChar(String paramString) {
		if (TextUtils.isEmpty(paramString))
			return true;
		Matcher localMatcher = Pattern
				.compile(
						"^.*[#(\")(\\&)(\\?)(\\$)(\\^)(\\*)(\\:)(\\<)(\\>)(\\\\)(\\)|]+.*$")
				.matcher(paramString);
		return localMatcher.find();
	}

	/**
	 * Same case-insensitive scan of installed packages as `getAccountInfo`, but for a package name
	 * chosen by the caller.
	 */
	public static boolean isMobile_spExist(Context mContext,
			String packageNeme) {
		boolean huaweiAccountExist = false;
		PackageManager manager = mContext.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		int i = 0;
		while (i < pkgList.size()) {
			PackageInfo pI = pkgList.get(i);
			if (pI.packageName.equalsIgnoreCase(packageNeme)) {
				huaweiAccountExist = true;
				break;
			}
			i++;
		}
		return huaweiAccountExist;
	}

	/**
	 * True when at least one account of the fixed account type is registered on the device.
	 */
	public static boolean hasLoginAccountInHwID(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager
				.getAccountsByType("com.huawei.hwid");
		return (accounts != null && accounts.length > 0);
	}

	/**
	 * True when the fixed package resolves; NameNotFoundException means it is not installed.
	 */
	public static boolean checkIsInstallHwID(Context context) {
		boolean result = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					"com.huawei.hwid",
					PackageManager.GET_META_DATA);
			if (appInfo != null) {
				result = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return result;
	}

	/**
	 * Returns the first value whose client id equals `accountId`, in HashMap iteration order; the
	 * map keys are not compared. Null when the map is null or nothing matches.
	 */
	public static AccountBindCardList getAccountBindCardListbyId(
			String accountId,
			HashMap<String, AccountBindCardList> accountBindmap) {
		AccountBindCardList list = null;
		if (accountBindmap != null) {
			Iterator iter = accountBindmap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				AccountBindCardList item = (AccountBindCardList) entry.getValue();
				if (item != null && item.getClientID().equals(accountId)) {
					return item;
				}
			}
		}
		return list;
	}

	/**
	 * Reads one key from the assets properties file; returns null if the file is missing or the
	 * key is absent.
	 */
	private static String isTestVersion(Context context, String key) {
		InputStream in = null;
		Properties props = new Properties();
		String value = null;
		try {
			in = context.getAssets().open("payconfig.properties");
			props.load(in);
			value = props.getProperty(key, null);
			props.clear();
		} catch (Exception e) {
			loge(TAG, "no payconfig.properties");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	/** 是否是数字和空格 */
	public static boolean isDigitalAndSpace(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		return str.replaceAll("\\d", "").replaceAll("\\s", "").length() == 0;
	}

	/**
	 * Reads in 1 KB chunks until end of stream and closes the input, so the caller must not reuse
	 * the stream.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/**
	 * Uses URL parsing when a protocol is present. Otherwise it takes the text after "//", if any,
	 * up to the first ':', or the first '/' when there is no colon: "host:8080/x" gives "host".
	 * Null or empty input gives "".
	 */
	public static String getHost(String url) {
		String host;
		try {
			URL u = new URL(url);
			host = u.getHost();
		} catch (MalformedURLException e) {
			if (url == null || url.length() == 0)
				return "";
			int doubleslash = url.indexOf("//");
			if (doubleslash == -1)
				doubleslash = 0;
			else
				doubleslash += 2;
			int end = url.indexOf(':', doubleslash);
			if (end == -1) {
				end = url.indexOf('/', doubleslash);
				if (end < 0)
					end = url.length();
			}
			host = url.substring(doubleslash, end);
		}
		return host;
	}

	/**
	 * A random UUID without hyphens has 32 hex characters, so the result is "_" plus the first 15
	 * of them, 16 characters in all.
	 */
	public static String generateUUID() {
		String uuid = UUID.randomUUID().toString();
		uuid = uuid.replace("-", "");
		if (uuid.length() > 15) {
			uuid = "_" + uuid.substring(0, 15);
		} else {
			String tmpStr = "000000000000000";
			uuid = "_" + tmpStr.substring(15 - uuid.length()) + uuid;
		}
		return uuid;
	}

	/**
	 * Stores the balance and both tip strings on the account, then compares the balance in cents
	 * with the amount converted by `getFormatMoney(String)`: balance 1000 against amount "10.00"
	 * gives true.
	 */
	public static boolean isEnoughBalance(JSONObject jsonObject,
			InitParams initParams) throws JSONException {

		long balance = getBalance(jsonObject.getJSONArray("accInfo"));
		initParams.getAccountInfo().setBalance(balance);
		initParams.getAccountInfo().setTipBalance(
				jsonObject.getString("tipBalance"));
		initParams.getAccountInfo().setTipZero(jsonObject.getString("tipZero"));
		return balance >= getFormatMoney(initParams.getAmount());
	}

	/**
	 * Takes the balance of the first account entry whose type is "0000"; with no such entry the
	 * balance is 0.
	 */
	private static long getBalance(JSONArray accArray) throws JSONException {
		if (accArray != null && accArray.length() >= 1) {
			for (int i = 0; i < accArray.length(); i++) {
				JSONObject jsonObj = accArray.getJSONObject(i);
				if ("0000".equals(jsonObj.getString("type"))) {
					return jsonObj.getLong("balance");
				}
			}
		}
		return 0;
	}

	/**
	 * Returns "NO" unless the message contains all three required keywords. Before extracting the
	 * code it removes the first run of nine or more digits, such as a phone number, so that
	 * number's digits cannot be taken for the code.
	 */
	public static String getPaySms(String smsBody) {

		String paySms = "NO";
		if (TextUtils.isEmpty(smsBody)) {
			return paySms;
		}
		if (!(smsBody.indexOf("华为") >= 0 && smsBody.indexOf("支付") >= 0
				&& smsBody.indexOf("验证码") >= 0)) {

			return paySms;
		}

		String regex = "([0-9]{9,})";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(smsBody);
		String tmpsmsBody = smsBody;
		if (matcher.find()) {

			String phoneNum = matcher.group(1);
			tmpsmsBody = smsBody.replace(phoneNum, "");

		}
		// Takes the first run of four to six digits; a longer run such as "1234567" yields its
		// first six digits, "123456".
		matcher = Pattern.compile("([0-9]{4,6})").matcher(tmpsmsBody);
		if (matcher.find()) {
			paySms = matcher.group(1);
		}
		return paySms;
	}

	public static void nonClickBottomButton(Button button) {
		button.setEnabled(false);
	}

	/**
	 * The second argument does not affect what this does; the button is simply enabled.
	 */
	public static void canClickBottomButton(Button button, int notMovingBack) {
		button.setEnabled(true);
	}

	public static void canClickBottomButton(Button button) {
		canClickBottomButton(button, -1);
	}

	/**
	 * Returns "NULL" for empty input, "ERROR" for fewer than six characters, and "YES" otherwise;
	 * no other rule is checked.
	 */
	public static String checkPassword(EditText mEditText) {
		String accountPass = mEditText.getText().toString();
		if (TextUtils.isEmpty(accountPass)) {
			return "NULL";
		} else if (accountPass.length() < 6) {
			return "ERROR";
		} else {
			return "YES";
		}
	}

	public static void setCheckBoxChecked(ImageButton imageView) {
		// The tag string is the checked state; other code has to read "YES"/"NO" from the tag,
		// because the background alone does not expose it.
		imageView.setTag("YES");
		imageView.setBackgroundResource(R.drawable.checkbox_button_checked);
	}

	public static void setCheckBoxUnchecked(ImageButton imageView) {
		imageView.setTag("NO");
		imageView.setBackgroundResource(R.drawable.checkbox_button_unchecked);
	}

	public static void hideInputSoft(Activity activity, EditText input) {
		InputMethodManager IMManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);// 获取系统的软键盘
		IMManager.hideSoftInputFromWindow(input.getWindowToken(), 0);// 关闭输入法
	}

	/**
	 * Waits 350 ms on a Timer thread before asking for the keyboard, giving the view time to
	 * attach and take focus; the activity argument is not used.
	 */
	public static void showInputSoft(Activity activity, final EditText input) {
		Timer timer = new Timer();
		timer.schedule(
				new TimerTask() {
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) input
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(input, 0);
					}
				}, 350L);
	}

	/**
	 * Fits width x height inside a fixedPixel square while keeping the aspect ratio, by dividing
	 * both sides by the larger ratio: 400x200 with 100 gives ratios 4 and 2, scale 4, result
	 * 100x50.
	 */
	public static int[] getRatio(int width, int height, int fixedPixel) {
		int[] size = new int[2];
		size[0] = width;
		size[1] = height;

		double ratioWidth = width * 1.0 / fixedPixel;
		double ratioHeight = height * 1.0 / fixedPixel;

		double scaleRatio = ratioWidth > ratioHeight ? ratioWidth : ratioHeight;

		height = (int) (height / scaleRatio);
		size[0] = (int) (width / scaleRatio);
		size[1] = height;

		return size;
	}

	public static void setFindPasswordTextViewFunction(
			TextView forgetPasswordTextView, final InitParams initParams,
			final Activity ac) {
		if (forgetPasswordTextView != null && initParams != null && ac != null) {

			forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ThirdMethod.analyticsOnEvent(ac, "small_purse_page", "forget_password");
							String findPasswordUri;
							// The environment string picks the test or the production recovery
							// page; any value other than "ENV_TEST" uses production.
							if (initParams.getEnvironment().equals(
									"ENV_TEST")) {
								findPasswordUri = "http://account-test.example:8083/oauth2/web/forgotpwd.jsp";
							} else {
								findPasswordUri = "https://account.example/oauth2/web/forgotpwd.jsp";
							}

							String userId = initParams.getAccountInfo()
									.getAccountId();
							// Without an account id the link cannot be built, so the click does
							// nothing beyond logging.
							if (TextUtils.isEmpty(userId)) {// 华为账号
								Util.logDetaile(Util.TAG,
										"the userId is empty!");
								return;
							}
							// The placeholders are filled by plain replacement; the user id is not
							// URL-encoded.
							String findPasswordData = "?userID=xxid&reqClientType=xxtype&lang=xxlang";
							findPasswordData = findPasswordData.replace("xxid",userId).replace("xxtype", "20").
									replace("xxlang",getLanguageValue());
							Uri uri = Uri.parse(findPasswordUri+findPasswordData);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							try {
								ac.startActivity(it);
							} catch (android.content.ActivityNotFoundException e) {
								Toast.makeText(
										ac,
										R.string.huaweipay_huaweiaccount_no_web,
										Toast.LENGTH_LONG).show();
							}
						}
					});
			// Wraps the existing text in <u> so it looks like a link; the click listener does the
			// actual work.
			forgetPasswordTextView.setText(Html
					.fromHtml("<u>" + forgetPasswordTextView.getText() + "</u>"));
			forgetPasswordTextView
					.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			logDetaile(TAG, "setFindPasswordTextViewFunction params error!");
		}
	}
	/**
	 * Null until `todealSystemInfo` has filled the dictionary, or when it has no "CustomerService"
	 * entry.
	 */
	public static String getCustomerTele(InitParams initParams){
		String tele =null;
		if (initParams.systemInfo != null
		&& initParams.systemInfo.getDicOs() != null) {
			tele =initParams.systemInfo.getDicOs().get("CustomerService");
		}
		return tele;

	}

	/**
	 * 解压数据
	 * @param paramstr
	 * @return
	 */
	public static String uncompressStr(String paramstr) throws IOException {
		String str = paramstr;
		if (str == null || str.length() == 0){
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ISO-8859-1 maps each char from 0 to 255 to one byte, so a string carrying raw gzip bytes
		// converts back without loss before it is inflated and decoded as UTF-8.
		byte[] bs = str.getBytes("ISO-8859-1");
		ByteArrayInputStream in = new ByteArrayInputStream(bs);
		// Throws IOException when the bytes are not valid gzip.
		GZIPInputStream  gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		while ((n = gunzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		str = out.toString("utf-8");
		return str;
	}


	public static String checkAccountHelper(InitParams initParams,
			boolean isWait) {
		// The latch is looked up by the temp pid. No latch means no pending work, so the result is
		// "YES".
		CountDownLatch devCount = HuaweiBaseHelper.accountHelper
				.get(initParams.temp.getPid());
		logDetaile(TAG, "checkAccountHelper  " + devCount);
		if (devCount == null) {
			return "YES";
		}

		if (devCount.getCount() > 0) {
			if (!isWait) {
				return "WAIT";
			}
			// Waits at most 10 seconds, and a timeout still returns "YES"; only an interrupt
			// returns "WAIT".
			try {
				devCount.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return "WAIT";
			}
		}
		return "YES";
	}

	/**
	 * 0 未安装 1 支付宝 2 支付宝钱包
	 * 
	 * @param mContext
	 * @return
	 */
	public static int isAilpayExist(Context mContext) {

		int value = 0;
		PackageManager manager = mContext.getPackageManager();
		List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		for (int i = 0; i < pkgList.size(); i++) {
			PackageInfo pI = pkgList.get(i);
			if (pI.packageName.equalsIgnoreCase("com.alipay.android.app")) {
				value = 1;
				break;
			} else if (pI.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
				value = 2;
			}
		}
		return value;
	}

	/**
	 * Same latch gate as `checkAccountHelper`, but an interrupt falls through instead of
	 * returning. The result is then decided by `devReturnCode`.
	 */
	public static String checkDeveHelper(InitParams initParams, boolean isWait) {
		CountDownLatch devCount = HuaweiBaseHelper.deveHelper.get(initParams.temp
				.getPid());
		logDetaile(TAG, "checkDeveHelper  " + devCount);
		if (devCount == null) {
			return "YES";
		}

		if (devCount.getCount() > 0) {
			if (!isWait) {
				return "WAIT";
			}
			try {
				devCount.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		logDetaile(TAG,
				"initParams.temp.devReturnCode "
						+ initParams.temp.devReturnCode);
		// "EMPTY", "404" and "500" all mean try again ("WAIT"); any other code except "0" is
		// "ERROR", and "0" is "YES".
		if ("EMPTY".equals(initParams.temp.devReturnCode)) {
			return "WAIT";
		} else if ("404".equals(initParams.temp.devReturnCode)
				|| "500".equals(initParams.temp.devReturnCode)) {
			return "WAIT";
		} else if (!"0".equals(initParams.temp.devReturnCode)) {
			return "ERROR";
		}

		return "YES";
	}
}

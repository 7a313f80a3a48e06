/*
 * Checks a server for a newer build of one installed package and reports the result to a Handler.
 * run gathers device, locale, build and package facts into a JSON request, POSTs it to the check
 * URL and parses the JSON reply into an ApplicationInfo. When the reply status is 0, it also
 * fetches filelist.xml from the returned URL to fill in file paths, sizes and version fields. The
 * result is stored with HwSelfUpdateUtility.setApplicationInfo, and a Message with what 1 or 0 is
 * sent unless the class-wide cancel flag is set. Every network call blocks, so run should execute
 * on a worker thread.
 */
package com.huawei.android.selfupdate.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.pojo.AppTransitionInfo;
import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.util.DESEncryptor;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.android.selfupdate.util.MD5Calculator;
import com.huawei.pay.server.https.ServerHost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckNewVersionThread implements Runnable {
	private Context mContext;
	private Handler mHandler;
	private String packageName;

	/**
	 * Static, so one flag covers every instance. It is read only just before the Handler message
	 * is sent, so setting it suppresses the message but does not stop the network work or the
	 * update of the stored ApplicationInfo.
	 */
	private static boolean cancelCheckFlag = false;

	public CheckNewVersionThread(Context context, String packagename,
			Handler handler) {
		mContext = context;
		packageName = packagename;
		mHandler = handler;
	}

	/**
	 * Parses the check reply, which is JSON despite the method name. Status 1 returns an object
	 * carrying only STATUS. Otherwise an object is built only when "components" holds exactly one
	 * entry, so a missing key or any other count returns null. getString coerces numbers, so
	 * "status":0 and "status":"0" parse alike. Any exception, including null input or a
	 * non-numeric status, is caught. If the exception comes after the object was created (for
	 * example a non-numeric componentID), the partly filled object is still returned.
	 */
	private ApplicationInfo buildNewVersionInfoXML(String myJsonString) {
		ApplicationInfo applicationInfo = null;
		JSONObject myJson;
		try {
			myJson = new JSONObject(myJsonString);
			int status = Integer.parseInt(myJson.getString("status"));
			HwSelfUpdateUtility.LOG_D(CheckNewVersionThread.class,
					"check new version status= " + status);
			if (status == 1) {
				applicationInfo = new ApplicationInfo();
				applicationInfo.STATUS = status;
				return applicationInfo;
			}

			if (myJson.has("components")) {
				JSONArray components = myJson.getJSONArray("components");
				if (components.length() == 1) {
					JSONObject component = components.getJSONObject(0);

					applicationInfo = new ApplicationInfo();
					applicationInfo.STATUS = status;
					if (component.has("name")) {
						applicationInfo.NAME = component.getString("name");
					}

					if (component.has("version")) {
						applicationInfo.VERSION = component
								.getString("version");
					}

					if (component.has("versionID")) {
						applicationInfo.VERSION_ID = component
								.getString("versionID");
					}

					if (component.has("description")) {
						applicationInfo.DESCRIPTION = component
								.getString("description");
					}

					if (component.has("url")) {
						applicationInfo.URL = component.getString("url");
					}

					if (component.has("createTime")) {
						applicationInfo.CREATETIME = component
								.getString("createTime");
					}

					if (component.has("size")) {
						applicationInfo.FILESIZE = component
								.getString("size");
					}

					if (component.has("componentID")) {
						applicationInfo.componentID = Integer.parseInt(component.getString("componentID"));
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return applicationInfo;
	}

	/**
	 * Copies only the display fields (name, version name and code, size, creation time,
	 * description). URL, paths and MD5 values stay in the stored ApplicationInfo and never reach
	 * the Handler's receiver.
	 */
	private AppNewVersionInfo getAppNewVersionInfo(
			ApplicationInfo applicationInfo) {
		AppNewVersionInfo appNewVersionInfo = new AppNewVersionInfo();
		appNewVersionInfo.NAME = applicationInfo.NAME;
		appNewVersionInfo.VERSION_NAME = applicationInfo.VERSION_NAME;
		appNewVersionInfo.BYTESIZE = applicationInfo.BYTESIZE;
		appNewVersionInfo.CREATETIME = applicationInfo.CREATETIME;
		appNewVersionInfo.DESCRIPTION = applicationInfo.DESCRIPTION;
		appNewVersionInfo.VERSION_CODE = applicationInfo.VERSION_CODE;
		return appNewVersionInfo;
	}

	/**
	 * Collects the request fields as a plain object; the JSON itself is built by
	 * convertVersionFilterJsonToStream. HOTA_VERSION is set to a fixed string only when
	 * isSoFileExist is true, and the serializer asks isSoFileExist again before writing it.
	 */
	private AppTransitionInfo buildVersionFilterXML(Context context,
			String packageName) {
		AppTransitionInfo appTransitionInfo = new AppTransitionInfo();
		appTransitionInfo.FINGERPRINT = getFingerprint();
		appTransitionInfo.DEVICE_NAME = getDeviceName();
		appTransitionInfo.FIRMWARE_VERSION = getFirmwareVersion();
		appTransitionInfo.IMEI = getIMEI(context);
		appTransitionInfo.IMSI = getIMSI(context);
		appTransitionInfo.LANGUAGE = getLanguage(context);
		appTransitionInfo.OS = getOs();
		appTransitionInfo.CUSTOM_C_VERSION = getCversion();
		appTransitionInfo.CUSTOM_D_VERSION = getDversion();

		appTransitionInfo = getComponent(context, packageName,
				appTransitionInfo);

		if(HwSelfUpdateUtility.isSoFileExist(context)) {
			appTransitionInfo.HOTA_VERSION = "1.1.3";
		}

		return appTransitionInfo;
	}

	/**
	 * The signature value is the MD5 of the first signing certificate's char string. All PACKAGE_*
	 * fields are assigned after the signature lookup, so a missing package or any error leaves
	 * every one of them unset, and the request is still sent without them.
	 */
	private AppTransitionInfo getComponent(Context context, String packageName,
			AppTransitionInfo appTransitionInfo) {

		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);

			String signatureCharString = pkgInfo.signatures[0].toCharsString();
			String signatureMD5Value = MD5Calculator
					.getMD5Value(signatureCharString);
			HwSelfUpdateUtility.LOG_D(HwSelfUpdateUtility.class, "packageName="+packageName+",signatureMD5Value = "
					+ signatureMD5Value);

			appTransitionInfo.PACKAGE_NAME = packageName;
			appTransitionInfo.PACKAGE_VERSION_CODE = getPackageVersionCode(
					packageName, context);
			appTransitionInfo.PACKAGE_VERSION_NAME = getPackageVersionName(
					packageName, context);
			appTransitionInfo.SIGNATRUE = signatureMD5Value;

		} catch (PackageManager.NameNotFoundException e) {
			HwSelfUpdateUtility.LOG_D(HwSelfUpdateUtility.class, "packageName="+packageName+",exception = NameNotFoundException");

		} catch (Exception e2) {
			HwSelfUpdateUtility.LOG_D(HwSelfUpdateUtility.class, "packageName="+packageName+",exception = Exception");
		}

		return appTransitionInfo;
	}

	/**
	 * Returns a ByteArrayOutputStream typed as OutputStream, which run relies on when it casts the
	 * result back. The body shape is {"components":[{PackageName, PackageVersionCode,
	 * PackageVersionName, sign}], "rules":{device fields}}. On a JSON error the stream may stay
	 * empty, and run still posts it.
	 */
	private OutputStream convertVersionFilterJsonToStream(Context context,
			String packageName) {
		HwSelfUpdateUtility.LOG_D(CheckNewVersionThread.class, "convertVersionFilterJsonToStream JSON begin");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		AppTransitionInfo appTransitionInfo = buildVersionFilterXML(context,
				packageName);

		// 创建根节点的json对象
		JSONObject root = new JSONObject();
		// 创建rules的json对象
		JSONObject rulesRootObjectJSON = new JSONObject();

		try {
			rulesRootObjectJSON.put("FingerPrint",
					appTransitionInfo.FINGERPRINT);
			rulesRootObjectJSON
					.put("DeviceName", appTransitionInfo.DEVICE_NAME);
			rulesRootObjectJSON.put("FirmWare",
					appTransitionInfo.FIRMWARE_VERSION);
			// With org.json, putting a null value removes the key, so a null IMSI or package field
			// is left out of the request rather than sent as null.
			rulesRootObjectJSON.put("IMEI", appTransitionInfo.IMEI);
			rulesRootObjectJSON.put("IMSI", appTransitionInfo.IMSI);
			rulesRootObjectJSON.put("Language", appTransitionInfo.LANGUAGE);
			rulesRootObjectJSON.put("OS", appTransitionInfo.OS);
			rulesRootObjectJSON.put("C_version",
					appTransitionInfo.CUSTOM_C_VERSION);
			rulesRootObjectJSON.put("D_version",
					appTransitionInfo.CUSTOM_D_VERSION);

			if(HwSelfUpdateUtility.isSoFileExist(context)) {
				rulesRootObjectJSON.put("HotaVersion", appTransitionInfo.HOTA_VERSION);
			}

			// 创建components的json数组
			JSONArray componentsJSONArray = new JSONArray();

			JSONObject componentJSON = new JSONObject();

			componentJSON.put("PackageName", appTransitionInfo.PACKAGE_NAME);
			componentJSON.put("PackageVersionCode",
					appTransitionInfo.PACKAGE_VERSION_CODE);
			componentJSON.put("PackageVersionName",
					appTransitionInfo.PACKAGE_VERSION_NAME);
			componentJSON.put("sign", appTransitionInfo.SIGNATRUE);
			componentsJSONArray.put(componentJSON);

			root.put("components", componentsJSONArray);

			root.putOpt("rules", rulesRootObjectJSON);

			HwSelfUpdateUtility
					.LOG_D(CheckNewVersionThread.class, "JSON, rules="
							+ root.toString());
			// The bytes are encoded as UTF-8 to match the charset run uses when logging the reply.
			byte[] byteJSON = root.toString().getBytes("UTF-8");
			try {
				baos.write(byteJSON);
				baos.flush();
			} catch (IOException e) {

			}
		} catch (JSONException e) {
			HwSelfUpdateUtility
					.LOG_D(CheckNewVersionThread.class,"convertVersionFilterJsonToStream, JSONException");
		}catch(Exception e)
		{
			HwSelfUpdateUtility
					.LOG_D(CheckNewVersionThread.class,"convertVersionFilterJsonToStream, Exception");

		}
		return baos;

	}

	private String getDeviceName() {
		return Build.MODEL;
	}

	private String getFingerprint() {
		return Build.FINGERPRINT;
	}

	/**
	 * Reports the first non-empty value in the order cust id, then operator id, then display id.
	 * For example, an empty cust id and an operator id of "X" give "X". If all three are empty,
	 * the display id default "" is returned.
	 */
	private String getFirmwareVersion() {
		String firmwareVersion = "";
		firmwareVersion = SystemProperties.get("ro.build.display.id", "");
		String operatorId = SystemProperties.get("ro.build.operator.id", "");
		String custId = SystemProperties.get("ro.build.cust.id", "");

		if (!"".equals(custId)) {
			HwSelfUpdateUtility
					.LOG_D(HwSelfUpdateUtility.class,
							"getFirmwareVersion(),send ro.build.cust.id = "
									+ custId);
			firmwareVersion = custId;
		} else if (!"".equals(operatorId)) {
			HwSelfUpdateUtility
					.LOG_D(HwSelfUpdateUtility.class,
							"getFirmwareVersion(),send ro.build.operator.id = "
									+ operatorId);
			firmwareVersion = operatorId;
		} else {
			HwSelfUpdateUtility
					.LOG_D(HwSelfUpdateUtility.class,
							"getFirmwareVersion(),send ro.build.display.id = "
									+ firmwareVersion);
		}

		return firmwareVersion;
	}

	/**
	 * The device id is passed through DESEncryptor before it goes into the request. What happens
	 * when getDeviceId returns null depends on DESEncryptor.
	 */
	private String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		imei = DESEncryptor.desEncrypt(imei);
		return imei;
	}

	/**
	 * Sends at most the first six characters, encrypted. A 15-digit subscriber id is cut to its
	 * first six digits, a shorter one is encrypted whole, and null stays null, which drops the
	 * IMSI key from the request.
	 */
	private String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (imsi == null) {
			return null;
		} else if (imsi.length() < 6) {
			return DESEncryptor.desEncrypt(imsi);
		} else {
			String imsi_6 = imsi.substring(0, 6);
			return DESEncryptor.desEncrypt(imsi_6);
		}
	}

	/**
	 * Builds "language-country" in lower case. For example, "en" and "US" give "en-us", and an
	 * empty country gives "en-".
	 */
	private String getLanguage(Context context) {
		String language = "";
		Configuration cfg = context.getResources().getConfiguration();
		String lang = cfg.locale.getLanguage();
		String country = cfg.locale.getCountry();
		language = lang + '-' + country;
		language = language.toLowerCase();
		return language;
	}

	private String getOs() {
		return "Android " + android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Falls back to "C000" when the property is not set; getDversion does the same with "D000".
	 */
	private String getCversion() {
		return SystemProperties.get("ro.product.CustCVersion",
				"C000");

	}

	private String getDversion() {
		return SystemProperties.get("ro.product.CustDVersion",
				"D000");
	}

	/**
	 * Returns null when the package is missing. If the package has no versionName, String.valueOf
	 * returns the text "null", because the null reaches the Object overload.
	 */
	private String getPackageVersionName(String packageName, Context context) {
		String packageVersionName = null;
		PackageInfo packageInfo = null;
		PackageManager pm = context.getPackageManager();

		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			HwSelfUpdateUtility.LOG_D(HwSelfUpdateUtility.class, packageName
					+ "does not found");
		}

		if (packageInfo != null) {
			return String.valueOf(packageInfo.versionName);
		}

		return packageVersionName;
	}

	/**
	 * Converts the integer versionCode to decimal text, for example 120 to "120". Returns null
	 * when the package is not installed.
	 */
	private String getPackageVersionCode(String packageName, Context context) {
		String packageVersionCode = null;
		PackageInfo packageInfo = null;
		PackageManager pm = context.getPackageManager();

		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			HwSelfUpdateUtility.LOG_D(HwSelfUpdateUtility.class, packageName
					+ "does not found");
		}

		if (packageInfo != null) {
			return String.valueOf(packageInfo.versionCode);
		}

		return packageVersionCode;
	}

	// get XML file stream from server
	private int getXMLStreamFormServer(Context context, String apiUrl,
			OutputStream baos) {
		// Sends a GET with 20-second connect and read timeouts and returns the HTTP status, or -1
		// if any exception occurs. The body is written into baos whatever the status. The abort in
		// finally releases the connection once the body has been copied, or after a failure.
		HttpClient httpClient = new DefaultHttpClient();

		HttpGet httpGet = new HttpGet(ServerHost.rewrite(apiUrl));

		HwSelfUpdateUtility.setHttpProxy(httpGet, httpClient, context);

		HttpParams httpParams = httpGet.getParams();
		httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
		httpParams.setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		HttpProtocolParams.setUserAgent(httpParams,
				HwSelfUpdateUtility.getUserAgent());

		int statusCode = -1;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			statusCode = response.getStatusLine().getStatusCode();
			if (baos != null) {
				response.getEntity().writeTo(baos);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭连接：
			try {
				httpGet.abort();
			} catch (Exception e) {
			}
		}
		return statusCode;
	}

	/**
	 * The steps run in order: build the request, POST it, decode the reply as UTF-8, parse it,
	 * optionally fetch the file list, store the result, then notify the Handler.
	 */
	@Override
	public void run() {
		HwSelfUpdateUtility.setPackegename(packageName);
		OutputStream baos = convertVersionFilterJsonToStream(mContext,
				packageName);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		HwSelfUpdateUtility.LOG_D(getClass(), "send json: \n" + baos.toString());
		ByteArrayEntity jsonEntity = new ByteArrayEntity(
				((ByteArrayOutputStream) baos).toByteArray());
		int statusCode = sendJsonStreamToServer(mContext,
				HwSelfUpdateUtility.getCheckUrl(), jsonEntity,
				byteArrayOutputStream);

		HwSelfUpdateUtility.LOG_D(CheckNewVersionThread.class, "statusCode = "
				+ statusCode);

		try {
			HwSelfUpdateUtility.LOG_D(CheckNewVersionThread.class,
					"receive json: \n"
							+ byteArrayOutputStream.toString("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Only 200 is parsed. Any other status, including -1 from a failed connection, clears the
		// stored ApplicationInfo and sends what 0.
		if (statusCode == 200) {
			byte[] data = byteArrayOutputStream.toByteArray();
			String checkUpdateVerJson = null;
			try {
				// If decoding fails, checkUpdateVerJson stays null, buildNewVersionInfoXML returns
				// null, and the message ends as what 0.
				checkUpdateVerJson = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			ApplicationInfo applicationInfo;
			applicationInfo = buildNewVersionInfoXML(checkUpdateVerJson);

			Message message = new Message();
			if (applicationInfo != null) {
				HwSelfUpdateUtility.LOG_D(getClass(),
						"sendJsonStreamToServer: applicationInfo.STATUS:"
								+ applicationInfo.STATUS + ";");
				// The file list sits under "full/" below the returned URL. For example, URL "a/b/"
				// gives "a/b/full/filelist.xml", so the server's URL is expected to end with a
				// slash.
				String file_list_url = applicationInfo.URL + "full/"
						+ "filelist.xml";
				// Any nonzero status, including the bare status-1 object, yields what 1 with obj
				// left null. A receiver can tell this apart from an available update only by the
				// missing obj.
				if (applicationInfo.STATUS != 0) {
					message.what = 1;
					HwSelfUpdateUtility
							.LOG_D(getClass(), "DK->applicationInfo is NULL;");
				} else {
					ApplicationInfo fileListInfo = getFileListXMLFromServer(mContext,
							file_list_url, applicationInfo);

					if (fileListInfo != null) {
						// buildFileListXML fills and returns the same object it was given, so this
						// keeps the same instance now carrying the file-list fields. The download
						// URL joins URL, "full/" and SPATH, for example "a/b/" + "full/" +
						// "app.apk".
						applicationInfo = fileListInfo;
						HwSelfUpdateUtility.LOG_D(getClass(),
								"getFileListXMLFromServer: applicationInfo.STATUS:"
										+ applicationInfo.STATUS + ";");
						applicationInfo.DOWNLOADURL = applicationInfo.URL
								+ "full/" + applicationInfo.SPATH;

						AppNewVersionInfo appNewVersionInfo = getAppNewVersionInfo(applicationInfo);

						message.what = 1;
						message.obj = appNewVersionInfo;
					} else {
						// The file list could not be fetched, so the Handler gets what 0, yet the
						// object without SPATH is still stored below.
						message.what = 0;
					}
				}
			} else {
				message.what = 0;
			}

			// The info is stored even when the message is what 0. DownloadService later reads
			// SPATH and writes STORAGEPATH through this stored object.
			HwSelfUpdateUtility.setApplicationInfo(null);
			HwSelfUpdateUtility.setApplicationInfo(applicationInfo);

			if (isCancelCheckFlag() == false) {
				mHandler.sendMessage(message);
			}
		} else {
			HwSelfUpdateUtility.setApplicationInfo(null);
			Message message = new Message();
			message.what = 0;
			if (isCancelCheckFlag() == false) {
				mHandler.sendMessage(message);
			}
		}
	}

	/**
	 * POSTs the JSON with chunking off, so the whole body goes out with a Content-Length, typed as
	 * application/json and with 20-second timeouts. Returns the HTTP status, or -1 on any
	 * exception, and copies the response body into baos whatever the status.
	 */
	private int sendJsonStreamToServer(Context context, String apiUrl,
			ByteArrayEntity inputByteArrayEntity, OutputStream baos) {

		HttpClient httpClient = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(ServerHost.rewrite(apiUrl));
		HwSelfUpdateUtility.setHttpProxy(httpPost, httpClient, context);

		if (inputByteArrayEntity != null) {
			inputByteArrayEntity.setChunked(false);
			HwSelfUpdateUtility.LOG_D(CheckNewVersionThread.class,
					"inputByteArrayEntity is not null");
			inputByteArrayEntity.setContentType("application/json");
			httpPost.setEntity(inputByteArrayEntity);
		}

		HttpParams httpParams = httpPost.getParams();
		httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
		httpParams.setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
		HttpProtocolParams.setUserAgent(httpParams,
				HwSelfUpdateUtility.getUserAgent());

		int statusCode = -1;
		try {
			HttpResponse response = httpClient.execute(httpPost);
			statusCode = response.getStatusLine().getStatusCode();

			Log.e("HwOUC", "statusCode=" + statusCode);
			if (baos != null) {
				HttpEntity entity = response.getEntity();
				entity.writeTo(baos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭连接：
			try {
				httpPost.abort();
			} catch (Exception e) {
			}
		}
		return statusCode;
	}

	/**
	 * Returns null when the GET does not return 200; otherwise it returns the same object, filled
	 * in by buildFileListXML.
	 */
	public ApplicationInfo getFileListXMLFromServer(Context context,
			String apiUrl, ApplicationInfo applicationInfo) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		HwSelfUpdateUtility.LOG_D(getClass(), apiUrl);
		int statusCode = getXMLStreamFormServer(context, apiUrl, baos);

		try {
			HwSelfUpdateUtility.LOG_D(getClass(), "retrieve "
					+ FILELISTNAME + ": \n"
					+ baos.toString("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (statusCode == 200) {
			HwSelfUpdateUtility.LOG_D(getClass(), "get file list success");
		} else {
			return null;
		}

		byte[] data = baos.toByteArray();

		byte[] xmlData;

		// skip any bytes before the first '<'
		int startIndex = 0;
		// Skips anything before the first '<', such as leading line breaks. For example,
		// "\n\n<files>" gives startIndex 2. A body with no '<' gives an empty array; the parse
		// then fails inside buildFileListXML, and the object comes back unchanged rather than
		// null.
		while (startIndex < data.length) {
			if (data[startIndex] == (byte) '<') {
				break;
			} else {
				startIndex = startIndex + 1;
			}
		}

		xmlData = new byte[data.length - startIndex];
		System.arraycopy(data, startIndex, xmlData, 0, data.length
				- startIndex);

		InputStream inputStream = new ByteArrayInputStream(xmlData);

		applicationInfo = buildFileListXML(inputStream, applicationInfo);
		if (applicationInfo == null) {
			return null;
		}

		return applicationInfo;

	}

	/**
	 * Mutates and returns the given object; it returns null only when that object is null. Tags
	 * are matched without regard to case, and a repeated tag overwrites the earlier value, so with
	 * several file entries the last one wins. getName returns null for text events, which
	 * equalsIgnoreCase treats as no match. Any parse or number error stops the loop, but fields
	 * already read are kept and the object is still returned.
	 */
	public ApplicationInfo buildFileListXML(InputStream inputStream,
			ApplicationInfo newVersionInfo) {
		if (newVersionInfo == null) {
			return null;
		}

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			String charSet = null;
			charSet = "UTF-8";
			parser.setInput(inputStream, charSet);
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("name".equalsIgnoreCase(nodeName)) {
						newVersionInfo.NAME = parser.nextText();
					} else if ("file".equalsIgnoreCase(nodeName)) {

					} else if ("spath".equalsIgnoreCase(nodeName)) {
						newVersionInfo.SPATH = parser.nextText();
					} else if ("dpath".equalsIgnoreCase(nodeName)) {
						newVersionInfo.DPATH = parser.nextText();
					} else if ("md5".equalsIgnoreCase(nodeName)) {
						newVersionInfo.MD5 = parser.nextText();
					} else if ("newmd5".equalsIgnoreCase(nodeName)) {
						newVersionInfo.NEWMD5 = parser.nextText();
					} else if ("newsize".equalsIgnoreCase(nodeName)) {
						newVersionInfo.NEWBYTESIZE = Long.parseLong(parser
								.nextText());
					} else if ("size".equalsIgnoreCase(nodeName)) {
						newVersionInfo.BYTESIZE = Long.parseLong(parser
								.nextText());
					} else if ("packageName".equalsIgnoreCase(nodeName)) {
						newVersionInfo.PACKAGENAME = parser.nextText();
					} else if ("versionName".equalsIgnoreCase(nodeName)) {
						newVersionInfo.VERSION_NAME = parser.nextText();
					} else if ("versionCode".equalsIgnoreCase(nodeName)) {
						newVersionInfo.VERSION_CODE = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("files".equalsIgnoreCase(nodeName)) {
						HwSelfUpdateUtility.LOG_D(getClass(),
								"newVersionInfo.DPATH=" + newVersionInfo.DPATH);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return newVersionInfo;
	}

	/**
	 * Used only in the log line of getFileListXMLFromServer; the request URL spells the name out
	 * itself.
	 */
	private final String FILELISTNAME = "filelist.xml";

	public static boolean isCancelCheckFlag() {
		return cancelCheckFlag;
	}

	/**
	 * Writes the static flag shared by every instance; run reads it only at the point of sending.
	 */
	public static void setCancelCheckFlag(boolean cancelCheckFlag) {
		CheckNewVersionThread.cancelCheckFlag = cancelCheckFlag;
	}

}

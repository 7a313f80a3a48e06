/*
 * Gathers device helpers for the SDK. An instance reads the phone's device and subscriber IDs
 * once, in its constructor, and keeps them zero-padded to at least 15 characters. It also builds
 * timestamp transaction IDs from the current local time. Static helpers cover SHA-1 hex digests,
 * bitmap decoding, Wi-Fi and mobile-data checks, and parsing the platform SDK level. The log
 * methods skip null or empty messages and send the rest to Logcat after handing them to
 * writeFileSdcard, which returns without writing. The class also holds shared handler event codes,
 * timeouts and error texts.
 */
package com.bralenix.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class Tools {
	public static final String TAG = "GCSDK";
	public static final String UNKNOW_ERR = "未知错误";
	public static final String fileName = "/mnt/sdcard/mytestlog.txt";

	/**
	 * The event codes below are all distinct but are not declared in numeric order, and 1001 to
	 * 1003 sit apart from the small codes.
	 */
	public static final int HANDER_EVENT_PRASE_CHECK = 0;     //解析校验过程
	public static final int HANDER_EVENT_PRASE_ORDER = 1;      //解析获取到td的过程
	public static final int HANDER_EVENT_GETCODE_ERR = 2;      //获取短信验证码失败
	public static final int HANDER_EVENT_INIT = 3;             //交易进程初始化
	
	public static final int HANDER_EVENT_DIALOG_EXIT = 1001;        //对话框确定关闭
	public static final int HANDER_EVENT_DIALOG_NETERR = 1002;        //对话框网络错误确定关闭，本地网错误，服务器网络错误
	public static final int HANDER_EVENT_DIALOG_NETERR_NOTEXIT = 1003;        //对话框网络错误关闭(不退出)，充值结果错误
	public static final int HANDER_EVENT_EXIT = 6;           //交易退出
	public static final int HANDER_EVENT_STOP_TIMER = 10;               //停止计时器
	public static final int HANDER_EVENT_STOP_TIMER_NOCODE = 11;               //停止计时器，但是标记没有收到验证码
	public static final int HANDER_EVENT_RQUEST_ORDER = 5;             //用tranid获取交易td的过程
	public static final int HANDER_EVENT_REQUEST = 7;             //网络请求
	public static final int HANDER_EVENT_CHANGE_TIMER = 9;        //改变定时器显示
	public static final int HANDER_EVENT_GETSMS_SUCCESS = 14;        //接收到短信
	public static final int HANDER_EVENT_INPUTCODEEND = 15;           //验证码输入完毕
	
	public static final int HANDER_EVENT_PRASE_GETCODE = 8;        //启动，获取验证码
	//下面是升级用的
	public static final int HANDER_EVENT_UPDATA_CHECK = 12;        //升级
	public static final int HANDER_EVENT_UPDATA_STARTREQUEST = 13;        //升级 查询运营商和验证码接口地址
	
	public static final String mSmsFrom = "118030";
	
	public static final int TIMEOUT_30 = 30000;
	public static final int TIMEOUT_60 = 60000;
	
	/**
	 * Both IDs are set by setIms during construction, so after a successful constructor they are
	 * never null and are at least 15 characters long.
	 */
	private String mImsi = null;
	private String mImei = null;
	
    public static final String ORDERRELATIONERROR="鉴权失败";//投放错误时弹出
    public static final String INITERROR ="初始化失败";//投放错误时弹出
    
    public static final int SDK_VERSION_MIN = 7;// min system version
    public static final int mConnectTestType=1;          //定义联网类型
    public static final int mConnectTrueType=99;         
    public static final int mClientType=2;
	
	Context mContext;
	public Tools(Context context){
		mContext = context;
		setIms();
	}

	public String getImei(){
		return mImei;
	}
	
	public String getImsi(){
		return mImsi;
	}
	
	public String getTransactionID(){
		// Builds the year, then month, day, hour, minute and second, each padded to two digits.
		// Calendar months start at 0, hence the +1: index 2 becomes 03. With a four-digit year the
		// result has 14 digits, and it repeats for calls within the same second.
		Calendar c = Calendar.getInstance();
		String datetime = "";
		datetime += c.get(Calendar.YEAR);
		datetime += formatTime2Char(c.get(Calendar.MONTH) + 1);
		datetime += formatTime2Char(c.get(Calendar.DAY_OF_MONTH));
		datetime += formatTime2Char(c.get(Calendar.HOUR_OF_DAY));
		datetime += formatTime2Char(c.get(Calendar.MINUTE));
		datetime += formatTime2Char(c.get(Calendar.SECOND));
		return datetime;
	}
	
	public static final void MLogE(String tag, String msg){
		if(msg != null && msg.length() > 0){
			writeFileSdcard(fileName, "error:"+msg+"\r\n");
			Log.e(tag, msg);
		}
	}
	
	public static final void MLogV(String tag, String msg){
		if(msg != null && msg.length() > 0){
			writeFileSdcard(fileName, "V-error:"+msg+"\r\n");
			Log.v(tag, msg);
		}
	}
	
	/**
	 * Pads only one-digit values, so 7 gives 07 and 12 stays 12.
	 */
	private String formatTime2Char(int i){
		String temp = String.valueOf(i);
		if(temp.length() == 1)
			return "0"+temp;
		return temp;
	}
	
	private void setIms(){
		try{
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);  
			mImei = formatDeviceString(tm.getDeviceId());
			mImsi = formatDeviceString(tm.getSubscriberId());
		}catch(Exception e){
			// Any failure, including a null telephony service, is logged and turned into
			// IllegalArgumentException with INITERROR, so construction fails instead of leaving
			// the IDs unset.
			Log.e(TAG, e.getMessage());
			throw new IllegalArgumentException(Tools.INITERROR);
		}
	}
	
	// left-pads the value with zeros to at least 15 characters
	private String formatDeviceString(String temp){
		// A null ID becomes fifteen zeros and 12345 becomes 000000000012345, while IDs of 15 or
		// more characters come back unchanged.
		if(temp == null)
			temp = "";
		while(temp.length() < 15){
			temp = "0"+temp;
		}
		return temp;
	}
	
	
	// SHA-1 digest of the string as hex
	public static String getSHA(String username) throws NoSuchAlgorithmException {
		MessageDigest sha = MessageDigest.getInstance("SHA-1");
		// getBytes uses the platform default charset. The 20-byte SHA-1 digest yields 40 hex
		// characters.
		sha.update(username.getBytes());
		byte[] encryIndex = sha.digest();
		return byte2hex(encryIndex);
	}

	// digest trans to hex
	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF stops sign extension, since byte -1 would otherwise give ffffffff
			// instead of ff. Single-digit results get a leading zero, so 0x0A becomes 0a.
			String stmp = (Integer.toHexString(b[i] & 0xFF));
			if (stmp.length() == 1) {
			
				sb.append("0").append(stmp);
			} else {
				sb.append(stmp);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Does nothing.
	 */
	public static void writeFileSdcard(String filePath, String sBody) {
        return;
	}
	
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {  
	   // Null bytes yield null, and null options decode with default settings.
	   if (bytes != null)  
	      if (opts != null) {  
	         return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,  
	               opts);  
	      } else {  
	         return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);  
	      }  
	   return null;  
	}
	
	/**
	 * 检查wifi是否可用
	 */
	public static boolean isWifiEnAbled(Context c){
		WifiManager wifiManager = (WifiManager) c  
			        .getSystemService(Context.WIFI_SERVICE);  
		if(wifiManager != null){
			// A scan is requested as a side effect, but the result depends only on whether Wi-Fi
			// is switched on, not on whether it is connected.
			wifiManager.startScan();
			if(wifiManager.isWifiEnabled())
				return true;
		}
		return false;
	}
	
	public static boolean isNetWorkEnAbled(Context c){
		TelephonyManager tm = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);  
		// Only DATA_CONNECTED counts as available, so connecting, suspended and disconnected
		// states all return false.
		switch(tm.getDataState()){  
			case TelephonyManager.DATA_CONNECTED:  
				return true;  
			case TelephonyManager.DATA_DISCONNECTED:  
				return false;  
			default:  
				return false;  
		}  
	}
	
	/**
	 * 获取SDK的版本
	 * version  = android.os.Build.VERSION.SDK;
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			// Build.VERSION.SDK is a string, and a value that does not parse as an integer gives
			// 0.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}


}

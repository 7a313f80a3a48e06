/*
 * Stores, for each app id, a message split into three parts: the first and last thirds go into two
 * concurrent maps, and the middle third is handed to native code through putHashMap. register,
 * unregister and isRegistered keep the two maps in step. getAAA and getBBB read the head and tail
 * back, returning "" for unknown ids. sign is implemented natively. The native methods need the
 * WalletSign library, which loadLibrary loads once; register and unregister here do not load it
 * themselves.
 */
package com.huawei.pay.server.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.pay.log.HwPayLog;

import java.util.concurrent.ConcurrentHashMap;

/************************************************************************<br>
 * 功能: 签名库<br>
 * <br>
 *************************************************************************/
public class WalletSignUtil
{
    /** 存放HashMap头部. */
    static ConcurrentHashMap<String, String> headParts = new ConcurrentHashMap<String, String>();

    /** 存放HashMap尾部. */
    static ConcurrentHashMap<String, String> tailParts = new ConcurrentHashMap<String, String>();

    /**
     * This flag is set only after a successful load, so a failed load is tried again on the next
     * loadLibrary call.
     */
    private static boolean jniLoaded = false;

    /**
     * 把appid存入签名工具类
     * @param sAppId sAppId
     * @param sMessage sMessage
     */
    public static void register(String sAppId, String sMessage)
    {
        // A null or empty id or message is only logged, and nothing is stored.
        if (TextUtils.isEmpty(sAppId) || TextUtils.isEmpty(sMessage))
        {
            HwPayLog.logInfo("appid or value is empty.");
            return;
        }

        // An existing id is never overwritten, so it must be unregistered before it can be stored
        // again.
        if (headParts.containsKey(sAppId) || tailParts.containsKey(sAppId))
        {
            HwPayLog.logInfo("appid is exist in map.");
            return;
        }

        int sub = sMessage.length();
        // For a length of 10, the head is chars 0-3, the middle is 3-6 and the tail is 6-10;
        // integer division leaves any extra chars in the tail.
        String headPart = sMessage.substring(0, sub / 3);
        String midPart = sMessage.substring(sub / 3, sub * 2 / 3);
        String tailPart = sMessage.substring(sub * 2 / 3, sub);

        headParts.put(sAppId, headPart);
        tailParts.put(sAppId, tailPart);

        // This is a native call, so the WalletSign library must already be loaded, as
        // WalletSigner.register ensures before calling here.
        putHashMap(sAppId, midPart);
    }

    /**
     * sMessage存入底层HashMap
     * @param sKey sKey
     * @param sValue sValue
     */
    public static native void putHashMap(String sKey, String sValue);

    /**
     *删除appid
     * @param sAppId sAppId
     */
    public static void unregister(String sAppId)
    {
        // If either map holds the id, it is removed from both maps and from the native side.
        if (headParts.containsKey(sAppId) || tailParts.containsKey(sAppId))
        {
            headParts.remove(sAppId);
            tailParts.remove(sAppId);

            removeHashMap(sAppId);
        }
        else
        {
            HwPayLog.logInfo("appid is not exist in map.");
        }
    }

    /**
     * 底层HashMap remove sAppId
     * @param sAppId sAppId
     */
    public static native void removeHashMap(String sAppId);

    /**
     * 判断appid是否已注册.
     * @param sAppId sAppId appId
     * @return true false
     */
    public static boolean isRegistered(String sAppId)
    {
        // Both parts are required, so this is true only after a complete register.
        return headParts.containsKey(sAppId) && tailParts.containsKey(sAppId);
    }

    /**
     * 动态库加载.
     **/
    protected synchronized static void loadLibrary()
    {
        // Together, the synchronized modifier and this flag keep concurrent callers from loading
        // the library more than once.
        if (!jniLoaded)
        {
            try
            {
                System.loadLibrary("WalletSign");
                Log.w("WalletSign", "JNI Load.");
                jniLoaded = true;
            }
            catch (UnsatisfiedLinkError oError)
            {
                Log.w("WalletSign", "JNI Load error");
            }
        }
    }

    /**
     * 取头部.
     * @param sAppId sAppId
     * @return String
     **/
    public static String getAAA(String sAppId)
    {
        // An unknown id gives "" rather than null.
        return headParts.containsKey(sAppId) ? headParts.get(sAppId) : "";
    }

    /**
     * 取尾部.
     * @param sAppId sAppId
     * @return String
     **/
    public static String getBBB(String sAppId)
    {
        return tailParts.containsKey(sAppId) ? tailParts.get(sAppId) : "";
    }

    /**
     * jni方法.
     * @param sAppId sAppId
     * @param sXmlStr value
     * @param iTxnType signtype
     * @param context activity
     * @return String
     */
    public static native String sign(String sAppId, String sXmlStr, int iTxnType, Context context);
}

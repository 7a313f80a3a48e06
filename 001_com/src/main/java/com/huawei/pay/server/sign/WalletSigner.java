package com.huawei.pay.server.sign;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.pay.log.HwPayLog;

/************************************************************************<br>
 * 说明:签名服务<br>
 * 功能: 签名服务的存储<br>
 * <br>
 *************************************************************************/
public final class WalletSigner
{
    /**
     * 注册用户信息
     *
     * @param sAppID
     *            参数
     * @param sValue
     *            参数
     */
    public static void register(String sAppID, String sValue)
    {
        if (TextUtils.isEmpty(sAppID) || TextUtils.isEmpty(sValue))
        {
            HwPayLog.logInfo("appid or value is empty.");
            return;
        }
        // The library must be loaded before register reaches native putHashMap.
        WalletSignUtil.loadLibrary();
        WalletSignUtil.register(sAppID, sValue);
    }

    /** 卸载签名库. */
    public static void unregister(String sAppID)
    {
        // Loaded first because unregister may call native removeHashMap.
        WalletSignUtil.loadLibrary();
        WalletSignUtil.unregister(sAppID);
    }

    /**
     * 签名加密
     *
     * @param sAppID
     *            sAppID
     * @param sXml
     *            Xml
     *@param context c
     * @return String
     */
    public static String signWithDefaultType(String sAppID, String sXml, Context context)
    {
        // The default sign type is 1.
        return sign(sAppID, sXml, 1, context);
    }

    /**
     * 签名加密
     *
     * @param sAppID
     *            sAppID
     * @param sXml
     *            Xml
     * @param iSignType
     *            签名类型
     *  @param context Activity
     * @return String
     */
    public static String sign(String sAppID, String sXml, int iSignType, Context context)
    {
        // An unregistered appid returns "" without loading the library or calling native sign.
        if (WalletSignUtil.isRegistered(sAppID))
        {
            WalletSignUtil.loadLibrary();
            return WalletSignUtil.sign(sAppID, sXml, iSignType, context);
        }
        else
        {
            HwPayLog.logInfo("appPid is not auth or sign. ==" + sAppID);
            return "";
        }
    }
}

package com.huawei.gamebox.buoy.sdk.core.device;

import android.util.Base64;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils
{
    public static String md5Hex(String paramString)
    {
        try
        {
            byte[] arrayOfByte = digest("MD5", paramString.getBytes("UTF-8"));
            if (arrayOfByte != null)
            {
                // lower-case table, left unused; the result is upper-case hex
                char[] lowerCaseChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
                char[] arrayOfChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
                char[] hexChars = toHexChars(arrayOfByte, arrayOfChar);
                return new String(hexChars);
            }
        }
        catch (Exception localException)
        {
            DebugConfig.e(CryptoUtils.class.getSimpleName(), "encryptMD5 error");
        }
        return null;
    }

    private static byte[] digest(String paramString, byte[] paramArrayOfByte)
    {
        try
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance(paramString);
            if (localMessageDigest != null)
            {
                return localMessageDigest.digest(paramArrayOfByte);
            }
        }
        catch (Exception localException)
        {
            DebugConfig.e(CryptoUtils.class.getSimpleName(), "encrypt error");
        }
        return null;
    }

    public static String hmacSha1Base64(String paramString1, String paramString2)
    {
        try
        {
            byte[] arrayOfByte = hmacSha1(paramString1.getBytes("UTF-8"), paramString2.getBytes("UTF-8"));
            if (arrayOfByte != null)
            {
                byte[] encoded = Base64.encode(arrayOfByte, 0);
                return new String(encoded, "UTF-8");
            }
        }
        catch (Exception localException)
        {
            DebugConfig.e(CryptoUtils.class.getSimpleName(), "hmacSha1 error");
        }
        return null;
    }

    private static byte[] hmacSha1(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
    {
        byte[] arrayOfByte = null;
        if ((paramArrayOfByte1 != null) && (paramArrayOfByte2 != null))
        {
            try
            {
                SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte2, "HmacSHA1");
                Mac localMac = Mac.getInstance("HmacSHA1");
                localMac.init(localSecretKeySpec);
                arrayOfByte = localMac.doFinal(paramArrayOfByte1);
            }
            catch (Exception localException)
            {
                DebugConfig.e(CryptoUtils.class.getSimpleName(), "hmacSha1 error");
            }
        }
        return arrayOfByte;
    }

    private static char[] toHexChars(byte[] paramArrayOfByte, char[] paramArrayOfChar)
    {
        int j = 0;
        int i = paramArrayOfByte.length;
        char[] arrayOfChar = new char[i << 1];
        i = 0;
        while (i < paramArrayOfByte.length)
        {
            int k = j + 1;
            arrayOfChar[j] = paramArrayOfChar[((paramArrayOfByte[i] & 0xF0) >>> 4)];
            j = k + 1;
            arrayOfChar[k] = paramArrayOfChar[(paramArrayOfByte[i] & 0xF)];
            i += 1;
        }
        return arrayOfChar;
    }
}

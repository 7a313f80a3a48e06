package com.huawei.gamebox.buoy.sdk.core.device;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.List;
import java.util.regex.Pattern;

public final class UrlUtils
{
    public static String appendQuerySeparator(String paramString)
    {
        if (EncodeUtil.isEmpty(paramString)) {
            paramString = "";
        } else if (paramString.indexOf("?") == -1) {
            paramString = paramString + "?";
        } else if (!paramString.endsWith("&")) {
            paramString = paramString + "&";
        }
        return paramString;
    }

    // the white-list entry is used as a regular expression searched in the url
    private static boolean checkDomainMatch(String paramString1, String paramString2)
    {
        try
        {
            if (Pattern.compile(paramString1.trim()).matcher(paramString2.trim()).find())
            {
                DebugConfig.d("UrlUtils", "CheckDomainIsOK true  ,host:" + paramString1);
                return true;
            }
            DebugConfig.d("UrlUtils", "CheckDomainIsOK false  ,host:" + paramString1);
        }
        catch (Exception localException)
        {
            DebugConfig.e("UrlUtils", localException.toString());
        }
        return false;
    }

    public static boolean isLocalWhiteDomain(String paramString)
    {
        DebugConfig.d("UrlUtils", "CheckLocalWhiteDomain url:" + paramString);
        List<String> localList = GlobalConfig.urlList;
        int i = 0;
        while (i < localList.size())
        {
            if (checkDomainMatch(localList.get(i), paramString)) {
                return true;
            }
            i += 1;
        }
        return false;
    }

    /**
     * The URL without its query, ready for a new one: "http://h/p?a=1" gives "http://h/p?".
     */
    public static String getUrlPrefix(String url)
    {
        int query = url.indexOf('?');
        return (query < 0 ? url : url.substring(0, query)) + "?";
    }
}

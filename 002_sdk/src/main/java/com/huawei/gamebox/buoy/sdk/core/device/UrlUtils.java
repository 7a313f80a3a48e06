/*
 * Helpers that build query strings and test a URL against the white list in GlobalConfig.urlList,
 * whose entries act as regular expressions.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import com.huawei.gamebox.buoy.sdk.util.DebugConfig;

import java.util.List;
import java.util.regex.Pattern;

public final class UrlUtils
{
    public static String appendQuerySeparator(String url)
    {
        if (EncodeUtil.isEmpty(url)) {
            url = "";
        } else if (url.indexOf("?") == -1) {
            url = url + "?";
        } else if (!url.endsWith("&")) {
            url = url + "&";
        }
        return url;
    }

    // the white-list entry is used as a regular expression searched in the url
    private static boolean checkDomainMatch(String domain, String url)
    {
        try
        {
            // find() searches anywhere, so an unanchored entry can match in the host, path or
            // query; a malformed pattern throws, is caught and counts as no match.
            if (Pattern.compile(domain.trim()).matcher(url.trim()).find())
            {
                DebugConfig.d("UrlUtils", "CheckDomainIsOK true  ,host:" + domain);
                return true;
            }
            DebugConfig.d("UrlUtils", "CheckDomainIsOK false  ,host:" + domain);
        }
        catch (Exception e)
        {
            DebugConfig.e("UrlUtils", e.toString());
        }
        return false;
    }

    /**
     * Reads GlobalConfig.urlList, which notifyResult fills and destroy sets to null, so this must
     * run between a successful init and destroy. The first matching entry returns true, and an
     * empty list gives false.
     */
    public static boolean isLocalWhiteDomain(String url)
    {
        DebugConfig.d("UrlUtils", "CheckLocalWhiteDomain url:" + url);
        List<String> whiteList = GlobalConfig.urlList;
        int i = 0;
        while (i < whiteList.size())
        {
            if (checkDomainMatch(whiteList.get(i), url)) {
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

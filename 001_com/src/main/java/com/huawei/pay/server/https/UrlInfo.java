package com.huawei.pay.server.https;

/**
 * 此类是url连接的相关信息 <br>
 * 
 */
final class UrlInfo {
    /**
     * 是否安全连接
     */
    boolean secure = true;

    /**
     * 端口
     */
    int port = 443;

    /**
     * 主机
     */
    String host = "default-host.example";
}

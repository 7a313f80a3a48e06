package com.huawei.pay.server.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * PostClient<br>
 */
public interface PostClient {
    /**@param url
     * @param content
     * @param response
     * @return ret
     * @throws IOException
     * */
    int post(String url, InputStream content, OutputStream response)
            throws IOException;
    
    /**close**/
    void close();
}

/*
 * Sends HTTP POST requests and returns the raw response body bytes. The static postFile builds a
 * multipart/form-data body by hand over HttpURLConnection, taking its text fields from parseParams
 * and streaming one file after them. The instance method doPostGZip gzips a string body with
 * GZipUtil and sends it through an Apache HttpClient, then reads the reply with parseResponse.
 * Both paths decompress the reply when the server reports "gzip" or "z" content encoding.
 * doPostGZip stores its request in the public field request before executing it.
 */
package com.huawei.updatesdk.sdk.foundation.net;

import android.text.TextUtils;

import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import com.huawei.updatesdk.sdk.foundation.net.client.DefaultHttpClientFactory;
import com.huawei.pay.server.https.ServerHost;
import com.huawei.updatesdk.sdk.foundation.utils.ByteArrayBuilder;
import com.huawei.updatesdk.sdk.foundation.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;

/**
 * http util
 */
public final class HttpUtil {
    /**
     * Set by doPostGZip to the post being executed and never cleared, so it holds the last request
     * made through this instance.
     */
    public HttpRequestBase request;

    /**
     * do post file
     *
     * @param urlStr request url
     * @param param form params, "key=value" pairs joined by "&"
     * @param key form field name of the file
     * @param filePath path of the file to upload
     * @param ua ua
     * @return byte[]
     */
    public static byte[] postFile(String urlStr, String param, String key,
                                  String filePath, String ua) {
        // A new random boundary per call separates the multipart parts and must not occur inside
        // any part's content.
        String boundary = UUID.randomUUID().toString();
        // boundary
        String prefix = "--"; // prefix
        // Multipart headers and delimiters must end with CRLF, not a bare newline.
        String lineEnd = "\r\n"; // linend
        HttpURLConnection conn = null;
        InputStream fStream = null;
        DataOutputStream requestStream = null;
        BufferedInputStream resStream = null;
        try {
            URL uri = new URL(ServerHost.rewrite(urlStr));
            // net connect connectin info
            conn = (HttpURLConnection) uri.openConnection();
            // A connect timeout of 9 s or a read timeout of 10 s throws, which the catch below
            // turns into a null result.
            conn.setConnectTimeout(9000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", ua);
            conn.setRequestProperty("Content-Type",
                "multipart/form-data;boundary=" + boundary);

            // Fields are written in the order they appear in param, because parseParams returns a
            // LinkedHashMap.
            Map<String, String> paramMap = parseParams(param);

            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String tmpKey = entry.getKey();
                String tmpValue = StringUtil.formatValue(entry.getValue());
                // For "a=1" this part becomes "--<boundary>", the Content-Disposition,
                // Content-Type and transfer-encoding headers, a blank line, then "1". Each line
                // ends with CRLF.
                builder.append(prefix).append(boundary);
                builder.append(lineEnd);
                builder.append("Content-Disposition: form-data; name=\"" + tmpKey + "\"" + lineEnd);
                builder.append("Content-Type: text/plain; charset=" + "UTF-8" + lineEnd);
                builder.append("Content-Transfer-Encoding: 8bit" + lineEnd);
                builder.append(lineEnd);
                builder.append(tmpValue);
                builder.append(lineEnd);
            }

            // Opening the output stream starts the request, so every header must already be set by
            // this point.
            requestStream = new DataOutputStream(conn.getOutputStream());
            requestStream.write(builder.toString().getBytes("UTF-8"));

            // file
            File file = new File(filePath);
            // write content to buffer

            builder = new StringBuilder();
            builder.append("Content-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + file.getName() + "\"" + lineEnd);
            builder.append("Content-Type: multipart/form-data; charset="
                + "UTF-8" + lineEnd);
            builder.append(lineEnd);

            // write the request content to requestStream
            requestStream.write((prefix + boundary + lineEnd).getBytes("UTF-8"));
            requestStream.write(builder.toString().getBytes("UTF-8"));

            // upload file
            fStream = new FileInputStream(file);
            int readLen = -1;
            byte[] bufferBytes = new byte[1024];
            // The file is copied in 1024-byte chunks, so it is never held whole in memory.
            while ((readLen = fStream.read(bufferBytes)) != -1) {
                requestStream.write(bufferBytes, 0, readLen);
            }

            // The CRLF ends the file content. "--boundary--" then closes the whole multipart body.
            requestStream.write(lineEnd.getBytes("UTF-8"));
            requestStream.write((prefix + boundary + prefix + lineEnd).getBytes("UTF-8"));
            requestStream.flush();

            // process the response content
            // get the response info
            String contentType = conn.getContentEncoding();
            if ("gzip".equals(contentType) || "z".equals(contentType)) {
                resStream = new BufferedInputStream(new GZIPInputStream(conn.getInputStream()));
            } else {
                // For HTTP error statuses getInputStream throws, so the method returns null rather
                // than an error body.
                resStream = new BufferedInputStream(conn.getInputStream());
            }

            // content
            readLen = -1;
            ByteArrayBuilder outStream = new ByteArrayBuilder();

            bufferBytes = new byte[1024];
            while ((readLen = resStream.read(bufferBytes)) != -1) {
                outStream.append(bufferBytes, readLen);
            }
            return outStream.getBytes();
        } catch (Exception e) {
            AppLogger.e("HTTPUtil", "doPostFile error", e);
            return null;
        } finally {
            // Each resource is closed in its own try, so one failing close does not skip the rest.
            // disconnect comes last, after the streams.
            if (null != fStream) {
                try {
                    fStream.close();
                } catch (IOException e) {
                    AppLogger.e("HTTPUtil", "doPostFile, fileIn.close() error", e);
                }
            }
            if (null != requestStream) {
                try {
                    requestStream.close();
                } catch (IOException e) {
                    AppLogger.e("HTTPUtil", "doPostFile, reqOut.close() error", e);
                }
            }
            if (null != resStream) {
                try {
                    resStream.close();
                } catch (IOException e) {
                    AppLogger.e("HTTPUtil", "doPostFile, resIn.close() error", e);
                }
            }
            if (null != conn) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    AppLogger.e("HTTPUtil", "doPostFile, conn.disconnect() error", e);
                }
            }
        }
    }

    /**
     * Returns null when the response has no entity. Otherwise it returns every byte appended
     * before the stream ended or a read error was logged.
     */
    private static byte[] parseResponse(HttpResponse response) {
        byte[] content = null;
        HttpEntity entity = response.getEntity();
        BufferedInputStream in = null;
        if (null != entity) {
            ByteArrayBuilder outStream = new ByteArrayBuilder();
            try {
                // A missing Content-Encoding header leaves contentType null, and the body is then
                // read as is.
                Header header = entity.getContentEncoding();
                String contentType = null;
                if (null != header) {
                    contentType = header.getValue();
                }
                AppLogger.d("HTTPUtil", "parseHttpResponse contentType =" + contentType);
                if ("gzip".equals(contentType) || "z".equals(contentType)) {
                    in = new BufferedInputStream(new GZIPInputStream(entity.getContent()));
                } else {
                    in = new BufferedInputStream(entity.getContent());
                }
                byte[] bufferBytes = new byte[1024];
                int readLen = -1;
                while ((readLen = in.read(bufferBytes)) != -1) {
                    outStream.append(bufferBytes, readLen);
                }
            } catch (Exception e) {
                AppLogger.e("HTTPUtil", "parseHttpResponse error", e);
            } finally {
                if (null != in) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        AppLogger.e("HTTPUtil", "parseHttpResponse error", e);
                    }
                }
            }
            // This runs after the catch, so a failed read still returns what was collected so far.
            content = outStream.getBytes();
        }
        return content;
    }

    /**
     * Splits on "&" then "=", and only the first two pieces are used. "a=1&b&c=2=3" maps a→1,
     * b→"", c→2. "a=" also gives "" because split drops trailing empty strings. A repeated key
     * keeps its first position but takes the later value. Null or empty input gives an empty map.
     */
    private static Map<String, String> parseParams(String param) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (!TextUtils.isEmpty(param)) {
            String[] params = param.split("&");
            if (params != null && params.length > 0) {
                for (String tmp : params) {
                    if (tmp != null) {
                        String[] keyValuePair = tmp.split("=");
                        if (keyValuePair.length > 1) {
                            map.put(keyValuePair[0], keyValuePair[1]);
                        } else if (keyValuePair.length > 0) {
                            map.put(keyValuePair[0], "");
                        }
                    }
                }
            }
        }
        return map;
    }

    /**
     * do post string
     *
     * @param url request url
     * @param body post string
     * @param contentCharset contentCharset
     * @param ua UA
     * @return response bytes
     * @throws IOException e
     */
    public final byte[] doPostGZip(String url, String body, String contentCharset, String ua)
        throws IOException {
        HttpClient client = null;
        HttpPost post = null;
        try {
            client = DefaultHttpClientFactory.getClient(ua);
            post = new HttpPost(ServerHost.rewrite(url));
            if ((Object) post instanceof HttpGet) {
                post.addHeader("Content-Type", "text/json");
            } else {
                // The body sent is always the output of GZipUtil.compress, as these headers
                // declare.
                post.addHeader("Content-Type", "application/x-gzip");
                post.addHeader("Content-Encoding", "gzip");
            }
            // Assigned before execute, so the field refers to the post while it is in flight.
            request = post;
            // An unknown contentCharset throws UnsupportedEncodingException. As an IOException it
            // propagates to the caller, since this method has no catch.
            post.setEntity(new ByteArrayEntity(GZipUtil.compress(body.getBytes(contentCharset))));
            // Exceptions from execute reach the caller, but errors while reading the body are only
            // logged inside parseResponse.
            return parseResponse(client.execute(post));
        } finally {
            try {
                // The body has already been read, or the call has failed, when this runs, so
                // aborting only ends the request. A failure here is logged and cannot replace the
                // result or the original exception.
                if (null != post && !post.isAborted()) {
                    post.abort();
                }
            } catch (Exception e) {
                AppLogger.e("HTTPUtil", "doPostGZipPool error", e);
            }
        }
    }
}

/*
 * Stores text on a node, Base64-encoding it when any character is neither plain nor whitespace
 * according to CharUtils.
 */
package com.huawei.updatesdk.sdk.foundation.json.builder.node;

import com.huawei.updatesdk.sdk.foundation.json.builder.CharUtils;
import com.huawei.cloudplus.common.crypto.Base64Util;
import com.huawei.updatesdk.sdk.foundation.logger.AppLogger;
import java.io.UnsupportedEncodingException;

public final class StringValues {
    public static Node writeString(String text, Node node) {
        boolean needsEncoding = false;
        if (text != null) {
            int i = 0;
            while (i < text.length()) {
                char ch = text.charAt(i);
                if (CharUtils.isPlainChar(ch) || CharUtils.isSpaceChar(ch)) {
                    i++;
                } else {
                    needsEncoding = true;
                    break;
                }
            }
            // Strings containing other characters are stored Base64-encoded
            if (needsEncoding) {
                try {
                    // Encodes the UTF-8 bytes and tags the node "utf8". Java guarantees UTF-8
                    // support, so the catch path is not expected to run.
                    node.setContent(Base64Util.encode(text.getBytes("UTF-8")));
                    node.encoding = "utf8";
                    return node;
                } catch (UnsupportedEncodingException e) {
                    AppLogger.e("StringValue", "encode error", e);
                }
            }
        }
        // Plain text, null text, or text that failed to encode is stored unchanged.
        node.setContent(text);
        return node;
    }
}

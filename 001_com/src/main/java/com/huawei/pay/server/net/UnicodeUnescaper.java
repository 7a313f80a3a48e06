package com.huawei.pay.server.net;

import java.io.IOException;
import java.io.Writer;

import com.huawei.wallet.common.log.Logger;

/**
 * Holds only the static decoder; the execute method inherited from ServerBiz stays abstract.
 */
public abstract class UnicodeUnescaper extends ServerBiz {
    /**
     * Writes str to writer with backslash escapes, including four-digit hex unicode escapes, decoded.
     */
    public static void unescapeJson(Writer writer, String str) throws IOException {
        // A null string writes nothing and leaves the writer untouched.
        if (str != null) {
            int i = 0;
            int length = str.length();
            boolean hadSlash = false;
            boolean inUnicode = false;
            StringBuffer unicode = new StringBuffer(4);
            while (i < length) {
                char ch = str.charAt(i);
                if (inUnicode) {
                    unicode.append(ch);
                    if (unicode.length() == 4) {
                        try {
                            writer.write((char) Integer.parseInt(unicode.toString(), 16));
                            // Clearing the buffer and both flags returns the loop to plain copying
                            // for the next character.
                            unicode.setLength(0);
                            inUnicode = false;
                            hadSlash = false;
                        } catch (NumberFormatException e) {
                            Logger.d("hwpaysdk", " NumberFormatException " + e.getMessage(), false);
                        }
                    }
                } else if (hadSlash) {
                    // The flag is cleared first so the escaped character is consumed and cannot
                    // open another escape; a doubled backslash therefore writes one backslash.
                    hadSlash = false;
                    if (ch == 'u') {
                        inUnicode = true;
                    } else {
                        // b, f, n, r and t map to codes 8, 12, 10, 13 and 9, while double quote,
                        // apostrophe and backslash write themselves.
                        switch (ch) {
                            case '"':
                                writer.write(34);
                                break;
                            case '\'':
                                writer.write(39);
                                break;
                            case '\\':
                                writer.write(92);
                                break;
                            case 'b':
                                writer.write(8);
                                break;
                            case 'f':
                                writer.write(12);
                                break;
                            case 'n':
                                writer.write(10);
                                break;
                            case 'r':
                                writer.write(13);
                                break;
                            case 't':
                                writer.write(9);
                                break;
                            default:
                                // Unknown escapes drop the backslash and keep the character, so \x
                                // writes x.
                                writer.write(ch);
                                break;
                        }
                    }
                } else if (ch == '\\') {
                    hadSlash = true;
                } else {
                    writer.write(ch);
                }
                i++;
            }
            // A string ending in an unpaired backslash, such as abc\, would otherwise lose that
            // backslash, so it is written here.
            if (hadSlash) {
                writer.write(92);
            }
        }
    }
}

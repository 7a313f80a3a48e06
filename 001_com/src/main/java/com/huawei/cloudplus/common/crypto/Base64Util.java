/*
 * Converts bytes to and from standard Base64 text with the alphabet A-Z, a-z, 0-9, '+', '/' and
 * '=' padding, using two lookup tables filled once in a static initializer. encode takes input
 * three bytes at a time, writes four characters per group and pads the final group. decode removes
 * whitespace, checks every character against the decode table and rebuilds three bytes from each
 * four characters. Both return null for null input, and decode also returns null for malformed
 * text, which callers treat as failure.
 */
package com.huawei.cloudplus.common.crypto;

public final class Base64Util {
    /**
     * Indexed by character code 0..127; holds the 6-bit value of each alphabet character and -1
     * for every other code, which isBase64Char relies on.
     */
    private static final byte[] decodeTable;
    private static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];

        for (int i = 0; i < decodeTable.length; i ++) {
            decodeTable[i] = (byte) -1;
        }

        // Digits '0'..'9' (codes 48..57) take values 52..61, e.g. '5' (53) becomes 57.
        for (int i = 57; i >= 48; i --) {
            decodeTable[i] = (byte) (i - 48 + 52);
        }

        for (int i = 122; i >= 97; i --) {
            decodeTable[i] = (byte) (i - 97 + 26);
        }

        for (int i = 90; i >= 65; i --) {
            decodeTable[i] = (byte) (i - 65);
        }

        // Codes 43 and 47 are '+' and '/', the characters encodeTable places at 62 and 63.
        decodeTable[42 + 1] = 62;
        decodeTable[42 + 5] = 63;

        for (int i = 0; i <= 25; i ++) {
            encodeTable[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i ++, j ++) {
            encodeTable[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i ++, j ++) {
            encodeTable[i] = (char) ('0' + j);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 编码base64
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Works in bits. len % 24 is 0, 8 or 16, meaning zero, one or two bytes left after the
        // full 3-byte groups, and each started group adds four output characters; 5 bytes give 40
        // bits, one full group and mod 16, so 8 characters.
        int len = data.length * 8;
        if (len == 0) {
            return "";
        }
        int mod = len % 24;
        int c = len / 24;
        char[] encode = new char[(mod != 0 ? c + 1 : c) * 4];
        int sIx = 0;
        int tIx = 0;
        int i = 0;
        while (i < c) {
            byte b0 = data[sIx ++];
            byte b1 = data[sIx ++];
            byte b2 = data[sIx ++];
            byte f = (byte) (b1 & 0x0f);
            byte e = (byte) (b0 & 0x03);
            // Right-shifting a negative byte copies the sign bit into the top bits, so the XOR
            // clears those copies and leaves only the unsigned high bits; for b0 = 0xFF, -1 >> 2
            // is still -1, and XOR 0xc0 then the byte cast leave 0x3F, index 63.
            int k = (b0 & 0x80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);
            int g = (b1 & 0x80) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xf0);
            int m = (b2 & 0x80) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 0xfc);
            encode[tIx ++] = encodeTable[k];
            // The second character joins the low 2 bits of b0 with the high 4 bits of b1, and the
            // third joins the low 4 bits of b1 with the top 2 bits of b2.
            encode[tIx ++] = encodeTable[g | (e << 4)];
            encode[tIx ++] = encodeTable[(f << 2) | m];
            encode[tIx ++] = encodeTable[b2 & 0x3f];
            i ++;
        }
        if (mod == 16) {
            byte b0 = data[sIx ++];
            byte b1 = data[sIx ++];
            byte f = (byte) (b1 & 0x0f);
            byte e = (byte) (b0 & 0x03);
            int k = (b0 & 0x80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);
            int g = (b1 & 0x80) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xf0);
            encode[tIx ++] = encodeTable[k];
            encode[tIx ++] = encodeTable[g | (e << 4)];
            // Two leftover bytes give 16 bits, padded with two zero bits to three characters plus
            // one '='.
            encode[tIx ++] = encodeTable[(f << 2)];
            encode[tIx ++] = '=';
        } else if (mod == 8) {
            byte b0 = data[sIx ++];
            byte e = (byte) (b0 & 0x03);
            int k = (b0 & 0x80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);
            encode[tIx ++] = encodeTable[k];
            // One leftover byte gives two characters plus two '='; for 0x4D, k = 19 gives 'T' and
            // e = 1 shifted to 16 gives 'Q', so the output is TQ==.
            encode[tIx ++] = encodeTable[(e << 4)];
            encode[tIx ++] = '=';
            encode[tIx ++] = '=';
        }
        return new String(encode);
    }

    /**
     * 解码base64
     */
    public static byte[] decode(String data) {
        if (data == null) {
            return null;
        }
        char[] ibuf = data.toCharArray();
        int size = 0;
        if (ibuf != null) {
            // strip whitespace by moving the remaining characters to the front
            for (char c : ibuf) {
                if (!((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'))) {
                    ibuf[size ++] = c;
                }
            }
        }
        // Counts only non-whitespace characters, so TQ== followed by a newline passes, but a
        // 5-character body returns null; empty or all-whitespace input yields an empty array.
        if (size % 4 != 0) {
            return null;
        }
        int groups = size / 4;
        if (0 == groups)
            return new byte[0];
        byte[] obuf = new byte[groups * 3];
        int oIx = 0;
        int iIx = 0;
        // Every group except the last must be four alphabet characters, so '=' anywhere before the
        // final group makes the result null.
        for (int i = 0; i < groups - 1; i++) {
            int i0 = ibuf[iIx ++];
            int i1 = ibuf[iIx ++];
            int i2 = ibuf[iIx ++];
            int i3 = ibuf[iIx ++];

            if (!isBase64Char(i0) || !isBase64Char(i1) || !isBase64Char(i2) || !isBase64Char(i3)) {
                return null;
            }

            int b0 = decodeTable[i0];
            int b1 = decodeTable[i1];
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];
            // Four 6-bit values form 24 bits split into three bytes: 6 bits of b0 with the top 2
            // of b1, then the low 4 of b1 with the top 4 of b2, then the low 2 of b2 with all of
            // b3.
            obuf[oIx ++] = (byte) ((b0 << 2) | (b1 >> 4));
            obuf[oIx ++] = (byte) (((b1 & 0x0f) << 4) | ((b2 >> 2) & 0x0f));
            obuf[oIx ++] = (byte)((b2 << 6) | b3);
        }
        int i0 = ibuf[iIx ++];
        int i1 = ibuf[iIx ++];
        if (!isBase64Char(i0) || !isBase64Char(i1)) {
            return null;
        }

        int b0 = decodeTable[i0];
        int b1 = decodeTable[i1];
        int i2 = ibuf[iIx ++];
        int i3 = ibuf[iIx ++];

        // The final group decides the output length: four alphabet characters keep all groups * 3
        // bytes, xx== keeps one byte and xxx= keeps two, and any other mix of padding and
        // characters returns null.
        if (isBase64Char(i2) && isBase64Char(i3)) {
            int b2 = decodeTable[i2];
            int b3 = decodeTable[i3];
            obuf[oIx ++] = (byte) ((b0 << 2) | (b1 >> 4));
            obuf[oIx ++] = (byte) (((b1 & 0x0f) << 4) | ((b2 >> 2) & 0x0f));
            obuf[oIx ++] = (byte)(b3 | (b2 << 6));
        } else if (isPadding(i2) && isPadding(i3)) {
            // With one data byte, the unused low 4 bits of the second character must be zero; TQ==
            // passes with b0 = 19 and b1 = 16 and rebuilds 19 << 2 | 16 >> 4 = 77, byte 0x4D.
            if ((b1 & 0x0f) != 0) {
                return null;
            }
            byte[] tmp = new byte[(groups - 1) * 3 + 1];
            System.arraycopy(obuf, 0, tmp, 0, (groups - 1) * 3);
            tmp[oIx] = (byte) ((b0 << 2) | (b1 >> 4));
            return tmp;
        } else if (!isPadding(i2) && isPadding(i3)) {
            int b2 = decodeTable[i2];
            // With two data bytes, the unused low 2 bits of the third character must be zero.
            if ((b2 & 0x03) != 0) {
                return null;
            }
            byte[] tmp = new byte[(groups - 1) * 3 + 2];
            System.arraycopy(obuf, 0, tmp, 0, (groups - 1) * 3);
            tmp[oIx ++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[oIx] = (byte) (((b1 & 0x0f) << 4) | ((b2 >> 2) & 0x0f));
            return tmp;
        } else {
            return null;
        }

        return obuf;
    }

    private static boolean isBase64Char(int i0) {
        // Tests the code range first so that non-ASCII characters never index past the 128-entry
        // table.
        return ((i0 < 128) && (decodeTable[i0] != -1));
    }

    private static boolean isPadding(int i2) {
        return (i2 == '=');
    }
}

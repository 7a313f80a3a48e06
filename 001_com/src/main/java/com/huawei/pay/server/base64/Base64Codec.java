/*
 * Converts between byte arrays and standard Base64 text, using the A-Z, a-z, 0-9, '+', '/'
 * alphabet with '=' padding. A static initializer fills a 128-entry char-to-value table for
 * decoding and a 64-entry value-to-char table for encoding, and nothing writes to either table
 * afterwards. decode first strips spaces, CR, LF and tabs in place. It then decodes every quartet
 * except the last, and handles the last one on its own because only it may hold padding. Malformed
 * input gives an empty array instead of an exception, while encode pads a 1- or 2-byte remainder
 * out to a full quartet.
 */
package com.huawei.pay.server.base64;

/****<br/>
 * <b>Description</b> Base64编解码类<br/>
 <br/>*/
public final class Base64Codec
{
    /** padding char码 */
    private static boolean isPadding(char oChar)
    {
        return (oChar == '=');
    }

    /** decode table */
    private static final byte[] decodeTable = new byte[128];

    /** encode table */
    private static final char[] encodeTable = new char[64];

    /** 初始化decode/encode */
    static
    {
        int i;
        int j;
        for (i = 0; i < decodeTable.length; i++)
        {
            // Entries left at -1 mark characters outside the alphabet, and isBase64Char relies on
            // this marker.
            decodeTable[i] = -1;
        }

        for (i = 'Z'; i >= 'A'; i--)
        {
            // For example, 'C' maps to 2, lowercase letters start at 26 and digits start at 52.
            decodeTable[i] = (byte) (i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--)
        {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (i = '9'; i >= '0'; i--)
        {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (i = 0; i <= 25; i++) // 大写
        {
            encodeTable[i] = (char) ('A' + i);
        }

        // The loop stops after 'z', so it fills indices 26 through 51.
        for (i = 0, j = 26; i + 'a' <= 'z'; i++, j++) // 小写
        {
            encodeTable[j] = (char) ('a' + i);
        }

        for (i = 0, j = 52; i + '0' <= '9'; i++, j++) // 数字
        {
            encodeTable[j] = (char) ('0' + i);
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /** 判断是否有效的Base64码 */
    private static boolean isBase64Char(char oChar)
    {
        // The < 128 test runs first so that wider chars never index the table; '=' and whitespace
        // hold -1 and fail here.
        return oChar < 128 && decodeTable[oChar] != -1;
    }

    /** Base64string解码 */
    public static byte[] decode(String sBase64String)
    {
        // Null input gives the same empty array as malformed input.
        if (null == sBase64String)
        {
            return new byte[0];
        }

        char[] base64Data = sBase64String.toCharArray();

        // remove white spaces
        int len = removeWhiteSpace(base64Data);

        // After whitespace is removed, the length must be a multiple of 4; for example "TWE"
        // (length 3) returns an empty array.
        if (len % 4 != 0)
        {
            return new byte[0];// should divisible by four
        }

        int divisor = len / 4;

        if (divisor == 0)
        {
            return new byte[0];
        }

        byte[] bytes = null;
        byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
        char c1, c2, c3, c4;

        // This array is sized for the case with no padding; when padding is present, a shorter
        // array is copied out of it below.
        byte[] tmp = new byte[divisor * 3];

        int i = 0, j = 0, index = 0;

        // Every quartet except the last is decoded here and must contain no padding.
        for (i = 0; i < divisor - 1; i++)
        {
            c1 = base64Data[j++];
            c2 = base64Data[j++];
            c3 = base64Data[j++];
            c4 = base64Data[j++];

            if (!isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)
                || !isBase64Char(c4))
            {
                return new byte[0];
            }

            b1 = decodeTable[c1];
            b2 = decodeTable[c2];
            b3 = decodeTable[c3];
            b4 = decodeTable[c4];
            // Each quartet turns four 6-bit values into three bytes: "TWFu" gives 19,22,5,46,
            // which become 77,97,110 ("Man").
            tmp[index++] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            tmp[index++] = (byte) ((b3 << 6) | b4);
        }

        // first padding
        c1 = base64Data[j++];
        c2 = base64Data[j++];
        // The first two chars of the last quartet may never be padding.
        if (!isBase64Char(c1) || !isBase64Char(c2))
        {
            return new byte[0];
        }

        b1 = decodeTable[c1];
        b2 = decodeTable[c2];
        c3 = base64Data[j++];
        c4 = base64Data[j++];

        if (!isBase64Char(c3) || !isBase64Char(c4))
        {
            // check matches the "xxx=" form, where the third char is valid and the fourth is '='.
            boolean check = (isBase64Char(c3) && isPadding(c4));
            if (isPadding(c3) && isPadding(c4))
            {
                // With "==" only one byte is encoded, so the low 4 bits of the second value must
                // be zero or the input is rejected.
                if ((b2 & 0xf) != 0)// last 4 of 2 should be 0
                { // (5,4,3,2)(1,0)
                    return new byte[0];
                }
                // Here i equals divisor-1, so i*3 bytes come from full quartets, and index already
                // points just past them.
                bytes = new byte[i * 3 + 1];
                System.arraycopy(tmp, 0, bytes, 0, i * 3);
                bytes[index] = (byte) ((b1 << 2) | (b2 >> 4));
                return bytes;
            }
            else
            {
                if (check)
                {
                    b3 = decodeTable[c3];
                    // Tracing "TWE=": the values are 19,22,4, and 4&3 is 0, so the bytes are 77
                    // and (6<<4)|1 = 97, giving "Ma".
                    if ((b3 & 3) != 0)// last 2 of 3 should be 0
                    { // (5,4,3,2)(1,0)
                        return new byte[0];
                    }
                    bytes = new byte[i * 3 + 2];
                    System.arraycopy(tmp, 0, bytes, 0, i * 3);
                    bytes[index++] = (byte) ((b1 << 2) | (b2 >> 4));
                    bytes[index] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                    return bytes;
                }
                else
                {
                    // This branch covers every other mix, such as '=' in third place followed by a
                    // letter, or any char outside the alphabet.
                    return new byte[0];// non c3 c4
                }
            }
        }
        else
        {

            b3 = decodeTable[c3];
            b4 = decodeTable[c4];
            tmp[index++] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[index++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            tmp[index++] = (byte) ((b3 << 6) | b4);
            // With no padding, tmp is already exactly divisor*3 bytes long.
            return tmp;
        }
    }

    /**
     * Base64编码.
     * @param aBytes bytes
     * @return String
     */
    public static String encode(byte aBytes[])
    {
        // Null encodes to null, whereas decode never returns null.
        if (aBytes == null)
        {
            return null;
        }
        int numberBits = aBytes.length * 8;
        if (numberBits == 0)
        {
            return "";
        }

        char encodedData[] = null;
        int bits = numberBits % 24;

        int numberTriplets = numberBits / 24; // 3 bytes = 24 bits
        // The output is rounded up to whole quartets; for example, 4 bytes is 32 bits, which is
        // one triplet plus 8 leftover bits, giving 8 chars.
        encodedData = new char[(bits != 0 ? 1 + numberTriplets : numberTriplets) * 4];
        byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

        int i = 0, j = 0, index = 0;

        for (i = 0; i < numberTriplets; i++)
        {
            b1 = aBytes[j++];
            b2 = aBytes[j++];
            b3 = aBytes[j++];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            // Java's >> sign-extends negative bytes, and the XOR clears the copied sign bits; for
            // example, 0x80 >> 2 is 0xFFFFFFE0, and ^0xC0 leaves 0x20 = 32 after the cast.
            byte b4 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte b5 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte b6 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            encodedData[index++] = encodeTable[b4];
            // k holds the low 2 bits of b1, which form the top of the second 6-bit value; l holds
            // the low 4 bits of b2, which form the top of the third.
            encodedData[index++] = encodeTable[b5 | (k << 4)];
            encodedData[index++] = encodeTable[b6 | (l << 2)];
            // The mask keeps only the low 6 bits of b3, so a negative byte still gives an index
            // from 0 to 63.
            encodedData[index++] = encodeTable[b3 & 0x3f];
        }

        // Eight leftover bits mean one byte, which becomes two chars followed by "==".
        if (bits == 8)
        {
            b1 = aBytes[j];
            k = (byte) (b1 & 0x03);
            byte b4 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[index++] = encodeTable[b4];
            encodedData[index++] = encodeTable[k << 4];
            encodedData[index++] = '=';
            encodedData[index++] = '=';
        }
        else if (bits == 16)
        {

            b1 = aBytes[j];
            b2 = aBytes[j + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            byte b4 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte b5 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[index++] = encodeTable[b4];
            encodedData[index++] = encodeTable[b5 | (k << 4)];
            // Two leftover bytes become three chars followed by a single '='.
            encodedData[index++] = encodeTable[l << 2];
            encodedData[index++] = '=';
        }
        return new String(encodedData);
    }

    /**删除Base64string中的空格和\r\n\t */
    private static int removeWhiteSpace(char[] data)
    {
        if (data == null)
        {
            return 0;
        }
        // count characters that's not whitespace
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++)
        {
            if (!isWhiteSpace(data[i]))
            {
                // The array is compacted in place, and cells past newSize keep stale chars, so
                // callers must use the returned count rather than data.length.
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    /** 是否空格或\r\n\t */
    private static boolean isWhiteSpace(char oChar)
    {
        return oChar == ' ' || oChar == '\r' || oChar == '\n' || oChar == '\t';
    }
}

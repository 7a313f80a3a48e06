/*
 * Converts hexadecimal text into bytes, two digits per byte, upper or lower case alike.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

/**
 * Turns a key written in hexadecimal into its bytes.
 */
public final class KeyDecoder {
    private KeyDecoder() {
    }

    public static byte[] decode(char[] hex) {
        if ((hex.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex[2 * i], 16);
            int lo = Character.digit(hex[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Illegal hexadecimal character at index " + 2 * i);
            }
            // The high digit is shifted by four and OR'd with the low: "0A1f" gives 0x0A and 0x1F.
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}

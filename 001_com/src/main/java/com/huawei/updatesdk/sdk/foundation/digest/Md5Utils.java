/*
 * Hashes a string to the lowercase hex MD5 of its UTF-8 bytes, returning null for null input and
 * the decimal hashCode if MD5 or UTF-8 is unavailable.
 */
package com.huawei.updatesdk.sdk.foundation.digest;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
  private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

  public static String md5(String source) {
    if (source != null) {
      try {
        final MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(source.getBytes("UTF-8"));
        final byte[] bytes = md.digest();
        final StringBuilder digest = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
          // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading zero,
          // so 0x0A becomes "0a" and the result is always 32 characters.
          String s = Integer.toHexString(bytes[i] & 0xFF);
          if (s.length() == 1) {
            digest.append('0');
          }
          digest.append(s);
        }
        return digest.toString();
      } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
        return String.valueOf(source.hashCode());
      }
    } else {
      return null;
    }
  }
}

/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, exchanging ciphertext as
 * Base64 text through Base64Util. The public encrypt and decrypt turn strings into UTF-8 bytes and
 * pass them to private byte-level helpers, which reject missing data and any key that is not
 * exactly 16 bytes. randomKey makes a 16-character ASCII key string that meets that length rule.
 * Failures in encrypt and decrypt end in a null result rather than an exception.
 */
package com.huawei.cloudplus.common.crypto;

import com.huawei.cloudplus.common.util.PayUtils;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    /**
     * Holds 62 characters, so a key byte b in 0..255 maps to index b % 62.
     */
    private static final String KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String randomKey() {
        // Created before the try so the catch block can still return its first 16 characters:
        // eight hex digits, a hyphen, four hex digits, a hyphen and two more, which is still 16
        // ASCII bytes.
        UUID uuid = UUID.randomUUID();

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // A 128-bit key gives 16 raw bytes, hence a 16-character string.
            keyGenerator.init(128);//AES加密长度
            SecretKey secretKey = keyGenerator.generateKey();
            byte[] raw = secretKey.getEncoded();
            StringBuilder sb = new StringBuilder("");
            // Each key byte picks a letter or digit, the alphabet of the 16-character session keys of KeyUtil
            for (int i = 0; i < raw.length; i++) {
                // The mask turns the signed byte into 0..255 before the modulo; for example byte
                // 0xC8 is 200, 200 % 62 is 14, giving 'e'.
                sb.append(KEY_CHARS.charAt((raw[i] & 0xFF) % KEY_CHARS.length()));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return uuid.toString().substring(0, 16);
        }

    }

    /**
     * The key string must encode to exactly 16 UTF-8 bytes, so 16 ASCII characters pass, but a
     * non-ASCII character takes several bytes and gets the key rejected. A null from encryptBytes
     * goes to Base64Util.encode, which returns null for null input, so encrypt returns null. A
     * null data or key string throws inside the try and also ends in null. With padding, a 20-byte
     * plaintext becomes 32 cipher bytes and 44 Base64 characters.
     */
    public static String encrypt(String data, String keyString) {
        try {
            return Base64Util.encode(encryptBytes(data.getBytes("UTF-8"), keyString.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     */
    private static byte[] encryptBytes(byte[] data, byte[] key) {
        if (PayUtils.isNull(data) || PayUtils.isNull(key)) {
            PayUtils.logDebug("AES", "The data or key to be encrypted is empty!");
            return null;
        }
        // Only 16-byte keys are accepted, which fixes the cipher to AES-128.
        if (key.length != 16) {// 判断密钥长度是否为16字节
            PayUtils.logDebug("AES", "Invalid AES key length (must be 16 bytes)");
            return null;
        }
        try {
            byte[] enCodeFormat = new SecretKeySpec(key, "AES").getEncoded();
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// "算法/模式/补码方式"
            // Initialize the cipher for encryption
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 padding adds 1 to 16 bytes, so the output length is the next multiple of 16
            // above the input length; ECB encrypts each 16-byte block on its own with the same
            // key.
            byte[] cipherText = cipher.doFinal(data);
            return cipherText;
        } catch (Exception e) {
            PayUtils.logDebug("AES", "encrypt fail!");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses encrypt. Base64Util.decode returns null for malformed Base64, which decryptBytes
     * then rejects, so bad text, a wrong-length key, a wrong key or damaged padding all end in a
     * null result. The failure log records only whether the input was null, not its content.
     */
    public static String decrypt(String data, String keyString) {
        String dataDecode = null;
        try {
            byte[] result = decryptBytes(Base64Util.decode(data), keyString.getBytes("UTF-8"));
            if (result == null) {
                PayUtils.logDebug("decryptFromBase64", "data: " + (data == null));
            } else {
                dataDecode = new String(result, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataDecode;
    }

    /**
     * 解密
     *
     * @param data 要解密的数据
     * @param key  解密密钥
     * @return 返回解密之后的内容
     */
    private static byte[] decryptBytes(byte[] data, byte[] key) {
        if (PayUtils.isNull(data) || PayUtils.isNull(key)) {
            PayUtils.logDebug("AES decrypt", "data: " + (data == null) + " key: " + (key == null));// 打印输出信息
            PayUtils.logDebug("AES", "The data or key to be encrypted is empty!");// 打印输出信息
            return null;
        }
        if (key.length != 16) {// 判断密钥长度是否为16字节
            PayUtils.logDebug("AES", "Invalid AES key length (must be 16 bytes)");
            return null;
        }
        try {
            byte[] enCodeFormat = new SecretKeySpec(key, "AES").getEncoded();// 生成密钥
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// "算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, secretKey);// 使用密钥初始化，设置为解密模式
            // doFinal checks and strips the PKCS5 padding; a wrong key usually leaves invalid
            // padding and throws, which the catch turns into null.
            byte[] result = cipher.doFinal(data);// 执行操作
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;// 如果出现异常就返回空
    }
}

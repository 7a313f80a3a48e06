/*
 * Encrypts and decrypts with Triple DES under a key passed in on each call, and also builds random
 * 24-character keys. The encrypt and decrypt calls go through initKey, which rebuilds the key,
 * cipher and SecureRandom fields on the one shared instance before those fields are used. Failures
 * are logged and produce null.
 */
package com.calmeto.huawei.plugin.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import com.calmeto.huawei.plugin.log.Logger;

/**
 * 3DES算法  ecb模式
 */
public final class TripleDesCipher {

    private static TripleDesCipher instance = null;

    private Cipher cipher = null;
    private SecretKey key = null;
    private SecureRandom random = null;

    private TripleDesCipher() {

    }

    public static TripleDesCipher getInstance() {
        if (instance == null) {
            instance = new TripleDesCipher();
        }
        return instance;
    }

    /**
     * DESedeKeySpec needs at least 24 key bytes and uses the first 24. If any step throws, the
     * fields keep the values from the previous call.
     */
    private void initKey(byte[] keyBytes) {
        try {

            random = new SecureRandom();
            DESedeKeySpec spec = new DESedeKeySpec(keyBytes);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            key = factory.generateSecret(spec);

            cipher = Cipher.getInstance("DESede");

        } catch (Exception e) {
            Logger.error("initEBC " + e.toString());
        }
    }

    // 生成 24 位由数字和大小写字母组成的随机串
    public static String generateRandomString() {

        StringBuilder builder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // Each character picks a digit, a lowercase letter or an uppercase letter by adding an
        // offset to '0' (0x30), 'a' (0x61) or 'A' (0x41). For example, case 1 with a remainder of
        // 3 gives 'd'. The 24 ASCII characters make exactly the 24 key bytes that initKey needs.
        for (int i = 0; i < 24; i++) {
            switch (Math.abs(random.nextInt()) % 3) {
                case 0:
                    builder.append((char) (Math.abs(random.nextInt()) % 10 + 0x30));
                    break;
                case 1:
                    builder.append((char) (Math.abs(random.nextInt()) % 26 + 0x61));
                    break;
                case 2:
                    builder.append((char) (Math.abs(random.nextInt()) % 26 + 0x41));
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * The first argument is the key material and p is the plaintext.
     */
    private byte[] encryptEcb(byte[] random, byte[] p) {

        initKey(random);

        byte[] result = null;
        try {

            cipher.init(Cipher.ENCRYPT_MODE, key, this.random);
            result = cipher.doFinal(p);

        } catch (Exception e) {
            Logger.error("encryptEBC " + e.toString());
        }
        return result;
    }


    /**
     * x is the key string and y is the plaintext, and both are encoded with the default charset.
     */
    public final byte[] encrypt(String x, String y) {

        return encryptEcb(x.getBytes(), y.getBytes());
    }

    /**
     * data holds the key bytes and y the ciphertext. The result is null on failure, for example on
     * a wrong key or bad padding.
     */
    public final byte[] decrypt(byte[] data, byte[] y) {

        initKey(data);

        byte[] result = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, random);
            result = cipher.doFinal(y);
        } catch (Exception e) {
            Logger.error("decryptEBC " + e.toString());
        }
        return result;
    }
}

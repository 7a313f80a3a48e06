/*
 * Encrypts text with an RSA public key given as X.509-encoded bytes and returns the ciphertext as
 * Base64 text. The key is parsed on every call, and any failure is logged and yields null rather
 * than an exception.
 */
package com.calmeto.huawei.plugin.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import com.calmeto.huawei.plugin.log.Logger;
import com.calmeto.huawei.plugin.crypto.codec.Base64Codec;

/**
 * 非对称加密
 */
public final class RsaCipher {

    // 加解密算法描述符 填充模式
    private static String transformation = "RSA/ECB/PKCS1Padding";
    private static int keySize = 1024; // 密钥长度 单位 bit
    private static RsaCipher instance = null;

    private RsaCipher() {

    }

    public static RsaCipher getInstance() {
        if (instance == null) {
            instance = new RsaCipher();
        }
        return instance;
    }

    /**
     * Returns null if the key cannot be parsed or encryption fails, because the null key makes
     * cipher.init throw and that exception is caught here.
     */
    public static String encrypt(String mess, byte[] key) {

        String result = null;

        try {

            PublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The text is encoded with the platform default charset, and PKCS#1 padding limits it
            // to the key's modulus length minus 11 bytes.
            byte[] enBytes = cipher.doFinal(mess.getBytes());

            result = new String(Base64Codec.encode(enBytes), "GBK");
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return result;
    }

    /**
     * Returns null on an invalid key.
     */
    private static PublicKey parsePublicKey(byte[] key) {

        PublicKey publicKey = null;

        try {

            X509EncodedKeySpec x509EKS = new X509EncodedKeySpec(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(x509EKS);
            Logger.debug("publicKey : ", publicKey.toString());
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return publicKey;
    }
}

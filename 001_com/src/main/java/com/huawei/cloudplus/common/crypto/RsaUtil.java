/*
 * Provides RSA public-key encryption with a built-in key and RSA signing with a caller-supplied
 * private key, returning binary results as Base64 text through Base64Util. The public key is
 * decoded on the first use of encryptRsa and cached in a static field, while signData builds its
 * private key anew on each call. Both methods return null when any step throws.
 */
package com.huawei.cloudplus.common.crypto;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtil {
    /**
     * Stays null until loadPublicKey succeeds, so a failed load is retried on the next encryptRsa
     * call.
     */
    private static PublicKey publicKey = null;

    /**
     * rsa加密
     */
    public static String encryptRsa(String data) {
        if (publicKey == null) {
            publicKey = loadPublicKey();
        }

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // getBytes without a charset uses the platform default encoding. PKCS1 padding limits
            // one call to a message 11 bytes shorter than the key's modulus length, and longer
            // input throws and yields null.
            byte[] byteArray = cipher.doFinal(data.getBytes());
            byte[] result = Base64Util.encode(byteArray).getBytes();
            return new String(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 签名
     *
     * @param data 参加签名
     * @param privateKey Base64编码的PKCS8私钥
     */
    public static String signData(String data, String privateKey) {
        // 取得私钥
        PKCS8EncodedKeySpec pkcs8KeySpec;
        try {
            // The key text must be Base64 of a PKCS8 structure; malformed Base64 makes decode
            // return null, and the key spec or key factory then throws, giving a null result.
            pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 生成私钥
            PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
            // 实例化Signature
            Signature signature = Signature.getInstance("");
            // 初始化Signature
            signature.initSign(priKey);
            // 更新
            signature.update(data.getBytes("utf-8"));
            byte[] signedData = signature.sign();
            // 签名
            return Base64Util.encode(signedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载公钥
     */
    private static PublicKey loadPublicKey() {
        // Decodes the embedded Base64 text as X.509 SubjectPublicKeyInfo bytes. On any exception
        // it prints the trace and returns null, which makes cipher.init throw in encryptRsa, so
        // that call returns null.
        PublicKey publicK = null;
        try {
            Base64Util base64Util = new Base64Util();
            byte[] buffer = base64Util.decode("");
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            publicK = keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicK;
    }
}

/*
 * Encrypts bytes with an RSA public key supplied as a hex string of its X.509 encoding.
 * decryptHexWithPublicKey decodes the hex in pairs into key bytes and builds the key through
 * KeyFactory. It then hands the key to rsaEncryptBlocks, which encrypts the input piece by piece
 * and concatenates the results. Although named for decryption, the public method only encrypts,
 * since the cipher is initialised with mode 1.
 */
package com.huawei.updatesdk.sdk.foundation.security;

import com.huawei.updatesdk.sdk.foundation.utils.ByteArrayBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtil {
    // Encrypts the data in chunks of at most 117 bytes
    private static byte[] rsaEncryptBlocks(Key publicKey, byte[] toEncryptData)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Uses the provider named BC. getInstance throws NoSuchProviderException if no provider by
        // that name is registered.
        Cipher ciper = Cipher.getInstance("RSA", "BC");
        ciper.init(1, publicKey);
        int inputLength = toEncryptData.length;
        int offSet = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty input skips the loop and returns an empty array. A 300-byte input runs three
        // doFinal calls, on 117, 117 and 66 bytes, and appends each block's output in order.
        for (int i = 0; inputLength - offSet > 0; i++) {
            byte[] cache;
            if (inputLength - offSet > 117) {
                cache = ciper.doFinal(toEncryptData, offSet, 117);
            } else {
                cache = ciper.doFinal(toEncryptData, offSet, inputLength - offSet);
            }
            out.write(cache, 0, cache.length);
            // The offset is recomputed from the round count rather than accumulated, which gives
            // 117, then 234, and so on.
            offSet = (i + 1) * 117;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    public static byte[] decryptHexWithPublicKey(byte[] toEncryptData, String keyStr)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        char[] data = keyStr.toCharArray();
        int len = data.length;
        // An odd count of hex characters is rejected before any key or cipher work.
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        // Decode the hex string of the public key into bytes
        byte[] out = new byte[(len >> 1)];
        int i = 0;
        int j = 0;
        while (j < len) {
            // The value from the first character of each pair forms the upper four bits and the
            // value from the second the lower four. For example, 3 and 15 give the byte 0x3F.
            int value = ByteArrayBuilder.toDigit(data[j], j) << 4;
            j++;
            value = value | ByteArrayBuilder.toDigit(data[j], j);
            j++;
            out[i] = (byte) (value & 255);
            i++;
        }
        return rsaEncryptBlocks(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(out)),
                toEncryptData);
    }
}

/*
 * Keeps per-device session values in a private SharedPreferences file named "DeviceSession" and
 * provides RSA helpers. One instance, created by the synchronized getInstance from the first
 * context it receives, is shared. Each setter writes one key and commits synchronously, and each
 * getter returns a default when its key is absent. The floating window position keys are prefixed
 * with GlobalConfig.orientation, so portrait and landscape positions are stored apart. The static
 * sign and encryptWithPublicKey methods work without any instance.
 */
package com.huawei.gamebox.buoy.sdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.cloudplus.common.crypto.Base64Util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;

public final class DeviceSession {
	private static DeviceSession instance;
	private SharedPreferences preferences;

	public DeviceSession() {
	}

	private DeviceSession(Context context) {
		preferences = context.getSharedPreferences("DeviceSession",
				Context.MODE_PRIVATE);
	}

	public static synchronized DeviceSession getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceSession(context);
		}
		return instance;
	}

	/**
	 * Signs the data with SHA1withRSA using a PKCS#8 private key decoded from Base64, and
	 * returns the signature encoded in Base64.
	 */
	public static String sign(byte digestData[], String privateKey)
			throws Exception {
		byte pribates[] = Base64Util.decode(privateKey);

		PKCS8EncodedKeySpec pkcs8key = new PKCS8EncodedKeySpec(pribates);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey privateSignKey = keyFactory.generatePrivate(pkcs8key);

		Signature signatureChecker = Signature.getInstance("SHA1WithRSA");
		signatureChecker.initSign(privateSignKey);
		signatureChecker.update(digestData);

		byte[] signatureBytes = signatureChecker.sign();
		return Base64Util.encode(signatureBytes);
	}

	/**
	 * Encrypts in chunks of at most 117 bytes, each encrypted separately with the BC provider and
	 * appended, so 300 bytes become chunks of 117, 117 and 66. Mode 1 is Cipher.ENCRYPT_MODE.
	 */
	private static byte[] rsaEncrypt(Key key, byte data[]) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA", "BC");
		cipher.init(1, key);

		int blockSize = 117;
		int length = data.length;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// offset advances as i * blockSize, and the loop ends once offset reaches data.length, so
		// empty input returns an empty array.
		for (int offset = 0, i = 0; length - offset > 0; i++, offset = i
				* blockSize) {
			byte[] cache;
			if (length - offset > blockSize) {
				cache = cipher.doFinal(data, offset, blockSize);
			} else {
				cache = cipher.doFinal(data, offset, length - offset);
			}
			baos.write(cache, 0, cache.length);
		}
		byte[] results = baos.toByteArray();
		baos.close();
		return results;
	}

	public static byte[] encryptWithPublicKey(byte[] data, String publicKey)
			throws Exception {

		// The key string is decoded by KeyDecoder and read as an X.509 SubjectPublicKeyInfo
		// structure.
		byte[] pubates = KeyDecoder.decode(publicKey.toCharArray());
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey pubKey = keyFactory
				.generatePublic(new X509EncodedKeySpec(pubates));

		return rsaEncrypt(pubKey, data);
	}

	public final String getHcrId() {
		return preferences.getString("buoy.client.hcrId.param", "");
	}

	/**
	 * The key depends on GlobalConfig.orientation at call time, e.g.
	 * "PORTRAITbuoy.positiony.key.param", so orientation must be set before saving.
	 */
	public final void setPositionY(int y) {
		preferences.edit()
				.putInt(
						GlobalConfig.orientation + "buoy.positiony.key.param",
						y).commit();
	}

	public final void setFansHttp(String fanshttp) {
		preferences.edit().putString("buoy.client.fanshttp.param", fanshttp)
				.commit();
	}

	public final String getFansHttps() {
		return preferences.getString("buoy.client.fanshttps.param", "");
	}

	public final void setPositionX(int x) {
		preferences.edit()
				.putInt(
						GlobalConfig.orientation + "buoy.positionx.key.param",
						x).commit();
	}

	public final void setFansHttps(String fanshttps) {
		preferences.edit().putString("buoy.client.fanshttps.param", fanshttps)
				.commit();
	}

	public final String getSign() {
		return preferences.getString("buoy.client.sign.param", "");
	}

	public final void setSign(String sign) {
		preferences.edit().putString("buoy.client.sign.param", sign).commit();
	}

	/**
	 * Created on first use from a random UUID with its dashes removed, then saved, so later calls
	 * and later runs return the same value.
	 */
	public final String getSecretKey() { // With length of 32
		String secretKey = preferences.getString("buoy.secret.key.param", null);
		if (secretKey == null) {
			secretKey = UUID.randomUUID().toString().replaceAll("-", "");
			preferences.edit().putString("buoy.secret.key.param", secretKey)
					.commit();
		}
		return secretKey;
	}

	public final void setHcrId(String hcrId) {
		preferences.edit().putString("buoy.client.hcrId.param", hcrId).commit();
	}

	/**
	 * Returns 0 when no position has been saved for the current orientation.
	 */
	public final int getPositionX() {
		return preferences.getInt(GlobalConfig.orientation
				+ "buoy.positionx.key.param", 0);
	}

	public final int getPositionY() {
		return preferences.getInt(GlobalConfig.orientation
				+ "buoy.positiony.key.param", 0);
	}

}

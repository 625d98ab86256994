/*
 * Provides an MD5 hex digest, and AES/ECB/PKCS5Padding encryption with Base64 text output. The AES
 * key is the MD5 of the given key string, so any key text of any length yields a 128-bit key.
 * decrypt inverts encrypt when given the same key string.
 */
package com.obvovia.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密类：md5 摘要，以及保存账号时的加密与解密（AES，密钥取自 key 的 md5）
 */
public class EncryptionClass {

	public String md5(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest(text)) {
			// Two lowercase hex digits per byte, so the result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public String encrypt(String text, String key) {
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			// Unlike decrypt, failures here are thrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * encrypt 的逆运算；无法解密时返回空串
	 */
	public String decrypt(String code, String key) {
		try {
			byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(code));
			return new String(out, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// MD5 yields 16 bytes, so copyOf keeps all of them and the cipher runs as AES-128.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest(key), 16), "AES"));
		return cipher;
	}

	private byte[] digest(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

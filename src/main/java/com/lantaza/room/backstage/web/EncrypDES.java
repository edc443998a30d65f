/*
 * Turns a string into DES ciphertext written as lowercase hex, and turns that hex back into the
 * string. Both ciphers are built once in the constructor from the same fixed key, so text
 * encrypted by one instance decrypts with any other.
 */
package com.lantaza.room.backstage.web;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密，密文为十六进制文本。
 */
public class EncrypDES {

	private static final String KEY = "lantazaroom";
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	/**
	 * A failure to build either cipher is rethrown unchecked, so an instance never exists
	 * half-initialized.
	 */
	public EncrypDES() {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			javax.crypto.SecretKey key = factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
			encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(String str) {
		try {
			// PKCS5 padding rounds the output up to whole 8-byte blocks. A 3-byte input gives 8
			// bytes, and so 16 hex characters.
			byte[] bytes = encryptCipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes from sign-extending: -1 becomes "ff"
				// instead of eight f's.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String str) {
		try {
			// Two hex characters make one byte. With an odd length, the last character is dropped.
			byte[] bytes = new byte[str.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
			}
			// Bad hex or bad padding throws inside doFinal or parseInt and is rethrown as
			// IllegalStateException.
			return new String(decryptCipher.doFinal(bytes), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

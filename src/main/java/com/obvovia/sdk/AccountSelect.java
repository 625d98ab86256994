/*
 * Loads the saved login: five encrypted strings from the SDK's SharedPreferences, or, when the
 * saved account is empty, the parts of the account file split on "|". Each string is decrypted
 * with Config.ENCODE_KEY. A field stays "" when it is missing or cannot be decrypted.
 */
package com.obvovia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;

/**
 * 账号选择类：读取保存的账号（先读本应用保存的，没有时读账号文件）
 */
public class AccountSelect {

	/**
	 * Order: account, password, PUserID, GUserID, PUserCode.
	 */
	private final String[] fields = { "", "", "", "", "" };

	public AccountSelect(Context context) {
		SharedPreferences sp = PubFunClass.prefs(context);
		String[] codes = { sp.getString(PubFunClass.KEY_ACCOUNT, ""), sp.getString(PubFunClass.KEY_PASSWORD, ""),
				sp.getString(PubFunClass.KEY_PUSERID, ""), sp.getString(PubFunClass.KEY_GUSERID, ""),
				sp.getString(PubFunClass.KEY_PUSERCODE, "") };
		// Only an empty account triggers the file; the other four preference values are then
		// discarded too.
		if (codes[0].equals("")) {
			codes = readFile();
		}
		EncryptionClass epc = new EncryptionClass();
		// Bounded by both lengths, so a file with 3 parts fills the first three fields and ignores
		// anything past five.
		for (int i = 0; i < codes.length && i < fields.length; i++) {
			fields[i] = epc.decrypt(codes[i], Config.ENCODE_KEY);
		}
	}

	private String[] readFile() {
		try {
			return new String(Files.readAllBytes(new File(Config.ACCOUNT_FILE).toPath()), Config.ENCODING).split("\\|");
		} catch (Exception e) {
			// A missing or unreadable file gives no parts, so every field stays "".
			return new String[0];
		}
	}

	public boolean isHaveAccount() {
		return !getAccount().equals("");
	}

	public String getAccount() {
		return fields[0];
	}

	public String getPassword() {
		return fields[1];
	}

	public String getPUserID() {
		return fields[2];
	}

	public String getGUserID() {
		return fields[3];
	}

	public String getPUserCode() {
		return fields[4];
	}
}

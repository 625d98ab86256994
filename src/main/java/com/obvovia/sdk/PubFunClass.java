/*
 * Shared helpers for the SDK: a request body is URL-encoded into the URL and signed with a token,
 * MD5 of the body plus the game key. The URL is fetched with a GET that returns "" on any failure.
 * The class also has account-format checks, a file writer that overwrites, and writers for the
 * SDK's one SharedPreferences file. AccountSelect reads back the values stored under these keys.
 */
package com.obvovia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 公共函数类
 */
public class PubFunClass {

	//保存账号的SharedPreferences名称与键
	public static final String PREFS = "obvovia_account";
	/**
	 * AccountSelect reads these same keys, so renaming one loses saved accounts.
	 */
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_PUSERID = "PUserID";
	public static final String KEY_GUSERID = "GUserID";
	public static final String KEY_PUSERCODE = "PUserCode";

	/**
	 * 编码请求主体，放入url
	 */
	public String sortParameter(String body) {
		try {
			// Whole body as one query value, e.g. {"a":1} becomes %7B%22a%22%3A1%7D.
			return URLEncoder.encode(body, Config.ENCODING);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 由请求主体和游戏key生成token
	 */
	public String groupParameter(String body) {
		// Token = md5(body + Config.GAME_SECURIT), so initFunction must have set the key first or
		// every token uses the earlier value.
		return new EncryptionClass().md5(body + Config.GAME_SECURIT);
	}

	/**
	 * GET请求，返回内容；请求失败时返回空串
	 */
	public String getContent(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any non-200 status returns "" without reading the body, so callers see the same
			// result as for a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoding once at the end keeps multi-byte characters that span two 4096-byte reads
			// intact.
			return out.toString(Config.ENCODING);
		} catch (Exception e) {
			Log.e(Config.TAG, "request failed: " + e);
			return "";
		} finally {
			// Runs on every path, including the early non-200 return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * True when the package is installed; only NameNotFoundException is caught.
	 */
	public boolean checkApkExist(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isMobileNO(String account) {
		// Eleven digits: 1, then 3 to 9, then nine more; "13800138000" matches, "12345678901" does
		// not.
		return account.matches("^1[3-9]\\d{9}$");
	}

	public boolean isEmail(String account) {
		return account.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 写入文本文件（覆盖），需要时创建目录
	 */
	public void writeTxt(String path, String text) {
		File file = new File(path);
		// Creates any missing parent directories before the write.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes(Config.ENCODING));
		} catch (Exception e) {
			// Failures are only logged; the caller gets no sign the file was not written.
			Log.e(Config.TAG, "write " + path + " failed: " + e);
		}
	}

	public void updateAccount(String account, String password, Context context) {
		// Stored as given; AccountSelect decrypts each value, so anything not produced by
		// EncryptionClass.encrypt with Config.ENCODE_KEY reads back as "".
		prefs(context).edit().putString(KEY_ACCOUNT, account).putString(KEY_PASSWORD, password).commit();
	}

	public void updatePGID(String PUserID, String GUserID, Context context) {
		prefs(context).edit().putString(KEY_PUSERID, PUserID).putString(KEY_GUSERID, GUserID).commit();
	}

	public void updatePUserCode(String PUserCode, Context context) {
		prefs(context).edit().putString(KEY_PUSERCODE, PUserCode).commit();
	}

	/**
	 * Package-private so AccountSelect uses the same file name and mode.
	 */
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

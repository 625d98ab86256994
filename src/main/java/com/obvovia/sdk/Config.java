/*
 * Shared constants and mutable static settings: server base URLs, the game key and version, the
 * key used to encrypt the saved account, the log tag, the encoding, the session ID and the account
 * file path on external storage. SetLanguageFunction writes languageSign.
 */
package com.obvovia.sdk;

import android.os.Environment;

/**
 * 记录常量值
 *
 */
public class Config {
	
	//服务器登录url
	public static final String SERVER_URL_LOGIN = "http://pgsp.sdk-server.example/";
	
	//服务器支付url
	public static final String SERVER_URL_PAY = "http://pgsp.sdk-server.example/";
	
	//游戏key
	public static String GAME_SECURIT = "GAME_SECRET_PLACEHOLDER";
	//游戏版本
	public static String GAME_VER="";
	
	//保存帐号的密钥
	public static final String ENCODE_KEY = "ENCODE_KEY_PLACEHOLDER";
	
	//日志TAG
	public static final String TAG = "obvovia";
	
	//编码
	public static final String ENCODING = "utf-8";
	
	//SessionID
	public static String SessionID = "";
	
	//SD卡路徑
	public static final String SDPATH = Environment.getExternalStorageDirectory().getPath();
	//SDK文件夾
	public static final String SD_FOLDER = SDPATH + "/obvovia";
	//帳號文件
	public static final String ACCOUNT_FILE = SD_FOLDER + "/atf.dat";
	
	//标识语言本地化配置
	public static int languageSign=0;
	public static boolean isDebug = false;
}

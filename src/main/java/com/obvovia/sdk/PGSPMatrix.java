/*
 * Static entry point tying a game to the SDK. init stores the identifiers, partly in Config, that
 * later requests use, so it should run before quitGame. invokeActivity switches language, starts a
 * screen and installs a main-thread handler that forwards String results to the caller's callback.
 */
package com.obvovia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class PGSPMatrix {
    public static String GameID     = "";
    public static String GUserID    = "";
    public static String ChannelID  = "";
    public static Handler	IDispatcherHandler;
    
    public static void invokeActivity(final Activity mActivity,Intent intent,
			final Index.IDispatcherCallback iDispatcherCallback) {
    	CustomR.changeLanguage();
    	mActivity.startActivity(intent);
		// Replaced on every call, so only the latest callback receives results; msg.obj must be a
		// String.
		IDispatcherHandler = new Handler(mActivity.getMainLooper()) {
			public void handleMessage(Message msg) {
				String iSignResultJson = (String) msg.obj;
				iDispatcherCallback.iDispatcherCallback(iSignResultJson);
			}
		};
	}

	
	public static void quitGame(){
	    //退出登录
	    if( Config.SessionID != "" ){
            PubFunClass pfc = new PubFunClass();
	        String body = "{\"GameID\":\"" + GameID + "\",\"GUserID\":\"" + GUserID + "\",\"SessionID\":\"" + Config.SessionID + "\"}";
            String url  = "http://pgsp.sdk.example/LoginOut?body=" + pfc.sortParameter(body) + "&token=" + pfc.groupParameter(body);
            pfc.getContent(url);
	    }
	}
	
	public static void init(String channelID , String gameID , String gameKey , String gameVer){
	    GameID = gameID;
	    ChannelID = channelID;
	    Config.GAME_SECURIT = gameKey;
	    Config.GAME_VER = gameVer;
	}
}

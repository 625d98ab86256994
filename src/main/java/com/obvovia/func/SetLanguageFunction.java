/*
 * Native function that reads an integer from the first argument and stores it in
 * Config.languageSign, the shared language setting. It returns true, or logs any throwable, such
 * as a missing or non-integer argument, and returns null.
 */
package com.obvovia.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.GameContext;
import com.obvovia.sdk.Config;

public class SetLanguageFunction implements FREFunction {

	public static final String NAME = "setLanguageFunction";
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("com.Obvovia", "setLanguageFunction called");
		FREObject result = null;
		try{
			GameContext.freContext = context;
			int Language = args[0].getAsInt();
			Config.languageSign = Language;
			result = FREObject.newObject(true);
		}catch(Throwable e){
			Log.e("com.Obvovia", "setLanguageFunction call error：" + e.getMessage());
		}
		return result;
	}
}

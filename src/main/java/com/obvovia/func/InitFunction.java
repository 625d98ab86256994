/*
 * Native function that marks GameContext as initialised, sets up resource IDs from the context and
 * passes four string arguments to PGSPMatrix.init. It returns true on success, or logs any
 * throwable and returns null.
 */
package com.obvovia.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.GameContext;
import com.obvovia.ane.ResHandle;
import com.obvovia.sdk.PGSPMatrix;

public class InitFunction implements FREFunction {

	public static final String NAME = "initFunction";
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("com.Obvovia", "initFunction called");
		FREObject result = null;
		try{
			GameContext.freContext = context;
			GameContext.inited = true;
			ResHandle.setResourceID(context);
			
			// The arguments are read by position; fewer than four throws here and is caught below,
			// by which point inited is already true.
			String channel = args[0].getAsString();
			String gameid = args[1].getAsString();
			String gamekey = args[2].getAsString();
			String version = args[3].getAsString();
			
			PGSPMatrix.init(channel, gameid, gamekey, version);
			result = FREObject.newObject(true);
		}catch(Throwable e){
			Log.e("com.Obvovia", "initFunction call error：" + e.getMessage());
		}
		return result;
	}
}

/*
 * Native function that stores the calling context in GameContext and asks PGSPMatrix to quit the
 * game. It returns true, or logs any throwable and returns null.
 */
package com.obvovia.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.GameContext;
import com.obvovia.sdk.PGSPMatrix;

public class ExitFunction implements FREFunction {

	public static final String NAME ="exitFunction";
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("com.Obvovia", "exitFunction called");
		FREObject result = null;
		try{
			GameContext.freContext = context;
			PGSPMatrix.quitGame();
			result = FREObject.newObject(true);
		}catch(Throwable e){
			Log.e("com.Obvovia", "exitFunction call error：" + e.getMessage());
		}
		return result;
	}
}

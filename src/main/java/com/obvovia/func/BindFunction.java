/*
 * Native function that opens the Bound activity through PGSPMatrix.invokeActivity and registers
 * BindCallBack, so the result later arrives as a BIND_BACK event. It returns true once the
 * activity has been requested. If a throwable is caught, it is logged and null is returned.
 */
package com.obvovia.func;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.GameContext;
import com.obvovia.callback.BindCallBack;
import com.obvovia.sdk.Bound;
import com.obvovia.sdk.PGSPMatrix;

public class BindFunction implements FREFunction {

	public static final String NAME ="bindFunction";
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("com.Obvovia", "bindFunction called");
		FREObject result = null;
		try{
			GameContext.freContext = context;
	    	Intent intent = new Intent();
			intent.setClass(context.getActivity(), Bound.class);
			PGSPMatrix.invokeActivity(context.getActivity(), intent, BindCallBack.callback);
			result = FREObject.newObject(true);
		}catch(Throwable e){
			Log.e("com.Obvovia", "bindFunction call error：" + e.getMessage());
		}
		return result;
	}
}

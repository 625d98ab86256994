/*
 * Native function that opens the Index activity through PGSPMatrix.invokeActivity with
 * LoginCallBack, which turns the login result into a LOGIN_BACK event. It returns true once
 * requested. Unlike the other functions, a caught throwable is only printed to stderr rather than
 * logged, and null is returned.
 */
package com.obvovia.func;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.GameContext;
import com.obvovia.callback.LoginCallBack;
import com.obvovia.sdk.Index;
import com.obvovia.sdk.PGSPMatrix;

public class LoginFunction implements FREFunction {

	public static final String NAME = "loginFunction";
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("com.Obvovia", "loginFunction called");
		FREObject result = null;
		try{
			GameContext.freContext = context;
			Intent intent = new Intent();
			intent.setClass(context.getActivity(), Index.class);
			PGSPMatrix.invokeActivity(context.getActivity(), intent, LoginCallBack.callback);
			result = FREObject.newObject(true);
		}catch(Throwable e){
			e.printStackTrace();
		}
		return result;
	}
}

/*
 * Native function that starts the WebVisit activity with the item ID, the quantity and an optional
 * extra field in its extras. It registers PayCallBack, so the outcome arrives as a PAY_BACK event.
 * It returns true once requested, or logs any throwable and returns null.
 */
package com.obvovia.func;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.GameContext;
import com.obvovia.callback.PayCallBack;
import com.obvovia.sdk.PGSPMatrix;
import com.obvovia.sdk.WebVisit;

public class PayFunction implements FREFunction {

	public static final String NAME = "payFunction";
	public FREObject call(FREContext context, FREObject[] args) {
		Log.i("com.Obvovia", "payFunction called");
		FREObject result = null;
		try{
			GameContext.freContext = context;
			String IGSItemID = args[0].getAsString();
			String Num = args[1].getAsString();
			String Ext1 = args[2].getAsString();
			Intent intent = new Intent();
	        intent.setClass(context.getActivity(), WebVisit.class);
	        Bundle bundle = new Bundle();
	        bundle.putString("PayItemID", IGSItemID);
	        bundle.putString("Num", Num);
	        // Ext1 is put only when it is non-null and non-empty, so in that case the activity
	        // finds no Ext1 key at all rather than an empty value.
	        if(Ext1!=null && !"".equals(Ext1)){
	        	bundle.putString("Ext1", Ext1);
	        }
			intent.putExtras(bundle);
			PGSPMatrix.invokeActivity(context.getActivity(), intent, PayCallBack.callback);
			result = FREObject.newObject(true);
		}catch(Throwable e){
			Log.e("com.Obvovia", "payFunction call error：" + e.getMessage());
		}
		return result;
	}
}

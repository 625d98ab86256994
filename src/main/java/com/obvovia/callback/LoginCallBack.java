/*
 * Holds one shared login callback. It parses the result JSON and builds a GameID/GUserID/SessionID
 * body. It then notifies the game with LOGIN_BACK, carrying the body, a token and both IDs. A
 * parse failure, including a missing GUserID or SessionID, is only printed, and no notification is
 * sent.
 */
package com.obvovia.callback;

import com.obvovia.GameContext;
import com.obvovia.event.ObvoviaEvent;
import com.obvovia.sdk.Index;
import com.obvovia.sdk.PGSPMatrix;
import com.obvovia.sdk.PubFunClass;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallBack {

	public static Index.IDispatcherCallback callback = new Index.IDispatcherCallback(){
		public void iDispatcherCallback(String result){
			try {
				JSONObject backJson = new JSONObject(result);
				
				PubFunClass pfc = new PubFunClass();
				
				String GUserID = backJson.getString("GUserID");
				String SessionID = backJson.getString("SessionID");
					
				String body = "{\"GameID\":\""+PGSPMatrix.GameID+"\",\"GUserID\":\""+GUserID+"\",\"SessionID\":\""+SessionID+"\"}";
				
				JSONObject data = new JSONObject();
				// body and token are both derived from the same raw body string, one through
				// sortParameter and the other through groupParameter.
				data.put("body", pfc.sortParameter(body));
				data.put("token", pfc.groupParameter(body));
				data.put("userID", GUserID);
				data.put("sessionID", SessionID);
				
				GameContext.sendNotify(ObvoviaEvent.LOGIN_BACK, data.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}

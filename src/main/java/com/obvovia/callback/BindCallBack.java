/*
 * Holds one shared callback that forwards the bind result string, unchanged, to the game as a
 * BIND_BACK notification through GameContext.
 */
package com.obvovia.callback;

import com.obvovia.GameContext;
import com.obvovia.event.ObvoviaEvent;
import com.obvovia.sdk.Index;

public class BindCallBack {
	
	public static Index.IDispatcherCallback callback = new Index.IDispatcherCallback(){
		public void iDispatcherCallback(String result){
			GameContext.sendNotify(ObvoviaEvent.BIND_BACK, result);
		}
	};
}

/*
 * Holds one shared static FREContext and forwards notifications to it as asynchronous status
 * events, silently dropping them while it is null.
 */
package com.obvovia;

import com.adobe.fre.FREContext;

public class GameContext {
    public static FREContext freContext;
    public static boolean inited = false;

    public static void sendNotify(String code){
        // The single-argument form sends the code as both the event code and its level, so code
        // "login" arrives as ("login", "login").
        sendNotify(code, code);
    }

    public static void sendNotify(String code, String info){
        if(null != freContext){
            freContext.dispatchStatusEventAsync(code, info);
        }
    }
}

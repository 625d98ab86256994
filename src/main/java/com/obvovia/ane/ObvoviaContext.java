/*
 * Extension context that publishes six native functions to ActionScript under string keys, and has
 * no state of its own to release on dispose. getFunctions builds a new map with new function
 * objects each time it is called.
 */
package com.obvovia.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.obvovia.func.BindFunction;
import com.obvovia.func.ExitFunction;
import com.obvovia.func.InitFunction;
import com.obvovia.func.LoginFunction;
import com.obvovia.func.PayFunction;
import com.obvovia.func.SetLanguageFunction;

import java.util.HashMap;
import java.util.Map;

public class ObvoviaContext extends FREContext{

    /**
     * Log tag used by ResHandle for its start message.
     */
    public static final String TAG = "com.Obvovia";
    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // The keys must match the names ActionScript passes to call on this context, so renaming a
        // key breaks that call.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("loginFunction",      new LoginFunction());
        functionMap.put("exitFunction",       new ExitFunction());
        functionMap.put("bindFunction",       new BindFunction());
        functionMap.put("initFunction",       new InitFunction());
        functionMap.put("setLanguageFunction",new SetLanguageFunction());
        functionMap.put("payFunction",        new PayFunction());
        return functionMap;
    }
}

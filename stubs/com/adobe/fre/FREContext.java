// Stand-in for the Adobe AIR runtime's FREContext (the AIR runtime is not served). Whoever plays AIR
// sets the activity; whoever plays the game sets the listener that receives the status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {
    public static Activity activity;
    public static BiConsumer<String, String> statusListener;

    public Activity getActivity() {
        return activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        if (statusListener != null) {
            statusListener.accept(code, level);
        }
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}

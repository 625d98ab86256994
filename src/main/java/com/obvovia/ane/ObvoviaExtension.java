/*
 * Extension entry point whose createContext ignores the context type string and returns a new
 * ObvoviaContext on each call; initialize and dispose do nothing.
 */
package com.obvovia.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ObvoviaExtension implements FREExtension {
    @Override
    public FREContext createContext(String s) {
        return new ObvoviaContext();
    }

    @Override
    public void dispose() {

    }

    @Override
    public void initialize() {

    }
}

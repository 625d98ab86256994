// Stand-in for the Adobe AIR runtime's FREExtension (the AIR runtime is not served): the entry point
// that AIR loads from the native extension.
package com.adobe.fre;

public interface FREExtension {
    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}

// Stands in for the CC live SDK's engine (not served): it is there once the replay SDK is set up.
package com.bokecc.sdk.mobile.live;

public class DWLiveEngine {
    private static final DWLiveEngine INSTANCE = new DWLiveEngine();

    public static DWLiveEngine getInstance() {
        return INSTANCE;
    }
}

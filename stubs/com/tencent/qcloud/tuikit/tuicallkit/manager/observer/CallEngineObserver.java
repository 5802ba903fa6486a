// Stand-in for the calling kit's call-engine observer (served by no registry): its deferred step ends the call it follows.
package com.tencent.qcloud.tuikit.tuicallkit.manager.observer;

public class CallEngineObserver {
    public boolean inCall;

    public static void endCall(CallEngineObserver observer) {
        observer.inCall = false;
    }
}

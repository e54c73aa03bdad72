// Stand-in for the TUICallEngine engine (not served here): its native bridge; there is no native side, so
// an object's "address" is only a stable number for it.
package com.tencent.cloud.tuikit.engine.impl.call;

public class TUICallEngineJni {

    public static long getJObjectAddress(Object object) {
        return object == null ? 0L : System.identityHashCode(object);
    }
}

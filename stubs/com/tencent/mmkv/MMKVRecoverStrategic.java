// Stand-in for MMKV (its native library cannot load under Robolectric): what to do with a store file
// that cannot be read whole.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}

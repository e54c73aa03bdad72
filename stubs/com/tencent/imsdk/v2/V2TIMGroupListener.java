// Stand-in for the Tencent IM SDK (not served here): group event listener. The project's wrappers
// that extend it are not in the tree, so no callback method is declared yet.
package com.tencent.imsdk.v2;

public abstract class V2TIMGroupListener {
}

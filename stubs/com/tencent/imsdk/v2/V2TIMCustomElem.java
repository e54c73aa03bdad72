// Stand-in for the Tencent IM SDK (not served here): custom (app-defined bytes) element.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    byte[] data;
    String description;
    byte[] extension;

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getExtension() {
        return extension;
    }
}

// Stand-in for the Tencent IM SDK (not served here): location element.
package com.tencent.imsdk.v2;

public class V2TIMLocationElem extends V2TIMElem {
    String desc;
    double longitude;
    double latitude;

    public String getDesc() {
        return desc;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

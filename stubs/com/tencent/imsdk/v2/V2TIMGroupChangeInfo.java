// Stand-in for the Tencent IM SDK (not served here): one changed group field inside a group tip.
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
    /**
     * These change-type constants are package-private here, unlike the SDK, which makes them
     * public so app listeners can switch on getType().
     */
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NAME = 1;
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION = 3;
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL = 4;
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER = 5;
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_SHUT_UP_ALL = 8;
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_ADD_OPT = 10;
    static final int V2TIM_GROUP_INFO_CHANGE_TYPE_GROUP_APPROVE_OPT = 11;

    int type;
    String value;
    boolean boolValue;
    int intValue;

    V2TIMGroupChangeInfo(int type, String value, boolean boolValue, int intValue) {
        this.type = type;
        this.value = value;
        this.boolValue = boolValue;
        this.intValue = intValue;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean getBoolValue() {
        return boolValue;
    }

    public int getIntValue() {
        return intValue;
    }
}

// Stand-in for the Tencent IM SDK (not served here): per-user result of invite / kick (the project
// does not read it).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberOperationResult {
    static final int OPERATION_RESULT_FAIL = 0;
    static final int OPERATION_RESULT_SUCC = 1;

    final String memberID;
    final int result;

    V2TIMGroupMemberOperationResult(String memberID, int result) {
        this.memberID = memberID;
        this.result = result;
    }
}

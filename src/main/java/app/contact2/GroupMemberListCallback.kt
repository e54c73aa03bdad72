/*
 * Turns one page of group members from the SDK into GroupMember values and resumes the waiting
 * coroutine with them and the next sequence, or with a failure on error.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.contact.GroupMember

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

class GroupMemberListCallback(
    private val store: GroupStoreImpl,
    private val cont: CancellableContinuation<Pair<List<GroupMember>, Long>>
) : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {

    override fun onError(code: Int, desc: String?) {
        CoroutineErrorResumer.resumeWithFailure(ErrorInfo(code, desc), cont)
    }

    override fun onSuccess(data: V2TIMGroupMemberInfoResult?) {
        val members = data?.memberInfoList?.map { timMember ->
            store.toGroupMember(timMember)
        } ?: emptyList()
        // The sequence is stored on the store as well as returned; null data gives an empty list
        // and a seq of 0.
        store.groupSeq = data?.nextSeq ?: 0L
        cont.resume(members to store.groupSeq)
    }
}
